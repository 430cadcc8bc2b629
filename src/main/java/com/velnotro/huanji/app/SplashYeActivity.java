/*
 * Drives the launch screen through a chain of asynchronous steps: an optional protocol dialog, an
 * ad unit config request, an OAID lookup whose callback starts the switch config request and a
 * review report, and then either the ad SDK with a splash ad or a direct jump to the next screen.
 * The steps share state only through CommonDataCacheUtils keys, such as the saved ad config and
 * the "_bool" switch flags that openNextScreen reads at the end. Ad finish, ad skip, SDK start
 * failure and request failures all call openNextScreen, which also finishes this activity.
 */
package com.velnotro.huanji.app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.velnotro.huanji.MyApp;
import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseDialog;
import com.velnotro.huanji.dialog.ProtocolDialog;
import com.velnotro.huanji.http.jieko.AdUnitApi;
import com.velnotro.huanji.http.jieko.ReviewRecordApi;
import com.velnotro.huanji.http.jieko.SwitchJieKo;
import com.velnotro.huanji.http.model.HttpData;
import com.velnotro.huanji.http.util.HuichuanEventUtils;
import com.velnotro.huanji.model.AdConfigInfo;
import com.velnotro.huanji.model.AdUnitBean;
import com.velnotro.huanji.model.XuanzeBean;
import com.velnotro.huanji.utils.AdUnitUtils;
import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.velnotro.huanji.utils.GuangGaoManagerHolder;
import com.velnotro.huanji.utils.KaipingFactory;
import com.velnotro.huanji.utils.OaidHelper;
import com.velnotro.huanji.utils.Utils;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements OaidHelper.AppIdsUpdater so that the OaidHelper created in fetchAdUnits, which
 * receives this activity, can return the looked-up id through onIdsValid, where the start-up chain
 * continues.
 */
public class SplashYeActivity extends AppCompatActivity implements OaidHelper.AppIdsUpdater {
    /**
     * Container the splash ad is placed into; it is passed to KaipingFactory in showSplashAd.
     */
    @BindView(R.id.fl_ad)
    FrameLayout fl_ad;
    /**
     * Hidden when the ad callback reports onAdGifHidden.
     */
    @BindView(R.id.gif_anim)
    GifImageView gif_anim;
    /**
     * Set only in showSplashAd, so it stays null when the ad path is never taken; onDestroy checks
     * for that.
     */
    private KaipingFactory kaipingFactory;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.initWindow(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must come after setContentView, because the binding looks up R.id.fl_ad and
        // R.id.gif_anim in the inflated layout and a required view that is absent makes the lookup
        // fail.
        ButterKnife.bind(this);
        int versionCode = Utils.getVersionCode(this);
        // Compares the stored version with the installed one to clear is_look_xieyi on an update.
        // For example, on the first launch the stored value is the default 0, so with versionCode
        // 5 the flag is reset; the next launch of version 5 finds 5 == 5 and keeps it.
        int preVersion = CommonDataCacheUtils.getInt("version_code",0);
        if(preVersion != versionCode){
            CommonDataCacheUtils.putBoolean("is_look_xieyi",false);
        }
        // Stored on every launch so the next launch compares against this version.
        CommonDataCacheUtils.putInt("version_code",versionCode);
        // Starts the whole chain; nothing else in onCreate triggers a request.
        showProtocolDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the switch config or SDK start-up sent the user on without a splash ad.
        if (kaipingFactory != null) {
            kaipingFactory.destroy();
        }
    }

