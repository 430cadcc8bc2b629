/*
 * Binds the file-summary screen's views into the activity's fields and wires its click targets:
 * the submit view calls sub(), and six category rows each call their own picker method. The text
 * views and the progress bar are found and cast by type. Each clicked view is also kept in a field
 * of this binding.
 */
package com.velnotro.huanji.app;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity_ViewBinding;

public class QuanbuWenjianActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QuanbuWenjianActivity target;

  /**
   * References to the clicked views, one for each listener attached below.
   */
  private View tvSubView;

  private View flPicView;

  private View flVideoView;

  private View flDocView;

  private View flAppView;

  private View flMobileView;

  private View flMusicView;

  @UiThread
  public QuanbuWenjianActivity_ViewBinding(final QuanbuWenjianActivity target, View source) {
    // The base-class binding runs first. A missing id in any lookup below makes the constructor
    // fail with the quoted field or method name in its message.
    super(target, source);

    this.target = target;

    View view;
    // Utils.findRequiredViewAsType looks up the view and casts it to the given class. The quoted
    // string identifies the field for the failure message.
    target.tv_pic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tv_pic'", TextView.class);
    target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
    target.tv_doc = Utils.findRequiredViewAsType(source, R.id.tv_doc, "field 'tv_doc'", TextView.class);
    target.tv_app = Utils.findRequiredViewAsType(source, R.id.tv_app, "field 'tv_app'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_music = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'tv_music'", TextView.class);
    target.tv_all_size = Utils.findRequiredViewAsType(source, R.id.tv_all_size, "field 'tv_all_size'", TextView.class);
    target.tv_all_time = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tv_all_time'", TextView.class);
    // tv_sub is both a field and a click target, so the view is looked up once and then cast with
    // Utils.castView rather than searched for twice.
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tv_sub' and method 'sub'");
    target.tv_sub = Utils.castView(view, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    tvSubView = view;
    // sub() is reached only while tv_sub is enabled, and loadSelectedFiles disables it when
    // nothing with a size and no contact is selected. The debouncing listener turns a fast double
    // tap into one call, so one tap starts at most one ad or transfer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sub();
      }
    });
    // progress is bound as a field only; no listener is set on it.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // Each row opens its picker directly. This is separate from the permission-result route in
    // onPermissionsGranted(), which uses request codes.
    view = Utils.findRequiredView(source, R.id.fl_pic, "method 'pic'");
    // The same lookup, store and listener steps repeat for each row, each calling a different
    // method that opens its picker with startActivity.
    flPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pic();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_video, "method 'video'");
    flVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.video();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_doc, "method 'doc'");
    flDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doc();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_app, "method 'app'");
    flAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.app();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_mobile, "method 'mobile'");
    flMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mobile();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_music, "method 'music'");
    flMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.music();
      }
    });
  }
}
