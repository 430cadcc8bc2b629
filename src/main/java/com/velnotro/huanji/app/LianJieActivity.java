/*
 * Shows the connecting screen that checks whether this phone and the other phone are on the same
 * wifi, using the ip_address and bssid extras from the launching intent. init either shows the
 * error panel after 1.5 s when there is no address, or first makes sure location permission is
 * granted (request code 111) and then compares the local BSSID from Utils.getWifiBssid with the
 * bssid extra. Both paths end by creating whichever ad factories the cached flags enable. The send
 * button can go through a reward ad first; startSending then makes sure storage access is granted
 * (request code 222 below Android R, the all-files settings page from R on) and opens
 * SendingActivity with the address. onDestroy releases the ad objects.
 */
package com.velnotro.huanji.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity;
import com.velnotro.huanji.dialog.QuanXianDialog;
import com.velnotro.huanji.dialog.ToastDialog;
import com.velnotro.huanji.utils.BannerFactory;
import com.velnotro.huanji.utils.ChaPinFactory;
import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.velnotro.huanji.utils.Constants;
import com.velnotro.huanji.utils.JiliFactory;
import com.velnotro.huanji.utils.LiveDataBus;
import com.velnotro.huanji.utils.ToastUtils;
import com.velnotro.huanji.utils.Utils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 连接页：检查新旧手机是否连接同一wifi
 */
