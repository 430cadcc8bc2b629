// Stand-in for EasyHttp's com.hjq.http.exception.TimeoutException (EasyHttp is not served by any registry).
package com.hjq.http.exception;

/** The request timed out. */
public final class TimeoutException extends HttpException {

    public TimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
