// Stand-in for EasyHttp's com.hjq.http.exception.FileMd5Exception (EasyHttp is not served by any registry).
package com.hjq.http.exception;

/** A downloaded file failed its md5 check. */
public final class FileMd5Exception extends HttpException {

    public FileMd5Exception(String message) {
        super(message);
    }
}
