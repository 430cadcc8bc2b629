/*
 * Binds TingzhiFasongDialog's cancel and confirm text fields to views looked up by id. Each lookup
 * fails if the id is missing or is not a TextView. unbind clears them once; the target is nulled
 * first, so a second call throws IllegalStateException.
 */
package com.velnotro.huanji.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnotro.huanji.R;

public class TingzhiFasongDialog_ViewBinding implements Unbinder {
  private TingzhiFasongDialog target;

  @UiThread
  public TingzhiFasongDialog_ViewBinding(TingzhiFasongDialog target, View source) {
    this.target = target;

    target.tv_cancal = Utils.findRequiredViewAsType(source, R.id.tv_cancal, "field 'tv_cancal'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TingzhiFasongDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancal = null;
    target.tv_ok = null;
  }
}
