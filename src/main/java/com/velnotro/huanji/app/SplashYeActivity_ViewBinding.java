/*
 * ButterKnife binding for SplashYeActivity. The constructor looks up the ad container and the GIF
 * view and assigns them into the activity's fields. unbind clears those fields and drops the
 * target reference, so calling it a second time throws IllegalStateException.
 */
package com.velnotro.huanji.app;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnotro.huanji.R;

import pl.droidsonroids.gif.GifImageView;

public class SplashYeActivity_ViewBinding implements Unbinder {
    private SplashYeActivity target;

    @UiThread
    public SplashYeActivity_ViewBinding(SplashYeActivity target, View source) {
        this.target = target;

        target.fl_ad = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'fl_ad'", FrameLayout.class);
        target.gif_anim = Utils.findRequiredViewAsType(source, R.id.gif_anim, "field 'gif_anim'", GifImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashYeActivity target = this.target;
        // A null target means unbind already ran; this is how a repeated call is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_ad = null;
        target.gif_anim = null;
    }
}
