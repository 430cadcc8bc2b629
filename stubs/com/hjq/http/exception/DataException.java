// Stand-in for EasyHttp's com.hjq.http.exception.DataException (EasyHttp is not served by any registry).
package com.hjq.http.exception;

/** The response could not be read or parsed. */
public final class DataException extends HttpException {

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