    /**
     * Sets the launch and VPN state first, then loads the ad unit config. Only a code 200 response
     * moves the chain on to the OAID lookup. On failure (a non-200 code arrives as onFail) the
     * error is logged and the next screen opens.
     */
    public final void fetchAdUnits() {
        // Runs before the request so that is_look_xieyi is already set when reportReview reads it
        // later from onIdsValid.
        checkLaunchState();
        EasyHttp.get(this)
                .api(new AdUnitApi())
                .request(new OnHttpListener<HttpData<List<AdUnitBean>>>() {

                    @Override
                    public void onSucceed(HttpData<List<AdUnitBean>> result) {
                        if (result != null && result.getCode() == 200) {
                            List<AdUnitBean> adUnitBeanList = result.getData();
                            AdConfigInfo adConfigInfo = new AdConfigInfo();
                            // Only entries whose channel equals the one string matched here are
                            // used, and unknown config codes are ignored. If two entries carry the
                            // same config code, the later one wins because its setter call
                            // overwrites the earlier value.
                            for (int i = 0; i < adUnitBeanList.size(); i++) {
                                if (adUnitBeanList.get(i).getChannel().equals("vivo")) {
                                    if (adUnitBeanList.get(i).getConfigCode().equals("csjID")) {
                                        adConfigInfo.setAdId(adUnitBeanList.get(i).getCustomParam());
                                    } else if (adUnitBeanList.get(i).getConfigCode().equals("csjAppKey")) {
                                        adConfigInfo.setAdKey(adUnitBeanList.get(i).getCustomParam());
                                    } else if (adUnitBeanList.get(i).getConfigCode().equals("BottomFullAD")) {
                                        adConfigInfo.setKaipingDDUnit(adUnitBeanList.get(i).getCustomParam());
                                    } else if (adUnitBeanList.get(i).getConfigCode().equals("csjFullScreenAD")) {
                                        adConfigInfo.setKaipingUnit(adUnitBeanList.get(i).getCustomParam());
                                    } else if (adUnitBeanList.get(i).getConfigCode().equals("csjWindowAD")) {
                                        adConfigInfo.setChapingUnit(adUnitBeanList.get(i).getCustomParam());
                                    } else if (adUnitBeanList.get(i).getConfigCode().equals("csjBannerAD")) {
                                        adConfigInfo.setBannerUnit(adUnitBeanList.get(i).getCustomParam());
                                    } else if (adUnitBeanList.get(i).getConfigCode().equals("csjRewardAD")) {
                                        adConfigInfo.setJiliUnit(adUnitBeanList.get(i).getCustomParam());
                                    } else if (adUnitBeanList.get(i).getConfigCode().equals("oaidcertificate")) {
                                        adConfigInfo.setOaidcertificate(adUnitBeanList.get(i).getCustomParam());
                                    }
                                }
                            }
                            // The saved config is what the ad code reads later, so it must be
                            // stored before the OAID step leads on to initAdSdk.
                            AdUnitUtils.saveAdConfig(adConfigInfo);
                            /**oaid获取*/
                            OaidHelper oaidHelper = new OaidHelper(SplashYeActivity.this, "msaoaidsec");
                            // The result comes back through onIdsValid, so the rest of the chain
                            // (switch config, review report) runs only after this lookup reports.
                            oaidHelper.getDeviceIds(SplashYeActivity.this, true, false, false);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Without ad units the chain stops here and the user goes on with whatever
                        // switch flags an earlier launch left stored.
                        Log.e("111", "onFail: e" + e.getMessage());
                        openNextScreen();
                    }
                });

    }

    /**
     * Called from onIdsValid. ForceloadAD_bool is set to true before the request, so it stays true
     * if the request fails or the code is not 200. On a 200 response every flag is first reset to
     * false, so any config code missing from the response reads as off. For example, a response
     * holding only FullScreenAD with openFlag true leaves FullScreenAD_bool true and the other ten
     * false, which leads to initAdSdk.
     */
    public final void fetchSwitchConfig() {
        //广告开关
        CommonDataCacheUtils.putBoolean("ForceloadAD_bool", true);
        EasyHttp.get(this)
                .api(new SwitchJieKo())
                .request(new OnHttpListener<HttpData<List<XuanzeBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<XuanzeBean>> switchConfigListHttpData) {
                        if (switchConfigListHttpData != null && switchConfigListHttpData.getCode() == 200) {
                            CommonDataCacheUtils.putBoolean("FullScreenAD_bool", false);
                            CommonDataCacheUtils.putBoolean("HomePageWindowA_bool", false);
                            CommonDataCacheUtils.putBoolean("ProcessPageWindowB_bool", false);
                            CommonDataCacheUtils.putBoolean("ConnectPageWindowD_bool", false);
                            CommonDataCacheUtils.putBoolean("HomePageBannerA_bool", false);
                            CommonDataCacheUtils.putBoolean("ConnectPageBannerB_bool", false);
                            CommonDataCacheUtils.putBoolean("FilePageRewardA_bool", false);
                            CommonDataCacheUtils.putBoolean("ConnectPageRewardB_bool", false);
                            CommonDataCacheUtils.putBoolean("DoubleFullScreenAD_bool", false);
                            CommonDataCacheUtils.putBoolean("ConnectPage_bool", false);
                            CommonDataCacheUtils.putBoolean("ForceloadAD_bool", false);

                            List<XuanzeBean> switchConfigList = switchConfigListHttpData.getData();
                            // Same channel filter as the ad unit loop; a repeated config code
                            // overwrites the value from an earlier entry.
                            for (int i = 0; i < switchConfigList.size(); i++) {
                                if (switchConfigList.get(i).getChannel().equals("vivo")) {
                                    if (switchConfigList.get(i).getConfigCode().equals("FullScreenAD")) {
                                        CommonDataCacheUtils.putBoolean("FullScreenAD_bool", switchConfigList.get(i).isOpenFlag());
                                    } else if (switchConfigList.get(i).getConfigCode().equals("HomePageWindowA")) {
                                        CommonDataCacheUtils.putBoolean("HomePageWindowA_bool", switchConfigList.get(i).isOpenFlag());
                                    } else if (switchConfigList.get(i).getConfigCode().equals("ProcessPageWindowB")) {
                                        CommonDataCacheUtils.putBoolean("ProcessPageWindowB_bool", switchConfigList.get(i).isOpenFlag());
                                    } else if (switchConfigList.get(i).getConfigCode().equals("ConnectPageWindowD")) {
                                        CommonDataCacheUtils.putBoolean("ConnectPageWindowD_bool", switchConfigList.get(i).isOpenFlag());
                                    } else if (switchConfigList.get(i).getConfigCode().equals("HomePageBannerA")) {
                                        CommonDataCacheUtils.putBoolean("HomePageBannerA_bool", switchConfigList.get(i).isOpenFlag());
                                    } else if (switchConfigList.get(i).getConfigCode().equals("ConnectPageBannerB")) {
                                        CommonDataCacheUtils.putBoolean("ConnectPageBannerB_bool", switchConfigList.get(i).isOpenFlag());
                                    } else if (switchConfigList.get(i).getConfigCode().equals("FilePageRewardA")) {
                                        CommonDataCacheUtils.putBoolean("FilePageRewardA_bool", switchConfigList.get(i).isOpenFlag());
                                    } else if (switchConfigList.get(i).getConfigCode().equals("ConnectPageRewardB")) {
                                        CommonDataCacheUtils.putBoolean("ConnectPageRewardB_bool", switchConfigList.get(i).isOpenFlag());
                                    } else if (switchConfigList.get(i).getConfigCode().equals("DoubleFullScreenAD")) {
                                        CommonDataCacheUtils.putBoolean("DoubleFullScreenAD_bool", switchConfigList.get(i).isOpenFlag());
                                    } else if (switchConfigList.get(i).getConfigCode().equals("ConnectPage")) {
                                        CommonDataCacheUtils.putBoolean("ConnectPage_bool", switchConfigList.get(i).isOpenFlag());
                                    } else if (switchConfigList.get(i).getConfigCode().equals("ForceloadAD")) {
                                        CommonDataCacheUtils.putBoolean("ForceloadAD_bool", switchConfigList.get(i).isOpenFlag());
                                    }
                                }
                            }
                            // Read back from the cache after the loop, so the value written for
                            // FullScreenAD, or the false reset, decides between the ad path and
                            // the next screen.
                            boolean fullScreenAD_bool = CommonDataCacheUtils.getBoolean("FullScreenAD_bool", false);
                            if (fullScreenAD_bool) {
                                initAdSdk();
                            } else {
                                openNextScreen();
                            }

                        } else {
                            // On a non-200 code the flags are not reset, so openNextScreen reads
                            // the values stored by the previous launch.
                            openNextScreen();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                        openNextScreen();

                    }
                });

    }

