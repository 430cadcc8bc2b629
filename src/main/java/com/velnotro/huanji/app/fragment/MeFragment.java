/*
 * A settings-style page. On the first resume it shows the app's version name prefixed by V. Its
 * click targets open a version dialog, a help-text dialog, XiaZaiAppDialog, or HtmlActivity pages
 * that load the user agreement, privacy policy and permission-list HTML from the app assets.
 */
package com.velnotro.huanji.app.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.HtmlActivity;
import com.velnotro.huanji.app.base.BaseFragment;
import com.velnotro.huanji.dialog.NormalDialog;
import com.velnotro.huanji.dialog.XiaZaiAppDialog;

public class MeFragment extends BaseFragment {

	@BindView(R.id.tv_version)
	TextView tv_version;

	@BindView(R.id.express_container)
	FrameLayout mExpressContainer;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_me;
	}

	@Override
	public void loadData() {

		// Starts empty so the label still reads just V if the package lookup fails.
		String versionName = "";
		try {
			// getContext is usable here because loadData runs from onResume, while the fragment is
			// attached.
			versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		tv_version.setText("V" + versionName);

	}

	@Override
	public void initView(Bundle savedInstanceState) {

	}

	@OnClick(R.id.fl_version)
	public void version() {
		try {
			// Looks up this app's own package. NameNotFoundException is a checked exception, so it
			// must be caught, and on failure no dialog is shown.
			PackageManager manager = getContext().getApplicationContext().getPackageManager();
			PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
			String version = info.versionName;
			String str = "当前版本：" + version;
			new NormalDialog(getContext(), str).show();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.fl_question)
	public void question() {
		new NormalDialog(getContext(), "如果您在使用过程中有疑问，欢迎联系客服QQ：123456789，工作时间：每周一、四12:00-18:00我们将在收到您的问题后尽快处理").show();
	}

	@OnClick(R.id.fl_permission)
	public void permission() {
		new XiaZaiAppDialog(getContext()).show();
	}

	@OnClick(R.id.fl_xieyi)
	public void xieyi() {
		HtmlActivity.start(getContext(), "用户协议", "file:///android_asset/xieyi/用户协议.html");
	}

	@OnClick(R.id.fl_secret)
	public void secret() {
		HtmlActivity.start(getContext(), "隐私政策", "file:///android_asset/xieyi/隐私政策.html");
	}

	@OnClick(R.id.fl_quanxian)
	public void quanxian() {
		HtmlActivity.start(getContext(), "权限清单", "file:///android_asset/xieyi/quanxianqingdan.html");
	}

}
