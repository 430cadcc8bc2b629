// Stand-in for the app's config server (ReleaseServer's host): a small separate program on the
// JDK's http server. Point the app at it with -Dhuanji.host=http://127.0.0.1:<port>/resource-api/api/
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints under /resource-api/api/:
 * GET config/getCommonConfig.do?vestId=..[&configType=1] answers the rows of that vest and config
 * type (1 = ad units, none = switches, type 0); POST review/reviewRecord.do and
 * event/data/upload.do keep the form, print it and answer code 200.
 * The rows come from a tab separated file: a header line naming the columns vestId, configType,
 * channel, configCode, customParam, openFlag; lines starting with '#' are comments.
 */
public final class ConfigServer {

    private static final String PREFIX = "/resource-api/api/";
    private static final String CONFIG = "config/getCommonConfig.do";
    private static final String REVIEW = "review/reviewRecord.do";
    private static final String EVENT = "event/data/upload.do";

    private final HttpServer server;
    private final List<Map<String, String>> rows;
    private final Map<String, List<Map<String, String>>> posts = new HashMap<>();

    private ConfigServer(HttpServer server, List<Map<String, String>> rows) {
        this.server = server;
        this.rows = rows;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/configserver/config-data.tsv");
        ConfigServer configServer = start(port, dataFile);
        System.out.println("ConfigServer: http://127.0.0.1:" + configServer.port() + PREFIX
                + " (" + configServer.rows.size() + " rows from " + dataFile + ")");
    }

    /** Reads the data file and serves on 127.0.0.1:port (0 = any free port). */
    public static ConfigServer start(int port, Path dataFile) throws IOException {
        List<Map<String, String>> rows = readRows(dataFile);
        HttpServer httpServer = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ConfigServer configServer = new ConfigServer(httpServer, rows);
        httpServer.createContext(PREFIX, configServer::handle);
        httpServer.start();
        return configServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The forms posted to path (e.g. "event/data/upload.do"), oldest first. */
    public synchronized List<Map<String, String>> posts(String path) {
        if (path.startsWith(PREFIX)) {
            path = path.substring(PREFIX.length());
        }
        List<Map<String, String>> kept = posts.get(path);
        return kept == null ? new ArrayList<>() : new ArrayList<>(kept);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            if (CONFIG.equals(path)) {
                Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
                System.out.println("ConfigServer GET " + path + " " + query);
                send(exchange, 200, configAnswer(query.get("vestId"), query.get("configType")));
            } else if (REVIEW.equals(path) || EVENT.equals(path)) {
                String body;
                try (InputStream in = exchange.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                Map<String, String> form = parseForm(body);
                synchronized (this) {
                    posts.computeIfAbsent(path, k -> new ArrayList<>()).add(form);
                }
                System.out.println("ConfigServer POST " + path + " " + form);
                send(exchange, 200, "{\"code\":200,\"message\":\"\",\"data\":null}");
            } else {
                send(exchange, 404, "{\"code\":404,\"message\":\"not found\",\"data\":null}");
            }
        } finally {
            exchange.close();
        }
    }

    private String configAnswer(String vestId, String configType) {
        String type = configType == null || configType.isEmpty() ? "0" : configType;
        boolean knownVest = false;
        StringBuilder data = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            if (!row.get("vestId").equals(vestId)) {
                continue;
            }
            knownVest = true;
            if (!row.get("configType").equals(type)) {
                continue;
            }
            if (data.length() > 1) {
                data.append(',');
            }
            data.append("{\"channel\":").append(quote(row.get("channel")))
                    .append(",\"configCode\":").append(quote(row.get("configCode")))
                    .append(",\"configId\":").append(row.get("configId"))
                    .append(",\"configType\":").append(quote(row.get("configType")))
                    .append(",\"customParam\":").append(quote(row.get("customParam")))
                    .append(",\"name\":").append(quote(row.get("configCode")))
                    .append(",\"numberVal\":\"\"")
                    .append(",\"openFlag\":").append(row.get("openFlag"))
                    .append(",\"remark\":\"\"")
                    .append(",\"vestId\":").append(quote(row.get("vestId")))
                    .append('}');
        }
        data.append(']');
        if (!knownVest) {
            return "{\"code\":404,\"message\":\"unknown vest\",\"data\":null}";
        }
        return "{\"code\":200,\"message\":\"\",\"data\":" + data + "}";
    }

    private static List<Map<String, String>> readRows(Path dataFile) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        List<String> header = null;
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t", -1);
            if (header == null) {
                header = Arrays.asList(cells);
                continue;
            }
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < header.size(); i++) {
                row.put(header.get(i).trim(), i < cells.length ? cells[i].trim() : "");
            }
            String openFlag = row.getOrDefault("openFlag", "");
            row.put("openFlag", String.valueOf("true".equalsIgnoreCase(openFlag) || "1".equals(openFlag)));
            row.putIfAbsent("vestId", "");
            row.putIfAbsent("configType", "0");
            row.putIfAbsent("channel", "");
            row.putIfAbsent("configCode", "");
            row.putIfAbsent("customParam", "");
            row.put("configId", String.valueOf(rows.size() + 1));
            rows.add(row);
        }
        return rows;
    }

    /** key=value pairs joined by '&', URL-decoded; null or empty gives an empty map. */
    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A JSON string literal. */
    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"':
                    out.append("\\\"");
                    break;
                case '\\':
                    out.append("\\\\");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\t':
                    out.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.append('"').toString();
    }
}
