/*
 * ButterKnife binding for StartSelectFile2Activity. The base binding runs first in the
 * constructor, and then the two rows are looked up and given click listeners that call download
 * and doCode on the activity. Each view is kept in a field named after its resource id value.
 */
package com.velnotro.huanji.app;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity_ViewBinding;

public class StartSelectFile2Activity_ViewBinding extends BaseActivity_ViewBinding {
    private StartSelectFile2Activity target;

    private View view7f08038c;
    private View view7f08038b;

    @UiThread
    public StartSelectFile2Activity_ViewBinding(StartSelectFile2Activity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_download, "method 'download'");
        view7f08038c = view;
        // DebouncingOnClickListener ignores rapid repeated taps, so a quick double tap does not
        // show the dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.download();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_code, "method 'doCode'");
        view7f08038b = view;
        // Same debouncing for the code row, so a double tap does not start QuanbuWenjianActivity
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doCode();
            }
        });
    }
}
