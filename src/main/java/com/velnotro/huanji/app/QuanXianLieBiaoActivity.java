package com.velnotro.huanji.app;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import butterknife.OnClick;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity;

/**
 * 权限列表页面
 * Each of the six rows opens this app's page in the system settings, where the permissions are
 * managed.
 */
public class QuanXianLieBiaoActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_quanxian_list;
    }

    @Override
    public void init() {
    }

    /**
     * All six rows share this one handler, because Android manages each permission on the app's
     * own details page, which the "package:" URI opens.
     */
    @OnClick({R.id.fl_duxie, R.id.fl_yingyong, R.id.fl_weizhi, R.id.fl_tongxunlu, R.id.fl_xiangji, R.id.fl_shebei})
    public void oppenPermission() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
