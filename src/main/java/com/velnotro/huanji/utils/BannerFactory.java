/*
 * Loads one banner express ad for the unit id AdUnitUtils gives for the index, renders it and puts
 * the rendered view into the container in place of what was there. The constructor starts the
 * load, and from then on the SDK's load and render callbacks do the work. destroy() sets
 * mDestroyed, which makes callbacks that arrive later drop the ad instead of adding it.
 */
package com.velnotro.huanji.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.velnotro.huanji.http.util.HuichuanEventUtils;

import java.util.List;

/**
 * Banner ad: loads on creation and puts the ad view into the container.
 */
public class BannerFactory {

    private static final String TAG = "gomore_banner";

    private final Activity mActivity;
    private final FrameLayout mContainer;
    private final String mBannerAdUnitId;
    /**
     * Kept so destroy() can release it; null before a load succeeds and after destroy().
     */
    private TTNativeExpressAd mBannerAd;
    /**
     * Set by destroy(); both SDK callbacks check it, since they can arrive after the screen is
     * gone.
     */
    private boolean mDestroyed;

    public BannerFactory(Activity activity, FrameLayout container, int bannerIndex) {
        mActivity = activity;
        mContainer = container;
        mBannerAdUnitId = AdUnitUtils.getBannerAdUnitId(bannerIndex);
        // The load starts here, so every field it reads must be set above.
        loadAd();
    }

    private void loadAd() {
        // Full screen width; height 0 lets the ad pick its own.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mBannerAdUnitId)
                .setExpressViewAcceptedSize(Utils.getScreenWidthDp(), 0)
                .setAdCount(1)
                .build();
        TTAdNative adNative = GuangGaoManagerHolder.getAdManager().createAdNative(mActivity);
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load is only logged; the container keeps whatever it already shows.
                Log.i(TAG, "banner load fail: errCode: " + code + ", errMsg: " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used, matching the slot's count of 1.
                if (mDestroyed || ads == null || ads.isEmpty()) {
                    return;
                }
                mBannerAd = ads.get(0);
                mBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int type) {
                        Log.i(TAG, "banner show");
                        // The banner is reported with ad type 4.
                        HuichuanEventUtils.reportShow(mBannerAd.getMediationManager(), 4);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.i(TAG, "banner render fail: " + code + " " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // A render that finishes after destroy() or while the activity is
                        // finishing leaves the view hierarchy alone.
                        if (mDestroyed || mActivity.isFinishing()) {
                            return;
                        }
                        // Clearing first keeps a second render from stacking two banners.
                        mContainer.removeAllViews();
                        mContainer.addView(view);
                    }
                });
                mBannerAd.render();
            }
        });
    }

    /**
     * Removes the banner from the container and releases it.
     */
    public void destroy() {
        // The flag is set first, so any callback still in flight is ignored.
        mDestroyed = true;
        mContainer.removeAllViews();
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        mBannerAd = null;
    }
}
