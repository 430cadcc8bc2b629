/*
 * Shows a titled message with confirm and cancel buttons and hands both choices to a
 * PermissionDialogCallback. Confirming passes the dialog itself to onConfirm and leaves closing to
 * the callback. Cancelling calls onCancel and then dismisses. onCreate also sets the window
 * background, gravity and keyboard resize mode after the base setup.
 */
package com.velnotro.huanji.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseDialog;

/**
 * 权限说明提示
 */
public class QuanXianDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_cancal)
    TextView tv_cancal;
    private String content;
    private String title;
    /**
     * Must be non-null, because both button handlers call it without a check.
     */
    private PermissionDialogCallback permissionDialogCallback;

    public QuanXianDialog(Context context, String title, String content, PermissionDialogCallback permissionDialogCallback) {
        super(context);
        this.content = content;
        this.title = title;
        this.permissionDialogCallback = permissionDialogCallback;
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
        return R.layout.dialog_quanxian;
    }

    @Override
    public void initViews() {
        tv_title.setText(title);
        tv_content.setText(content);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No dismiss here: the receiver gets the dialog so it can close it when done.
                permissionDialogCallback.onConfirm(QuanXianDialog.this);
            }
        });
        tv_cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, while the dialog is still showing.
                permissionDialogCallback.onCancel();
                dismiss();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Base setup runs first, and the window settings below are applied on top of it.
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_bg);
        dialogWindow.setGravity(Gravity.CENTER);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置宽度
        if (getDialogWidth() != 0) {
            lp.width = getDialogWidth();
        }
        //设置高度
        if (getDialogHeight() != 0) {
            lp.height = getDialogHeight();
        }
        // getDimAmount is not overridden in this class, so the inherited value applies.
        lp.dimAmount = getDimAmount();//灰度深浅
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    public interface PermissionDialogCallback {
        void onConfirm(Dialog dialog);

        void onCancel();
    }
}
