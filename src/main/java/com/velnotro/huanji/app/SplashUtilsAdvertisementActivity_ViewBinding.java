/*
 * Finds the ad container and the GIF view by id in source and assigns them to the splash activity.
 * Both views are required, so a missing or mistyped view fails here rather than at first use.
 */
package com.velnotro.huanji.app;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity_ViewBinding;

import pl.droidsonroids.gif.GifImageView;

public class SplashUtilsAdvertisementActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SplashUtilsAdvertisementActivity target;

    @UiThread
    public SplashUtilsAdvertisementActivity_ViewBinding(SplashUtilsAdvertisementActivity target, View source) {
        super(target, source);

        this.target = target;

        target.fl_ad = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'fl_ad'", FrameLayout.class);
        target.gif_anim = Utils.findRequiredViewAsType(source, R.id.gif_anim, "field 'gif_anim'", GifImageView.class);
    }
}
