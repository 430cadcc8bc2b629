// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service): a blank interstitial
// (full-screen) ad. Showing it shows nothing; it reports show, then after a moment close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdClose();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FullScreenVideoAdInteractionListener mListener;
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

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        mHandler.post(() -> {
            if (!mDestroyed && mListener != null) {
                mListener.onAdShow();
            }
        });
        mHandler.postDelayed(() -> {
            if (!mDestroyed && mListener != null) {
                mListener.onAdClose();
            }
        }, TTAdNative.BLANK_AD_SHOW_MS);
    }

    public MediationBaseManager getMediationManager() {
        return mMediationManager;
    }
}
