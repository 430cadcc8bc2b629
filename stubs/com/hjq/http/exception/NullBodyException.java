// Stand-in for EasyHttp's com.hjq.http.exception.NullBodyException (EasyHttp is not served by any registry).
package com.hjq.http.exception;

/** The response has no body. */
public final class NullBodyException extends HttpException {

    public NullBodyException(String message) {
        super(message);
    }
}
