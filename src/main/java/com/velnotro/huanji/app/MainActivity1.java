/*
 * Second step after the home screen; the "type" extra chooses the layout and is passed on to the
 * scanner. The new-phone path opens QRCodeActivity for a result, and the old-phone path opens a
 * file-selection screen chosen by a stored flag, then closes. A LiveDataBus observer on
 * Constants.QRCODE also calls newPhone, so a post on that channel reopens the scanner. A
 * successful "ip,bssid" scan opens LianJieActivity and finishes this screen.
 */
package com.velnotro.huanji.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnotro.huanji.R;
import com.velnotro.huanji.utils.BannerFactory;
import com.velnotro.huanji.utils.ChaPinFactory;
import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.velnotro.huanji.utils.Constants;
import com.velnotro.huanji.utils.LiveDataBus;
import com.velnotro.huanji.utils.Utils;
import com.king.zxing.CameraScan;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 内部有看广告的操作
 */
public class MainActivity1 extends AppCompatActivity {

    /**
     * Sent with the scanner request and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_SCAN = 37;

    private ChaPinFactory mCreateAdChaPinFactory;
    private BannerFactory mCreateAdBannerFactory;
    /**
     * Set as a side effect of getLayoutId and later forwarded to QRCodeActivity by newPhone.
     */
    private String type;

    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setupActivity(this);
        // Registered with this activity as the lifecycle owner. The posted value is ignored, and
        // any event simply restarts the scan.
        LiveDataBus.get().with(Constants.QRCODE, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String event) {
                newPhone();
            }
        });
        init();
    }

    /**
     * Reads and stores type. Examples: "phone" gives activity_main, "file" gives activity_main2,
     * and an empty string gives activity_main.
     */
    public int getLayoutId() {
        type = getIntent().getStringExtra("type");
        if (!type.isEmpty()) {
            if (!type.equals("phone")) {
                return R.layout.activity_main2;
            }
        }
        return R.layout.activity_main;
    }

    @OnClick({R.id.iv_back})
    public void back() {
        finish();
    }

    @OnClick({R.id.ll_new})
    public void newPhone() {
        Intent intent = new Intent(this, QRCodeActivity.class);
        intent.putExtra("type", type);
        // The request code lets onActivityResult recognise the scanner's reply. No options bundle
        // is passed.
        ActivityCompat.startActivityForResult(this, intent, REQUEST_CODE_SCAN, null);
    }

    @OnClick({R.id.ll_old})
    public void oldPhone() {
        // The flag defaults to false, which leads to QuanbuWenjianActivity. Either way finish
        // removes this screen from the back stack.
        if (CommonDataCacheUtils.getBoolean("ConnectPage_bool", false)) {
            startActivity(new Intent(this, StartSelectFileActivity.class));
        } else {
            startActivity(new Intent(this, QuanbuWenjianActivity.class));
        }
        finish();
    }

    public final void loadAds() {
        //加载弹窗广告
        if (CommonDataCacheUtils.getBoolean("ProcessPageWindowB_bool", false)) {
            mCreateAdChaPinFactory = new ChaPinFactory(this, 1);
        }
        //加载BANNER广告
        if (CommonDataCacheUtils.getBoolean("HomePageBannerA_bool", false)) {
            mCreateAdBannerFactory = new BannerFactory(this, mExpressContainer, 0);
        }
    }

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
                // Same parsing as MainActivity, but this screen also finishes after starting
                // LianJieActivity.
                String[] str = result.split(",");
                if (str.length >= 2) {
                    Intent intent = new Intent(MainActivity1.this, LianJieActivity.class);
                    intent.putExtra("ip_address", str[0]);
                    intent.putExtra("bssid", str[1]);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mCreateAdChaPinFactory != null) {
            mCreateAdChaPinFactory.destroy();
        }
        if (mCreateAdBannerFactory != null) {
            mCreateAdBannerFactory.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
