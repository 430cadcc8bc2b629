/*
 * Fills QuanXianDialog's title, content, confirm and cancel text fields from views found by id in
 * the source view, and clears them in unbind. Every lookup requires the id to exist as a TextView.
 * The target is cleared before the fields, so a second unbind throws IllegalStateException because
 * the stored target is already null.
 */
package com.velnotro.huanji.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnotro.huanji.R;

public class QuanXianDialog_ViewBinding implements Unbinder {
  private QuanXianDialog target;

  @UiThread
  public QuanXianDialog_ViewBinding(QuanXianDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.tv_cancal = Utils.findRequiredViewAsType(source, R.id.tv_cancal, "field 'tv_cancal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuanXianDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.tv_ok = null;
    target.tv_cancal = null;
  }
}
