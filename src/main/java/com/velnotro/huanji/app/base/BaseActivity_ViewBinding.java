/*
 * Connects a BaseActivity's optional iv_back view to its back method, and unbind removes that
 * wiring again; the constructor runs when the activity binds.
 */
package com.velnotro.huanji.app.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velnotro.huanji.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View view7f08010d;

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.iv_back);
    // iv_back is optional, so a layout without it leaves view7f08010d null and no listener is set,
    // and unbind then skips the listener step.
    if (view != null) {
      view7f08010d = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only one unbind is allowed: target is cleared on the first call, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (view7f08010d != null) {
      view7f08010d.setOnClickListener(null);
      view7f08010d = null;
    }
  }
}
