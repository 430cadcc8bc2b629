package com.velnotro.huanji.backservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velnotro.huanji.model.DocBean;
import com.velnotro.huanji.model.LxrBean;
import com.velnotro.huanji.model.Pic;
import com.velnotro.huanji.model.Video;
import com.velnotro.huanji.model.YinYongBean;
import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.velnotro.huanji.utils.Constants;
import com.velnotro.huanji.utils.LiveDataBus;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Sender side of the transfer (old phone): listens on Constants.PORT, accepts one receiver
 * (RemoteClientSocket) and sends everything chosen in CommonDataCacheUtils.
 *
 * Protocol, written with DataOutputStream and read with DataInputStream (big-endian):
 *   header:   long allSize (bytes, CommonDataCacheUtils.getAllSize()), long allTime (estimated ms)
 *   per item: byte type (1 picture, 2 video, 3 document, 4 music, 5 app package, 6 contacts),
 *             UTF name, long length, then exactly length bytes
 *   end:      byte 0
 *   reply:    the receiver writes byte 1 once every item is written; only then the sender
 *             reports the send as finished.
 * Contacts go as one small vCard file (.vcf). Progress on both sides is bytes so far * 100 /
 * allSize, capped at 100, and 100 at the end.
 * A file the sender cannot read (missing, not a plain file) is skipped before its header is
 * written, so the framing stays whole; that file just does not arrive.
 */
public class FileSendService extends Service {
    static final byte TYPE_END = 0;
    static final byte TYPE_IMAGE = 1;
    static final byte TYPE_VIDEO = 2;
    static final byte TYPE_DOC = 3;
    static final byte TYPE_MUSIC = 4;
    static final byte TYPE_APP = 5;
    static final byte TYPE_CONTACTS = 6;

    /** Set when the receiver confirmed everything; SendingActivity polls it. */
    public static volatile boolean isSendFinish = false;

    private Thread worker;
    private volatile boolean stopped;
    private volatile ServerSocket serverSocket;
    private volatile Socket socket;

