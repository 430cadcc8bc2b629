package com.velnotro.huanji.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.velnotro.huanji.http.util.HuichuanEventUtils;

/**
 * Splash ad: loads one ad on creation and shows it in the container. The callback gets exactly one
 * of onAdSkipped / onAdFinished, and onAdGifHidden when the ad is shown.
 */
public class KaipingFactory {

    private static final String TAG = "gomore_kaiping";

    public interface KaipingAdCallBack {

        /**
         * The ad failed, could not load or was skipped: go on.
         */
        void onAdSkipped();

        /**
         * The ad is shown: hide the loading gif.
         */
        void onAdGifHidden();

        /**
         * The ad closed: go on.
         */
        void onAdFinished();
    }

    private final Activity mActivity;
    private final FrameLayout mContainer;
    private final KaipingAdCallBack mCallBack;
    private CSJSplashAd mSplashAd;
    /**
     * Set once onAdSkipped or onAdFinished was called, so only one of them is reported.
     */
    private boolean mDone;
    private boolean mDestroyed;

    /**
     * Loads at once when the SDK is ready, otherwise starts it first; both roads end in loadAd or
     * skip.
     */
    public KaipingFactory(Activity activity, FrameLayout container, KaipingAdCallBack callBack) {
        mActivity = activity;
        mContainer = container;
        mCallBack = callBack;
        if (TTAdSdk.isSdkReady()) {
            loadAd();
        } else {
            startSdk();
        }
    }

    /**
     * When this process has not started the SDK yet (e.g. resumed from background in a new run),
     * init it (once) and start it the same way SplashYeActivity does.
     */
    private void startSdk() {
        // Init runs only if it has not succeeded in this process.
        if (!TTAdSdk.isInitSuccess()) {
            GuangGaoManagerHolder.initAdSdk(mActivity);
        }
        GuangGaoManagerHolder.startSdk(mActivity, new TTAdSdk.Callback() {
            @Override
            public void success() {
                // The SDK callback may come off the UI thread; loading and skip are moved onto it.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                });
            }

            @Override
            public void fail(int code, String msg) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        skip();
                    }
                });
            }
        });
    }

    private void loadAd() {
        // A destroy() during SDK start stops the load here, with no callback.
        if (mDestroyed) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdUnitUtils.getSplashAdUnitId())
                .setOrientation(TTAdConstant.VERTICAL)
                .setImageAcceptedSize(Utils.getScreenWidth(), Utils.getScreenHeight())
                .setExpressViewAcceptedSize(Utils.getScreenWidthDp(), Utils.getScreenHeightDp())
                .build();
        TTAdNative adNative = GuangGaoManagerHolder.getAdManager().createAdNative(mActivity);
        // 4000 ms load timeout
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
                Log.i(TAG, "splash load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.i(TAG, "splash load fail: " + error.getCode() + " " + error.getMsg());
                skip();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // A missing ad, destroy() or a finishing activity counts as skipped, though skip()
                // stays silent after destroy().
                if (ad == null || mDestroyed || mActivity.isFinishing()) {
                    skip();
                    return;
                }
                // Kept so destroy() can release it.
                mSplashAd = ad;
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.i(TAG, "splash show");
                        // Not guarded by mDone; this comes on every show.
                        mCallBack.onAdGifHidden();
                        // The splash ad is reported with ad type 1.
                        HuichuanEventUtils.reportShow(csjSplashAd.getMediationManager(), 1);
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.i(TAG, "splash click");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        Log.i(TAG, "splash close: " + closeType);
                        // Every close type ends in finish(), never skip().
                        finish();
                    }
                });
                // Clears whatever the container held before the splash view goes in.
                mContainer.removeAllViews();
                ad.showSplashView(mContainer);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                Log.i(TAG, "splash render fail: " + error.getCode() + " " + error.getMsg());
                skip();
            }
        }, 4000);
    }

    private void skip() {
        // mDone makes skip and finish one-shot between them; mDestroyed silences both after
        // destroy().
        if (mDone || mDestroyed) {
            return;
        }
        mDone = true;
        mCallBack.onAdSkipped();
    }

    private void finish() {
        if (mDone || mDestroyed) {
            return;
        }
        mDone = true;
        mCallBack.onAdFinished();
    }

    /**
     * Releases the ad; no callback comes after this.
     */
    public void destroy() {
        // mDone is left as is; mDestroyed alone keeps skip() and finish() silent from now on.
        mDestroyed = true;
        if (mSplashAd != null && mSplashAd.getMediationManager() != null) {
            mSplashAd.getMediationManager().destroy();
        }
        mSplashAd = null;
    }
}
