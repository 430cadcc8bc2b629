// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service): mediation handle of a loaded
// ad. destroy() releases the ad: its pending callbacks are dropped.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {

    MediationAdEcpmInfo getShowEcpm();

    void destroy();
}
