// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service): a blank splash ad. Showing it
// adds a plain empty View to the container, reports show, then after a moment close.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd {

    /**
     * Close type passed to onSplashAdClose: the countdown ran out.
     */
    private static final int CLOSE_COUNTDOWN_OVER = 2;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SplashAdListener mListener;
    private boolean mDestroyed;

    private final MediationBaseManager mMediationManager = new MediationBaseManager() {
        @Override
        public MediationAdEcpmInfo getShowEcpm() {
            return new MediationAdEcpmInfo("0");
        }

        @Override
        public void destroy() {
            mDestroyed = true;
            mHandler.removeCallbacksAndMessages(null);
        }
    };

    CSJSplashAd() {
    }

    /**
     * The listener is read when the callbacks run, so it may be set after this call.
     */
    public void showSplashView(ViewGroup container) {
        container.addView(new View(container.getContext()), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHandler.post(() -> {
            if (!mDestroyed && mListener != null) {
                mListener.onSplashAdShow(this);
            }
        });
        mHandler.postDelayed(() -> {
            if (!mDestroyed && mListener != null) {
                mListener.onSplashAdClose(this, CLOSE_COUNTDOWN_OVER);
            }
        }, TTAdNative.BLANK_AD_SHOW_MS);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        mListener = listener;
    }

    public MediationBaseManager getMediationManager() {
        return mMediationManager;
    }
}
