/*
 * A separate HttpException type, so token failures can be caught apart from other HTTP errors.
 */
package com.velnotro.huanji.http.yichang;

import com.hjq.http.exception.HttpException;

public final class TokenException extends HttpException {

    public TokenException(String message) {
        super(message);
    }

    public TokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