    @Override
    public void onIdsValid(String oaid) {
        // An empty id does not overwrite a previously stored local_oaid, so reportReview still
        // sends the last good value.
        if (!TextUtils.isEmpty(oaid)) {
            CommonDataCacheUtils.putString("local_oaid", oaid);
        }
        Log.e("1111111", "onIdsValid: " + oaid);
        // The three calls do not wait on each other: both requests run asynchronously, and the
        // switch config response alone decides where the user goes.
        fetchSwitchConfig();
        reportReview();
        HuichuanEventUtils.reportAd(0, HuichuanEventUtils.INVALIDDATA, "");
    }

    /**
     * Posts only when is_look_xieyi is true, which checkLaunchState sets and onCreate clears on a
     * version change. The request is tied to ApplicationLifecycle rather than to the activity,
     * which may have finished before the response arrives. The outcome is only logged.
     */
    public static void reportReview() {
        boolean look_xieyi = CommonDataCacheUtils.getBoolean("is_look_xieyi", false);
        if (look_xieyi) {
            ReviewRecordApi api = new ReviewRecordApi();
            // Sends the OAID stored by onIdsValid; if none was stored, the getter's default is
            // sent.
            api.setOaid(CommonDataCacheUtils.getString("local_oaid",""));
            EasyHttp.post(ApplicationLifecycle.getInstance())
                    .api(api)
                    .request(new OnHttpListener<HttpData<Object>>() {


                        @Override
                        public void onSucceed(HttpData<Object> data) {
                            Log.e("111111", "doReviewRecord success");
                        }

                        @Override
                        public void onFail(Exception e) {
                            Log.e("111111", "doReviewRecord Exception=" + e.getMessage());
                        }
                    });
        }
    }

