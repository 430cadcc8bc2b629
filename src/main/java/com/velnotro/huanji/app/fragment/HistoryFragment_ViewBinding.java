/*
 * Binds HistoryFragment's banner container and its ll_new and ll_old click targets to newPhone and
 * oldPhone, each through a debouncing listener. unbind clears the field and both listeners. All
 * three views are required, so a layout that lacks one makes the lookup throw, with the field or
 * method name in the message.
 */
package com.velnotro.huanji.app.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnotro.huanji.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  private View view7f080391;

  private View view7f080393;

  @UiThread
  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_new, "method 'newPhone'");
    view7f080391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_old, "method 'oldPhone'");
    view7f080393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oldPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a second unbind throws at the null check above instead of
    // touching views that were already released.
    this.target = null;

    target.mExpressContainer = null;

    // Removing the listeners drops their captured reference to the fragment, so the views no
    // longer keep it reachable.
    view7f080391.setOnClickListener(null);
    view7f080391 = null;
    view7f080393.setOnClickListener(null);
    view7f080393 = null;
  }
}
