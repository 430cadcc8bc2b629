// Stand-in for EasyHttp's com.hjq.http.exception.HttpException (EasyHttp is not served by any registry).
package com.hjq.http.exception;

/** Base of every request exception; its message can be replaced. */
public class HttpException extends Exception {

    private String mMessage;

    public HttpException(String message) {
        super(message);
        mMessage = message;
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
        mMessage = message;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }
}
