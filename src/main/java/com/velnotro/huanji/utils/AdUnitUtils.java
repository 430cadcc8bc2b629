package com.velnotro.huanji.utils;

import com.google.gson.Gson;
import com.velnotro.huanji.model.AdConfigInfo;

/**
 * Keeps the ad configuration the splash screen fetched and hands its ids to the ad code. The server
 * gives one unit per ad type, so the index of a screen picks the same unit.
 */
public class AdUnitUtils {

    private static final String KEY = "ad_config_info";
    private static final Gson GSON = new Gson();

    public static void saveAdConfig(AdConfigInfo adConfigInfo) {
        CommonDataCacheUtils.putString(KEY, GSON.toJson(adConfigInfo));
    }

    /**
     * Reads and parses the stored JSON on every call, so each caller gets its own object.
     */
    public static AdConfigInfo getAdConfig() {
        String json = CommonDataCacheUtils.getString(KEY, "");
        // An empty or missing entry yields a default AdConfigInfo, so callers never get null here.
        AdConfigInfo info = json.isEmpty() ? null : GSON.fromJson(json, AdConfigInfo.class);
        return info == null ? new AdConfigInfo() : info;
    }

    public static String getAppId() {
        return getAdConfig().getAdId();
    }

    public static String getSplashAdUnitId() {
        return getAdConfig().getKaipingUnit();
    }

    /**
     * index is not used; every screen gets the same unit. The same holds for banner and reward
     * below.
     */
    public static String getInterstitialAdUnitId(int index) {
        return getAdConfig().getChapingUnit();
    }

    public static String getBannerAdUnitId(int index) {
        return getAdConfig().getBannerUnit();
    }

    public static String getRewardAdUnitId(int index) {
        return getAdConfig().getJiliUnit();
    }
}
