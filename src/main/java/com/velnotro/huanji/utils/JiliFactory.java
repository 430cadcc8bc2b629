/*
 * Loads and shows one rewarded video ad for an Activity through TTAdSdk. The constructor resolves
 * the ad unit from an index and starts loading at once. createListeners builds a load listener and
 * a show listener that share this object's fields. Load errors are retried with growing delays
 * until a third failure, and then the caller gets onLoadFinished. Once the video is cached,
 * onLoadFinished fires and the ad is shown immediately. Closing the ad calls onAdClosed, and
 * destroy releases the mediation manager.
 */
package com.velnotro.huanji.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.velnotro.huanji.http.util.HuichuanEventUtils;

public class JiliFactory {

    /**
     * Must be non-null, because load and close events call it without a check.
     */
    private JiLiAdCallBack jiLiAdCallBack;

    public interface JiLiAdCallBack {

        void onAdClosed();

        void onLoadFinished();
    }

    private final String TAG;

    //穿山甲激励广告
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd mTTRewardVideoAd;

    private String mJiLiAdUnitId;

    /**
     * 激励广告是否加载成功
     */
    private boolean mJiLiLoadSuccess;
    /**
     * 激励广告是否已经加载并且显示
     */
    private boolean mJiLiIsLoadedAndShow;


    /**
     * Failed load attempts so far. It sets the retry delay and the limit of three attempts, and
     * resetState does not reset it.
     */
    private int count;

    /**
     * Created on the constructing thread, so new Handler() binds to that thread's Looper and
     * retries run there.
     */
    private Handler mHandler;
    /**
     * 激励广告交互监听器
     */
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;


    private Activity mActivity;

    public JiliFactory(Activity activity, int jiliIndex,JiLiAdCallBack jiLiAdCallBack) {
        this.jiLiAdCallBack = jiLiAdCallBack;
        mHandler = new Handler();
        mActivity = activity;
        // Appending the Activity class name separates log lines per screen.
        TAG = "gomore_jili" + activity.getClass().getName();
        mJiLiAdUnitId = AdUnitUtils.getRewardAdUnitId(jiliIndex);
        // Construction starts a network load right away.
        initialize();
    }


    /**
     * 初始化
     */
    public final void initialize() {
        createListeners();
        resetState();
    }

    /**
     * 重置状态
     */
    public final void resetState() {
        mJiLiLoadSuccess = false;
        // Set true here and never cleared in this class, so a cached ad is always shown as soon as
        // it is ready.
        mJiLiIsLoadedAndShow = true;
        requestLoad();
    }

    /**
     * 创建激励广告回调
     */
    public final void createListeners() {
        //激励视频广告监听
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "reward load fail: errCode: " + code + ", errMsg: " + message);
                // Worked example: the first error gives count 1 and a retry after 1000 ms. The
                // second gives count 2 and a retry after 2000 ms. The third gives count 3 and
                // reports onLoadFinished with no ad.
                count++;
                if (count < 3) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If the Activity is finishing, the retry is dropped, and
                            // onLoadFinished is not called for this load.
                            if (mActivity != null && !mActivity.isFinishing()) {
                                requestAdFromFactory(JiliFactory.this);
                            }
                        }
                    }, count * 1000);
                } else {
                    mJiLiLoadSuccess = false;
                    jiLiAdCallBack.onLoadFinished();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i(TAG, "reward load success");
                // Load success alone neither notifies the caller nor shows the ad; both wait for
                // the cached callback below.
                mJiLiLoadSuccess = true;
                mTTRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                Log.i(TAG, "reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.i(TAG, "reward cached success 2");
                mTTRewardVideoAd = ad;
                mJiLiLoadSuccess = true;
                // The caller is told loading finished before the ad is shown in the same callback.
                jiLiAdCallBack.onLoadFinished();
                Log.d(TAG, "onRewardVideoCached....缓存成功");
                if (mJiLiIsLoadedAndShow) {
                    showRewardVideoFromFactory(JiliFactory.this);
                }
            }
        };

        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "reward show");
                // mTTRewardVideoAd is set before the ad can be shown, so it is non-null here. The
                // eCPM is reported with ad type 3, and skipped when no value is available.
                HuichuanEventUtils.reportShow(mTTRewardVideoAd.getMediationManager(), 3);
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(TAG, "reward click");
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "reward close");
                // The caller learns of the close here whether or not a reward was verified, since
                // the reward callbacks only log.
                jiLiAdCallBack.onAdClosed();
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.i(TAG, "reward onVideoError");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.i(TAG, "reward onRewardVerify");

            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "reward onSkippedVideo");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.i(TAG, "reward onRewardArrived");
            }
        };
    }

    private static void requestAdFromFactory(JiliFactory factory) {
        factory.loadRewardAd();
    }


    private static void showRewardVideoFromFactory(JiliFactory factory) {
        factory.showRewardVideo();
    }

    public final void loadRewardAd() {
        //创建TTAdNative对象,用于调用广告请求接口
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mJiLiAdUnitId)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        // The SDK must already be initialized through GuangGaoManagerHolder, because the native
        // loader comes from its manager.
        TTAdNative adNative = GuangGaoManagerHolder.getAdManager().createAdNative(mActivity);
        // Each load rebuilds both listeners and replaces the fields, so showRewardVideo attaches
        // whichever interaction listener is current.
        createListeners();
        adNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }



    /**
     * 在需要加载激励广告的时候调用，如果界面一打开就加载广告，可以在onCreate中调用
     */
    public final void requestLoad() {
        loadRewardAd();
    }

    public void destroy() {
        // Only the mediation manager of the most recently loaded ad is released.
        if (mTTRewardVideoAd != null) {
            if (mTTRewardVideoAd.getMediationManager() != null) {
                mTTRewardVideoAd.getMediationManager().destroy();
            }
        }
    }
    //在需要展示激励广告的时候调用
    public final void showRewardVideo() {
        // Calling before an ad has loaded only logs and returns.
        if (mTTRewardVideoAd == null) {
            Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        /**
         * 设置广告互动监听回调
         */
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        // The interaction listener is attached just before showing, so onAdShow and onAdClose
        // reach this object.
        mTTRewardVideoAd.showRewardVideoAd(mActivity);

    }

}
