// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service): constants.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }
}
