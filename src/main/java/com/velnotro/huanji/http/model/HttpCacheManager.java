package com.velnotro.huanji.http.model;

import com.google.gson.Gson;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.request.HttpRequest;
import com.tencent.mmkv.MMKV;

import okhttp3.HttpUrl;

/**
 * 请求缓存: key generation and the MMKV store used by RequestHandler.readCache/writeCache.
 */
public final class HttpCacheManager {

    private static final Gson GSON = new Gson();

    private HttpCacheManager() {
    }

    /**
     * Method, host, api path and the api object's fields as JSON, so requests that differ in any
     * of them are cached apart. The oaid query parameter is left out: it names the device, and
     * the first launch asks for the ad units before the OAID is known, so a key with it would
     * never be found again.
     */
    public static String generateCacheKey(HttpRequest<?> httpRequest) {
        IRequestApi requestApi = httpRequest.getRequestApi();
        // HttpUrl.get throws if host plus api path is not a valid http or https URL.
        HttpUrl url = HttpUrl.get(httpRequest.getRequestServer().getHost() + requestApi.getApi())
                .newBuilder().removeAllQueryParameters("oaid").build();
        // Gson leaves out null fields by default, so a null field and an unset one give the same
        // key.
        return httpRequest.getRequestMethod() + " " + url + "\n"
                + GSON.toJson(requestApi);
    }

    /** 缓存专用的 MMKV */
    public static MMKV getMmkv() {
        // A store of its own, kept apart from the default MMKV that CommonDataCacheUtils uses.
        return MMKV.mmkvWithID("http_cache_id");
    }
}
