/*
 * Connects SendingActivity's annotated fields to views in the given layout by id and routes
 * tv_stop clicks to its stop() method. Every lookup is required, so a layout that lacks one of
 * these ids fails in this constructor instead of leaving a null field.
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

public class SendingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SendingActivity target;

  private View tvStopView;

  @UiThread
  public SendingActivity_ViewBinding(SendingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.tv_all_size = Utils.findRequiredViewAsType(source, R.id.tv_all_size, "field 'tv_all_size'", TextView.class);
    target.tv_all_time = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tv_all_time'", TextView.class);
    target.fl_send_success = Utils.findRequiredViewAsType(source, R.id.fl_send_success, "field 'fl_send_success'", FrameLayout.class);
    target.fl_sending = Utils.findRequiredViewAsType(source, R.id.fl_sending, "field 'fl_sending'", FrameLayout.class);
    target.fl_send_error = Utils.findRequiredViewAsType(source, R.id.fl_send_error, "field 'fl_send_error'", FrameLayout.class);
    // tv_stop is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and kept in tvStopView.
    view = Utils.findRequiredView(source, R.id.tv_stop, "field 'tv_stop' and method 'stop'");
    target.tv_stop = Utils.castView(view, R.id.tv_stop, "field 'tv_stop'", TextView.class);
    tvStopView = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables, so a
    // double tap does not run stop() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to TextView because stop() reads its label.
        target.stop(Utils.castParam(p0, "doClick", 0, "stop", 0, TextView.class));
      }
    });
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
  }
}
