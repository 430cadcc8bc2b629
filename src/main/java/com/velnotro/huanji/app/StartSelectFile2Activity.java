/*
 * Screen with two tappable rows: the download row shows XiaZaiAppDialog and the code row opens
 * QuanbuWenjianActivity. Both handlers are wired by the generated ButterKnife binding; init does
 * nothing, and the layout comes from getLayoutId.
 */
package com.velnotro.huanji.app;

import android.content.Intent;

import butterknife.OnClick;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity;
import com.velnotro.huanji.dialog.XiaZaiAppDialog;

public class StartSelectFile2Activity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_lianjie2;
    }

    @Override
    public void init() {
    }

    @OnClick(R.id.ll_download)
    public void download() {

        XiaZaiAppDialog xiaZaiAppDialog = new XiaZaiAppDialog(getContext());
        xiaZaiAppDialog.show();

    }

    @OnClick(R.id.ll_code)
    public void doCode() {
        startActivity(new Intent(StartSelectFile2Activity.this, QuanbuWenjianActivity.class));
    }

}
