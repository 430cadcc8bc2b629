/*
 * Pairing screen for the sender. init takes one of three paths: with no network it encodes a fixed
 * text and warns the user. Without location permission it shows an explanation dialog, whose
 * confirm starts an EasyPermissions request (code 111); the result comes back through
 * onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied. Otherwise it builds
 * the code at once. Unless the IP lookup fails, init then listens on the LINKSUCC channel and
 * opens the sending screen when a link is reported. Pressing back stops the service and clears the
 * cached transfer state.
 */
package com.velnotro.huanji.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.king.zxing.util.CodeUtils;
import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity;
import com.velnotro.huanji.backservice.FileSendService;
import com.velnotro.huanji.dialog.QuanXianDialog;
import com.velnotro.huanji.dialog.XiaZaiAppDialog;
import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.velnotro.huanji.utils.Constants;
import com.velnotro.huanji.utils.LiveDataBus;
import com.velnotro.huanji.utils.ToastUtils;
import com.velnotro.huanji.utils.Utils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Shows a QR code of "ip,bssid" so another device can pair, and starts FileSendService once
 * location permission is granted.
 */
public class CodeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * hasPermissions is true only when both entries are granted.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Assigned only in the permission-missing branch of init, and dismissed in
     * onPermissionsGranted.
     */
    private QuanXianDialog permissionDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_code;
    }


    private void setQrImage(Bitmap bitmap) {
        iv_code.setImageBitmap(bitmap);
    }

    private void generateQrCode(String text) {
        // Side length in pixels passed to createQRCode.
        int size = 600;  // 设置二维码的大小
        // This runs on the worker thread from generateQrCodeAsync, so the bitmap is passed to the
        // UI thread, the only thread allowed to touch views.
        Bitmap qrCodeBitmap = CodeUtils.createQRCode(text, size);
        // 更新UI
        runOnUiThread(() -> setQrImage(qrCodeBitmap));
    }

    @Override
    public void init() {
        // 检查是否有网络
        if (!Utils.isNetworkAvailable(getContext())) {
            // The fixed text keeps a code visible even without a network, but nothing is started.
            generateQrCodeAsync("噗哈哈,123");
            ToastUtils.show("当前网络不可用");
        } else if (!EasyPermissions.hasPermissions(this, permissions)) {
            permissionDialog = new QuanXianDialog(this, "定位权限使用说明", "文件传输需要定位权限，以获取wifi网络信息帮助识别并配对其他设备、传输文件。如拒绝授权，您将无法使用传输功能，但不会影响您使用其他功能。", new QuanXianDialog.PermissionDialogCallback() {
                @Override
                public void onConfirm(Dialog dialog) {
                    EasyPermissions.requestPermissions(CodeActivity.this, "需要开启定位权限", 111, permissions);
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            // 如果权限未授予，显示权限请求对话框
            permissionDialog.show();
        } else {
            // 如果权限已经授予，启动文件发送服务并生成二维码
            String IP = Utils.getIpAddress(getContext());
            // An empty IP returns here, so no QR code, no service and no LINKSUCC observer are set
            // up.
            if (TextUtils.isEmpty(IP)){
                ToastUtils.show("获取wifi信息失败，请检查您的网络");
                return;
            }
            generateQrCodeAsync(IP + "," + Utils.getWifiBssid(getContext()));
            startService(new Intent(getContext(), FileSendService.class));
        }

        // 监听连接成功事件
        LiveDataBus.get().with(Constants.LINKSUCC, String.class).observe((BaseActivity) getContext()
                , new Observer<String>() {

                    // Every posted value opens SendingActivity in sending mode and closes this
                    // screen; the host address itself is not passed on.
                    @Override
                    public void onChanged(String hostAddress) {
                        // 连接成功时，跳转到传输页面
                        Intent i = new Intent(getContext(), SendingActivity.class);
                        i.putExtra("is_send", true);
                        startActivity(i);
                        finish();
                    }
                });
    }

    public final void generateQrCodeAsync(String text) {
        // Encoding runs on a new thread so it does not block the UI thread.
        new Thread(() -> generateQrCode(text)).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @OnClick(R.id.ll_download)
    public void download() {
        new XiaZaiAppDialog(getContext()).show();
    }

    @OnClick(R.id.ll_code)
    public void doCode() {
        // Posts an empty value on the QRCODE channel before closing, so whoever observes it can
        // react.
        LiveDataBus.get().with(Constants.QRCODE).setValue("");
        finish();
    }

    @Override
    public void onBackPressed() {
        // The service is stopped first. Then the totals go back to zero and the six selection
        // lists are cleared, so the next transfer starts empty.
        stopService(new Intent(getContext(), FileSendService.class));

        CommonDataCacheUtils.setAllSize(0L);
        CommonDataCacheUtils.setSentSize(0L);
        CommonDataCacheUtils.setAllTime(0L);

        CommonDataCacheUtils.setSelectedImages(null);
        CommonDataCacheUtils.setSelectedVideos(null);
        CommonDataCacheUtils.setSelectedAudios(null);
        CommonDataCacheUtils.setSelectedApps(null);
        CommonDataCacheUtils.setSelectedDocs(null);
        CommonDataCacheUtils.setSelectedContacts(null);
        super.onBackPressed();
    }


    /**
     * 权限请求的回调方法。
     *
     * @param requestCode 请求权限时传递的请求代码
     * @param perms       已授予权限的列表
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List perms) {
        permissionDialog.dismiss();

        String IP = Utils.getIpAddress(getContext());
        if (TextUtils.isEmpty(IP)){
            ToastUtils.show("获取wifi信息失败，请检查您的网络");
            return;
        }
        // Same steps as the granted branch of init, run after the user grants the permission at
        // runtime.
        generateQrCodeAsync(IP + "," + Utils.getWifiBssid(getContext()));
        startService(new Intent(getContext(), FileSendService.class));
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List perms) {
        ToastUtils.show("请同意相关权限，否则功能无法使用");
        // Any denial closes the screen, since the transfer needs location.
        finish();
    }
}
