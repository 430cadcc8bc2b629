// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service): what every blank ad shares.
// Its callbacks run on the main looper; destroying it drops the ones still waiting.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

abstract class BlankAd {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDestroyed;

    private final MediationBaseManager mMediationManager = new MediationBaseManager() {
        @Override
        public MediationAdEcpmInfo getShowEcpm() {
            return new MediationAdEcpmInfo("0");
        }

        @Override
        public void destroy() {
            release();
        }
    };

    public MediationBaseManager getMediationManager() {
        return mMediationManager;
    }

    /** runs the step on the main looper after the delay, unless the ad is destroyed by then */
    void later(long delayMillis, Runnable step) {
        mHandler.postDelayed(() -> {
            if (!mDestroyed) {
                step.run();
            }
        }, delayMillis);
    }

    void release() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }
}
