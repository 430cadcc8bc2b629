/*
 * Carries the server's HttpData together with the error message, so code that catches a
 * business-level failure can inspect the reply.
 */
package com.velnotro.huanji.http.yichang;

import androidx.annotation.NonNull;

import com.velnotro.huanji.http.model.HttpData;
import com.hjq.http.exception.HttpException;

/**
 *    desc   : 业务域上的异常
 */
public final class ResultException extends HttpException {

    private final HttpData<?> mData;

    public ResultException(String message, HttpData<?> data) {
        super(message);
        mData = data;
    }

    public ResultException(String message, Throwable cause, HttpData<?> data) {
        super(message, cause);
        mData = data;
    }

    /**
     * Returns exactly what the constructor stored; the NonNull holds only if callers pass non-null
     * data.
     */
    @NonNull
    public HttpData<?> getHttpData() {
        return mData;
    }
}