    /**
     * Runs on the UI thread after the SDK starts. The factory is kept in a field so onDestroy can
     * release it. Both onAdFinished and onAdSkipped lead to openNextScreen.
     */
    public void showSplashAd() {

        kaipingFactory = new KaipingFactory(this, fl_ad, new KaipingFactory.KaipingAdCallBack() {
            @Override
            public void onAdFinished() {
                openNextScreen();
            }

            @Override
            public void onAdGifHidden() {
                gif_anim.setVisibility(View.GONE);
            }

            @Override
            public void onAdSkipped() {
                openNextScreen();
            }
        });

    }


    public final void openNextScreen() {

        // Both flags must be true to open SplashUtilsAdvertisementActivity. For example,
        // DoubleFullScreenAD_bool true with FullScreenAD_bool false opens MainActivity.
        boolean doubleFullScreenAd = CommonDataCacheUtils.getBoolean("DoubleFullScreenAD_bool", false);
        boolean fullScreenAd = CommonDataCacheUtils.getBoolean("FullScreenAD_bool", false);

        if (doubleFullScreenAd && fullScreenAd) {
            SplashUtilsAdvertisementActivity.start(MyApp.getContext(), 1);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

        // Removes the splash screen from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }


    /**
     * 检查启动方式和VPN
     */
    public final void checkLaunchState() {
        /**本次启动方式*/
        Intent intent = getIntent();
        if (intent != null) {
            int flags = intent.getFlags();
            // Both flags must be present. For example, an intent carrying only
            // FLAG_ACTIVITY_NEW_TASK leaves is_look_xieyi unchanged.
            if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                CommonDataCacheUtils.putBoolean("is_look_xieyi", true);
            }
        }
        /**查看是否使用VPN*/
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            boolean isConnected = false;
            Network[] networks = connectivityManager.getAllNetworks();
            // Stops at the first network that reports a VPN transport. The flag is only ever set
            // to true here; only the version check in onCreate clears it.
            for (Network network : networks) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    isConnected = true;
                    break;
                }
            }
            if (isConnected) {
                CommonDataCacheUtils.putBoolean("is_look_xieyi", true);
            }
        }
    }

    /**
     * Reached only when FullScreenAD_bool is true after a 200 switch response. The SDK is
     * initialised before it is started.
     */
    public final void initAdSdk() {
        GuangGaoManagerHolder.initAdSdk(this);
        // Either result may arrive off the main thread, so both are posted to the UI thread. When
        // SDK start-up fails the next screen opens without the ad.
        GuangGaoManagerHolder.startSdk(this, new TTAdSdk.Callback() {
            @Override
            public void success() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSplashAd();
                    }
                });
            }

            @Override
            public void fail(int code, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openNextScreen();
                    }
                });
            }
        });
    }



    //隐私权
    public final void showProtocolDialog() {
        // Read with a default of true, and this class never writes the key, so the dialog shows
        // whenever the stored value is still true.
        boolean fristopen_bool = CommonDataCacheUtils.getBoolean("fristopen_bool", true);

        if (fristopen_bool) {
            ProtocolDialog protocolDialog = new ProtocolDialog(this);
            protocolDialog.setDialogCallBack(new BaseDialog.DialogCallBack() {
                @Override
                public void onResult(String result) {
                    // Any result continues the chain, whatever its text.
                    fetchAdUnits();
                }
            });
            protocolDialog.show();
        } else {
            fetchAdUnits();
        }
    }


}
