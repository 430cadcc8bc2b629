/*
 * Checks how RequestHandler turns an HTTP reply into parsed data or an exception, and how it maps
 * a thrown error to the exception reported to callers. setUp builds the handler over the
 * Application from TestSupport.freshProcess, plus a request for SwitchJieKo. That request is never
 * executed here; it is only passed in as the request whose outcome is being judged. reply makes a
 * synthetic OkHttp response with a chosen status and JSON body, and successFails returns whatever
 * requestSuccess throws for it. In requestFail, the mapping of UnknownHostException depends on the
 * active network of the app's ConnectivityManager.
 */
package com.velnotro.huanji.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.exception.CancelException;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.request.HttpRequest;
import com.velnotro.huanji.TestSupport;
import com.velnotro.huanji.http.jieko.SwitchJieKo;
import com.velnotro.huanji.http.model.HttpData;
import com.velnotro.huanji.http.model.RequestHandler;
import com.velnotro.huanji.http.yichang.ResultException;
import com.velnotro.huanji.http.yichang.TokenException;
import com.velnotro.huanji.model.XuanzeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The rules every request of the start-up chain rests on: which replies count as success and how
 * each failure is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestHandlerTest {

    /**
     * The Gson type requestSuccess parses the body into; this is why the cast to HttpData of a
     * XuanzeBean list holds in the first test.
     */
    private static final Type SWITCHES = new TypeToken<HttpData<List<XuanzeBean>>>() {}.getType();

    private Application app;
    private RequestHandler handler;
    private HttpRequest<?> request;

    @Before
    public void setUp() {
        app = TestSupport.freshProcess();
        handler = new RequestHandler(app);
        request = EasyHttp.get(ApplicationLifecycle.getInstance()).api(new SwitchJieKo());
    }

    /**
     * Only the status and body vary between cases. The fixed X-Test header lets the first test
     * check that response headers reach HttpData.getHeaders. The URL is never contacted, but
     * OkHttp's Response builder requires a request.
     */
    private Response reply(int status, String body) {
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(status).message("m").header("X-Test", "1")
                .body(ResponseBody.create(MediaType.get("application/json"), body)).build();
    }

    /**
     * The AssertionError is thrown after the try block, so a reply that parses without throwing
     * fails the test instead of being caught and returned.
     */
    private Exception successFails(Response response) {
        try {
            handler.requestSuccess(request, response, SWITCHES);
        } catch (Exception e) {
            return e;
        }
        throw new AssertionError("no exception");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void onlyCode200InTheBodyIsSuccess() throws Exception {
        // HTTP 200 with body code 200 is the success case. The parsed list keeps the first item's
        // openFlag as true.
        HttpData<List<XuanzeBean>> data = (HttpData<List<XuanzeBean>>) handler.requestSuccess(request,
                reply(200, "{\"code\":200,\"message\":\"\",\"data\":[{\"channel\":\"vivo\",\"configCode\":\"ConnectPage\",\"openFlag\":true}]}"), SWITCHES);
        assertTrue(data.getData().get(0).isOpenFlag());
        assertEquals("1", data.getHeaders().get("X-Test"));

        // With HTTP 200, body code 1001 gives TokenException. Body code 500 gives a
        // ResultException that carries the body message "busy" and the parsed HttpData with code
        // 500.
        assertTrue(successFails(reply(200, "{\"code\":1001,\"message\":\"x\"}")) instanceof TokenException);
        Exception result = successFails(reply(200, "{\"code\":500,\"message\":\"busy\"}"));
        assertEquals("busy", result.getMessage());
        assertEquals(500, ((ResultException) result).getHttpData().getCode());
        // A 503 status with an empty JSON object fails as ResponseException. A 200 status whose
        // body is not valid JSON fails as DataException.
        assertTrue(successFails(reply(503, "{}")) instanceof ResponseException);
        assertTrue(successFails(reply(200, "{not json")) instanceof DataException);
    }

    @Test
    public void failuresAreMappedByCause() {
        // A socket timeout becomes TimeoutException, while a plain IOException such as "reset"
        // becomes CancelException.
        assertTrue(handler.requestFail(request, new SocketTimeoutException()) instanceof TimeoutException);
        assertTrue(handler.requestFail(request, new IOException("reset")) instanceof CancelException);
        // An HttpException is returned as the very same instance. Any other exception, here
        // IllegalStateException, keeps its message.
        HttpException own = new HttpException("own");
        assertSame(own, handler.requestFail(request, own));
        assertEquals("boom", handler.requestFail(request, new IllegalStateException("boom")).getMessage());

        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // The same UnknownHostException maps two ways: NetworkException with no active network,
        // and ServerException once a connected Wi-Fi network is active.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertTrue("offline", handler.requestFail(request, new UnknownHostException()) instanceof NetworkException);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue("online", handler.requestFail(request, new UnknownHostException()) instanceof ServerException);
    }
}
