/*
 * Shows a full-screen splash ad and closes itself when the ad is over. openAdvertisement starts
 * the activity with a type extra. init turns that type into an ad slot code id, and initLengQiDong
 * then asks the ad SDK to load and render a splash ad into fl_ad. Load failure, render failure and
 * the ad's close callback each set MyApp.isLoadColdGuangGao and finish. Separately, onStop arms
 * mForceGoMain so that coming back to the activity finishes it.
 */
package com.velnotro.huanji.app;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.velnotro.huanji.MyApp;
import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity;
import com.velnotro.huanji.utils.Utils;

public class KaiPingGuanggaoActivity extends BaseActivity {

    /**
     * Ad slot code id chosen in init from the type extra; it must be set before initLengQiDong
     * builds the AdSlot.
     */
    private String codeId;

    /**
     * ButterKnife assigns this field from the generated binding class, so it cannot be private.
     */
    @BindView(R.id.fl_ad)
    public FrameLayout fl_ad;
    /**
     * Turns true once the activity has been stopped and stays true, so every later onResume
     * finishes the activity.
     */
    private boolean mForceGoMain;

    private void initLengQiDong() {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);

        // The screen width and height from Utils are passed twice, once as the accepted image size
        // and once through the width-dp and height-dp getters as the express view size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) // 广告代码id
                .setImageAcceptedSize(Utils.getScreenWidth(), Utils.getScreenHeight())
                .setExpressViewAcceptedSize(Utils.getScreenWidthDp(), Utils.getScreenHeightDp())
                .setAdLoadType(TTAdLoadType.PRELOAD) // 预加载
                .build();

        // The trailing 4000 is the load timeout in milliseconds handed to the SDK.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashLoadSuccess() {
                Log.e("","");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.e("","");
                MyApp.isLoadColdGuangGao=true;
                finish();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                if (csjSplashAd == null) {
                    return;
                }

                // fl_ad is null once the binding has been released, and isFinishing is true after
                // finish has run, so the ad is attached only to a live container; removeAllViews
                // clears earlier content first.
                if (fl_ad != null && !isFinishing()) {
                    fl_ad.removeAllViews();
                    csjSplashAd.showSplashView(fl_ad);
                }

                // After a shown ad, this close callback is what ends the activity, marking the
                // cold-start ad as handled just as the failure paths do.
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {

                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {

                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        MyApp.isLoadColdGuangGao=true;
                        finish();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.e("","");
                MyApp.isLoadColdGuangGao=true;
                finish();
            }

        }, 4000);
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a caller pass a non-Activity context such as the application.
     */
    public static void openAdvertisement(Context context, int type) {
        Intent intent = new Intent(context, KaiPingGuanggaoActivity.class);
        intent.putExtra("type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guanggao;
    }

    @Override
    public void init() {
        // A missing extra reads as 0 and gets the first code id; any other value, e.g. 2, takes
        // the else branch.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            codeId = "YOUR_SPLASH_CODE_ID_0";
        } else {
            codeId = "YOUR_SPLASH_CODE_ID_1";
        }

        initLengQiDong();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        // Checked before super.onResume, so a resume that follows a stop ends the screen instead
        // of waiting on the ad.
        if (mForceGoMain) {
            finish();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mForceGoMain = true;
    }
}
