/*
 * Connects MainActivity's layout to its ad container and four click handlers. The constructor
 * looks each view up by id and wraps each call in a debouncing listener. unbind clears the target,
 * the field and every listener, and it may run only once.
 */
package com.velnotro.huanji.app;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnotro.huanji.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and a null value makes any further unbind throw.
   */
  private MainActivity target;

  private View phoneView;

  private View fileView;

  private View settingView;

  private View downloadView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw with the quoted field or method name, so activity_main0
    // must contain all five ids.
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'doPhone'");
    phoneView = view;
    // The listener calls the target directly, so it must be removed in unbind or the view keeps
    // the activity alive.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_file, "method 'doFile'");
    fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doFile();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'setting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'download'");
    downloadView = view;
    // Like the other three, this only forwards the click to the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.download();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A repeated unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpressContainer = null;

    // The views are kept in fields only so their listeners can be removed here.
    phoneView.setOnClickListener(null);
    phoneView = null;
    fileView.setOnClickListener(null);
    fileView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
