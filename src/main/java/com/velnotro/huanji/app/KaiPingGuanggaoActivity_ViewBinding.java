/*
 * ButterKnife binding for the splash activity: the constructors look up fl_ad in the given view,
 * defaulting to the window's decor view, and unbind clears it again.
 */
package com.velnotro.huanji.app;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity_ViewBinding;

public class KaiPingGuanggaoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private KaiPingGuanggaoActivity target;

  @UiThread
  public KaiPingGuanggaoActivity_ViewBinding(KaiPingGuanggaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KaiPingGuanggaoActivity_ViewBinding(KaiPingGuanggaoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the source view has no fl_ad of type FrameLayout.
    target.fl_ad = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'fl_ad'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    KaiPingGuanggaoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_ad = null;

    super.unbind();
  }
}
