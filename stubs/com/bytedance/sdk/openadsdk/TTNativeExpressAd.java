// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk, an ad service): a blank banner. render()
// gives a plain empty View for the app to add, then reports it shown. It has no close.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd extends BlankAd {

    public interface ExpressAdInteractionListener {
        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context mContext;
    private final float mWidthDp;
    private final float mHeightDp;
    private ExpressAdInteractionListener mListener;

    TTNativeExpressAd(Context context, float widthDp, float heightDp) {
        mContext = context;
        mWidthDp = widthDp;
        mHeightDp = heightDp;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void render() {
        later(0, () -> {
            if (mListener == null) {
                return;
            }
            View view = new View(mContext);
            int height = mHeightDp > 0
                    ? Math.round(mHeightDp * mContext.getResources().getDisplayMetrics().density)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            mListener.onRenderSuccess(view, mWidthDp, mHeightDp);
            // Shown once the app had the chance to add the view.
            later(0, () -> {
                if (mListener != null) {
                    mListener.onAdShow(view, 0);
                }
            });
        });
    }

    public void destroy() {
        release();
    }
}
