// Stand-in for EasyHttp's com.hjq.http.request.HttpRequest (EasyHttp is not served by any registry):
// a small client over OkHttp that EasyConfig's handler drives.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyLog;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request: URL = server host + api.getApi(), the api object's non-static fields (null ones
 * skipped) as query (GET) or as form / JSON body (POST). Runs on a background thread and calls
 * the listener on the main thread while the lifecycle owner is not destroyed.
 */
public abstract class HttpRequest<T extends HttpRequest<?>> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "EasyHttp");
        thread.setDaemon(true);
        return thread;
    });

    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private final LifecycleOwner mLifecycleOwner;
    private IRequestApi mRequestApi;

    protected HttpRequest(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    /** "GET" or "POST" */
    public abstract String getRequestMethod();

    @SuppressWarnings("unchecked")
    public T api(IRequestApi api) {
        mRequestApi = api;
        return (T) this;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    public IRequestApi getRequestApi() {
        return mRequestApi;
    }

    public IRequestServer getRequestServer() {
        return EasyConfig.getInstance().getServer();
    }

    /**
     * Sends the request. The result type is the listener's type argument; the handler turns the
     * response into it, or maps the failure. With USE_CACHE_AFTER_FAILURE a success is written to
     * the cache and a failure answered from the cache when it has an entry.
     */
    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        final EasyConfig config = EasyConfig.getInstance();
        final IRequestHandler handler = config.getHandler();
        final OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        final Type type = handler.getGenericType(listener);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            CacheMode cacheMode = getRequestServer().getCacheMode();
            try {
                Object result = execute(config, handler, type, cacheMode);
                deliver(mainHandler, () -> callback.onSucceed(result));
            } catch (Exception e) {
                Exception error = handler.requestFail(this, e);
                if (cacheMode == CacheMode.USE_CACHE_AFTER_FAILURE) {
                    Object cached = null;
                    try {
                        cached = handler.readCache(this, type, Long.MAX_VALUE);
                    } catch (Exception ignored) {
                        // an unreadable cache entry counts as a miss
                    }
                    if (cached != null) {
                        Object result = cached;
                        deliver(mainHandler, () -> callback.onSucceed(result));
                        return;
                    }
                }
                deliver(mainHandler, () -> callback.onFail(error));
            }
        });
    }

    private Object execute(EasyConfig config, IRequestHandler handler, Type type, CacheMode cacheMode)
            throws Exception {
        Request request = createRequest();
        EasyLog.printLog(this, getRequestMethod() + " " + request.url());
        Response response;
        // the first try plus up to retryCount retries on IOException
        for (int attempt = 0; ; attempt++) {
            try {
                response = config.getClient().newCall(request).execute();
                break;
            } catch (IOException e) {
                if (attempt >= config.getRetryCount()) {
                    throw e;
                }
            }
        }
        boolean keepOpen = false;
        try {
            Object result = handler.requestSuccess(this, response, type);
            // these results are read by the caller later
            keepOpen = result instanceof Response || result instanceof ResponseBody
                    || result instanceof InputStream;
            if (cacheMode == CacheMode.USE_CACHE_AFTER_FAILURE && result != null) {
                handler.writeCache(this, response, result);
            }
            return result;
        } finally {
            if (!keepOpen) {
                response.close();
            }
        }
    }

    private Request createRequest() throws IllegalAccessException {
        HttpUrl url = HttpUrl.get(getRequestServer().getHost() + mRequestApi.getApi());
        Map<String, Object> params = getParams();
        Request.Builder builder = new Request.Builder();
        if ("GET".equals(getRequestMethod())) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        BodyType bodyType = mRequestApi instanceof IRequestType
                ? ((IRequestType) mRequestApi).getBodyType() : BodyType.FORM;
        RequestBody body;
        if (bodyType == BodyType.JSON) {
            body = RequestBody.create(JSON_TYPE, GSON.toJson(params));
        } else {
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                formBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            body = formBuilder.build();
        }
        return builder.url(url).post(body).build();
    }

    /** The api object's own non-static fields that are not null. */
    private Map<String, Object> getParams() throws IllegalAccessException {
        Map<String, Object> params = new LinkedHashMap<>();
        for (Field field : mRequestApi.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(mRequestApi);
            if (value != null) {
                params.put(field.getName(), value);
            }
        }
        return params;
    }

    private void deliver(Handler mainHandler, Runnable action) {
        mainHandler.post(() -> {
            if (mLifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                action.run();
            }
        });
    }
}
