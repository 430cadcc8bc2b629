/*
 * Runs a settings screen whose rows each open something else: dialogs for contact help, the
 * installed version and an app download, two permission screens, and HtmlActivity pages for the
 * agreement, privacy policy, SDK list and personal information list. The version label at the top
 * is a fixed string set in init, while the version row reads versionName from PackageManager, so
 * the two can differ.
 */
package com.velnotro.huanji.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity;
import com.velnotro.huanji.dialog.NormalDialog;
import com.velnotro.huanji.dialog.XiaZaiAppDialog;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shezhi;
    }

    @Override
    public void init() {
        tv_version.setText("V1.9");
    }

    @OnClick(R.id.tv_beian)
    public void beian() {
        // ACTION_VIEW lets whichever app handles web addresses show the page; NEW_TASK lets that
        // app start in its own task.
        Uri uri = Uri.parse("https://beian.miit.gov.cn/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.fl_question)
    public void question() {
        NormalDialog dialog = new NormalDialog(getContext(), "如有问题请发送邮件\nsupport@mail.example，我们将尽快\n回复！");
        dialog.show();
    }

    @OnClick(R.id.fl_version)
    public void version() {
        try {
            // Looks up this package's own info with flags 0; a NameNotFoundException is only
            // printed, so in that case no dialog appears.
            String version = getContext().getApplicationContext().getPackageManager()
                    .getPackageInfo(
                            getContext().getPackageName(), 0).versionName;
            NormalDialog dialog = new NormalDialog(getContext(), "当前版本：" + version);
            dialog.show();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.fl_download)
    public void downloadApp() {
        XiaZaiAppDialog dialog = new XiaZaiAppDialog(getContext());
        dialog.show();
    }

    @OnClick(R.id.fl_permission)
    public void permission() {
        // fl_permission and fl_quanxian lead to different activities, QuanXianLieBiaoActivity here
        // and PermissionListActivity below.
        Intent intent = new Intent(getContext(), QuanXianLieBiaoActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.fl_xieyi)
    public void xieyi() {
        String url = "http://vendor.example/agreement/vivo.html";
        // HtmlActivity.start takes the page title first, then the address.
        HtmlActivity.start(getContext(), "用户协议", url);
    }

    @OnClick(R.id.fl_secret)
    public void secret() {
        String url = "http://vendor.example/privacy/vivo.html";
        HtmlActivity.start(getContext(), "隐私政策", url);
    }

    @OnClick(R.id.fl_quanxian)
    public void quanxian() {
        Intent intent = new Intent(getContext(), PermissionListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.fl_sdk)
    public void sdk() {
        String url = "http://partner.example/SDKsharelist/all.html";
        HtmlActivity.start(getContext(), "SDK共享清单", url);
    }

    @OnClick(R.id.fl_userinfo)
    public void userInfo() {
        String url = "http://partner.example/permission/list/clone.html";
        HtmlActivity.start(getContext(), "个人信息清单", url);
    }
}
