/*
 * Shows a caller-supplied message in a dialog with one button that closes it. The constructor
 * stores the message, and initViews copies it into the text view and wires the button to dismiss.
 * Both size methods return 0, and the layout id selects the view tree.
 */
package com.velnotro.huanji.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseDialog;

public class NormalDialog extends BaseDialog {
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    /**
     * Held until initViews runs. A null or empty value is passed straight to setText.
     */
    private String content;

    public NormalDialog(Context context, String content) {
        super(context);
        this.content = content;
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
        return R.layout.dialog_normal;
    }

    @Override
    public void initViews() {
        tv_content.setText(content);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
