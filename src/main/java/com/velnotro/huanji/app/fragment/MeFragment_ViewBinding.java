/*
 * Connects MeFragment's version label and banner container fields, and six required click targets,
 * to their handlers through debouncing listeners. unbind, allowed only once, nulls the two fields
 * and detaches every listener. Each clicked view is kept in its own field, so unbind can still
 * reach it after the constructor has reused its local variable.
 */
package com.velnotro.huanji.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnotro.huanji.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  private View view7f0800e0;

  private View view7f0800d6;

  private View view7f0800d3;

  private View view7f0800d8;

  private View view7f0800e4;

  private View view7f0800d5;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name appears in the message.
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_question, "method 'question'");
    view7f0800d6 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
    // after a handled click, so a quick double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.question();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_version, "method 'version'");
    view7f0800e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.version();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_permission, "method 'permission'");
    view7f0800d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.permission();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_xieyi, "method 'xieyi'");
    view7f0800e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xieyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_secret, "method 'secret'");
    view7f0800d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secret();
      }
    });
    // fl_quanxian and fl_permission are separate targets: one opens the permission-list page, and
    // the other opens XiaZaiAppDialog.
    view = Utils.findRequiredView(source, R.id.fl_quanxian, "method 'quanxian'");
    view7f0800d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quanxian();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // target is read into a local first so the two fields can still be nulled on it after
    // this.target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpressContainer = null;
    target.tv_version = null;

    // Each of these was set in the constructor by a required lookup, so none is null when unbind
    // runs the first time.
    view7f0800d6.setOnClickListener(null);
    view7f0800d6 = null;
    view7f0800e0.setOnClickListener(null);
    view7f0800e0 = null;
    view7f0800d3.setOnClickListener(null);
    view7f0800d3 = null;
    view7f0800e4.setOnClickListener(null);
    view7f0800e4 = null;
    view7f0800d8.setOnClickListener(null);
    view7f0800d8 = null;
    view7f0800d5.setOnClickListener(null);
    view7f0800d5 = null;
  }
}
