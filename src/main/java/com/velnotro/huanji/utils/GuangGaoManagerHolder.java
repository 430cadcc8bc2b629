/*
 * Initializes the TTAdSdk ad SDK and hands out its TTAdManager. A static flag, sInit, records
 * whether init ran. initSdk or initAdSdk must come before startSdk; otherwise startSdk shows a
 * toast and returns without starting. buildAdConfig takes the app id from AdUnitUtils, turns
 * mediation on and debug off, and attaches the controller from createCustomController, which
 * states what device data the SDK may use.
 */
package com.velnotro.huanji.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class GuangGaoManagerHolder {
    //是否初始化成功
    private static boolean sInit;

    private static final String TAG = "TTAdManagerHolder";

    public GuangGaoManagerHolder() {
    }

    /**
     * The context argument is not read; the config depends only on AdUnitUtils.getAppId() and
     * fixed values.
     */
    public static TTAdConfig buildAdConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(AdUnitUtils.getAppId())
                .appName("克隆")
                .debug(false)
                .useMediation(true)
                .customController(createCustomController())
                .build();
    }

    public static void initSdk(Context context) {
        // A repeat call shows a long toast and skips TTAdSdk.init, so init runs at most once while
        // this static flag lives.
        if (sInit) {
            Toast.makeText(context, "您已经初始化过了", Toast.LENGTH_LONG).show();
            return;
        }
        TTAdSdk.init(context, buildAdConfig(context));
        // The flag is set as soon as init returns, and startSdk only checks this flag before
        // starting.
        sInit = true;
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * The controller denies location, phone state, external write, Wi-Fi state and audio
     * recording, and allows the Android ID. The OAID, MAC address and Android ID values are left
     * to the base class.
     */
    public static TTCustomController createCustomController() {
        return new TTCustomController() {
            @Override
            public boolean alist() {
                return false;
            }

            @Override
            public boolean isCanUseLocation() {
                return false;
            }


            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return false;
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                // The privacy config leaves personalised ads unlimited and turns programmatic
                // recommendation on.
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds() {
                        return false; // 是否限制个性化推荐，true:限制，false：不限制
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return true; // 是否开启程序化推荐，true:开启，false：不开启
                    }
                };
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }


            // This and the next two methods have no @Override, but they still override any
            // base-class method with the same signature.
            public boolean isCanUseWifiState() {
                return false;
            }


            public boolean isCanUsePermissionRecordAudio() {
                return false;
            }

            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return true;
            }
        };
    }


    /**
     * Alias for initSdk with the same once-only guard.
     */
    public static void initAdSdk(Context context) {
        initSdk(context);
    }


    /**
     * Requires a prior initSdk. The given callback is wrapped so that each outcome is logged
     * before being forwarded, so callback must not be null.
     */
    public static void startSdk(Context context, TTAdSdk.Callback callback) {
        if (!sInit) {
            Toast.makeText(context, "还没初始化SDK，请先进行初始化", Toast.LENGTH_LONG).show();
            return;
        }
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // isSdkReady is logged here only for diagnosis; it does not change what is
                // forwarded.
                Log.i(TAG, "success: " + TTAdSdk.isSdkReady());
                callback.success();
            }

            @Override
            public void fail(int code, String msg) {
                Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
                callback.fail(code, msg);
            }
        });
    }
}
