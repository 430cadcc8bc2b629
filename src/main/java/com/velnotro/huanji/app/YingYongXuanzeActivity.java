/*
 * Builds a checkable list of the installed non-system apps on a background thread and shows it on
 * the UI thread, with apps already stored in CommonDataCacheUtils checked again. Row taps come
 * back through onFileSelect and the select-all toggle goes through allSelect; both keep the
 * "全选"/"取消全选" label and the "确定（n/m）" count in step with the adapter. sub stores the checked apps
 * and the item count. Leaving by sub or by back opens QuanbuWenjianActivity with clear-top before
 * this screen finishes.
 */
package com.velnotro.huanji.app;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.adapter.YinYongListAdapter;
import com.velnotro.huanji.app.base.BaseActivity;
import com.velnotro.huanji.callback.WenJianSelectCallBack;
import com.velnotro.huanji.model.YinYongBean;
import com.velnotro.huanji.utils.CommonDataCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择应用页面
 * Lists the installed non-system apps; their package files are what gets sent. Reading the package
 * list needs no runtime permission, so there is no permission dialog here.
 */
public class YingYongXuanzeActivity extends BaseActivity implements WenJianSelectCallBack {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.tv_all_select)
    TextView tv_all_select;

    /**
     * Created in init before loadApps runs, so showApps, onFileSelect and allSelect can use it
     * without a null check.
     */
    private YinYongListAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_xuanze;
    }

    @Override
    public void init() {
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new YinYongListAdapter();
        mAdapter.setCallback(this);
        rv_list.setAdapter(mAdapter);
        loadApps();
    }

    /**
     * Labels, icons and package sizes are read off the main thread; the list is shown from a post
     * on rv_list.
     */
    public final void loadApps() {
        // Fetched on the UI thread and captured by the worker thread, which makes every
        // PackageManager call.
        final PackageManager pm = getPackageManager();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<YinYongBean> list = new ArrayList<>();
                // Read once per load; a null result leaves every app unchecked.
                List<YinYongBean> checkApps = CommonDataCacheUtils.getSelectedApps();
                for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                    // Any app carrying FLAG_SYSTEM is skipped, including a preinstalled app the
                    // user has updated.
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                    String label = info.loadLabel(pm).toString();
                    YinYongBean app = new YinYongBean();
                    app.setName(label);
                    app.setUrl(info.sourceDir);
                    app.setIcon(info.loadIcon(pm));
                    // Only the base package file is measured; File.length gives 0 for a missing
                    // file, the same as the null case.
                    app.setSize(info.sourceDir == null ? 0 : new File(info.sourceDir).length());
                    app.setFileName(label + ".apk");
                    // Earlier picks match by package file path (YinYongBean.equals).
                    if (checkApps != null && checkApps.contains(app)) {
                        app.setCheck(true);
                    }
                    list.add(app);
                }
                // Hands the finished list back to the UI thread, because the adapter and the views
                // may only be touched there.
                rv_list.post(new Runnable() {
                    @Override
                    public void run() {
                        showApps(list);
                    }
                });
            }
        }).start();
    }

    /**
     * An empty list leaves the empty placeholder and the buttons as the layout defines them.
     */
    public final void showApps(List<YinYongBean> list) {
        if (list.isEmpty()) {
            return;
        }
        mAdapter.setData(list);
        tv_all_select.setVisibility(View.VISIBLE);
        // Run after setData so the labels count the pre-checked apps; for example, 3 of 10 checked
        // shows "全选" and "确定（3/10）".
        onFileSelect();
        ll_null.setVisibility(View.GONE);
    }

    @Override
    public void onFileSelect() {
        int checkSize = mAdapter.getSelectedList().size();
        // Equal counts, 0 of 0 included, offer "取消全选"; any shortfall offers "全选".
        if (checkSize == mAdapter.getItemCount()) {
            tv_all_select.setText("取消全选");
        } else {
            tv_all_select.setText("全选");
        }
        tv_sub.setText("确定（" + checkSize + "/" + mAdapter.getItemCount() + "）");
    }

    @OnClick({R.id.tv_all_select})
    public void allSelect(TextView textView) {
        // The toggle's own text decides the action, so its label must stay true to the adapter;
        // onFileSelect keeps it so after row taps.
        if (textView.getText().toString().trim().equals("全选")) {
            mAdapter.selectAll();
            textView.setText("取消全选");
        } else {
            mAdapter.unselectAll();
            textView.setText("全选");
        }
        // selectAll and unselectAll do not call onFileSelect, so the count is rebuilt here.
        tv_sub.setText("确定（" + mAdapter.getSelectedList().size() + "/" + mAdapter.getItemCount() + "）");
    }

    /**
     * Saves the selection and the total count under "app_all_count", then goes back through
     * onBackPressed.
     */
    @OnClick({R.id.tv_sub})
    public void sub() {
        CommonDataCacheUtils.setSelectedApps(mAdapter.getSelectedList());
        // The total number of listed apps is stored, not the number checked.
        CommonDataCacheUtils.putInt("app_all_count", mAdapter.getItemCount());
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings an existing QuanbuWenjianActivity forward and finishes anything above
        // it; SINGLE_TOP makes it reuse that instance instead of creating a new one.
        Intent intent = new Intent(getContext(), QuanbuWenjianActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.onBackPressed();
    }
}
