/*
 * Loads one full-screen video ad for the unit id AdUnitUtils gives for the index and shows it once
 * the SDK reports the video cached. A waiting dialog stays up from construction until the load
 * fails, the ad is cached or destroy() runs. destroy() also sets mDestroyed, so a cached callback
 * that arrives later does not show the ad.
 */
package com.velnotro.huanji.utils;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.velnotro.huanji.dialog.ToastChaPinDialog;
import com.velnotro.huanji.http.util.HuichuanEventUtils;

/**
 * Pop-up (interstitial) ad: loads on creation with a waiting dialog and shows the ad once loaded.
 */
public class ChaPinFactory {

    private static final String TAG = "gomore_chapin";

    private final Activity mActivity;
    private final String mChaPinAdUnitId;
    private ToastChaPinDialog mWaitDialog;
    private TTFullScreenVideoAd mChaPinAd;
    private boolean mDestroyed;

    public ChaPinFactory(Activity activity, int chaPinIndex) {
        mActivity = activity;
        mChaPinAdUnitId = AdUnitUtils.getInterstitialAdUnitId(chaPinIndex);
        // A finishing activity gets no dialog; mWaitDialog then stays null and dismissDialog()
        // does nothing.
        if (!activity.isFinishing()) {
            mWaitDialog = new ToastChaPinDialog(activity);
            mWaitDialog.show();
        }
        loadAd();
    }

    private void loadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mChaPinAdUnitId)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        TTAdNative adNative = GuangGaoManagerHolder.getAdManager().createAdNative(mActivity);
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "chapin load fail: errCode: " + code + ", errMsg: " + message);
                dismissDialog();
            }

            // The loaded ad is only stored; it is shown when the cached callback arrives.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.i(TAG, "chapin load success");
                mChaPinAd = ad;
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.i(TAG, "chapin cached");
                mChaPinAd = ad;
                dismissDialog();
                showAd();
            }
        });
    }

    private void showAd() {
        // The ad is skipped after destroy(), without an ad, or when the activity is finishing.
        if (mDestroyed || mChaPinAd == null || mActivity.isFinishing()) {
            return;
        }
        mChaPinAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "chapin show");
                // The pop-up ad is reported with ad type 2.
                HuichuanEventUtils.reportShow(mChaPinAd.getMediationManager(), 2);
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "chapin close");
            }
        });
        mChaPinAd.showFullScreenVideoAd(mActivity);
    }

    private void dismissDialog() {
        // The isShowing check avoids dismissing a dialog that is already gone.
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Dismisses the waiting dialog and releases the ad.
     */
    public void destroy() {
        mDestroyed = true;
        dismissDialog();
        // The ad is released through its mediation manager, and only when it has one.
        if (mChaPinAd != null && mChaPinAd.getMediationManager() != null) {
            mChaPinAd.getMediationManager().destroy();
        }
        mChaPinAd = null;
    }
}
