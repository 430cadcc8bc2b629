/*
 * Sends ad-report requests. reportShow reads the shown ad's eCPM from a mediation manager and
 * passes it to reportAd. reportAd fills an AdReportApi with the cached OAID, the priority type,
 * the ad type and the eCPM, then posts it asynchronously with EasyHttp. Replies and failures are
 * only written to the log.
 */
package com.velnotro.huanji.http.util;

import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.velnotro.huanji.http.jieko.AdReportApi;
import com.velnotro.huanji.http.model.HttpData;
import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;

public class HuichuanEventUtils {
    /**
     * Priority type that reportShow passes, since a show report has no priority of its own.
     */
    public static int INVALIDDATA=-1;

    /**
     * Reports a shown ad's eCPM under adType; nothing is sent without a mediation manager or an
     * eCPM.
     */
    public static void reportShow(MediationBaseManager mediationManager, int adType) {
        if (mediationManager == null) {
            return;
        }
        MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
        if (showEcpm != null) {
            reportAd(INVALIDDATA, adType, showEcpm.getEcpm());
        }
    }

    /**
     * Returns before the request finishes, and callers never learn the outcome. With no OAID
     * cached under local_oaid, the empty default is sent.
     */
    public static void reportAd(int priorityType, final int adType, String adEcpm) {
        AdReportApi api = new AdReportApi();
        api.setOaid(CommonDataCacheUtils.getString("local_oaid",""));
        api.setPriorityType(priorityType);
        api.setAdType(adType);
        api.setAdEcpm(adEcpm);
        // The request is bound to the application lifecycle rather than to an activity's.
        EasyHttp.post(ApplicationLifecycle.getInstance())
                .api(api)
                .request(new OnHttpListener<HttpData>() {
                    @Override
                    public void onSucceed(HttpData data) {
                        Log.e("111111", "doAdReport result  adType="+adType+"   result=" + data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.e("111111", "doAdReport Exception=" + e.getMessage());
                    }
                });
    }

    /**
     * Listener whose callbacks ignore both success and failure.
     */
    static class DiscardingListener implements OnHttpListener<HttpData<Object>> {
        @Override
        public void onSucceed(HttpData<Object> result) {
        }

        @Override
        public void onFail(Exception e) {

        }
    }
}
