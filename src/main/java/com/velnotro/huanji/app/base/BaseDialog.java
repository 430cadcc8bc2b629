/*
 * Builds dialogs that neither back nor an outside touch can close. onCreate inflates the subclass
 * layout, binds its views, centers the window over a drawable background, resizes for the
 * keyboard, applies the subclass size and dim level, and then calls initViews. A subclass passes
 * results to its caller as a string type through the DialogCallBack given to setDialogCallBack.
 * dismiss hides the keyboard before closing.
 */
package com.velnotro.huanji.app.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.velnotro.huanji.R;

public abstract class BaseDialog extends Dialog {


	public abstract int getLayoutId();

	public abstract void initViews();

	public abstract int getDialogWidth();

	public abstract int getDialogHeight();


	/**
	 * Stays null until setDialogCallBack is called, so a subclass must check it before calling
	 * onResult.
	 */
	protected DialogCallBack dialogCallBack;

	public void setDialogCallBack(DialogCallBack dialogCallBack) {
		this.dialogCallBack = dialogCallBack;
	}

	public interface DialogCallBack {

		void onResult(String type);

	}

	public BaseDialog(@NonNull Context context) {
		super(context);

		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	public float getDimAmount() {
		return 0.4f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		ButterKnife.bind(this);

		//获取Dialog的window窗口
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.dialog_bg);
		//设置dialog在屏幕中间
		window.setGravity(Gravity.CENTER);

		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		//获得window窗口的属性
		WindowManager.LayoutParams lp = window.getAttributes();
		// A size of 0 keeps the window's current value. For example, getDialogWidth returning 0
		// leaves lp.width unchanged, while 600 sets it to 600 pixels.
		if (getDialogWidth() != 0) {
			//设置窗口宽度
			lp.width = getDialogWidth();
		}

		if (getDialogHeight() != 0) {
			//设置窗口高度
			lp.height = getDialogHeight();
		}
		//设置背景变暗程度
		lp.dimAmount = getDimAmount();
		initViews();
	}

	@Override
	public void dismiss() {
		//强制关闭键盘
		hideSoftInput();
		super.dismiss();
	}

	public void hideSoftInput() {
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}

}
