// Stand-in for EasyHttp's com.hjq.http.exception.NetworkException (EasyHttp is not served by any registry).
package com.hjq.http.exception;

/** The device has no network. */
public final class NetworkException extends HttpException {

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
