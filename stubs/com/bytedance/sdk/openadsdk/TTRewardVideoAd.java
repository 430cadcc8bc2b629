// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service): a blank reward ad. Showing it
// shows nothing; it reports show, then after a moment the reward and close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd extends BlankAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    private RewardAdInteractionListener mListener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        later(0, () -> {
            if (mListener != null) {
                mListener.onAdShow();
            }
        });
        later(TTAdNative.BLANK_AD_SHOW_MS, () -> {
            if (mListener == null) {
                return;
            }
            mListener.onVideoComplete();
            mListener.onRewardVerify(true, 1, "", 0, "");
            mListener.onRewardArrived(true, 0, new Bundle());
            mListener.onAdClose();
        });
    }
}
