/*
 * Shows a fixed image in a dialog that the user can close with the back button or an outside tap.
 */
package com.velnotro.huanji.dialog;

import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseDialog;

/**
 * 获取应用软件下载弹框
 */
public class XiaZaiAppDialog extends BaseDialog {
    @BindView(R.id.iv_download)
    ImageView iv_download;

    public XiaZaiAppDialog(Context context) {
        super(context);
    }

    @Override
    public int getDialogHeight() {
        return 0;
    }

    @Override
    public int getDialogWidth() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_xiazai;
    }

    @Override
    public void initViews() {
        // Back presses and outside taps both close this dialog once initViews has run.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        iv_download.setImageResource(R.drawable.chenyi_vivo);
    }

}
