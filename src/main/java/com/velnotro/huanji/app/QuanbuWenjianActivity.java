/*
 * Shows a summary of files chosen for transfer across six categories and starts the transfer when
 * the user submits. Each onResume reloads the selections from CommonDataCacheUtils on a background
 * thread, computes total size, estimated time and count into shared fields, and posts the label
 * and button updates to the UI thread. When the cached reward flag is on, submit first shows a
 * reward ad and the ad's close callback starts the transfer. With the same flag, back shows the ad
 * once before clearing the cached selections and leaving. startTransfer writes the totals back to
 * the cache before opening CodeActivity.
 */
package com.velnotro.huanji.app;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnotro.huanji.R;
import com.velnotro.huanji.app.base.BaseActivity;
import com.velnotro.huanji.dialog.ToastDialog;
import com.velnotro.huanji.model.DocBean;
import com.velnotro.huanji.model.LxrBean;
import com.velnotro.huanji.model.Pic;
import com.velnotro.huanji.model.Video;
import com.velnotro.huanji.model.YinYongBean;
import com.velnotro.huanji.utils.ChaPinFactory;
import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.velnotro.huanji.utils.DataCleanManager;
import com.velnotro.huanji.utils.JiliFactory;
import com.velnotro.huanji.utils.ToastUtils;
import com.velnotro.huanji.utils.Utils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class QuanbuWenjianActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Static forwarders called from the anonymous callbacks; each one simply calls the matching
     * member of the given activity.
     */
    public static void startTransferAfterAd(QuanbuWenjianActivity activity) {
        activity.startTransfer();
    }

    public static ToastDialog getToastDialog(QuanbuWenjianActivity activity) {
        return activity.toastDialog;
    }

    public static long getTotalSize(QuanbuWenjianActivity activity) {
        return activity.computeTotalSize();
    }

    public static int getTotalCount(QuanbuWenjianActivity activity) {
        return activity.countSelected();
    }

    @BindView(R.id.tv_pic)
    TextView tv_pic;
    @BindView(R.id.tv_video)
    TextView tv_video;
    @BindView(R.id.tv_doc)
    TextView tv_doc;
    @BindView(R.id.tv_app)
    TextView tv_app;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_music)
    TextView tv_music;
    @BindView(R.id.tv_all_size)
    TextView tv_all_size;
    @BindView(R.id.tv_all_time)
    TextView tv_all_time;
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.progress)
    ProgressBar progress;

    /**
     * Dismissed by the reward ad's onLoadFinished callback when it is non-null.
     */
    private ToastDialog toastDialog;

    /**
     * Totals that loadSelectedFiles writes on its worker thread and that the posted UI update and
     * startTransfer read: allSize is the sum of the items' size values, allTime is derived from
     * allSize, and allCount comes from countSelected().
     */
    long allSize;

    long allTime;

    long allCount;

    /**
     * Replaced from CommonDataCacheUtils each time loadSelectedFiles runs; any of them may be
     * null, and every reader in this class checks for null first.
     */
    List<Pic> selectImageList;
    List<Video> selectVideoList;
    List<DocBean> selectDocList;
    List<YinYongBean> selectAppList;
    List<LxrBean> selectMobileList;
    List<DocBean> selectMusicList;

    /**
     * Reward-ad factory, replaced on each showRewardAd() call and released in onDestroy.
     */
    private JiliFactory mJiliFactory;

    /**
     * Created in init() only when the cached ProcessPageWindowB_bool flag is true, and null
     * otherwise, which onDestroy checks.
     */
    private ChaPinFactory mCreateAdChaPinFactory;


    // 权限被拒绝
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.show("请同意相关权限，否则功能无法使用");
    }

    @OnClick(R.id.fl_app)
    public void app() {
        startActivity(new Intent(getContext(), YingYongXuanzeActivity.class));
    }

    @OnClick(R.id.fl_doc)
    public void doc() {
        startActivity(new Intent(getContext(), WenJianSelectActivity.class));
    }


    // 权限已授予，按请求码打开对应的选择页面
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Request codes 0 to 5 map to the image, video, document, app, contact and audio pickers;
        // any other code opens nothing. Code 2 opens the same WenJianSelectActivity as the fl_doc
        // row.
        if (requestCode == 0) {
            Intent intent = new Intent(getContext(), TuPianXuanzeActivity.class);
            getContext().startActivity(intent);
        } else if (requestCode == 1) {
            Intent intent = new Intent(getContext(), ShipingXuanzeActivity.class);
            getContext().startActivity(intent);
        } else if (requestCode == 2) {
            Intent intent = new Intent(getContext(), WenJianSelectActivity.class);
            getContext().startActivity(intent);
        } else if (requestCode == 3) {
            Intent intent = new Intent(getContext(), YingYongXuanzeActivity.class);
            getContext().startActivity(intent);
        } else if (requestCode == 4) {
            Intent intent = new Intent(getContext(), LianXiRenSelectActivity.class);
            getContext().startActivity(intent);
        } else if (requestCode == 5) {
            Intent intent = new Intent(getContext(), YinpinXuanzeActivity.class);
            getContext().startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quanbu_wenjian;
    }

    @Override
    public void init() {
        // The key reads false when absent, so no ChaPinFactory is created unless a true value has
        // been cached.
        if (CommonDataCacheUtils.getBoolean("ProcessPageWindowB_bool", false)) {
            mCreateAdChaPinFactory = new ChaPinFactory(this, 2);
        }
    }


    @OnClick(R.id.fl_pic)
    public void pic() {
        startActivity(new Intent(getContext(), TuPianXuanzeActivity.class));
    }

    @OnClick(R.id.fl_video)
    public void video() {
        startActivity(new Intent(getContext(), ShipingXuanzeActivity.class));
    }

    @OnClick(R.id.fl_mobile)
    public void mobile() {
        startActivity(new Intent(getContext(), LianXiRenSelectActivity.class));
    }

    @OnClick(R.id.fl_music)
    public void music() {
        startActivity(new Intent(getContext(), YinpinXuanzeActivity.class));
    }


    @OnClick(R.id.tv_sub)
    public void sub() {

        // With the reward flag on, the transfer starts from the ad's onAdClosed callback rather than
        // here.
        if (CommonDataCacheUtils.getBoolean("FilePageRewardA_bool", false)) {
            // 启用广告的情况下，展示激励广告后直接开始传输
            isBackAd = false;
            showRewardAd();
        } else {
            // 不启用广告，直接开始传输
            startTransfer();
        }
    }

    public final void startTransfer() {
        // Without Wi-Fi the method returns after the toast, leaving the totals uncached and the
        // page open, so the user can connect and submit again.
        if (!Utils.isWifiConnected(getContext())) {
            ToastUtils.show("您没有连接WIFI网络");
            return;
        }

        // The Intent below carries no extras, so the totals are handed on only through these cache
        // writes, which must come before the activity starts.
        CommonDataCacheUtils.setAllCount(allCount);
        CommonDataCacheUtils.setAllSize(allSize);
        CommonDataCacheUtils.setAllTime(allTime);

        startActivity(new Intent(getContext(), CodeActivity.class));
        // finish() removes this page from the back stack, so backing out of CodeActivity does not
        // return here.
        finish();
    }


    /**
     * Adds the sizes of the image, video, document, app and audio lists, skipping null ones;
     * contacts are not counted. For example, 3 images, 1 video and 2 contacts give 4.
     */
    public final int countSelected() {
        int sum = 0;

        if (selectImageList != null) sum += selectImageList.size();
        if (selectVideoList != null) sum += selectVideoList.size();
        if (selectDocList != null) sum += selectDocList.size();
        if (selectAppList != null) sum += selectAppList.size();
        if (selectMusicList != null) sum += selectMusicList.size();

        return sum;
    }



    /**
     * Set after every back press; once true, the next back press skips the ad and leaves the page.
     */
    private boolean isClickBack;
    /**
     * Whether the reward ad on screen was opened by back rather than by submit.
     */
    private boolean isBackAd;

    @Override
    public void onBackPressed() {
        // With the reward flag on, the first back press shows the ad with isBackAd set and stays
        // on the page. isClickBack then becomes true below, so the onBackPressed call from
        // onAdClosed takes the else branch, clears the cache and leaves.
        if (CommonDataCacheUtils.getBoolean("FilePageRewardA_bool", false)&&!isClickBack) {
            isBackAd = true;
            showRewardAd();
        } else {
            // Zeroing the totals and nulling all six cached selections means the next visit starts
            // with nothing selected.
            CommonDataCacheUtils.setAllCount(0);
            CommonDataCacheUtils.setAllSize(0);
            CommonDataCacheUtils.setAllTime(0);
            CommonDataCacheUtils.setSelectedImages(null);
            CommonDataCacheUtils.setSelectedVideos(null);
            CommonDataCacheUtils.setSelectedDocs(null);
            CommonDataCacheUtils.setSelectedApps(null);
            CommonDataCacheUtils.setSelectedContacts(null);
            CommonDataCacheUtils.setSelectedAudios(null);
            super.onBackPressed();
        }
        // Set after either branch, so back shows at most one ad per page instance.
        isClickBack = true;


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either factory may be null: the ChaPinFactory when the flag was off in init(), and the
        // reward factory when no ad was ever requested.
        if (mCreateAdChaPinFactory != null) {
            mCreateAdChaPinFactory.destroy();
        }

        if (mJiliFactory != null) {
            mJiliFactory.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on to EasyPermissions is what triggers the granted callback
        // onPermissionsGranted() or the denied callback onPermissionsDenied().
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a picker, so the labels and totals
        // reflect the latest cached selections.
        loadSelectedFiles();
    }


    /**
     * Adds each selected item's size from images, videos, documents, apps (through getSize()) and
     * audio; null lists and contacts add nothing. Two images of 1,000 and 2,000 and one video of
     * 5,000 give 8,000.
     */
    public final long computeTotalSize() {
        long totalSize = 0;

        if (selectImageList != null)
            for (int i = 0; i < selectImageList.size(); i++)
                totalSize += selectImageList.get(i).size;

        if (selectVideoList != null)
            for (int i = 0; i < selectVideoList.size(); i++)
                totalSize += selectVideoList.get(i).size;

        if (selectDocList != null)
            for (int i = 0; i < selectDocList.size(); i++)
                totalSize += selectDocList.get(i).size;

        if (selectAppList != null)
            for (int i = 0; i < selectAppList.size(); i++)
                totalSize += selectAppList.get(i).getSize();

        if (selectMusicList != null)
            for (int i = 0; i < selectMusicList.size(); i++)
                totalSize += selectMusicList.get(i).size;

        return totalSize;
    }


    public final void showRewardAd() {
        // The factory is stored so that onDestroy can release it. A new one replaces the previous
        // instance on every call, which is released first.
        if (mJiliFactory != null) {
            mJiliFactory.destroy();
        }
        mJiliFactory = new JiliFactory(
                QuanbuWenjianActivity.this,
                0,
                new JiliFactory.JiLiAdCallBack() {
                    @Override
                    public void onLoadFinished() {
                        // When loading finishes, this callback only dismisses the dialog; it
                        // neither starts the transfer nor leaves the page.
                        if (getToastDialog(QuanbuWenjianActivity.this) != null) {
                            getToastDialog(QuanbuWenjianActivity.this).dismiss();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // After the ad shown by back, closing it leaves the page. Otherwise the
                        // transfer starts, and it still goes through the Wi-Fi check.
                        if (isBackAd) {
                            onBackPressed();
                        } else {
                            startTransferAfterAd(QuanbuWenjianActivity.this);
                        }
                    }
                }
        );
    }


    public final void loadSelectedFiles() {
        // Selections are read and totals computed off the UI thread. The views are touched only
        // inside the Runnable posted to tv_pic, which runs on the UI thread after the fields are
        // set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                selectImageList = CommonDataCacheUtils.getSelectedImages();
                selectVideoList = CommonDataCacheUtils.getSelectedVideos();
                selectDocList = CommonDataCacheUtils.getSelectedDocs();
                selectAppList = CommonDataCacheUtils.getSelectedApps();
                selectMobileList = CommonDataCacheUtils.getSelectedContacts();
                selectMusicList = CommonDataCacheUtils.getSelectedAudios();

                //计算总文件大小
                allSize = QuanbuWenjianActivity.getTotalSize(QuanbuWenjianActivity.this);
                //计算总耗时
                allTime = (long) ((allSize * 1000.0F / (30 * 1000 * 1000L)));

                allCount = QuanbuWenjianActivity.getTotalCount(QuanbuWenjianActivity.this);

                tv_pic.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each category shows its selected count over the cached *_all_count value
                        // (0 when absent). For example, 3 images with pic_all_count 20 give
                        // 图片（3/20）, and an empty or null list shows the bare name.
                        if (selectImageList != null && selectImageList.size() > 0) {
                            tv_pic.setText("图片（" + selectImageList.size() + "/" + CommonDataCacheUtils.getInt("pic_all_count", 0) + "）");
                        } else {
                            tv_pic.setText("图片");
                        }

                        if (selectVideoList != null && selectVideoList.size() > 0) {
                            tv_video.setText("视频（" + selectVideoList.size() + "/" + CommonDataCacheUtils.getInt("video_all_count", 0) + "）");
                        } else {
                            tv_video.setText("视频");
                        }

                        if (selectDocList != null && selectDocList.size() > 0) {
                            tv_doc.setText("文档（" + selectDocList.size() + "/" + CommonDataCacheUtils.getInt("doc_all_count", 0) + "）");
                        } else {
                            tv_doc.setText("文档");
                        }

                        if (selectAppList != null && selectAppList.size() > 0) {
                            tv_app.setText("应用（" + selectAppList.size() + "/" + CommonDataCacheUtils.getInt("app_all_count", 0) + "）");
                        } else {
                            tv_app.setText("应用");
                        }

                        if (selectMobileList != null && selectMobileList.size() > 0) {
                            tv_mobile.setText("联系人（" + selectMobileList.size() + "/" + CommonDataCacheUtils.getInt("mobile_all_count", 0) + "）");
                        } else {
                            tv_mobile.setText("联系人");
                        }

                        if (selectMusicList != null && selectMusicList.size() > 0) {
                            tv_music.setText("音乐（" + selectMusicList.size() + "/" + CommonDataCacheUtils.getInt("music_all_count", 0) + "）");
                        } else {
                            tv_music.setText("音乐");
                        }

                        tv_all_time.setText("预计耗时:" + Utils.formatTime((allTime)));
                        tv_all_size.setText("已选：" + DataCleanManager.formatSize(allSize));

                        // Contacts add nothing to allSize, so the button is enabled when the
                        // summed size is non-zero or at least one contact is selected. Otherwise
                        // it is greyed out and disabled, which keeps sub() from being called.
                        if (allSize != 0 || (selectMobileList != null) && selectMobileList.size() != 0) {
                            tv_sub.setBackgroundResource(R.drawable.btn_bg);
                            tv_sub.setEnabled(true);
                        } else {
                            tv_sub.setBackgroundResource(R.drawable.btn_bg_round_normal);
                            tv_sub.setEnabled(false);
                        }
                    }
                });
            }
        }).start();
    }


}
