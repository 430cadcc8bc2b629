// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service): a blank reward ad. Showing it
// shows nothing; it reports show, then after a moment the reward and close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd {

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

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener mListener;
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

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        mHandler.post(() -> {
            if (!mDestroyed && mListener != null) {
                mListener.onAdShow();
            }
        });
        mHandler.postDelayed(() -> {
            if (mDestroyed || mListener == null) {
                return;
            }
            mListener.onVideoComplete();
            mListener.onRewardVerify(true, 1, "", 0, "");
            mListener.onRewardArrived(true, 0, new Bundle());
            mListener.onAdClose();
        }, TTAdNative.BLANK_AD_SHOW_MS);
    }

    public MediationBaseManager getMediationManager() {
        return mMediationManager;
    }
}
