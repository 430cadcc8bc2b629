/*
 * Lets the user pick local videos from the device's media store in a three-column grid and passes
 * the picks back through a shared cache. init sets up the grid and adapter, then either shows a
 * storage-permission dialog or loads at once; a later grant also ends in loadVideos. The loader
 * marks videos found in the cached selection as checked. The adapter reports each toggle through
 * onFileSelect, which keeps the select-all label and the confirm counter in step. Confirming
 * writes the selection and the total to the cache and returns to QuanbuWenjianActivity.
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
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.adapter.ShipinListAdapter;
import com.velnotro.huanji.app.base.BaseActivity;
import com.velnotro.huanji.callback.WenJianSelectCallBack;
import com.velnotro.huanji.dialog.QuanXianDialog;
import com.velnotro.huanji.model.Video;
import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.velnotro.huanji.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ShipingXuanzeActivity extends BaseActivity implements WenJianSelectCallBack, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.tv_all_select)
    TextView tv_all_select;

    /**
     * Reached through EasyPermissions when the user refuses the system prompt. The toast asks for
     * the permissions, and the screen closes because nothing can be listed without them.
     */
    @Override
    public void onPermissionsDenied(int i, @NonNull List<String> list) {
        ToastUtils.show( "请同意相关权限，否则功能无法使用");
        finish();
    }
    /**
     * Saves the adapter's selection, and the number of listed videos under video_all_count, in
     * CommonDataCacheUtils. It then leaves through onBackPressed, so confirming takes the same
     * return path as the back key.
     */
    @OnClick(R.id.tv_sub)
    public void sub(){
        CommonDataCacheUtils. setSelectedVideos(mAdapter.getSelectedList());
        CommonDataCacheUtils.putInt("video_all_count", mAdapter.getItemCount());
        onBackPressed();
    }

    /**
     * The direction comes from the button's own text. While it reads 全选 (select all), every item
     * is checked and the label flips to 取消全选; otherwise all items are cleared. The counter is then
     * rebuilt as selected/total, for example 12/12 after selecting all or 0/12 after clearing.
     */
    @OnClick(R.id.tv_all_select)
    public void allSelect(TextView tv_all_select){
        String all_select = tv_all_select.getText().toString().trim();
        if (all_select.equals("全选")){
            /* 全选 */
            mAdapter.selectAll();
            tv_all_select.setText("取消全选");
        }else{
            /* 取消全选 */
            mAdapter.unselectAll();
            tv_all_select.setText("全选");
        }
        tv_sub.setText("确定（"+mAdapter.getSelectedList().size()+ "/"+ mAdapter.getItemCount() +"）");
    }
    /**
     * Used on API 33 and above, where video access is granted through READ_MEDIA_VIDEO. Older
     * releases use permissionsCunchu below.
     */
    private String[] permissionsCunchu13 = {
            Manifest.permission.READ_MEDIA_VIDEO
    };
    private String[] permissionsCunchu = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE

    };
    @Override
    public void onPermissionsGranted(int i, @NonNull List<String> list) {
        permissionDialog.dismiss();
        loadVideos();
    }

    /**
     * Called by the adapter after a single item is toggled. The label reads 取消全选 only when every
     * item is checked, so unchecking one of 5 shows 4/5 and 全选 again.
     */
    @Override
    public void onFileSelect() {
        /* 回调刷新选择数目 */
        int currentCount = mAdapter.getSelectedList().size();
        int totalCount = mAdapter.getItemCount();
        if (currentCount == totalCount)
            tv_all_select.setText("取消全选");
        else
            tv_all_select.setText("全选");
        tv_sub.setText("确定（" + currentCount + "/" + totalCount + "）");
    }
    private QuanXianDialog permissionDialog;
    private ShipinListAdapter mAdapter;

    public static ShipinListAdapter getAdapter(ShipingXuanzeActivity mActivity) {
        return mActivity.mAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_select;
    }

    @Override
    public void init() {
        rv_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Each item gets half of item_dec on every side. Neighbours therefore sit a full
            // spacing apart, while the outer border gets only half: with 10 px, that is 10 px
            // between items and 5 px at the edge.
            int spacing = (int) getResources().getDimension(R.dimen.item_dec);
            int halfSpacing = spacing >> 1;
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = halfSpacing;
                outRect.right = halfSpacing;
                outRect.top = halfSpacing;
                outRect.bottom = halfSpacing;
            }
        });
        mAdapter = new ShipinListAdapter();
        mAdapter.setCallback(this);
        rv_list.setAdapter(mAdapter);
        String[] perms=(Build.VERSION.SDK_INT>= Build.VERSION_CODES.TIRAMISU)?permissionsCunchu13:permissionsCunchu;
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // The explanation dialog comes first. Confirming starts the system request with
            // request code 0, and cancelling closes the screen without asking.
            permissionDialog = new QuanXianDialog(this, "存储权限使用说明", "视频传输功能需要开启存储权限，以获取和传输视频信息。如拒绝授权，您将无法使用视频传输功能，但不会影响您使用其他功能。",
                    new QuanXianDialog. PermissionDialogCallback() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            EasyPermissions.requestPermissions(ShipingXuanzeActivity.this, "需要获取您的文件存储使用权限", 0, perms);
                        }
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
            permissionDialog.show();
        } else {
            loadVideos();
        }
    }

    /**
     * Queries the external video collection through a loader with id 0, newest first by
     * DATE_ADDED, and results arrive in onLoadFinished. If a loader with this id already exists,
     * LoaderManager reuses it and delivers its data again rather than starting a new loader.
     */
    public final void loadVideos() {
        LoaderManager.getInstance(this).initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            private final String[] VIDEO_PROJECTION = {
                    MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.SIZE, MediaStore.Video.Media._ID,};

            @Override
            public void onLoadFinished(@NonNull Loader loader, Cursor data) {
                // With a null or empty cursor nothing here runs, so the grid stays empty and the
                // empty-state view and labels keep their current state.
                if (data != null && data.getCount() > 0) {
                    List<Video> local_videolist = CommonDataCacheUtils.getSelectedVideos();
                    List<Video> lst = new ArrayList<>();
                    data.moveToFirst();
                    do {
                        // Indices 0, 1 and 3 of the projection are the file path, display name and
                        // size.
                        String path = data.getString(data.getColumnIndexOrThrow(VIDEO_PROJECTION[0]));
                        String name = data.getString(data.getColumnIndexOrThrow(VIDEO_PROJECTION[1]));
                        long size = data.getLong(data.getColumnIndexOrThrow(VIDEO_PROJECTION[3]));
                        Video video = new Video(path, name);
                        video.size = size;
                        // Preselection uses List.contains, so whether a video counts as already
                        // chosen rests on Video's equals.
                        if(local_videolist!=null&&local_videolist.size()>0&&local_videolist.contains(video)){
                            video.isCheck = true;

                        }
                        lst.add(video);
                    } while (data.moveToNext());
                    tv_all_select.setVisibility(View.VISIBLE);
                    // "取消全选" only when every listed video is checked, not when the cache merely
                    // holds as many videos.
                    if (local_videolist!=null&& lst.stream().allMatch(v -> v.isCheck)) {
                        tv_all_select.setText("取消全选");
                    } else {
                        tv_all_select.setText("全选");
                    }
                    // The counter is built from the freshly set list: 3 preselected out of 20
                    // gives 确定（3/20）.
                    getAdapter(ShipingXuanzeActivity.this).setData(lst);
                    tv_sub.setText("确定（"+getAdapter(ShipingXuanzeActivity.this).getSelectedList().size()+ "/"+
                            getAdapter(ShipingXuanzeActivity.this).getItemCount() +"）");
                    if (lst.size() > 0) {
                        ll_null.setVisibility(View.GONE);
                    }

                }
            }

            @NonNull
            @Override
            public Loader onCreateLoader(int id, Bundle args) {
                return new CursorLoader(getContext(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            }

            @Override
            public void onLoaderReset(@NonNull Loader loader) {

            }
        });

    }
    @Override
    public void onBackPressed() {
        // CLEAR_TOP closes any screens above an existing QuanbuWenjianActivity, and SINGLE_TOP
        // hands this intent to that instance instead of creating a new one. super then finishes
        // this screen.
        Intent intent = new Intent(getContext(), QuanbuWenjianActivity.class );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        super.onBackPressed();

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
