/*
 * Each activity extending this runs setup in a fixed order in onCreate: shared setup through
 * Utils, then the subclass layout, then ButterKnife binding, then a non-cancelable progress
 * dialog, and last the subclass init hook.
 */
package com.velnotro.huanji.app.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.velnotro.huanji.R;
import com.velnotro.huanji.utils.Utils;

public abstract class BaseActivity extends AppCompatActivity implements IBaseView {

	/**
	 * loading
	 */
	private ProgressDialog mProgressDialog;

	public abstract int getLayoutId();

	public abstract void init();

	public Context getContext() {
		return this;
	}

	@OnClick(R.id.iv_back)
	@Optional
	public void back() {
		onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Utils.setupActivity(this);

		setContentView(getLayoutId());

		// Binding must come after setContentView, because it looks views up in the content that
		// was just set, and init runs after binding so the bound fields are already filled in.
		ButterKnife.bind(this);

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setCancelable(false);

		init();
	}

}
