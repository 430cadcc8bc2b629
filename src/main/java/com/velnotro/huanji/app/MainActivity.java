/*
 * Shows the home screen. Its tap targets open MainActivity1 with a "type" extra of "phone" or
 * "file", show the download dialog, or open settings. onCreate runs Utils.setupActivity and then
 * init, which sets the layout, binds views and only then creates the ad helpers, because the
 * banner needs the bound container. A scan result that comes back with REQUEST_CODE_SCAN is split
 * on a comma and forwarded to LianJieActivity. On destroy the activity releases both ad helpers
 * and resets the transfer totals and selected-item lists held in CommonDataCacheUtils.
 */
package com.velnotro.huanji.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnotro.huanji.R;
import com.velnotro.huanji.dialog.XiaZaiAppDialog;
import com.velnotro.huanji.utils.BannerFactory;
import com.velnotro.huanji.utils.ChaPinFactory;
import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.velnotro.huanji.utils.Utils;
import com.king.zxing.CameraScan;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 内部有看广告的操作
 */
public class MainActivity extends AppCompatActivity {
    /**
     * onActivityResult checks for this request code before it reads a scan. MainActivity1 declares
     * the same value.
     */
    public static final int REQUEST_CODE_SCAN = 37;

    /**
     * Filled by MainActivity_ViewBinding during ButterKnife.bind in init, so it is null until init
     * runs. It is the container the banner is placed into.
     */
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;

    /**
     * Each helper is created only when its flag is true, so either may stay null; onDestroy checks
     * for that.
     */
    private ChaPinFactory mCreateAdChaPinFactory;
    private BannerFactory mCreateAdBannerFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setupActivity(this);
        init();
    }

    /**
     * The layout resource that init passes to setContentView.
     */
    public int getLayoutId() {
        return R.layout.activity_main0;
    }

    @OnClick({R.id.ll_phone})
    public void doPhone() {
        // Both buttons open the same MainActivity1, and only the "type" extra differs. There
        // "phone" selects activity_main and any other non-empty value selects activity_main2.
        Intent intent = new Intent(this, MainActivity1.class);
        intent.putExtra("type", "phone");
        startActivity(intent);
    }

    @OnClick({R.id.ll_file})
    public void doFile() {
        Intent intent = new Intent(this, MainActivity1.class);
        intent.putExtra("type", "file");
        startActivity(intent);
    }

    @OnClick({R.id.ll_download})
    public void download() {
        new XiaZaiAppDialog(this).show();
    }

    @OnClick({R.id.iv_setting})
    public void setting() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    /**
     * Both flags default to false, so with no stored value neither ad is created. This must run
     * after ButterKnife.bind, because mExpressContainer is handed to BannerFactory.
     */
    public final void loadAds() {
        //加载弹窗广告
        if (CommonDataCacheUtils.getBoolean("HomePageWindowA_bool", false)) {
            mCreateAdChaPinFactory = new ChaPinFactory(this, 0);
        }
        //加载BANNER广告
        if (CommonDataCacheUtils.getBoolean("HomePageBannerA_bool", false)) {
            mCreateAdBannerFactory = new BannerFactory(this, mExpressContainer, 0);
        }
    }

    /**
     * The order matters: setContentView must come before bind so the view lookups find the layout,
     * and bind must come before loadAds.
     */
    public final void init() {
        //设置布局
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        loadAds();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            String result = CameraScan.parseScanResult(data);
            if (!TextUtils.isEmpty(result)) {
                String[] str = result.split(",");
                if (str.length >= 2) {
                    Intent intent = new Intent(MainActivity.this, LianJieActivity.class);
                    intent.putExtra("ip_address", str[0]);
                    intent.putExtra("bssid", str[1]);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Either helper may be null when its flag was off at load time.
        if (mCreateAdChaPinFactory != null) {
            mCreateAdChaPinFactory.destroy();
        }
        if (mCreateAdBannerFactory != null) {
            mCreateAdBannerFactory.destroy();
        }
        super.onDestroy();
        //清空缓存的数据
        CommonDataCacheUtils.setAllSize(0L);
        CommonDataCacheUtils.setSentSize(0L);
        CommonDataCacheUtils.setAllTime(0L);
        CommonDataCacheUtils.setSelectedDocs(null);
        CommonDataCacheUtils.setSelectedAudios(null);
        CommonDataCacheUtils.setSelectedVideos(null);
        CommonDataCacheUtils.setSelectedImages(null);
        CommonDataCacheUtils.setSelectedApps(null);
        CommonDataCacheUtils.setSelectedContacts(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions with this activity as the receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


}
