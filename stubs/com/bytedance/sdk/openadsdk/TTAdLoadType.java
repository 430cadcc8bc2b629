// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service): how an ad is loaded.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
