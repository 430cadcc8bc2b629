// Stand-in for EasyHttp's com.hjq.http.config.IRequestServer (EasyHttp is not served by any registry).
package com.hjq.http.config;

import com.hjq.http.model.CacheMode;

/** Server host (the api path is appended to it) and cache mode. */
public interface IRequestServer {

    String getHost();

    default CacheMode getCacheMode() {
        return CacheMode.DEFAULT;
    }
}
