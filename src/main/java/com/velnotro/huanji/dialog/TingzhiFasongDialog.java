/*
 * Asks for confirmation with two buttons and reports only the positive answer. Confirming passes
 * an empty string to the inherited dialogCallBack, when one is set, and then dismisses. Cancelling
 * just dismisses without notifying anyone. The layout id picks the view tree, and both size
 * methods return 0.
 */
package com.velnotro.huanji.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseDialog;

public class TingzhiFasongDialog extends BaseDialog {
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_cancal)
    TextView tv_cancal;

    public TingzhiFasongDialog(Context context) {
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
        return R.layout.dialog_stop_send;
    }

    @Override
    public void initViews() {
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is optional; the dialog still closes when none is set.
                if (dialogCallBack != null) {
                    dialogCallBack.onResult("");
                }
                dismiss();
            }
        });
        tv_cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

}
