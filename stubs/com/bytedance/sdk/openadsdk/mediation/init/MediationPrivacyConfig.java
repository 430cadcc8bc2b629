// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service): mediation privacy settings.
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationPrivacyConfig {

    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isProgrammaticRecommend() {
        return true;
    }
}
