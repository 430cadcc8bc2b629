/*
 * Calls BaseActivity_ViewBinding first for the base bindings, then fills rg_tab and vp_content
 * from the layout. It adds no click handlers and declares no unbind of its own.
 */
package com.velnotro.huanji.app;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity_ViewBinding;

public class NewMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewMainActivity target;

  @UiThread
  public NewMainActivity_ViewBinding(NewMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rg_tab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rg_tab'", RadioGroup.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager2.class);
  }
}
