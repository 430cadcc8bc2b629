/*
 * Binds HtmlActivity's views: the constructor looks up the WebView, the title text and the
 * progress bar in the inflated layout and assigns them to the activity's fields. It then attaches
 * a debounced click listener to iv_back that calls back. A required view missing from the layout
 * makes the lookup throw.
 */
package com.velnotro.huanji.app;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity_ViewBinding;

public class HtmlActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HtmlActivity target;
    private View backView;

    @UiThread
    public HtmlActivity_ViewBinding(final HtmlActivity target, View source) {
        // The base binding runs first, so the shared views are set before these.
        super(target, source);
        this.target = target;
        target.wv_web = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'wv_web'", WebView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        // Repeat taps before clicking is re-enabled are ignored, so back runs once per tap burst.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

}
