// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service): a blank interstitial
// (full-screen) ad. Showing it shows nothing; it reports show, then after a moment close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd extends BlankAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdClose();
    }

    private FullScreenVideoAdInteractionListener mListener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        later(0, () -> {
            if (mListener != null) {
                mListener.onAdShow();
            }
        });
        later(TTAdNative.BLANK_AD_SHOW_MS, () -> {
            if (mListener != null) {
                mListener.onAdClose();
            }
        });
    }
}
