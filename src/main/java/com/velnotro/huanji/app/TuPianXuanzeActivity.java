/*
 * Lets the user pick images from the device's shared image store and hands the choice back to
 * QuanbuWenjianActivity. init sets up a three-column grid and the adapter, then either loads at
 * once or shows an explanation dialog whose confirm button asks for the storage permission that
 * fits the platform level. EasyPermissions routes the answer to onPermissionsGranted or
 * onPermissionsDenied. loadPictures queries MediaStore through a CursorLoader, rebuilds the list
 * and re-marks earlier choices kept in CommonDataCacheUtils. onFileSelect and allSelect keep the
 * select-all label and the 确定（n/m） counter in step, and sub stores the selection before leaving
 * through onBackPressed.
 */
package com.velnotro.huanji.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.adapter.PicListAdapter;
import com.velnotro.huanji.app.base.BaseActivity;
import com.velnotro.huanji.callback.WenJianSelectCallBack;
import com.velnotro.huanji.dialog.QuanXianDialog;
import com.velnotro.huanji.model.Pic;
import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.velnotro.huanji.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 选择图片页面
 */
public class TuPianXuanzeActivity extends BaseActivity implements WenJianSelectCallBack, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.tv_all_select)
    TextView tv_all_select;
    /**
     * Android 13 (API 33) and later give image access through READ_MEDIA_IMAGES, so init picks
     * this array on those versions and permissionsCunchu below them.
     */
    private String[] permissionsCunchu13 = {
            Manifest.permission.READ_MEDIA_IMAGES
    };
    private String[] permissionsCunchu = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Static accessor that the anonymous loader callbacks in loadPictures use to reach the
     * adapter; it returns null until init has run.
     */
    public static PicListAdapter getAdapter(TuPianXuanzeActivity activity) {
        return activity.mAdapter;
    }

    /**
     * Created in init and shared by the loader callbacks, onFileSelect, allSelect and sub, so init
     * must run before any of them.
     */
    private PicListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_xuanze;
    }

    @Override
    public void init() {
        //初始化列表，判断是否需要先申请权限
        rv_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            int spacing = (int) getResources().getDimension(R.dimen.item_dec);
            // Each item gets half the spacing on every side, so two neighbours add up to the full
            // spacing while the outer edge keeps a half. With a spacing of 10 px, items sit 10 px
            // apart and 5 px from the list edge; an odd 9 px rounds down to 4 px per side.
            int halfSpacing = spacing >> 1;

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = halfSpacing;
                outRect.right = halfSpacing;

                outRect.top = halfSpacing;
                outRect.bottom = halfSpacing;
            }
        });
        mAdapter = new PicListAdapter();
        // The adapter reports selection changes back through onFileSelect.
        mAdapter.setCallback(this);
        rv_list.setAdapter(mAdapter);
        String[] permissons;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissons = permissionsCunchu13;
        } else {
            permissons = permissionsCunchu;
        }
        // Without permission nothing is loaded here, and loading waits for onPermissionsGranted.
        // Cancelling the dialog closes the page, while confirming asks for the same array with
        // request code 0.
        if (!EasyPermissions.hasPermissions(this, permissons)) {
            permissionDialog = new QuanXianDialog(this, "存储权限使用说明", "图片传输功能需要开启存储权限，以获取和传输图片信息。如拒绝授权，您将无法使用图片传输功能，但不会影响您使用其他功能。", new QuanXianDialog.PermissionDialogCallback() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    EasyPermissions.requestPermissions(TuPianXuanzeActivity.this, "需要获取您的文件存储使用权限", 0, permissons);
                }
            });
            permissionDialog.show();
        } else {
            //查询图片
            loadPictures();
        }
    }

    /**
     * Reached after the user grants the request made from the dialog; the dialog is closed before
     * the first query runs.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        //授权成功
        permissionDialog.dismiss();
        loadPictures();
    }

    /**
     * A denial shows a toast and closes the page instead of leaving an empty grid open.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ToastUtils.show("请同意相关权限，否则功能无法使用");
        finish();
    }

    private QuanXianDialog permissionDialog;

    /**
     * Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity; without it neither callback would run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public final void loadPictures() {
        // initLoader with id 0 reuses an existing loader of that id instead of creating a new one,
        // so a repeated call does not start a second query.
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        loaderManager.initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            // onLoadFinished reads only the first three columns, by their position in this array.
            private final String[] IMAGE_PROJECTION = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media._ID
            };

            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
                // Rows come newest first, since they are sorted by DATE_ADDED descending.
                return new CursorLoader(getContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                // A null or empty cursor leaves the screen as laid out: the adapter gets no data
                // and the empty view stays shown.
                if (null != data && data.getCount() > 0) {
                    List<Pic> list = new ArrayList<>();
                    // This is the earlier choice kept in CommonDataCacheUtils. A new Pic counts as
                    // chosen when contains finds an equal one, so matching depends on Pic's
                    // equality.
                    List<Pic> checkPics = CommonDataCacheUtils.getSelectedImages();
                    // A fresh cursor sits before its first row, so moveToFirst is needed before
                    // the do-while reads anything.
                    data.moveToFirst();
                    do {
                        String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                        String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                        long size = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                        Pic pic = new Pic(path, name);
                        pic.size = size;
                        if (checkPics != null && checkPics.size() > 0 && checkPics.contains(pic)) {
                            pic.isCheck = true;
                        }
                        list.add(pic);
                    } while (data.moveToNext());
                    tv_all_select.setVisibility(View.VISIBLE);
                    // The button shows "cancel all" only when every listed picture is checked.
                    if (checkPics != null && list.stream().allMatch(p -> p.isCheck)) {
                        tv_all_select.setText("取消全选");
                    } else {
                        tv_all_select.setText("全选");
                    }
                    getAdapter(TuPianXuanzeActivity.this).setData(list);
                    // The counter reads selected/total; for example, 2 of 5 checked gives 确定（2/5）.
                    tv_sub.setText("确定（" + getAdapter(TuPianXuanzeActivity.this).getSelectedList().size() + "/" + getAdapter(TuPianXuanzeActivity.this).getItemCount() + "）");
                    if (list.size() > 0) {
                        ll_null.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {

            }
        });
    }

    /**
     * Called by the adapter through WenJianSelectCallBack. The label turns to 取消全选 only when the
     * checked count equals the item count, and an empty list with nothing checked also matches,
     * since 0 equals 0.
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
     * The label text itself is the toggle state. 全选 means the tap selects everything, and any
     * other text unselects everything; the label is then switched and the counter redrawn.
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
     * Saves the checked list and the total shown, under pic_all_count, before leaving, so
     * QuanbuWenjianActivity can read both from CommonDataCacheUtils.
     */
    @OnClick({R.id.tv_sub})
    public void sub() {
        CommonDataCacheUtils.setSelectedImages(mAdapter.getSelectedList());
        CommonDataCacheUtils.putInt("pic_all_count", mAdapter.getItemCount());
        onBackPressed();
    }

    /**
     * The system back action also lands here but skips sub, so leaving this way leaves the saved
     * selection unchanged. SINGLE_TOP with CLEAR_TOP brings an existing QuanbuWenjianActivity to
     * the front and closes what lies above it, and then this page finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getContext(), QuanbuWenjianActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.onBackPressed();
    }
}
