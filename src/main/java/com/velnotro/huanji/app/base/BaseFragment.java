/*
 * Inflates the subclass layout, binds it with ButterKnife, keeps the host activity as mContext and
 * calls initView. It calls loadData only on the first onResume. isFirstLoad belongs to the
 * fragment instance, so a view recreated on the same instance does not run loadData again.
 */
package com.velnotro.huanji.app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment implements IBaseView {

	protected View mRootView;
	protected Context mContext;
	private boolean isFirstLoad = true; // 是否第一次加载

	public abstract int getLayoutId();

	public abstract void loadData();

	public abstract void initView(Bundle savedInstanceState);

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Passing false keeps the view from being added to the container now, because the fragment
		// manager attaches the returned view itself.
		mRootView = inflater.inflate(getLayoutId(), container, false);
		ButterKnife.bind(this, mRootView);
		mContext = getActivity();
		initView(savedInstanceState);
		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 视图已经初始化完毕
		if (isFirstLoad) {
			loadData();
			isFirstLoad = false;
		}
	}

	public static class ActivityNotAttachedException extends RuntimeException {
		public ActivityNotAttachedException() {
			super("Fragment has disconnected from Activity ! - -.");
		}
	}

}
