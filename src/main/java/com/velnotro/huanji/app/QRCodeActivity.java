/*
 * QR scanner screen built on the zxing-lite CaptureActivity. onCreate sets up the download button
 * and a label chosen by the "type" extra. initCameraScan checks the camera permission first:
 * without it, an explanation dialog appears whose confirm requests the permission and whose cancel
 * closes the screen. A granted result re-enters initCameraScan, and a denial shows a toast and
 * finishes. With the permission, QR-only decoding is configured and the camera starts. Scan
 * results go through the base class, and the caller reads them with CameraScan.parseScanResult.
 */
package com.velnotro.huanji.app;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.velnotro.huanji.R;
import com.velnotro.huanji.dialog.QuanXianDialog;
import com.velnotro.huanji.dialog.XiaZaiAppDialog;
import com.velnotro.huanji.utils.ToastUtils;
import com.velnotro.huanji.utils.Utils;
import com.google.zxing.Result;
import com.king.zxing.CaptureActivity;
import com.king.zxing.ViewfinderView;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.QRCodeAnalyzer;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class QRCodeActivity extends CaptureActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Both views are looked up in onCreate after super.onCreate, which has already applied the
     * layout from getLayoutId.
     */
    LinearLayout ll_download;
    ViewfinderView viewfinderView;

    /**
     * The same array is used both to check the permission and to request it.
     */
    private String[] permissionsXiangJi = {Manifest.permission.CAMERA};
    /**
     * Assigned only when the permission is missing; onPermissionsGranted dismisses it.
     */
    private QuanXianDialog permissionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setupActivity(this);

        ll_download = findViewById(R.id.ll_download);
        viewfinderView = findViewById(R.id.viewfinderView);
        ll_download.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                new XiaZaiAppDialog(QRCodeActivity.this).show();
            }
        });

        // A missing or empty type, or "phone", shows the old-phone instructions. Any other value,
        // such as "file", shows the other-phone instructions.
        String type = this.getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)){
            if (!type.equals("phone")){
                viewfinderView.setLabelText("在其他手机中打开本软件\n选择“我要传文件>发送文件”\n选择文件后生成二维码");
            }else {
                viewfinderView.setLabelText("在旧手机中打开本软件\n选择“我要换手机>这是旧手机”\n选择文件后生成二维码");
            }
        }else {
            viewfinderView.setLabelText("在旧手机中打开本软件\n选择“我要换手机>这是旧手机”\n选择文件后生成二维码");
        }


    }

    /**
     * permissionDialog is set only in the branch of initCameraScan() where the permission is missing. That is
     * the only path that leads to this request.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        permissionDialog.dismiss();
        initCameraScan();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial closes the scanner, since it cannot work without the camera.
        ToastUtils.show("请同意相关权限，否则功能无法使用");
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.shaoma_activity;
    }

    @Override
    public void initCameraScan() {
        if (!EasyPermissions.hasPermissions(this, permissionsXiangJi)) {
            // The dialog is kept in the field so onPermissionsGranted can dismiss it.
            permissionDialog = new QuanXianDialog(this, "摄像头权限使用说明", "为了确保正常传输，请开启以下权限，否则将影响功能使用：\n1、需要开启摄像头权限，用于扫描二维码进行设备连接。如拒绝授权，您将无法扫描二维码并传输文件。", new QuanXianDialog.PermissionDialogCallback() {
                @Override
                public void onConfirm(Dialog dialog) {
                    // Request code 1010. The reply passes through onRequestPermissionsResult to
                    // EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied.
                    EasyPermissions.requestPermissions(QRCodeActivity.this, "需要获取您的相机权限", 1010, permissionsXiangJi);
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            permissionDialog.show();
        } else {
            // super runs first so getCameraScan has an instance to configure.
            super.initCameraScan();
            //配置解码参数
            DecodeConfig decodeConfig = new DecodeConfig();
            // Decodes only QR codes, and full-area scanning analyses the whole preview frame.
            decodeConfig.setHints(DecodeFormatManager.QR_CODE_HINTS)
                        .setFullAreaScan(true)
                        .setAreaRectRatio(0.8f)
                        .setAreaRectVerticalOffset(0)
                        .setAreaRectHorizontalOffset(0);
            getCameraScan().setPlayBeep(true)
                    .setVibrate(true)
                    .setAnalyzer(new QRCodeAnalyzer(decodeConfig));

            // The camera starts only on this branch, that is, once the permission is held.
            startCamera();
        }
    }

    /**
     * Only the ivLeft id closes the screen; any other view is ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.ivLeft) {
            finish();
        }
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // Returns the base class's value, which keeps the library's default handling of the
        // decoded result.
        return super.onScanResultCallback(result);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, EasyPermissions would never call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
