/*
 * Binds XiaZaiAppDialog's image field to the view with the matching id, failing if it is missing
 * or is not an ImageView. unbind clears the field after nulling the stored target first, so
 * unbinding twice throws IllegalStateException.
 */
package com.velnotro.huanji.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnotro.huanji.R;

public class XiaZaiAppDialog_ViewBinding implements Unbinder {
  private XiaZaiAppDialog target;

  @UiThread
  public XiaZaiAppDialog_ViewBinding(XiaZaiAppDialog target, View source) {
    this.target = target;

    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiaZaiAppDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_download = null;
  }
}