    private long total;
    private long sent;
    private int lastPercent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // One transfer at a time: a second start while one runs is ignored.
        if (worker == null || !worker.isAlive()) {
            isSendFinish = false;
            worker = new Thread(this::runTransfer, "FileSendService");
            worker.start();
        }
        // NOT_STICKY: if the process is killed, the service is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The flag is set before the sockets are closed, so the worker's catch sees it and reports
        // no error.
        stopped = true;
        closeQuietly(serverSocket);
        closeQuietly(socket);
        if (worker != null) {
            worker.interrupt();
        }
        super.onDestroy();
    }

    private void runTransfer() {
        try {
            ServerSocket server = new ServerSocket();
            serverSocket = server;
            // Covers an onDestroy that ran before serverSocket was published, which therefore had
            // nothing to close.
            if (stopped) {
                return;
            }
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(Constants.PORT));
            // Blocks until a receiver connects, or until onDestroy closes the server socket.
            Socket s = server.accept();
            socket = s;
            // Closing the server after the first accept means only one receiver is ever served.
            server.close();
            if (stopped) {
                return;
            }
            // Read the choice before telling the screens: they clear it when they close.
            long allSize = CommonDataCacheUtils.getAllSize();
            long allTime = CommonDataCacheUtils.getAllTime();
            List<Pic> images = CommonDataCacheUtils.getSelectedImages();
            List<Video> videos = CommonDataCacheUtils.getSelectedVideos();
            List<DocBean> docs = CommonDataCacheUtils.getSelectedDocs();
            List<DocBean> audios = CommonDataCacheUtils.getSelectedAudios();
            List<YinYongBean> apps = CommonDataCacheUtils.getSelectedApps();
            List<LxrBean> contacts = CommonDataCacheUtils.getSelectedContacts();

            LiveDataBus.get().with(Constants.LINKSUCC, String.class).postValue(s.getInetAddress().getHostAddress());

            total = allSize;
            sent = 0;
            lastPercent = -1;
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream(), 64 * 1024));
            // The header goes first, so the receiver can size its progress before any item
            // arrives.
            out.writeLong(allSize);
            out.writeLong(allTime);
            if (images != null) {
                for (Pic p : images) {
                    sendFile(out, TYPE_IMAGE, p.path, p.name);
                }
            }
            if (videos != null) {
                for (Video v : videos) {
                    sendFile(out, TYPE_VIDEO, v.path, v.name);
                }
            }
            if (docs != null) {
                for (DocBean d : docs) {
                    sendFile(out, TYPE_DOC, d.path, d.name);
                }
            }
            if (audios != null) {
                for (DocBean a : audios) {
                    sendFile(out, TYPE_MUSIC, a.path, a.name);
                }
            }
            if (apps != null) {
                for (YinYongBean app : apps) {
                    sendFile(out, TYPE_APP, app.getUrl(), app.getFileName());
                }
            }
            // An empty contact list sends no item at all, rather than an empty vCard file.
            if (contacts != null && !contacts.isEmpty()) {
                byte[] vcf = toVcard(contacts);
                out.writeByte(TYPE_CONTACTS);
                // writeUTF throws UTFDataFormatException when the encoded name is longer than
                // 65535 bytes.
                out.writeUTF("联系人_" + System.currentTimeMillis() + ".vcf");
                out.writeLong(vcf.length);
                out.write(vcf);
                // The vCard bytes are added to sent. If allSize does not count them, percent still
                // caps at 100.
                addSent(vcf.length);
            }
            out.writeByte(TYPE_END);
            out.flush();
            // Wait for the receiver to confirm it wrote everything.
            if (s.getInputStream().read() != 1) {
                throw new EOFException("no confirmation from receiver");
            }
            // Stores the final count even when the last percent step posted nothing new.
            CommonDataCacheUtils.setSentSize(sent);
            LiveDataBus.get().with(Constants.SENDFILECOLLECT, Integer.class).postValue(100);
            isSendFinish = true;
            LiveDataBus.get().with(Constants.SENDFINISH, String.class).postValue("");
        } catch (Exception e) {
            // After onDestroy the closed socket ends the thread here; that is not an error.
            if (!stopped) {
                e.printStackTrace();
                // String.valueOf turns a null message into "null" instead of posting null.
                LiveDataBus.get().with(Constants.SENDERROE, String.class).postValue(String.valueOf(e.getMessage()));
            }
        } finally {
            // The finally block closes both sockets on every path, including the early returns.
            closeQuietly(serverSocket);
            closeQuietly(socket);
        }
    }

    /** Sends one file as an item; a file that cannot be read is skipped before its header. */
    private void sendFile(DataOutputStream out, byte type, String path, String name) throws IOException {
        if (path == null || path.isEmpty()) {
            return;
        }
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            return;
        }
        if (name == null || name.isEmpty()) {
            name = file.getName();
        }
        // The length is read once and announced. If the file grows later, only this many bytes are
        // sent.
        long length = file.length();
        InputStream in = new FileInputStream(file);
        try {
            out.writeByte(type);
            out.writeUTF(name);
            out.writeLong(length);
            byte[] buf = new byte[64 * 1024];
            long left = length;
            while (left > 0) {
                // The int cast is safe because the value never exceeds buf.length, which is 64
                // KiB.
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) {
                    // The file shrank after its length was written: the framing cannot be kept.
                    throw new EOFException("file shorter than announced: " + path);
                }
                out.write(buf, 0, n);
                left -= n;
                addSent(n);
            }
        } finally {
            in.close();
        }
    }

    private void addSent(long n) {
        sent += n;
        int p = percent(sent, total);
        // Posts only when the whole percent changes, so at most 101 updates are posted, for 0
        // through 100.
        if (p != lastPercent) {
            lastPercent = p;
            CommonDataCacheUtils.setSentSize(sent);
            LiveDataBus.get().with(Constants.SENDFILECOLLECT, Integer.class).postValue(p);
        }
    }

    /** done * 100 / total, capped at 100; 0 when the total is unknown. */
    static int percent(long done, long total) {
        if (total <= 0) {
            return 0;
        }
        // For example, 250 of 1000 bytes gives 25. A long holds done * 100 without overflow for
        // any real file size.
        return (int) Math.min(100, done * 100 / total);
    }

    /** Contacts as vCard 3.0 entries (FN and TEL). */
    private static byte[] toVcard(List<LxrBean> contacts) {
        StringBuilder sb = new StringBuilder();
        for (LxrBean c : contacts) {
            sb.append("BEGIN:VCARD\r\n");
            sb.append("VERSION:3.0\r\n");
            sb.append("FN:").append(escape(c.getName())).append("\r\n");
            sb.append("TEL:").append(escape(c.getTelPhone())).append("\r\n");
            sb.append("END:VCARD\r\n");
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        // Backslashes are escaped first. Done after the other replacements, they would double the
        // escapes just added.
        return s.replace("\\", "\\\\").replace(",", "\\,").replace(";", "\\;").replace("\n", "\\n");
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
