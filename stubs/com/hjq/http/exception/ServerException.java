// Stand-in for EasyHttp's com.hjq.http.exception.ServerException (EasyHttp is not served by any registry).
package com.hjq.http.exception;

/** The server could not be reached. */
public final class ServerException extends HttpException {

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
