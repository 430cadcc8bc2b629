/*
 * Lets the user pick documents from MediaStore's files table, found by one of seven path endings,
 * and hands the choice back to QuanbuWenjianActivity. Access is handled in two ways. Below API 30,
 * init shows an explanation dialog and EasyPermissions asks for the legacy storage permissions. On
 * API 30 and later, onResume sends the user to the all-files access settings page, and
 * onActivityResult or the next onResume loads once access is on. loadFiles feeds a CursorLoader
 * into DocListAdapter and re-marks earlier choices kept in CommonDataCacheUtils, while
 * onFileSelect, allSelect and sub keep the select-all label and counter in step and store the
 * result.
 */
package com.velnotro.huanji.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.adapter.DocListAdapter;
import com.velnotro.huanji.app.base.BaseActivity;
import com.velnotro.huanji.callback.WenJianSelectCallBack;
import com.velnotro.huanji.dialog.QuanXianDialog;
import com.velnotro.huanji.model.DocBean;
import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.velnotro.huanji.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 选择文档页面
 */
public class WenJianSelectActivity extends BaseActivity implements WenJianSelectCallBack, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.tv_all_select)
    TextView tv_all_select;
    /**
     * These are the legacy storage permissions. init asks for them only below API 30; from API 30
     * this page relies on all-files access instead.
     */
    private String[] permissionsCunchu = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Static accessor that the anonymous loader callbacks in loadFiles use to reach the adapter;
     * it returns null until init has run.
     */
    public static DocListAdapter getAdapter(WenJianSelectActivity activity) {
        return activity.mAdapter;
    }

    private DocListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_doc_xuanze;
    }

    @Override
    public void init() {
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DocListAdapter();
        mAdapter.setCallback(this);
        rv_list.setAdapter(mAdapter);
        // Android 11 及以上在 onResume 中申请所有文件访问权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !EasyPermissions.hasPermissions(this, permissionsCunchu)) {
            // The dialog is built once per activity instance and reused if this path runs again.
            if (permissionDialog == null) {
                permissionDialog = new QuanXianDialog(this, "存储权限使用说明", "文档传输功能需要开启存储权限，以获取和传输文档信息。如拒绝授权，您将无法使用文档传输功能，但不会影响您使用其他功能。", new QuanXianDialog.PermissionDialogCallback() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        // Request code 0; the answer comes back through
                        // onRequestPermissionsResult.
                        EasyPermissions.requestPermissions(WenJianSelectActivity.this, "需要获取您的文件存储使用权限", 0, getPermissions(WenJianSelectActivity.this));
                    }
                });
            }
            permissionDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1024 is the request code used when opening the all-files access settings page, from
        // onPermissionsGranted or onResume. Android delivers this result before onResume, so both
        // may call loadFiles, but initLoader reuse keeps it to one query.
        if (requestCode == 1024) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    // Permission has been granted
                    loadFiles();
                }
            }
        }
    }

    /**
     * Static accessor for the dialog's confirm callback in init.
     */
    public static String[] getPermissions(WenJianSelectActivity activity) {
        return activity.permissionsCunchu;
    }

    /**
     * Below API 30 this loads directly. On API 30 and later the legacy grant alone is not enough,
     * so without all-files access the settings page is opened and loading waits for its result.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        //授权成功
        permissionDialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            // If you don't have access, launch a new activity to show the user the system's dialog
            // to allow access to the external storage
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 1024);
        } else {
            loadFiles();
        }
    }

    /**
     * A denial shows a toast and closes the page instead of leaving an empty list open.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ToastUtils.show("请同意相关权限，否则功能无法使用");
        finish();
    }

    private QuanXianDialog permissionDialog;

    /**
     * Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public final void loadFiles() {
        // Called on every resume that has access and from onActivityResult. initLoader with id 0
        // reuses the existing loader, so repeat calls do not start new queries.
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        loaderManager.initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            // DATE_ADDED is both read into DocBean.date and used for the sort order.
            private final String[] FILE_PROJECTION = {
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.DATE_ADDED
            };

            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
                // Matches on the end of the file path, with one LIKE clause per extension; the
                // outer parentheses keep the OR chain as one condition.
                String selection = "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.TXT' or "
                        + MediaStore.Files.FileColumns.DATA + " LIKE '%.txt' or "
                        + MediaStore.Files.FileColumns.DATA + " LIKE '%.doc' or "
                        + MediaStore.Files.FileColumns.DATA + " LIKE '%.docx' or "
                        + MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf' or "
                        + MediaStore.Files.FileColumns.DATA + " LIKE '%.xlsx' or "
                        + MediaStore.Files.FileColumns.DATA + " LIKE '%.pptx')";
                // The external volume of the Files table is queried, newest added first.
                return new CursorLoader(getContext(), MediaStore.Files.getContentUri("external"), FILE_PROJECTION, selection, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                if (null != data && data.getCount() > 0) {
                    List<DocBean> list = new ArrayList<>();
                    List<DocBean> checkDocs = CommonDataCacheUtils.getSelectedDocs();
                    // A fresh cursor sits before its first row, so moveToFirst is needed before
                    // the do-while reads anything.
                    data.moveToFirst();
                    do {
                        String path = data.getString(data.getColumnIndexOrThrow(FILE_PROJECTION[0]));
                        String name = data.getString(data.getColumnIndexOrThrow(FILE_PROJECTION[1]));
                        // When DISPLAY_NAME is empty, the name is taken from the path after the
                        // last '/'. For example, '/sdcard/Download/a.pdf' gives 'a.pdf'; a path
                        // with no '/' gives lastIndexOf -1, so substring(0) keeps the whole path.
                        if (TextUtils.isEmpty(name)) {
                            name = path.substring(path.lastIndexOf("/") + 1);
                        }
                        long size = data.getLong(data.getColumnIndexOrThrow(FILE_PROJECTION[2]));
                        long date = data.getLong(data.getColumnIndexOrThrow(FILE_PROJECTION[3]));
                        DocBean doc = new DocBean();
                        doc.path = path;
                        doc.name = name;
                        doc.date = date;
                        doc.size = size;
                        // A row counts as chosen when contains finds an equal DocBean in the
                        // cached choice, so matching depends on DocBean's equality.
                        if (checkDocs != null && checkDocs.size() > 0 && checkDocs.contains(doc)) {
                            doc.isCheck = true;
                        }
                        list.add(doc);
                    } while (data.moveToNext());
                    tv_all_select.setVisibility(View.VISIBLE);
                    // "取消全选" only when every listed row is checked, as in the image picker.
                    if (checkDocs != null && list.stream().allMatch(d -> d.isCheck)) {
                        tv_all_select.setText("取消全选");
                    } else {
                        tv_all_select.setText("全选");
                    }
                    getAdapter(WenJianSelectActivity.this).setData(list);
                    // The counter reads selected/total; for example, 3 of 8 checked gives 确定（3/8）.
                    tv_sub.setText("确定（" + getAdapter(WenJianSelectActivity.this).getSelectedList().size() + "/" + getAdapter(WenJianSelectActivity.this).getItemCount() + "）");
                    if (list.size() > 0) {
                        ll_null.setVisibility(View.GONE);
                    } else {
                        rv_list.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {

            }
        });
    }

    /**
     * Called by the adapter through WenJianSelectCallBack. The label turns to 取消全选 only when every
     * item is checked, and an empty list also matches, since 0 equals 0.
     */
    @Override
    public void onFileSelect() {
        int checkSize = mAdapter.getSelectedList().size();
        if (checkSize == mAdapter.getItemCount()) {
            tv_all_select.setText("取消全选");
        } else {
            tv_all_select.setText("全选");
        }
        tv_sub.setText("确定（" + checkSize + "/" + mAdapter.getItemCount() + "）");
    }

    /**
     * The label text is the toggle state: 全选 selects everything, and any other text unselects
     * everything before the label and counter are updated.
     */
    @OnClick({R.id.tv_all_select})
    public void allSelect(TextView textView) {
        if (textView.getText().toString().trim().equals("全选")) {
            mAdapter.selectAll();
            textView.setText("取消全选");
        } else {
            mAdapter.unselectAll();
            textView.setText("全选");
        }
        tv_sub.setText("确定（" + mAdapter.getSelectedList().size() + "/" + mAdapter.getItemCount() + "）");
    }

    /**
     * Saves the checked list and the total under doc_all_count before leaving, so
     * QuanbuWenjianActivity can read both from CommonDataCacheUtils.
     */
    @OnClick({R.id.tv_sub})
    public void sub() {
        CommonDataCacheUtils.setSelectedDocs(mAdapter.getSelectedList());
        CommonDataCacheUtils.putInt("doc_all_count", mAdapter.getItemCount());
        onBackPressed();
    }

    /**
     * The system back action also lands here but skips sub, so the saved selection stays as it
     * was. SINGLE_TOP with CLEAR_TOP brings an existing QuanbuWenjianActivity forward and clears
     * what lies above it, and then this page finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getContext(), QuanbuWenjianActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Runs on every resume. On API 30+ without all-files access, a fresh dialog is shown each
     * time, including after coming back from the settings page without granting. With access, or
     * below API 30 once storage permission is granted, loading goes straight through initLoader.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                // Cancelling closes the page. Confirming opens this package's all-files access
                // settings page with request code 1024, whose answer is read in onActivityResult.
                QuanXianDialog dialog = new QuanXianDialog(this, "存储权限使用说明", "文档传输功能需要开启存储权限，以获取和传输文档信息。如拒绝授权，您将无法使用文档传输功能，但不会影响您使用其他功能。", new QuanXianDialog.PermissionDialogCallback() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 1024);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                loadFiles();
            }
        } else if (EasyPermissions.hasPermissions(this, permissionsCunchu)) {
            loadFiles();
        }
    }
}
