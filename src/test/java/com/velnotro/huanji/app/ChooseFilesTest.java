/*
 * Tests the summary screen where the user picks what to send, using the fake phone that
 * PickersTest.Device fills. One test chooses two pictures in the real picker and checks that the
 * counts, total size and estimated time come back to the summary. It also checks that submitting
 * is refused on a mobile network, and that on Wi-Fi it opens CodeActivity and stores the totals.
 * Other tests write choices straight into CommonDataCacheUtils to check every kind's label and
 * that back clears all six selections. The rest cover a refused permission and the document picker
 * before Android 11.
 */
package com.velnotro.huanji.app;

import static com.velnotro.huanji.TestSupport.idle;
import static com.velnotro.huanji.TestSupport.waitFor;
import static com.velnotro.huanji.app.PickersTest.click;
import static com.velnotro.huanji.app.PickersTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnotro.huanji.R;
import com.velnotro.huanji.TestSupport;
import com.velnotro.huanji.model.DocBean;
import com.velnotro.huanji.model.LxrBean;
import com.velnotro.huanji.model.Pic;
import com.velnotro.huanji.model.Video;
import com.velnotro.huanji.model.YinYongBean;
import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.velnotro.huanji.utils.DataCleanManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

/**
 * Job 6: the summary QuanbuWenjianActivity (rows open the pickers, "图片（2/3）", total size and
 * estimated time, submit only with a choice and on Wi-Fi, back clears the choice), and a refused
 * permission closing a picker.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseFilesTest {

    private Application app;

    @Before
    public void setUp() throws IOException {
        // Each test starts from a fresh process and a freshly filled device, so no choice or count
        // saved by an earlier test is seen here.
        app = TestSupport.freshProcess();
        // Registers the fake media and contacts providers and installs the fake apps, so every
        // picker opened below has items to list.
        PickersTest.Device.fill(app);
    }

    @Test
    public void choiceShowsOnTheSummaryAndSubmitNeedsWifi() {
        ActivityController<QuanbuWenjianActivity> controller = Robolectric.buildActivity(QuanbuWenjianActivity.class).setup();
        QuanbuWenjianActivity summary = controller.get();
        // The labels are filled after setup, so the test waits for the time label. With nothing
        // chosen, the time is zero, the size is 0B and submit is disabled.
        waitFor("the summary", () -> summary.tv_all_time.getText().toString().equals("预计耗时:00:00:00"));
        assertEquals("已选：0B", summary.tv_all_size.getText().toString());
        assertFalse("nothing chosen", summary.tv_sub.isEnabled());
        // These are parallel arrays: the row at index i must start the picker at index i, so both
        // arrays must change together.
        int[] rows = {R.id.fl_pic, R.id.fl_video, R.id.fl_doc, R.id.fl_app, R.id.fl_mobile, R.id.fl_music};
        Class<?>[] pickers = {TuPianXuanzeActivity.class, ShipingXuanzeActivity.class, WenJianSelectActivity.class,
                YingYongXuanzeActivity.class, LianXiRenSelectActivity.class, YinpinXuanzeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(summary.findViewById(rows[i]));
            // The click only records the start; the summary stays the activity under test for the
            // next row.
            assertEquals(pickers[i].getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
        }

        // The picture permission is granted up front, and the picker below is never given a dialog
        // answer before it must list the pictures.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(summary.findViewById(R.id.fl_pic));
        // The summary is moved to the background, as it would be while the picker is in front.
        controller.pause().stop();
        // The picker is built from the very intent the summary started, so it sees whatever extras
        // the summary put on it.
        ActivityController<TuPianXuanzeActivity> picker = Robolectric.buildActivity(TuPianXuanzeActivity.class,
                shadowOf(summary).getNextStartedActivity()).setup();
        TextView ok = picker.get().tv_sub;
        waitFor("the pictures", () -> ok.getText().toString().equals("确定（0/3）"));
        // Lets the list lay out its rows so row() can find the view holders at positions 0 and 1.
        idle(100);
        // Rows 0 and 1 are a.jpg at 40,000,000 bytes and b.jpg at 25,000,000, in the order Device
        // lists them.
        click(row(picker.get().rv_list, 0));
        click(row(picker.get().rv_list, 1));
        click(ok);
        // Confirming sends the user back to the summary; the start is read from the
        // application-wide record rather than from the summary.
        assertEquals(QuanbuWenjianActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        picker.pause().stop().destroy();
        // Bringing the summary back to the front is what makes it reread the saved choice.
        controller.restart().resume();
        waitFor("the choice", () -> summary.tv_pic.getText().toString().equals("图片（2/3）"));
        // 40,000,000 + 25,000,000 = 65,000,000 bytes, formatted with the same formatSize the
        // summary uses.
        assertEquals("已选：" + DataCleanManager.formatSize(65_000_000L), summary.tv_all_size.getText().toString());
        // The estimate of 2166 ms is shown in whole seconds, so it reads 00:00:02.
        assertEquals("预计耗时:00:00:02", summary.tv_all_time.getText().toString());
        assertTrue(summary.tv_sub.isEnabled());

        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        // A mobile connection must block the submit with a toast, start nothing and keep the
        // summary open.
        click(summary.tv_sub);
        assertEquals("您没有连接WIFI网络", toast());
        assertNull(shadowOf(summary).getNextStartedActivity());
        assertFalse(summary.isFinishing());
        // The totals are stored only by a successful submit, so a refused one leaves the stored
        // size at 0.
        assertEquals(0, CommonDataCacheUtils.getAllSize());

        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        click(summary.tv_sub);
        // On Wi-Fi the submit opens the code screen and finishes the summary.
        assertEquals(CodeActivity.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
        assertTrue(summary.isFinishing());
        assertEquals(65_000_000L, CommonDataCacheUtils.getAllSize());
        // 65,000,000 bytes at 30 MB/s is about 2.1667 s, stored as 2166 ms.
        assertEquals("65 MB at 30 MB/s, in ms", 2166L, CommonDataCacheUtils.getAllTime());
        // no getter: nothing in the app reads the count back yet
        assertEquals(2L, MMKV.defaultMMKV().getLong("all_count", -1L));
        controller.pause().stop().destroy();
    }

    @Test
    public void summaryCountsEveryKindAndBackClearsTheChoice() {
        // Only a contact is chosen at first, with the contacts count set to 3, so its label should
        // read 1 of 3.
        LxrBean contact = new LxrBean();
        contact.setName("张三");
        contact.setTelPhone("13800000001");
        CommonDataCacheUtils.setSelectedContacts(Arrays.asList(contact));
        CommonDataCacheUtils.putInt("mobile_all_count", 3);
        ActivityController<QuanbuWenjianActivity> controller = Robolectric.buildActivity(QuanbuWenjianActivity.class).setup();
        QuanbuWenjianActivity summary = controller.get();
        waitFor("the contacts", () -> summary.tv_mobile.getText().toString().equals("联系人（1/3）"));
        assertEquals("已选：0B", summary.tv_all_size.getText().toString());
        // Contacts count as a choice for submit even though they add no bytes and the size stays
        // 0B.
        assertTrue("contacts alone are a choice", summary.tv_sub.isEnabled());

        Pic pic = new Pic("/sdcard/DCIM/a.jpg", "a.jpg");
        pic.size = 1000;
        CommonDataCacheUtils.setSelectedImages(Arrays.asList(pic));
        Video video = new Video("/sdcard/Movies/a.mp4", "a.mp4");
        video.size = 2000;
        CommonDataCacheUtils.setSelectedVideos(Arrays.asList(video));
        DocBean doc = new DocBean("/sdcard/Download/a.pdf", "a.pdf");
        doc.size = 600;
        // b.pdf has no size set, so it raises the document count to 2 but adds nothing to the
        // total.
        CommonDataCacheUtils.setSelectedDocs(Arrays.asList(doc, new DocBean("/sdcard/Download/b.pdf", "b.pdf")));
        YinYongBean apk = new YinYongBean();
        apk.setUrl("/data/app/x.apk");
        apk.setSize(4000);
        CommonDataCacheUtils.setSelectedApps(Arrays.asList(apk));
        DocBean song = new DocBean("/sdcard/Music/a.mp3", "a.mp3");
        song.size = 500;
        CommonDataCacheUtils.setSelectedAudios(Arrays.asList(song));
        String[] keys = {"pic_all_count", "video_all_count", "doc_all_count", "app_all_count", "music_all_count"};
        for (int i = 0; i < keys.length; i++) {
            // Sets totals of 4, 5, 6, 7 and 8 for pictures, videos, documents, apps and music, in
            // the order of keys.
            CommonDataCacheUtils.putInt(keys[i], 4 + i);
        }
        // Pausing and resuming makes the summary reread every kind from the cache.
        controller.pause().resume();
        waitFor("every kind", () -> summary.tv_music.getText().toString().equals("音乐（1/8）"));
        assertEquals(Arrays.asList("图片（1/4）", "视频（1/5）", "文档（2/6）", "应用（1/7）", "联系人（1/3）"),
                Arrays.asList(summary.tv_pic.getText().toString(), summary.tv_video.getText().toString(),
                        summary.tv_doc.getText().toString(), summary.tv_app.getText().toString(),
                        summary.tv_mobile.getText().toString()));
        // 1000 + 2000 + 600 + 0 + 4000 + 500 = 8100 bytes; the contact adds nothing.
        assertEquals("已选：" + DataCleanManager.formatSize(8100), summary.tv_all_size.getText().toString());

        click(summary.findViewById(R.id.iv_back));
        assertTrue(summary.isFinishing());
        // Back must clear every kind, contacts included, leaving each getter returning null.
        assertEquals(Arrays.asList(null, null, null, null, null, null), Arrays.asList(CommonDataCacheUtils.getSelectedImages(),
                CommonDataCacheUtils.getSelectedVideos(), CommonDataCacheUtils.getSelectedDocs(), CommonDataCacheUtils.getSelectedApps(),
                CommonDataCacheUtils.getSelectedContacts(), CommonDataCacheUtils.getSelectedAudios()));
        controller.pause().stop().destroy();
    }

    @Test
    public void refusedPermissionClosesThePicker() {
        // No permission is granted here, so the picture picker opens with its explanation dialog.
        ActivityController<TuPianXuanzeActivity> controller = Robolectric.buildActivity(TuPianXuanzeActivity.class).setup();
        // Confirming the dialog is what makes the picker request the permission.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        String[] asked = shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions;
        // The denial goes straight to the callback with the permissions the activity actually
        // asked for.
        controller.get().onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请同意相关权限，否则功能无法使用", toast());
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void documentsBeforeAndroid11AreReadOnlyOnceStorageIsGranted() {
        // Runs as Android 10, where documents need the storage runtime permission instead of the
        // all-files settings page.
        TestSupport.runningOn(Build.VERSION_CODES.Q);
        ActivityController<WenJianSelectActivity> controller = Robolectric.buildActivity(WenJianSelectActivity.class).setup();
        WenJianSelectActivity picker = controller.get();
        // Gives any loading half a second, to show that nothing is read while the dialog is still
        // unanswered.
        idle(500);
        assertEquals("nothing read while the dialog asks", 0, picker.rv_list.getAdapter().getItemCount());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // Grants what the picker asked for and reports it, after which the three documents are
        // listed.
        TestSupport.grantAsked(picker);
        waitFor("the documents", () -> picker.tv_sub.getText().toString().equals("确定（0/3）"));
        controller.pause().stop().destroy();
    }

    /**
     * The app shows toasts with its own layout, so the text is read from its txt_toast view. If no
     * toast was shown, this fails with a null pointer.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast)).getText().toString();
    }

    /**
     * A connected network of the given type, such as TYPE_WIFI or TYPE_MOBILE, to set as the
     * active one.
     */
    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }
}
