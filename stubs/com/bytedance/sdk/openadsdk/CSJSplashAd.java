// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service): a blank splash ad. Showing it
// adds a plain empty View to the container, reports show, then after a moment close.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

public class CSJSplashAd extends BlankAd {

    /**
     * Close type passed to onSplashAdClose: the countdown ran out.
     */
    private static final int CLOSE_COUNTDOWN_OVER = 2;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private SplashAdListener mListener;

    CSJSplashAd() {
    }

    /**
     * The listener is read when the callbacks run, so it may be set after this call.
     */
    public void showSplashView(ViewGroup container) {
        container.addView(new View(container.getContext()), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        later(0, () -> {
            if (mListener != null) {
                mListener.onSplashAdShow(this);
            }
        });
        later(TTAdNative.BLANK_AD_SHOW_MS, () -> {
            if (mListener != null) {
                mListener.onSplashAdClose(this, CLOSE_COUNTDOWN_OVER);
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        mListener = listener;
    }
}
