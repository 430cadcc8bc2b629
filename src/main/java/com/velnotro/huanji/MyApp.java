/*
 * Sets up the process when the app starts: it keeps a static application Context, counts running
 * activities, initializes MMKV storage, configures the shared EasyHttp client and loads the
 * msaoaidsec native library. The lifecycle callbacks add one on each activity start and subtract
 * one on each stop. When the count rises from zero after the first launch and the cached
 * "FullScreenAD_bool" flag is on, they open the splash ad screen. The static helpers let other
 * code read or change that counter.
 */
package com.velnotro.huanji;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.velnotro.huanji.app.SplashUtilsAdvertisementActivity;
import com.velnotro.huanji.http.model.RequestHandler;
import com.velnotro.huanji.http.yuming.ReleaseServer;
import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;

import okhttp3.OkHttpClient;

public class MyApp extends Application {
    /**
     * Static so getContext can hand it out anywhere; it stays null until onCreate runs and is
     * assigned only once.
     */
    private static Context context;
    /**
     * 是否是冷启动
     */
    public static boolean isColdLaunch = true;

    /**
     * 广告是否加载过
     */
    public static boolean isLoadColdGuangGao = false;
    /**
     * Number of activities started but not yet stopped; zero means none is currently visible.
     */
    private int activityNumber = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        if (context == null) {
            context = getApplicationContext();
        }
        registerActivityCallbacks();
        MMKV.initialize(context);
        initHttp();
        loadNativeLibrary();
    }

    public final void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A zero count here means the app is coming to the foreground. For example,
                // pressing Home takes the count from 1 to 0, and reopening then shows the ad
                // because isColdLaunch is already false.
                if (activityNumber == 0) {
                    // The full-screen ad is skipped on the very first start, because isColdLaunch
                    // is still true until the assignment below clears it.
                    if (!isColdLaunch && CommonDataCacheUtils.getBoolean("FullScreenAD_bool", false)) {
                        SplashUtilsAdvertisementActivity.start(getContext(), 1);
                    }
                    isColdLaunch = false;
                }
                activityNumber++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Moving between two screens never reaches zero, because Android starts the new
                // activity before it stops the old one, so the count goes 1, 2, 1.
                activityNumber--;
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public final void initHttp() {
        // Failed requests are retried up to 3 times, and every request and response is logged.
        EasyConfig.with(new OkHttpClient.Builder()
                        .build())
                // 是否打印日志
                .setLogEnabled(true)
                // 设置服务器配置
                .setServer(new ReleaseServer())
                // 设置请求处理策略
                .setHandler(new RequestHandler(this))
                // 设置请求重试次数
                .setRetryCount(3)
                .into();
    }

    public final void loadNativeLibrary() {
        //加载libmsaoaidsec.so
        System.loadLibrary("msaoaidsec");
    }


    public static int getActivityNumber(MyApp app){
        return app.activityNumber;
    }

    public static int incrementActivityNumber(MyApp app) {
        // Returns the value before the increment, because the operator is postfix.
        return app.activityNumber++;
    }

    public static int decrementActivityNumber(MyApp app) {
        // Also postfix: it returns the old count and then lowers it.
        return app.activityNumber--;
    }

    public static Context getContext() {
        return context;
    }
}
