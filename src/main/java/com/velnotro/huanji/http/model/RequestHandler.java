/*
 * Turns raw OkHttp responses and failures into the values and exceptions the app receives, and
 * keeps parsed results in a key-value cache. requestSuccess checks the requested return type from
 * rawest to most processed (Response, Headers, ResponseBody, bytes, stream, Bitmap, String) and
 * then falls back to Gson parsing, where HttpData results are judged by their code. requestFail
 * maps low-level exceptions to the library's typed exceptions, and downloadFail reuses it after
 * rewriting the messages of download-specific ones. writeCache and readCache share
 * HttpCacheManager's key and store and one Gson instance.
 */
package com.velnotro.huanji.http.model;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnotro.huanji.http.yichang.ResultException;
import com.velnotro.huanji.http.yichang.TokenException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.http.EasyLog;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.CancelException;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.FileMd5Exception;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.NullBodyException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.hjq.http.request.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 全局拦截->结果判断
 * */
public final class RequestHandler implements IRequestHandler {

    /**
     * One Gson instance serves response parsing, cache writing and cache reading, so cached text
     * and parsed results use the same JSON mapping.
     */
    private static final Gson GSON = new Gson();

    /**
     * Used only in requestFail, to reach the ConnectivityManager when a host cannot be resolved.
     */
    private final Application mApplication;
    public RequestHandler(Application application) {
        mApplication = application;
    }

    /**
     * 返回请求结果成功
     */
    @NonNull
    @Override
    public Object requestSuccess(@NonNull HttpRequest<?> httpRequest, @NonNull Response response, @NonNull Type type)
            throws ResultException, TokenException, DataException, NullBodyException,
            ResponseException, IOException {
        // Checked before the status check, so a caller asking for Response gets even a non-2xx
        // response untouched.
        if (Response.class.equals(type)) {
            return response;
        }

        // isSuccessful covers codes 200 to 299; a 404 "Not Found" throws here with 404 and Not
        // Found in the message.
        if (!response.isSuccessful()) {
            throw new ResponseException(String.format("服务器响应异常，请稍后再试，响应码：%d，响应信息：%s", response.code(), response.message()), response);
        }

        // Headers need no body, so they are returned before the body is touched.
        if (Headers.class.equals(type)) {
            return response.headers();
        }

        ResponseBody body = response.body();
        if (body == null) {
            throw new NullBodyException("服务器数据返回异常，请稍后再试");
        }

        // The body is returned unread, and the caller then owns it and must consume and close it.
        if (ResponseBody.class.equals(type)) {
            return body;
        }

        // Only a generic array type whose component is byte is read fully into memory here; any
        // other array type falls through to the text and JSON path.
        if (type instanceof GenericArrayType) {
            Type elementType = ((GenericArrayType) type).getGenericComponentType();
            if (byte.class.equals(elementType)) {
                return body.bytes();
            }
        }

        if (InputStream.class.equals(type)) {
            return body.byteStream();
        }

        // The body stream is decoded straight into a bitmap with no text step.
        if (Bitmap.class.equals(type)) {
            return BitmapFactory.decodeStream(body.byteStream());
        }

        // 获取服务器字符串响应
        String text;
        // A body can be read only once, so every later branch works from this single string; a
        // read failure becomes a DataException.
        try {
            //带回字符串类型
            text = body.string();
        } catch (IOException e) {
            throw new DataException("数据解析异常，请稍后", e);
        }
        // 打印这个Json或者文本
        EasyLog.printJson(httpRequest, text);

        if (String.class.equals(type)) {
            return text;
        }

        // Text that does not match the target type raises JsonSyntaxException, which is rewrapped
        // as a DataException carrying the same message as a read failure.
        Object result;
        try {
            // 如果这个类型是 HttpData -> {"code": 200, "message": "", "data": {}}
            result = GSON.fromJson(text, type);
        } catch (JsonSyntaxException e) {
            throw new DataException("数据解析异常，请稍后", e);
        }

        // The envelope's code decides the outcome: {"code":500,"message":"busy"} throws a
        // ResultException with "busy", and code 1001 throws a TokenException before that check is
        // reached.
        if (result instanceof HttpData) {
            HttpData<?> model = ((HttpData<?>) result);
            model.setHeaders(response.headers());

            if (model.isRequestSuccess()) {
                return result;
            }
            if (model.isTokenFailure()) {
                throw new TokenException("登录失效，请重新登录");
            }
            throw new ResultException(model.getMessage(), model);
        }
        // Results that are not HttpData get no code check and are returned as parsed.
        return result;
    }

