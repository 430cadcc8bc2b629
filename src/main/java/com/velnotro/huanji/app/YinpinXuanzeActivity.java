/*
 * Asks for the audio or storage read permission behind an explanation dialog, then loads every
 * audio file on external storage from MediaStore through a CursorLoader, newest first, into a
 * DocListAdapter. Audio already stored in CommonDataCacheUtils comes back checked. Row taps, the
 * select-all toggle and the confirm button work through onFileSelect, allSelect and sub, and sub
 * stores the checked audio and the item count. Permission results arrive in
 * onRequestPermissionsResult, which passes them to EasyPermissions so that onPermissionsGranted or
 * onPermissionsDenied runs.
 */
package com.velnotro.huanji.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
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
 * 选择音乐页面
 */
public class YinpinXuanzeActivity extends BaseActivity implements WenJianSelectCallBack, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.tv_all_select)
    TextView tv_all_select;
    /**
     * From API 33 audio reads need READ_MEDIA_AUDIO; the older storage pair is used before that.
     */
    private String[] permissionsCunchu13 = {
            Manifest.permission.READ_MEDIA_AUDIO
    };
    /**
     * Used below API 33.
     */
    private String[] permissionsCunchu = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Gives the loader callback, an anonymous class, access to mAdapter; the result is only valid
     * after init has run.
     */
    public static DocListAdapter getAdapter(YinpinXuanzeActivity activity) {
        return activity.mAdapter;
    }

    private DocListAdapter mAdapter;

    /**
     * Created only when permissions are missing; on the direct path it stays null, which is why
     * onPermissionsDenied checks it.
     */
    private QuanXianDialog permissionDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_xuanze;
    }

    @Override
    public void init() {
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DocListAdapter();
        mAdapter.setCallback(this);
        rv_list.setAdapter(mAdapter);
        // Final so the dialog callback can capture it and request the same set that was checked.
        final String[] permissons;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissons = permissionsCunchu13;
        } else {
            permissons = permissionsCunchu;
        }
        // The explanation dialog comes before the system prompt; cancelling it closes the screen.
        if (!EasyPermissions.hasPermissions(this, permissons)) {
            permissionDialog = new QuanXianDialog(this, "存储权限使用说明", "音乐传输功能需要开启存储权限，以获取和传输音乐信息。如拒绝授权，您将无法使用音乐传输功能，但不会影响您使用其他功能。", new QuanXianDialog.PermissionDialogCallback() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    // Request code 0; neither result callback looks at the code.
                    EasyPermissions.requestPermissions(YinpinXuanzeActivity.this, "需要获取您的文件存储使用权限", 0, permissons);
                }
            });
            permissionDialog.show();
        } else {
            loadAudios();
        }
    }

    /**
     * Reached after the system grant from the dialog path, so permissionDialog exists here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        permissionDialog.dismiss();
        loadAudios();
    }

    /**
     * Any denial closes the screen.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The toast is shown before the screen closes, so the user sees why it closed.
        ToastUtils.show("请同意相关权限，否则功能无法使用");
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super runs first so the base activity still gets the result; EasyPermissions then sorts
        // the results into granted and denied lists and calls the matching callback for each list
        // that is not empty.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Loader id 0; initLoader reuses an existing loader with that id instead of querying again.
     */
    public final void loadAudios() {
        LoaderManager.getInstance(this).initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            // Order matters: the loop below reads these columns by their positions 0 to 3.
            private final String[] AUDIO_PROJECTION = {
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media.DATE_ADDED
            };

            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
                // No selection, so every audio row on the external volume is returned, sorted by
                // DATE_ADDED newest first.
                return new CursorLoader(getContext(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, AUDIO_PROJECTION, null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
            }

            // A null or empty cursor leaves the empty placeholder and the buttons as they are.
            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                if (null != data && data.getCount() > 0) {
                    List<DocBean> list = new ArrayList<>();
                    List<DocBean> checkAudios = CommonDataCacheUtils.getSelectedAudios();
                    // moveToFirst followed by do/while reads the first row because the count was
                    // checked to be above zero.
                    data.moveToFirst();
                    do {
                        String path = data.getString(data.getColumnIndexOrThrow(AUDIO_PROJECTION[0]));
                        String name = data.getString(data.getColumnIndexOrThrow(AUDIO_PROJECTION[1]));
                        // Falls back to the last path segment: "/sdcard/Music/a.mp3" gives
                        // "a.mp3", and a path with no slash gives lastIndexOf -1 + 1 = 0, the
                        // whole path.
                        if (TextUtils.isEmpty(name) && path != null) {
                            name = path.substring(path.lastIndexOf("/") + 1);
                        }
                        DocBean audio = new DocBean(path, name);
                        audio.size = data.getLong(data.getColumnIndexOrThrow(AUDIO_PROJECTION[2]));
                        // DATE_ADDED is stored as seconds since the epoch, not milliseconds.
                        audio.date = data.getLong(data.getColumnIndexOrThrow(AUDIO_PROJECTION[3]));
                        // Earlier picks match by path (DocBean.equals).
                        if (checkAudios != null && checkAudios.contains(audio)) {
                            audio.isCheck = true;
                        }
                        list.add(audio);
                    } while (data.moveToNext());
                    tv_all_select.setVisibility(View.VISIBLE);
                    // Same adapter as mAdapter, reached through the static accessor.
                    getAdapter(YinpinXuanzeActivity.this).setData(list);
                    // Run after setData so the labels count the pre-checked audio.
                    onFileSelect();
                    ll_null.setVisibility(View.GONE);
                }
            }

            // Nothing to release: the list holds DocBean values copied out of the cursor, not the
            // cursor.
            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {

            }
        });
    }

    @Override
    public void onFileSelect() {
        int checkSize = mAdapter.getSelectedList().size();
        // Equal counts, 0 of 0 included, offer "取消全选".
        if (checkSize == mAdapter.getItemCount()) {
            tv_all_select.setText("取消全选");
        } else {
            tv_all_select.setText("全选");
        }
        tv_sub.setText("确定（" + checkSize + "/" + mAdapter.getItemCount() + "）");
    }

    @OnClick({R.id.tv_all_select})
    public void allSelect(TextView textView) {
        // The label's text decides between selecting and clearing every row.
        if (textView.getText().toString().trim().equals("全选")) {
            mAdapter.selectAll();
            textView.setText("取消全选");
        } else {
            mAdapter.unselectAll();
            textView.setText("全选");
        }
        // The bulk calls do not call onFileSelect, so the count is rebuilt here.
        tv_sub.setText("确定（" + mAdapter.getSelectedList().size() + "/" + mAdapter.getItemCount() + "）");
    }

    /**
     * Saves the selection and the total count under "music_all_count", then goes back through
     * onBackPressed.
     */
    @OnClick({R.id.tv_sub})
    public void sub() {
        CommonDataCacheUtils.setSelectedAudios(mAdapter.getSelectedList());
        // The total number of listed files is stored, not the number checked.
        CommonDataCacheUtils.putInt("music_all_count", mAdapter.getItemCount());
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Clear-top with single-top returns to the existing QuanbuWenjianActivity instead of
        // stacking a new one.
        Intent intent = new Intent(getContext(), QuanbuWenjianActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.onBackPressed();
    }
}
