/*
 * Turns the dialog's preset text into tappable links and records whether the user accepts.
 * initViews finds the first and last positions of two six-character bracketed titles and attaches
 * a clickable span and a blue color span at each. It then installs LinkMovementMethod so taps
 * reach the spans, and each tap opens HtmlActivity with a title and a page address. Accepting
 * writes false to CommonDataCacheUtils, notifies dialogCallBack and closes the dialog. Declining
 * closes the dialog and finishes the hosting activity.
 */
package com.velnotro.huanji.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.HtmlActivity;
import com.velnotro.huanji.app.base.BaseDialog;
import com.velnotro.huanji.utils.CommonDataCacheUtils;

public class ProtocolDialog extends BaseDialog {
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_cancal)
    TextView tv_cancal;
    /**
     * Hosting activity, finished when the user declines. It comes from the constructor's context.
     */
    Activity mActivity;

    public ProtocolDialog(Context context) {
        super(context);
        // The cast requires the context to be an Activity; any other context throws
        // ClassCastException here.
        mActivity = (Activity) context;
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
        return R.layout.dialog_protocol;
    }

    @Override
    public void initViews() {
        // Offsets come from this trimmed copy and are applied to a builder made from the same
        // trimmed text, so they line up. Each title must occur in the layout text: a missing one
        // gives -1, which setSpan rejects.
        String str = tv_content.getText().toString().trim();
        // When a title occurs only once, indexOf and lastIndexOf return the same index, so both
        // spans for that title cover one range.
        int firstUserPos = str.indexOf("《用户协议》");
        int lastUserPos = str.lastIndexOf("《用户协议》");
        int firstPrivacyPos = str.indexOf("《隐私政策》");
        int lastPrivacyPos = str.lastIndexOf("《隐私政策》");
        // Both user spans open the same page. They are separate instances because setting one span
        // object again would move it rather than add a second range.
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                HtmlActivity.start(getContext(), "用户协议", "http://policy.example/agreement/com.velnotro.app/vivo.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Uses the theme's link color and drops the default underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan userSpanlast = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                HtmlActivity.start(getContext(), "用户协议", "http://policy.example/agreement/com.velnotro.app/vivo.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                HtmlActivity.start(getContext(), "隐私政策", "http://policy.example/privacy/com.velnotro.app/vivo.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privacySpanLast = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                HtmlActivity.start(getContext(), "隐私政策", "http://policy.example/privacy/com.velnotro.app/vivo.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        // Each title is 6 characters, two brackets around four. A title found at index 10
        // therefore gets spans from 10 to 16, with the end exclusive.
        SpannableStringBuilder sp = new SpannableStringBuilder(tv_content.getText().toString().trim());
        // The flags only matter for text inserted later at a span edge. The clickable span grows
        // at its end, and the fixed-color span does not grow at either edge.
        sp.setSpan(userSpan, firstUserPos, firstUserPos + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3388FF")), firstUserPos, firstUserPos + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(userSpanlast, lastUserPos, lastUserPos + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3388FF")), lastUserPos, lastUserPos + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(privacySpan, firstPrivacyPos, firstPrivacyPos + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3388FF")), firstPrivacyPos, firstPrivacyPos + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(privacySpanLast, lastPrivacyPos, lastPrivacyPos + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3388FF")), lastPrivacyPos, lastPrivacyPos + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(sp);
        // Without a movement method the TextView does not route taps to ClickableSpan.onClick.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Written before the callback runs, so code reacting to the callback already sees
                // false under this key.
                CommonDataCacheUtils.putBoolean("fristopen_bool", false);
                // dialogCallBack is inherited and may be unset. When it is set, it receives an
                // empty string.
                if (dialogCallBack != null) {
                    dialogCallBack.onResult("");
                }
                dismiss();
            }
        });
        tv_cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog first, then finishes the activity that hosts it.
                dismiss();
                mActivity.finish();
            }
        });

    }

}
