/*
 * Binds six permission rows of PermissionListActivity after the base bindings. Each row gets a
 * debouncing listener that calls the same oppenPermission method.
 */
package com.velnotro.huanji.app;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity_ViewBinding;

public class PermissionListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The target the six listeners call into.
   */
  private PermissionListActivity target;

  /**
   * Each row view is kept in its own field.
   */
  private View duxieView;

  private View yingyongView;

  private View weizhiView;

  private View tongxunluView;

  private View xiangjiView;

  private View shebeiView;

  @UiThread
  public PermissionListActivity_ViewBinding(final PermissionListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // oppenPermission takes no arguments, so the handler cannot tell which of the six rows was
    // tapped.
    view = Utils.findRequiredView(source, R.id.fl_duxie, "method 'oppenPermission'");
    duxieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oppenPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_yingyong, "method 'oppenPermission'");
    yingyongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oppenPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_weizhi, "method 'oppenPermission'");
    weizhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oppenPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_tongxunlu, "method 'oppenPermission'");
    tongxunluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oppenPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_xiangji, "method 'oppenPermission'");
    xiangjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oppenPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_shebei, "method 'oppenPermission'");
    shebeiView = view;
    // The last row uses the same pattern: look up the required view, store it, attach the
    // forwarding listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oppenPermission();
      }
    });
  }
}
