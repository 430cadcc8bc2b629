// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service): a blank banner. render()
// gives a plain empty View for the app to add, then reports it shown. It has no close.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final float mWidthDp;
    private final float mHeightDp;
    private ExpressAdInteractionListener mListener;
    private boolean mDestroyed;

    private final MediationBaseManager mMediationManager = new MediationBaseManager() {
        @Override
        public MediationAdEcpmInfo getShowEcpm() {
            return new MediationAdEcpmInfo("0");
        }

        @Override
        public void destroy() {
            TTNativeExpressAd.this.destroy();
        }
    };

    TTNativeExpressAd(Context context, float widthDp, float heightDp) {
        mContext = context;
        mWidthDp = widthDp;
        mHeightDp = heightDp;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void render() {
        mHandler.post(() -> {
            if (mDestroyed || mListener == null) {
                return;
            }
            View view = new View(mContext);
            int height = mHeightDp > 0
                    ? Math.round(mHeightDp * mContext.getResources().getDisplayMetrics().density)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            mListener.onRenderSuccess(view, mWidthDp, mHeightDp);
            // Shown once the app had the chance to add the view.
            mHandler.post(() -> {
                if (!mDestroyed && mListener != null) {
                    mListener.onAdShow(view, 0);
                }
            });
        });
    }

    public MediationBaseManager getMediationManager() {
        return mMediationManager;
    }

    public void destroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }
}
