/*
 * Generic envelope matching the server's code, message and data JSON. Gson fills it in
 * RequestHandler, which then attaches the response headers and decides the outcome from code: 200
 * passes the result on, 1001 raises a token exception, and any other code raises a result
 * exception.
 */
package com.velnotro.huanji.http.model;

import androidx.annotation.Keep;

import okhttp3.Headers;

/**
 * 数据类与后台协定的统一格式 code、message、data
 * */
@Keep
public class HttpData<T> {

    /** 状态码 */
    private int code;
    /** 提示语 */
    private String message;
    /** 数据 */
    private T data;
    /** 响应头 */
    private Headers headers;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Never returns null, so a ResultException built from a reply with no message gets an empty
     * string.
     */
    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Headers getHeaders() {
        return headers;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    /** 是否请求成功 */
    public boolean isRequestSuccess() {
        //code为200表示成功
        return code == 200;
    }

    /** 设置的是TOKEN失效的错误码 */
    public boolean isTokenFailure() {
        //1001表示登录过期
        return code == 1001;
    }

}
