/*
 * Finds the four views by id in source, assigns them to the activity's fields, and attaches click
 * listeners that call sub and allSelect. findRequiredView throws when an id is absent from the
 * layout, so a missing id fails at bind time rather than at first use.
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

/**
 * Binds the views of YinpinXuanzeActivity and wires its two click handlers.
 */
public class YinpinXuanzeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private YinpinXuanzeActivity target;

  private View tvSubView;

  private View tvAllSelectView;

  @UiThread
  public YinpinXuanzeActivity_ViewBinding(final YinpinXuanzeActivity target, View source) {
    super(target, source);
    this.target = target;

    // The description string only appears in the error raised when the view is missing or has the
    // wrong type.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tv_sub' and method 'sub'");
    target.tv_sub = Utils.castView(view, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    tvSubView = view;
    // Debounced, so a double tap on confirm does not store the picks and navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sub();
      }
    });
    target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tv_all_select' and method 'allSelect'");
    target.tv_all_select = Utils.castView(view, R.id.tv_all_select, "field 'tv_all_select'", TextView.class);
    tvAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a TextView, because allSelect reads the text
        // of the view it receives.
        target.allSelect(Utils.castParam(p0, "doClick", 0, "allSelect", 0, TextView.class));
      }
    });
  }
}
