// Stand-in for EasyHttp's com.hjq.http.exception.ResponseException (EasyHttp is not served by any registry).
package com.hjq.http.exception;

import okhttp3.Response;

/** A response with a non-2xx status; keeps the response. */
public final class ResponseException extends HttpException {

    private final Response mResponse;

    public ResponseException(String message, Response response) {
        super(message);
        mResponse = response;
    }

    public Response getResponse() {
        return mResponse;
    }
}
