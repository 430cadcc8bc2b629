/*
 * Shows an undimmed progress dialog that the user cannot close and that closes itself after six
 * seconds.
 */
package com.velnotro.huanji.dialog;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseDialog;

public class ToastChaPinDialog extends BaseDialog {
    /**
     * Looked up with findViewById in initViews rather than injected. It also hosts the delayed
     * close.
     */
    ProgressBar progress;

    public ToastChaPinDialog(@NonNull Context context) {
        super(context);
        // Back presses and outside taps are both ignored, so only the timer or the caller can
        // close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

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
        return R.layout.dialog_toast_chapin_dialog;
    }

    @Override
    public void initViews() {

        progress = findViewById(R.id.progress);
        // The runnable runs 6000 ms after initViews. If the dialog was already dismissed, the
        // isShowing check skips a second dismiss.
        progress.postDelayed(new Runnable() {
            @Override
            public void run() {
               //dismiss 之前先判断是否show
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 6000);
    }


}
