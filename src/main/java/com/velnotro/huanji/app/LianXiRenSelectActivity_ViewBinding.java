/*
 * Binds LianXiRenSelectActivity's views and clicks. tv_sub and tv_all_select are both a field and
 * a click target, so one required lookup is cast into the field and then reused for the listener.
 * The select-all click passes the clicked view, cast to TextView by castParam, into allSelect;
 * clicks are debounced by ButterKnife's listener.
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

public class LianXiRenSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LianXiRenSelectActivity target;

  private View allSelectView;

  private View subView;

  @UiThread
  public LianXiRenSelectActivity_ViewBinding(final LianXiRenSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // The description names both the field and the method, so an exception for a missing view
    // names everything that depends on it.
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tv_sub' and method 'sub'");
    target.tv_sub = Utils.castView(view, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    subView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sub();
      }
    });
    target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tv_all_select' and method 'allSelect'");
    target.tv_all_select = Utils.castView(view, R.id.tv_all_select, "field 'tv_all_select'", TextView.class);
    allSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam throws if the clicked view is not a TextView; its message names doClick and
        // allSelect.
        target.allSelect(Utils.castParam(v, "doClick", 0, "allSelect", 0, TextView.class));
      }
    });
  }
}
