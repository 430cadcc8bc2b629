/*
 * Binds SettingActivity's two fields and ten clickable rows from the layout, each found by id with
 * a required lookup that fails at once if the id is missing. Every row gets a
 * DebouncingOnClickListener that calls the matching no-argument method on target and ignores the
 * clicked view. The found row views are kept in the flXxxView and tvBeianView fields beside
 * target, and the two plain fields are filled before any listener is set.
 */
package com.velnotro.huanji.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * One activity reference shared by all the anonymous listeners created in the constructor.
   */
  private SettingActivity target;

  private View flQuestionView;

  private View flVersionView;

  private View flDownloadView;

  private View flPermissionView;

  private View flXieyiView;

  private View flSecretView;

  private View flQuanxianView;

  private View flSdkView;

  private View flUserinfoView;

  private View tvBeianView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable lookup; after construction only the per-row fields still hold each
    // view.
    View view;
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // Rows bound only to a method have no matching field in SettingActivity, so the lookup message
    // names just the method.
    view = Utils.findRequiredView(source, R.id.fl_question, "method 'question'");
    flQuestionView = view;
    // A repeat click arriving before the listener re-enables is dropped, so a fast double tap
    // opens only one dialog or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.question();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_version, "method 'version'");
    flVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.version();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_download, "method 'downloadApp'");
    flDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_permission, "method 'permission'");
    flPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.permission();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_xieyi, "method 'xieyi'");
    flXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xieyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_secret, "method 'secret'");
    flSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secret();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_quanxian, "method 'quanxian'");
    flQuanxianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quanxian();
      }
    });
    // The listener only forwards the click; which page opens and with what title is decided in
    // SettingActivity.
    view = Utils.findRequiredView(source, R.id.fl_sdk, "method 'sdk'");
    flSdkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sdk();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_userinfo, "method 'userInfo'");
    flUserinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userInfo();
      }
    });
    // tv_beian is bound after the rows, but each lookup is independent, so the order has no effect
    // on the result.
    view = Utils.findRequiredView(source, R.id.tv_beian, "method 'beian'");
    tvBeianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beian();
      }
    });
  }
}
