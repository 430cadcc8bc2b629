// Stand-in for EasyHttp's com.hjq.http.config.IRequestApi (EasyHttp is not served by any registry).
package com.hjq.http.config;

/** An api object: its path below the server host, its non-static fields are the parameters. */
public interface IRequestApi {

    String getApi();
}
