package com.velnotro.huanji.http.model;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.request.HttpRequest;
import com.tencent.mmkv.MMKV;

import json.GsonProvider;

/**
 * 请求缓存: key generation and the MMKV store used by RequestHandler.readCache/writeCache.
 */
public final class HttpCacheManager {

    private HttpCacheManager() {
    }

    /**
     * Method, host, api path and the api object's fields as JSON, so requests that differ in any
     * of them are cached apart.
     */
    public static String generateCacheKey(HttpRequest<?> httpRequest) {
        IRequestApi requestApi = httpRequest.getRequestApi();
        return httpRequest.getRequestMethod() + " "
                + httpRequest.getRequestServer().getHost() + requestApi.getApi() + "\n"
                + GsonProvider.getGson().toJson(requestApi);
    }

    /** 缓存专用的 MMKV */
    public static MMKV getMmkv() {
        return MMKV.mmkvWithID("http_cache_id");
    }
}
