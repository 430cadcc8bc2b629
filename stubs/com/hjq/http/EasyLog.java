// Stand-in for EasyHttp's com.hjq.http.EasyLog (EasyHttp is not served by any registry).
package com.hjq.http;

import android.util.Log;

import com.hjq.http.request.HttpRequest;

/** Request logging, printed only when EasyConfig's logging is on. */
public final class EasyLog {

    private static final String TAG = "EasyHttp";

    private EasyLog() {
    }

    public static void printJson(HttpRequest<?> httpRequest, String json) {
        printLog(httpRequest, json);
    }

    public static void printLog(HttpRequest<?> httpRequest, String log) {
        if (EasyConfig.getInstance().isLogEnabled()) {
            Log.i(TAG, log);
        }
    }
}
