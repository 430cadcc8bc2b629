/*
 * Binds CodeActivity's views: the constructor finds iv_code and tv_title in the inflated layout
 * and stores them in the activity's fields. It then attaches click listeners to ll_download and
 * ll_code that call download and doCode. A required view missing from the layout makes the lookup
 * throw.
 */
package com.velnotro.huanji.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity_ViewBinding;

public class CodeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CodeActivity target;

    private View downloadView;
    private View codeView;

    @UiThread
    public CodeActivity_ViewBinding(final CodeActivity target, View source) {
        // The base binding runs first, so the views shared from BaseActivity are bound before
        // these.
        super(target, source);
        this.target = target;
        target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        downloadView = Utils.findRequiredView(source, R.id.ll_download, "method 'download'");
        // The debouncing listener ignores repeat clicks that arrive before the main thread
        // re-enables clicking, so a fast double tap runs download only once.
        downloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.download();
            }
        });
        codeView = Utils.findRequiredView(source, R.id.ll_code, "method 'doCode'");
        // Debounced the same way, so doCode cannot post QRCODE twice from one double tap.
        codeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doCode();
            }
        });
    }

}