    /**
     * 返回请求结果失败
     */
    @NonNull
    @Override
    public Exception requestFail(@NonNull HttpRequest<?> httpRequest, @NonNull Exception e) {
        // Exceptions already of the library's HttpException type pass through unchanged.
        if (e instanceof HttpException) {
            return e;
        }
        // 超时异常
        if (e instanceof SocketTimeoutException) {
            // Must come before the generic IOException branch, because SocketTimeoutException is
            // an IOException and would otherwise be reported as an interruption.
            return new TimeoutException("服务器请求超时，请稍后再试", e);
        }

        // 连接异常
        if (e instanceof UnknownHostException) {
            ConnectivityManager manager = (ConnectivityManager) mApplication.
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            // The active network is null when the device has no network; only a connected network
            // yields ServerException, so an unresolved host while offline becomes
            // NetworkException.
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // 设备已联网但无法解析主机
                return new ServerException("服务器连接异常，请稍后再试", e);
            } else {
                // 如果设备未连接到互联网
                return new NetworkException("请求失败，请检查网络设置", e);
            }
        }

        // Any IOException not matched above is reported as an interrupted request.
        if (e instanceof IOException) {
            return new CancelException("请求被中断，请重试", e);
        }

        // Anything else is wrapped with its own message so callers always get an HttpException.
        return new HttpException(e.getMessage(), e);
    }

    /**
     * 写入缓存
     *
     */
    @Override
    public boolean writeCache(@NonNull HttpRequest<?> httpRequest, @NonNull Response response, @NonNull Object result) {
        // 获取缓存的 Key 和 Value
        String key = HttpCacheManager.generateCacheKey(httpRequest);
        String value = GSON.toJson(result);
        // An empty or "{}" serialization is not stored, and false reports that nothing was cached.
        if (value == null || "".equals(value) || "{}".equals(value)) {
            return false;
        }

        EasyLog.printLog(httpRequest, "----- writeCache cacheKey -----");
        EasyLog.printJson(httpRequest, key);

        EasyLog.printLog(httpRequest, "----- writeCache cacheValue -----");
        EasyLog.printJson(httpRequest, value);

        // Returns whatever the store's commit reports.
        return HttpCacheManager.getMmkv().putString(key, value).commit();
    }

    /**
     * 读取本地缓存
     *
     * @param httpRequest   请求对象
     * @param type       返回对象类型
     * @param cacheTime     缓存时间
     * @return 返回读取到的缓存结果对象，或者返回 NULL
     */
    @Nullable
    @Override
    public Object readCache(@NonNull HttpRequest<?> httpRequest, @NonNull Type type, long cacheTime) {

        // 获取缓存的 Key 和 Value
        String key = HttpCacheManager.generateCacheKey(httpRequest);
        //储存的数据最好是带有时间戳，根据时间戳判断数据是否过时
        String value = HttpCacheManager.getMmkv().getString(key, null);
        // The key is built the same way as in writeCache, so a request reads what an identical
        // request wrote; a missing, empty or "{}" entry returns null to mean no cache.
        if (value == null || "".equals(value) || "{}".equals(value)) {
            return null;
        }

        EasyLog.printLog(httpRequest, "----- readCache cacheKey -----");
        EasyLog.printJson(httpRequest, key);

        EasyLog.printLog(httpRequest, "----- readCache cacheValue -----");
        EasyLog.printJson(httpRequest, value);
        // Parsed back with the shared Gson into the type the caller asks for.
        return GSON.fromJson(value, type);
    }

    @Override
    public void clearCache() {
        // The in-memory cache is dropped first, then every stored entry.
        HttpCacheManager.getMmkv().clearMemoryCache();
        HttpCacheManager.getMmkv().clearAll();
    }

    /**
     * Delegates to the interface default unchanged, as the two download callbacks below also do.
     */
    @Override
    public Type getGenericType(Object httpRequest) {
        return IRequestHandler.super.getGenericType(httpRequest);
    }

    @Override
    public void downloadStart(HttpRequest httpRequest, File file) {
        IRequestHandler.super.downloadStart(httpRequest, file);
    }

    /**
     * 下载成功
     * <p>当一个文件被下载成功的时候回调的方法<p/>
     * @param httpRequest 请求对象
     * @param response 响应对象
     * @param file 本地任务文件
     */
    @Override
    public void downloadSucceed(HttpRequest httpRequest, Response response, File file) {
        IRequestHandler.super.downloadSucceed(httpRequest, response, file);
    }

    /**
     * 下载失败
     */
    @NonNull
    @Override
    public Exception downloadFail(@NonNull HttpRequest<?> httpRequest, @NonNull Exception e) {
        // Download failures get messages meant for downloads, and ResponseException has its
        // message rebuilt from the stored response, for example 404 with Not Found.
        if (e instanceof ResponseException) {
            // 完善异常的提示
            ResponseException exception = (ResponseException) e;
            Response response = exception.getResponse();
            exception.setMessage(String.format("服务器响应异常，请稍后再试，响应码：%d，响应信息：%s",
                    response.code(), response.message()));
            return e;
        }

        if (e instanceof NullBodyException) {
            ((NullBodyException) e).setMessage("服务器数据返回异常，请稍后再试");
            return e;
        }

        if (e instanceof FileMd5Exception) {
            ((FileMd5Exception) e).setMessage("下载失败，文件 md5 校验失败");
            return e;
        }
        // Any other failure goes through the same mapping as ordinary requests.
        return requestFail(httpRequest, e);
    }
}
