/*
 * Shows a short message without dimming and can close itself after a delay. initViews keeps the
 * layout's own text when content is empty, and schedules dismiss only when time is nonzero.
 */
package com.velnotro.huanji.dialog;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseDialog;

/**
 * 提示弹框
 */
public class ToastDialog extends BaseDialog {
    private String content;
    /**
     * Delay in milliseconds before the dialog closes itself. For example, 2000 closes it after two
     * seconds, and 0 leaves it open until dismissed elsewhere.
     */
    private int time;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    public float getDimAmount() {
        return 0.0f;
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
        return R.layout.dialog_toast_dialog;
    }

    @Override
    public void initViews() {
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
        if (time != 0) {
            tv_content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, time);
        }


    }

    /**
     * Protected, so instances come only from subclasses or from this package.
     */
    protected ToastDialog() {
        super(null);
    }

}
