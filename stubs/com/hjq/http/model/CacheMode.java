// Stand-in for EasyHttp's com.hjq.http.model.CacheMode (EasyHttp is not served by any registry).
package com.hjq.http.model;

/** Cache use of a request. */
public enum CacheMode {
    /** no cache */
    DEFAULT,
    /** network first; write the cache after a success, read it after a failure */
    USE_CACHE_AFTER_FAILURE
}
