// Stand-in for EasyHttp's com.hjq.http.exception.CancelException (EasyHttp is not served by any registry).
package com.hjq.http.exception;

/** The request was interrupted. */
public final class CancelException extends HttpException {

    public CancelException(String message, Throwable cause) {
        super(message, cause);
    }
}