public class LianJieActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * The loading panel is what the page shows first; every delayed check hides it and shows
     * fl_error or fl_success instead. These fields are filled in by LianJieActivity_ViewBinding.
     */
    @BindView(R.id.fl_loadding)
    FrameLayout fl_loadding;
    @BindView(R.id.fl_error)
    LinearLayout fl_error;
    @BindView(R.id.fl_success)
    LinearLayout fl_success;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;
    /**
     * Created in initAdFactories only when its cached flag is true, so it can stay null; onDestroy
     * checks for that.
     */
    private BannerFactory mCreateAdBannerFactory;
    @BindView(R.id.tv_error_hint)
    TextView tv_error_hint;
    private JiliFactory mJiliFactory;
    private QuanXianDialog permissionDialog;
    /**
     * The location pair checked in init and requested with request code 111.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * The storage pair, used only below Android R and requested with request code 222.
     */
    private String[] WPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Set once in init from the intent extras and null when the extra is absent.
     */
    private String ip_address;
    private String bssid;
    private ChaPinFactory mCreateAdChaPinFactory;
    private ToastDialog toastDialog;



    @Override
    public int getLayoutId() {
        return R.layout.activity_lianjie;
    }

    @Override
    public void init() {

        ip_address = getIntent().getStringExtra("ip_address");
        bssid = getIntent().getStringExtra("bssid");

        // TextUtils.isEmpty treats both null and "" as empty. Without an address the error panel
        // appears after the same 1500 ms delay, without a permission prompt and with the layout's
        // own hint text.
        if (TextUtils.isEmpty(ip_address)) {
            fl_loadding.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fl_loadding.setVisibility(View.GONE);
                    fl_error.setVisibility(View.VISIBLE);
                    initAdFactories();
                }
            }, 1500);
        } else {
            // Location is requested only when an address exists. Granting it reaches
            // onPermissionsGranted with code 111, which schedules the same delayed check.
            if (!EasyPermissions.hasPermissions(LianJieActivity.this, permissions)) {
                //申请定位权限
                permissionDialog = new QuanXianDialog(this, "定位权限使用说明", "文件传输需要定位权限，以获取wifi网络信息帮助识别并配对其他设备、传输文件。如拒绝授权，您将无法使用传输功能，但不会影响您使用其他功能。", new QuanXianDialog.PermissionDialogCallback() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        EasyPermissions.requestPermissions(LianJieActivity.this, "需要开启定位权限", 111, getPermissions(LianJieActivity.this));
                    }

                    // Declining the explanation dialog closes the page.
                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
                permissionDialog.show();

            } else {
                // View.postDelayed runs the Runnable on the main thread, so it may change views
                // directly.
                fl_loadding.postDelayed(new Runnable() { //延时检查是否同一wifi
                    @Override
                    public void run() {
                        String localBssid = Utils.getWifiBssid(getContext());
                        // Error when either BSSID is empty or the two strings are not exactly
                        // equal. Example: local "aa:bb" and extra "aa:bb" give success; a null
                        // local BSSID gives the error, and the hint then prints "null" for it.
                        if (TextUtils.isEmpty(localBssid) || TextUtils.isEmpty(getBssid(LianJieActivity.this)) || !localBssid.equals(getBssid(LianJieActivity.this))) {
                            fl_loadding.setVisibility(View.GONE);
                            fl_error.setVisibility(View.VISIBLE);
                            tv_error_hint.setText("新手机连接的wifi的bssid：" + localBssid + "\n旧手机连接的wifi的bssid：" + getBssid(LianJieActivity.this) + "\n您连接的不是同一wifi");
                        } else {
                            fl_loadding.setVisibility(View.GONE);
                            fl_success.setVisibility(View.VISIBLE);
                        }
                        // Ads are set up after either outcome.
                        initAdFactories();
                    }
                }, 1500);
            }
        }

    }

    /**
     * Each ad object is null-checked because its flag may have been off, and all are released
     * before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (mCreateAdBannerFactory != null) {
            mCreateAdBannerFactory.destroy();
        }
        if (mCreateAdChaPinFactory != null) {
            mCreateAdChaPinFactory.destroy();
        }
        if (mJiliFactory != null) {
            mJiliFactory.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the result into onPermissionsGranted or onPermissionsDenied,
        // passing on the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // No dialog exists if the permission was granted without going through one, hence the null
        // check.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        // Code 222 (the storage request) goes straight to sending. Every other code, such as 111
        // from the location request, reruns the BSSID check.
        if (requestCode == 222) {
            startSending();
        } else {
            // The same check as in init: hint text with both BSSIDs, and the ad factories.
            fl_loadding.postDelayed(new Runnable() { //延时检查是否同一wifi
                @Override
                public void run() {
                    String localBssid = Utils.getWifiBssid(getContext());
                    if (TextUtils.isEmpty(localBssid) || TextUtils.isEmpty(getBssid(LianJieActivity.this)) || !localBssid.equals(getBssid(LianJieActivity.this))) {
                        fl_loadding.setVisibility(View.GONE);
                        fl_error.setVisibility(View.VISIBLE);
                        tv_error_hint.setText("新手机连接的wifi的bssid：" + localBssid + "\n旧手机连接的wifi的bssid：" + getBssid(LianJieActivity.this) + "\n您连接的不是同一wifi");
                    } else {
                        fl_loadding.setVisibility(View.GONE);
                        fl_success.setVisibility(View.VISIBLE);
                    }
                    initAdFactories();
                }
            }, 1500);
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // Denial only shows a toast. After a denied location request no check is scheduled, so the
        // loading panel stays visible.
        ToastUtils.show("请同意相关权限，否则功能无法使用");
    }

    @OnClick(R.id.tv_send)
    public void send() {
        // The flag defaults to false when it is not cached. When it is true, sending starts only
        // from the reward ad's onAdClosed callback.
        if (CommonDataCacheUtils.getBoolean("ConnectPageRewardB_bool",false)) {
            //激励视频广告
            initRewardAd();
        }else {
            startSending();
        }
    }

    /**
     * Branches on the SDK level: below Android R it uses runtime storage permissions, from R on it
     * needs all-files access. In both branches, once access is there, it opens SendingActivity
     * with the same intent.
     */
    public final void startSending() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (!EasyPermissions.hasPermissions(LianJieActivity.this, WPermissions)) {
                permissionDialog = new QuanXianDialog(this, "存储权限使用说明", "接收数据要开启存储权限，以便存储数据。如拒绝授权，将无法存储数据。", new QuanXianDialog.PermissionDialogCallback() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        // Request code 222 makes onPermissionsGranted go on to startSending.
                        EasyPermissions.requestPermissions(LianJieActivity.this, "需要获取文件读写权限", 222, getWPermissions(LianJieActivity.this));
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
                permissionDialog.show();

            } else {
                // Without an address only a toast is shown and the page stays open.
                if (!TextUtils.isEmpty(ip_address)) {
                    Intent intent = new Intent(getContext(), SendingActivity.class);
                    intent.putExtra("ip_address", ip_address);
                    startActivity(intent);
                    // Finishing removes this page from the back stack, so returning from
                    // SendingActivity does not come back here.
                    finish();
                } else {
                    ToastUtils.show("ip地址为空");
                }
            }
        } else {
            // Environment.isExternalStorageManager exists only from API 30, which the SDK check
            // above guarantees.
            if (!Environment.isExternalStorageManager()) {


                // This dialog is not kept in permissionDialog, so onPermissionsGranted never
                // dismisses it. It dismisses itself in onConfirm.
                new QuanXianDialog(this, "存储权限使用说明", "接收数据要开启存储权限，以便存储数据。如拒绝授权，将无法存储数据。", new QuanXianDialog.PermissionDialogCallback() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        // Opens the system page for this package's all-files access, with request
                        // code 1024.
                        startActivityForResult(intent, 1024);
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                }).show();

            } else {
                if (!TextUtils.isEmpty(ip_address)) {
                    Intent intent = new Intent(getContext(), SendingActivity.class);
                    intent.putExtra("ip_address", ip_address);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.show("ip地址为空");
                }
            }
        }
    }

    @OnClick(R.id.tv_replay)
    public void replay() {
        // Posts an empty string on the Constants.QRCODE channel, so observers of that key receive
        // "", and then closes the page.
        LiveDataBus.get().with(Constants.QRCODE).setValue("");
        finish();
    }


    /**
     * 初始化广告
     **/
    public final void initAdFactories() {
        // The delayed wifi check can run after the user has left; a destroyed page gets no ads.
        if (isDestroyed()) {
            return;
        }
        // Each ad kind has its own cached flag, and a flag that was never stored counts as false.
        if (CommonDataCacheUtils.getBoolean("ConnectPageWindowD_bool",false)) {
            //插屏广告
            mCreateAdChaPinFactory = new ChaPinFactory(LianJieActivity.this,2);
        }

        if (CommonDataCacheUtils.getBoolean("ConnectPageBannerB_bool",false)) {
            //banner广告
            mCreateAdBannerFactory = new BannerFactory(LianJieActivity.this, mExpressContainer, 1);
        }


    }

    /**
     * onLoadFinished dismisses toastDialog only if one exists. onAdClosed continues into startSending,
     * so closing the ad leads on to sending.
     */
    public final void initRewardAd() {
        // A repeated tap replaces the earlier reward ad, which is released first.
        if (mJiliFactory != null) {
            mJiliFactory.destroy();
        }
        //激励视频
        mJiliFactory = new JiliFactory(LianJieActivity.this, 1,
                new JiliFactory.JiLiAdCallBack() {
                    @Override
                    public void onLoadFinished() {
                        if (toastDialog != null) {
                            toastDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        startSending();
                    }
                });
    }

    /**
     * Static accessors that read the private fields at call time; the anonymous dialog callbacks
     * and Runnables above use them, so getBssid returns whatever init stored.
     */
    public static String getBssid(LianJieActivity context) {
        return context.bssid;
    }

    public static void runInitAdFactories(LianJieActivity context) {
        context.initAdFactories();
    }

    public static String[] getPermissions(LianJieActivity context) {
        return context.permissions;
    }

    public static String[] getWPermissions(LianJieActivity context) {
        return context.WPermissions;
    }

    public static void runStartSending(LianJieActivity context) {
        context.startSending();
    }

    public static ToastDialog getToastDialog(LianJieActivity context) {
        return context.toastDialog;
    }
}
