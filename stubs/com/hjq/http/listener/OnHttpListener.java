// Stand-in for EasyHttp's com.hjq.http.listener.OnHttpListener (EasyHttp is not served by any registry).
package com.hjq.http.listener;

/** Result callbacks, called on the main thread. T is the result type the response is parsed into. */
public interface OnHttpListener<T> {

    void onSucceed(T result);

    void onFail(Exception e);
}
