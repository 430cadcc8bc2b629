package com.velnotro.huanji.http.yuming;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.CacheMode;

/**
 *    desc   : 正式域名配置
 */
public class ReleaseServer implements IRequestServer {

    @Override
    public CacheMode getCacheMode() {
        // Network first; cached data is served only when the request fails.
        return CacheMode.USE_CACHE_AFTER_FAILURE;
    }

    @Override
    public String getHost() {
        //可以配置服务器地址: the "huanji.host" system property points the app at another server
        return System.getProperty("huanji.host", "http://api.example/resource-api/api/");
    }
}
