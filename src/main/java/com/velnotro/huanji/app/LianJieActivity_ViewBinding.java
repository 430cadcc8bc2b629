/*
 * Binds LianJieActivity's layout views to its fields and wires two buttons: tv_send calls send and
 * tv_replay calls replay. Each lookup is "required", so a missing id, or a view of the wrong type,
 * throws an exception whose message carries the quoted field or method description. Clicks go
 * through ButterKnife's DebouncingOnClickListener, which drops repeated clicks that arrive too
 * close together.
 */
package com.velnotro.huanji.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity_ViewBinding;

public class LianJieActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LianJieActivity target;

  /**
   * The views that got click listeners are kept in these fields, so the binding holds a reference
   * to each one.
   */
  private View replayView;

  private View sendView;

  @UiThread
  public LianJieActivity_ViewBinding(final LianJieActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; the string only names the target in
    // the exception message.
    target.fl_loadding = Utils.findRequiredViewAsType(source, R.id.fl_loadding, "field 'fl_loadding'", FrameLayout.class);
    target.fl_error = Utils.findRequiredViewAsType(source, R.id.fl_error, "field 'fl_error'", LinearLayout.class);
    target.fl_success = Utils.findRequiredViewAsType(source, R.id.fl_success, "field 'fl_success'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    target.tv_error_hint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'tv_error_hint'", TextView.class);
    // The send button is not a field of the activity, so a plain required lookup is enough here.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'send'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_replay, "method 'replay'");
    replayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.replay();
      }
    });
  }
}
