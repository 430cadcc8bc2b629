// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service): start succeeds once init
// was called; the ads it hands out are blank (see TTAdNative).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class TTAdSdk {

    private static final String TAG = "TTAdSdk";

    private static TTAdConfig sConfig;
    private static boolean sReady;
    private static final TTAdManager sAdManager = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
        Log.i(TAG, "init appId=" + config.appId + " appName=" + config.appName);
    }

    /**
     * Whether init was called in this process.
     */
    public static boolean isInitSuccess() {
        return sConfig != null;
    }

    /**
     * Answers on the main looper, not synchronously: success after init, else fail.
     */
    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sConfig == null) {
                callback.fail(4000, "sdk not init");
                return;
            }
            sReady = true;
            callback.success();
        });
    }

    public static boolean isSdkReady() {
        return sReady;
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
