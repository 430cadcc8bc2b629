/*
 * Lets the user pick phone contacts to transfer. READ_CONTACTS is asked for through a
 * QuanXianDialog (request code 0). Once it is granted, loadContacts reads numbers and display
 * names with a CursorLoader, ticks the rows already in the cached selection and hands the list to
 * LxrListAdapter. The adapter reports each change through onFileSelect, which keeps the select-all
 * label and the "确定（selected/total）" counter in step. sub stores the selection and the total count
 * in CommonDataCacheUtils and goes back; onBackPressed always brings QuanbuWenjianActivity back to
 * the top.
 */
package com.velnotro.huanji.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.adapter.LxrListAdapter;
import com.velnotro.huanji.app.base.BaseActivity;
import com.velnotro.huanji.callback.WenJianSelectCallBack;
import com.velnotro.huanji.dialog.QuanXianDialog;
import com.velnotro.huanji.model.LxrBean;
import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.velnotro.huanji.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 选择联系人
 */
public class LianXiRenSelectActivity extends BaseActivity implements WenJianSelectCallBack, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_all_select)
    TextView tv_all_select;
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    private LxrListAdapter mAdapter;
    private QuanXianDialog permissionDialog;
    /**
     * The only permission this page needs, requested with request code 0.
     */
    private String[] permissionsMobile = {Manifest.permission.READ_CONTACTS};

    @Override
    public int getLayoutId() {
        return R.layout.activity_lxr_xuanze;
    }

    @Override
    public void init() {
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter and its callback are in place before any data arrives, so onFileSelect works
        // for the first load too.
        mAdapter = new LxrListAdapter();
        //设置监听已经选中文件数量接口
        mAdapter.setCallback(this);
        //添加适配器
        rv_list.setAdapter(mAdapter);

        // Without the permission, loading waits for onPermissionsGranted; cancelling the dialog
        // closes the page.
        if (!EasyPermissions.hasPermissions(LianXiRenSelectActivity.this, permissionsMobile)) {
            permissionDialog = new QuanXianDialog(this, "需要通讯录权限", "联系人传输功能需要开启存储权限，以获取和传输联系人资料。如拒绝授权，您将无法使用联系人传输功能，但不会影响您使用其他功能。", new QuanXianDialog.PermissionDialogCallback() {
                @Override
                public void onConfirm(Dialog dialog) {
                    EasyPermissions.requestPermissions(LianXiRenSelectActivity.this, "需要获取您的文件存储使用权限", 0, getPermissionsMobile(LianXiRenSelectActivity.this));
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            permissionDialog.show();
        } else {
            loadContacts();
        }
    }

    public final void loadContacts() {
        // Loader id 0. If a loader with that id already exists, LoaderManager reuses it instead of
        // starting a new query.
        LoaderManager.getInstance(LianXiRenSelectActivity.this).initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            //手机联系人
            private final String[] MOBILE_PROJECTION = {
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
            };

            @Override
            public Loader onCreateLoader(int id, Bundle args) {
                // Queries the phone-number table, so a contact with two numbers gives two rows.
                // Rows are sorted by display name in descending order.
                return new CursorLoader(getContext(),
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, MOBILE_PROJECTION, null, null,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " DESC");
            }

            @Override
            public void onLoadFinished(Loader loader, Cursor data) {
                // A null or empty cursor leaves the adapter, the labels and the counter as they
                // were.
                if (data != null && data.getCount() > 0) {
                    List<LxrBean> contactListOfLocal = new ArrayList<>();
                    // The cached selection is read once. contains uses LxrBean's equals to match
                    // each new bean against it.
                    List<LxrBean> selectedContacts = CommonDataCacheUtils.getSelectedContacts();
                    // moveToFirst is required because the do-while reads a row before advancing,
                    // and the count check above guarantees a first row exists.
                    data.moveToFirst();
                    do {
                        // getColumnIndexOrThrow throws if a column is missing; both columns are in
                        // MOBILE_PROJECTION.
                        String telPhone = data.getString(data.getColumnIndexOrThrow(MOBILE_PROJECTION[0]));
                        String displayName = data.getString(data.getColumnIndexOrThrow(MOBILE_PROJECTION[1]));
                        LxrBean contact = new LxrBean();
                        contact.setTelPhone(telPhone);
                        contact.setName(displayName);
                        if (selectedContacts != null && selectedContacts.size() > 0) {
                            if (selectedContacts.contains(contact)) {
                                contact.setCheck(true);
                            }
                        }
                        contactListOfLocal.add(contact);
                    } while (data.moveToNext());

                    tv_all_select.setVisibility(View.VISIBLE);
                    // The label shows "取消全选" only when every loaded row is checked.
                    if (selectedContacts != null && contactListOfLocal.stream().allMatch(LxrBean::isCheck)) {
                        tv_all_select.setText("取消全选");
                    } else {
                        tv_all_select.setText("全选");
                    }

                    getAdapter(LianXiRenSelectActivity.this).setData(contactListOfLocal);
                    // The counter is the selected count over the item count; for example 1 of 3
                    // rows gives "确定（1/3）".
                    tv_sub.setText("确定（" + getAdapter(LianXiRenSelectActivity.this).getSelectedList().size() + "/" + getAdapter(LianXiRenSelectActivity.this).getItemCount() + "）");

                    if (contactListOfLocal.size() > 0) {
                        ll_null.setVisibility(View.GONE);
                    } else {
                        rv_list.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader loader) {

            }
        });
    }

    public static String[] getPermissionsMobile(LianXiRenSelectActivity context) {
        return context.permissionsMobile;
    }

    @OnClick(R.id.tv_all_select)
    public void allSelect(TextView tv_all_select) {
        // The label text decides the action, so the label must always match the adapter's state;
        // onLoadFinished and onFileSelect set it for that reason.
        if (tv_all_select.getText().toString().trim().equals("全选")) {
            mAdapter.selectAll();
            tv_all_select.setText("取消全选");
        } else {
            mAdapter.unselectAll();
            tv_all_select.setText("全选");
        }

        // Refreshes the counter after a select-all or unselect-all.
        tv_sub.setText("确定（" + mAdapter.getSelectedList().size() + "/" + mAdapter.getItemCount() + "）");
    }


    public static LxrListAdapter getAdapter(LianXiRenSelectActivity context) {
        return context.mAdapter;
    }

    @OnClick(R.id.tv_sub)
    public void sub() {
        //提交数据
        CommonDataCacheUtils.setSelectedContacts(mAdapter.getSelectedList());
        //更新总数
        CommonDataCacheUtils.putInt("mobile_all_count", mAdapter.getItemCount());
        onBackPressed();
    }

    @Override
    public void onFileSelect() {
        int checkSize = mAdapter.getSelectedList().size();
        // Example: 2 of 2 rows checked gives "取消全选"; 1 of 2 gives "全选".
        if (checkSize == mAdapter.getItemCount()) {
            tv_all_select.setText("取消全选");
        } else {
            tv_all_select.setText("全选");
        }

        tv_sub.setText("确定（" + checkSize + "/" + mAdapter.getItemCount() + "）");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getContext(), QuanbuWenjianActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing QuanbuWenjianActivity in the task has the
        // pages above it closed and receives the intent in onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // The default back handling then finishes this page.
        super.onBackPressed();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Closes the explanation dialog before the query starts.
        permissionDialog.dismiss();
        loadContacts();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // Unlike the connecting page, a denial here also closes the page.
        ToastUtils.show("请同意相关权限，否则功能无法使用");
        finish();
    }
}
