/*
 * Binds the permission-list screen's six rows so that a click on any of them calls the same
 * target.oppenPermission() handler. The base-class binding runs first. Each row is then found in
 * the source view, its reference is kept in a field, and a debouncing listener is attached.
 */
package com.velnotro.huanji.app;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity_ViewBinding;

public class QuanXianLieBiaoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QuanXianLieBiaoActivity target;

  private View flDuxieView;

  private View flYingyongView;

  private View flWeizhiView;

  private View flTongxunluView;

  private View flXiangjiView;

  private View flShebeiView;

  @UiThread
  public QuanXianLieBiaoActivity_ViewBinding(final QuanXianLieBiaoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with a message naming method 'oppenPermission' if the layout lacks
    // this id, so a row renamed or removed from the layout breaks binding when the constructor
    // runs.
    view = Utils.findRequiredView(source, R.id.fl_duxie, "method 'oppenPermission'");
    flDuxieView = view;
    // DebouncingOnClickListener drops a click that follows another debounced click before the main
    // thread's next pass, so a fast double tap calls oppenPermission() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oppenPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_yingyong, "method 'oppenPermission'");
    flYingyongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oppenPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_weizhi, "method 'oppenPermission'");
    flWeizhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oppenPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_tongxunlu, "method 'oppenPermission'");
    flTongxunluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oppenPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_xiangji, "method 'oppenPermission'");
    flXiangjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oppenPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_shebei, "method 'oppenPermission'");
    flShebeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oppenPermission();
      }
    });
  }
}
