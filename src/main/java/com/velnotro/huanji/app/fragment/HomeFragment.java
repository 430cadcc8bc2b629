/*
 * Home tab page. Tapping ll_new, or a QRCODE event on LiveDataBus, launches QRCodeActivity. A
 * successful scan of text like "address,bssid" opens LianJieActivity with the two parts as extras.
 * Tapping ll_old opens StartSelectFileActivity or QuanbuWenjianActivity depending on the cached
 * ConnectPage_bool flag. A BannerFactory is created in mExpressContainer only if
 * ConnectPageBannerB_bool is true, and is destroyed in onDestroyView.
 */
package com.velnotro.huanji.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.LianJieActivity;
import com.velnotro.huanji.app.QRCodeActivity;
import com.velnotro.huanji.app.QuanbuWenjianActivity;
import com.velnotro.huanji.app.StartSelectFileActivity;
import com.velnotro.huanji.app.base.BaseFragment;
import com.velnotro.huanji.utils.BannerFactory;
import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.velnotro.huanji.utils.Constants;
import com.velnotro.huanji.utils.LiveDataBus;
import com.king.zxing.CameraScan;

public class HomeFragment extends BaseFragment {

	@BindView(R.id.express_container)
	FrameLayout mExpressContainer;
	private BannerFactory mCreateAdBannerFactory;

	/**
	 * Registered in initView before the fragment starts, and newPhone uses it, so a launch needs
	 * initView to have run first.
	 */
	public ActivityResultLauncher<Intent> codeResult;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_home;
	}

	@Override
	public void loadData() {

	}

	@Override
	public void initView(Bundle savedInstanceState) {
		codeResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
			@Override
			public void onActivityResult(ActivityResult result) {
				if (result.getResultCode() == Activity.RESULT_OK) {
					String scanResult = CameraScan.parseScanResult(result.getData());
					if (!TextUtils.isEmpty(scanResult)) {
						// 扫码内容格式：ip,bssid
						String[] split = scanResult.split(",");
						if (split.length > 1) {
							Intent intent = new Intent(HomeFragment.this.getContext(), LianJieActivity.class);
							intent.putExtra("ip_address", split[0]);
							intent.putExtra("bssid", split[1]);
							startActivity(intent);
						}
					}
				}
			}
		});
		// Tied to the fragment's view lifecycle, so a "qrcode" event opens the scanner only while
		// the fragment is active, and a recreated view does not add a second observer.
		LiveDataBus.get().with(Constants.QRCODE, String.class).observe(getViewLifecycleOwner(), new Observer<String>() {
			@Override
			public void onChanged(String s) {

				newPhone();
			}
		});
		initAdBanner();
	}

	public final void initAdBanner() {
		//是否显示广告
		boolean is_showAd = CommonDataCacheUtils.getBoolean("ConnectPageBannerB_bool", false);
		if (is_showAd) {
			// Created only when the flag is set; otherwise the field stays null, and onDestroyView
			// skips destroy.
			mCreateAdBannerFactory = new BannerFactory(getActivity(), mExpressContainer, 0);
		}
	}

	@OnClick(R.id.ll_new)
	public void newPhone() {
		Intent intent = new Intent(getContext(), QRCodeActivity.class);
		codeResult.launch(intent);
	}

	@OnClick(R.id.ll_old)
	public void oldPhone() {
		boolean is_showAd=CommonDataCacheUtils.getBoolean("ConnectPage_bool",false);
		// The flag picks the screen: true opens StartSelectFileActivity, and false, or a missing
		// value, opens QuanbuWenjianActivity.
		if(is_showAd){
			startActivity(new Intent(getContext(), StartSelectFileActivity.class));
		}else {
			startActivity(new Intent(getContext(), QuanbuWenjianActivity.class));
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (mCreateAdBannerFactory != null) {
			mCreateAdBannerFactory.destroy();
		}
	}
}
