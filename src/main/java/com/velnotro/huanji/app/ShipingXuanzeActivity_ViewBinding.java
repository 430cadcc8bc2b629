/*
 * Connects ShipingXuanzeActivity to its layout. Each view is looked up in source by id and stored
 * in the activity's fields, and the two buttons get click listeners that call sub and allSelect.
 */
package com.velnotro.huanji.app;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity_ViewBinding;

public class ShipingXuanzeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ShipingXuanzeActivity target;

    private View tvSubView;
    private View tvAllSelectView;

    @UiThread
    public ShipingXuanzeActivity_ViewBinding(final ShipingXuanzeActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView and findRequiredViewAsType fail at once if the id is absent or the view
        // has the wrong type. The quoted text names the field in that error.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tv_sub' and method 'sub'");
        target.tv_sub = Utils.castView(view, R.id.tv_sub, "field 'tv_sub'", TextView.class);
        tvSubView = view;
        // DebouncingOnClickListener drops a click that comes right after another, so a quick
        // double tap on confirm runs sub only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sub();
            }
        });
        target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tv_all_select' and method 'allSelect'");
        target.tv_all_select = Utils.castView(view, R.id.tv_all_select, "field 'tv_all_select'", TextView.class);
        tvAllSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is cast to TextView and passed in, so allSelect reads the label
                // of the view that was clicked.
                target.allSelect(Utils.castParam(v, "doClick", 0, "allSelect", 0, TextView.class));
            }
        });
    }
}
