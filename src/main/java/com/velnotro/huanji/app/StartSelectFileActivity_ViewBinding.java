/*
 * ButterKnife binding for StartSelectFileActivity. After the base binding it assigns the banner
 * container and the code image into the activity's fields and wires the tv_go view to goSelectFile
 * through a debouncing click listener. These lookups are why init can use mExpressContainer and
 * iv_code.
 */
package com.velnotro.huanji.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity_ViewBinding;

public class StartSelectFileActivity_ViewBinding extends BaseActivity_ViewBinding {
    private StartSelectFileActivity target;

    private View view7f0804af;

    @UiThread
    public StartSelectFileActivity_ViewBinding(StartSelectFileActivity target, View source) {
        // The base binding runs first, so fields declared on BaseActivity are bound before this
        // class adds its own.
        super(target, source);

        this.target = target;

        View view;
        target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
        target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_go, "method 'goSelectFile'");
        view7f0804af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSelectFile();
            }
        });
    }
}
