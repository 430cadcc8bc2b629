/*
 * Robolectric tests that drive the app's screens by clicking views and then check what the shadow
 * activity recorded: the next started intent, the latest shown dialog, or which fragment is
 * resumed. Each test builds its own activity after setUp resets process state through TestSupport.
 * The helpers at the bottom pair each click with a short main-looper idle and pop one recorded
 * start per call, so checks must follow the order of the clicks. The web page test also runs a
 * local config server so it can count the review posts the page sends.
 */
package com.velnotro.huanji.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.king.zxing.CameraScan;
import com.velnotro.huanji.R;
import com.velnotro.huanji.TestSupport;
import com.velnotro.huanji.app.fragment.HistoryFragment;
import com.velnotro.huanji.app.fragment.HomeFragment;
import com.velnotro.huanji.app.fragment.MeFragment;
import com.velnotro.huanji.dialog.NormalDialog;
import com.velnotro.huanji.dialog.XiaZaiAppDialog;
import com.velnotro.huanji.utils.CommonDataCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import configserver.ConfigServer;

/** The home screen, settings, the web page and the screens from another version (jobs 3, 11, 12, 14). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Scan text of two comma-separated parts; assertOpensLianJie checks that the parts arrive as
     * two separate extras.
     */
    private static final String SCAN = "192.168.1.5,aa:bb:cc:dd:ee:ff";

    @Before
    public void setUp() {
        // Resets cached values and state so nothing carries over between tests.
        TestSupport.freshProcess();
    }

    @Test
    public void homeButtonsOpenPhoneFileDownloadAndSettings() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home.findViewById(R.id.ll_phone));
        // started pops the oldest recorded start, so each click is checked before the next one, or
        // the queue and the expected screens fall out of step.
        assertEquals("phone", started(home, MainActivity1.class).getStringExtra("type"));
        click(home.findViewById(R.id.ll_file));
        assertEquals("file", started(home, MainActivity1.class).getStringExtra("type"));
        click(home.findViewById(R.id.ll_download));
        // The download row shows a dialog rather than a screen; it is dismissed before the next
        // click.
        shownDialog(XiaZaiAppDialog.class).dismiss();
        click(home.findViewById(R.id.iv_setting));
        started(home, SettingActivity.class);
    }

    @Test
    public void homeScanResultOpensLianJieOnlyForIpAndBssid() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Text with no comma must start nothing; getNextStartedActivity returns null when no start
        // was recorded.
        home.onActivityResult(MainActivity.REQUEST_CODE_SCAN, Activity.RESULT_OK, scanned("no-comma"));
        assertNull(shadowOf(home).getNextStartedActivity());
        home.onActivityResult(MainActivity.REQUEST_CODE_SCAN, Activity.RESULT_OK, scanned(SCAN));
        assertOpensLianJie(started(home, LianJieActivity.class));
    }

    @Test
    public void settingsRowsOpenTheirDialogsPagesAndScreens() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.fl_question));
        // dialogText dismisses the dialog after reading, so the next shownDialog sees only the
        // newly opened one.
        assertTrue(dialogText(shownDialog(NormalDialog.class)).contains("如有问题"));
        click(settings.findViewById(R.id.fl_version));
        // The version text is compared exactly, not by substring.
        assertEquals("当前版本：1.9", dialogText(shownDialog(NormalDialog.class)));
        click(settings.findViewById(R.id.fl_download));
        shownDialog(XiaZaiAppDialog.class);
        click(settings.findViewById(R.id.fl_permission));
        started(settings, QuanXianLieBiaoActivity.class);
        click(settings.findViewById(R.id.fl_quanxian));
        started(settings, PermissionListActivity.class);
        // Parallel arrays: rows[i] must open HtmlActivity titled titles[i]; only the URL's scheme
        // prefix is checked, not the full address.
        int[] rows = {R.id.fl_xieyi, R.id.fl_secret, R.id.fl_sdk, R.id.fl_userinfo};
        String[] titles = {"用户协议", "隐私政策", "SDK共享清单", "个人信息清单"};
        for (int i = 0; i < rows.length; i++) {
            click(settings.findViewById(rows[i]));
            Intent page = started(settings, HtmlActivity.class);
            assertEquals(titles[i], page.getStringExtra("title"));
            assertTrue(page.getStringExtra("url").startsWith("http"));
        }
        click(settings.findViewById(R.id.tv_beian));
        // The record-number row starts a browser view intent rather than one of the app's screens.
        Intent browser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://beian.miit.gov.cn/"), browser.getData());
    }

    @Test
    public void bothPermissionListsOpenThisAppsSystemSettingsFromEveryRow() {
        // All six rows must open this app's system details page; both list screens use the same
        // row ids, so one loop covers both.
        int[] rows = {R.id.fl_duxie, R.id.fl_yingyong, R.id.fl_weizhi, R.id.fl_tongxunlu, R.id.fl_xiangji, R.id.fl_shebei};
        for (Class<? extends Activity> screen : List.of(QuanXianLieBiaoActivity.class, PermissionListActivity.class)) {
            Activity list = Robolectric.buildActivity(screen).setup().get();
            for (int row : rows) {
                click(list.findViewById(row));
                Intent intent = shadowOf(list).getNextStartedActivity();
                // The screen's simple name is the failure message, so a failure shows which of the
                // two lists broke.
                assertEquals(screen.getSimpleName(), Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
                assertEquals(Uri.parse("package:com.velnotro.huanji"), intent.getData());
            }
        }
    }

    @Test
    public void webPageShowsTitleUrlProgressAndPostsReviewOnlyOnceOaidIsCached() throws Exception {
        // The server is stopped in finally so its socket is released even when an assertion fails.
        ConfigServer server = TestSupport.startServer(TestSupport.CONFIG_DATA);
        try {
            String url = "http://vendor.example/agreement/vivo.html";
            HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, page("用户协议", url)).setup().get();
            assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            WebView web = page.findViewById(R.id.wv_web);
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            ProgressBar bar = page.findViewById(R.id.progressBar1);
            // The chrome client is called directly; a progress of 60 must reach the bar unchanged.
            shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
            assertEquals(60, bar.getProgress());
            // Finishing the load hides the bar and sets the is_look_xieyi flag checked below.
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
            assertEquals(View.GONE, bar.getVisibility());
            assertTrue(CommonDataCacheUtils.getBoolean("is_look_xieyi", false));

            // no OAID cached above: nothing posted; with one cached the next page posts it
            CommonDataCacheUtils.putString("local_oaid", "oaid-t4");
            // This second page is built after the OAID is cached, so only it should post.
            Robolectric.buildActivity(HtmlActivity.class, page("SDK共享清单", url)).setup();
            // The post runs off the main thread, so the server is polled; the extra 300 ms idle
            // gives any duplicate post time to arrive, so a count of exactly 1 also shows the
            // first page posted nothing.
            TestSupport.waitFor("review record", () -> !server.posts("review/reviewRecord.do").isEmpty());
            TestSupport.idle(300);
            List<Map<String, String>> posts = server.posts("review/reviewRecord.do");
            assertEquals(1, posts.size());
            assertEquals("oaid-t4", posts.get(0).get("oaid"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void newMainTabsSwitchAndHomeAndHistoryButtonsWork() {
        // The controller is kept so the activity and its fragments are torn down at the end.
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity main = controller.get();
        // The idle lets the pager create its first page before fragment() searches for it.
        TestSupport.idle(100);
        ViewPager2 pager = main.findViewById(R.id.vp_content);
        // Three pages; the tab rb_wifi selects index 1 and rb_me index 2, as asserted below.
        assertEquals(3, pager.getAdapter().getItemCount());
        assertTrue(fragment(main, HomeFragment.class).isResumed());

        // Home: new phone scans for a result and opens LianJieActivity; old phone picks files
        View homeView = fragment(main, HomeFragment.class).getView();
        click(homeView.findViewById(R.id.ll_new));
        // The new-phone button starts the scanner for a result; receiveResult feeds the scan text
        // back to the activity, which must then open LianJieActivity with both parts.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(QRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, scanned(SCAN));
        assertOpensLianJie(started(main, LianJieActivity.class));
        click(homeView.findViewById(R.id.ll_old));
        started(main, QuanbuWenjianActivity.class);

        tab(main, R.id.rb_wifi);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(fragment(main, HistoryFragment.class).isResumed());
        View historyView = fragment(main, HistoryFragment.class).getView();
        click(historyView.findViewById(R.id.ll_new));
        assertEquals(QRCodeActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // With this flag set, the history tab's old-phone button leads to StartSelectFileActivity.
        CommonDataCacheUtils.putBoolean("ConnectPage_bool", true);
        click(historyView.findViewById(R.id.ll_old));
        started(main, StartSelectFileActivity.class);

        tab(main, R.id.rb_me);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(fragment(main, MeFragment.class).isResumed());
        controller.pause().stop().destroy();
    }

    @Test
    public void meTabRowsOpenDialogsAndTheBundledPages() throws Exception {
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity main = controller.get();
        TestSupport.idle(100);
        tab(main, R.id.rb_me);
        View me = fragment(main, MeFragment.class).getView();
        // Version and question rows show NormalDialog text; dialogText dismisses each before the
        // next click.
        click(me.findViewById(R.id.fl_version));
        assertEquals("当前版本：1.9", dialogText(shownDialog(NormalDialog.class)));
        click(me.findViewById(R.id.fl_question));
        assertTrue(dialogText(shownDialog(NormalDialog.class)).contains("客服"));
        // On this tab the permission row shows the download dialog.
        click(me.findViewById(R.id.fl_permission));
        shownDialog(XiaZaiAppDialog.class);
        int[] rows = {R.id.fl_xieyi, R.id.fl_secret, R.id.fl_quanxian};
        String[] titles = {"用户协议", "隐私政策", "权限清单"};
        for (int i = 0; i < rows.length; i++) {
            click(me.findViewById(rows[i]));
            Intent page = started(main, HtmlActivity.class);
            assertEquals(titles[i], page.getStringExtra("title"));
            String url = page.getStringExtra("url");
            // Each URL must point into bundled assets; stripping the asset prefix gives the asset
            // path, and reading one byte proves the file exists and is not empty.
            assertTrue(url, url.startsWith("file:///android_asset/xieyi/"));
            try (InputStream asset = main.getAssets().open(url.substring("file:///android_asset/".length()))) {
                assertTrue(url, asset.read() != -1);
            }
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void startSelectFile2OpensTheChoiceAndTheDownloadDialog() {
        StartSelectFile2Activity start = Robolectric.buildActivity(StartSelectFile2Activity.class).setup().get();
        click(start.findViewById(R.id.ll_code));
        started(start, QuanbuWenjianActivity.class);
        click(start.findViewById(R.id.ll_download));
        shownDialog(XiaZaiAppDialog.class);
    }

    /** taps the view and runs the main looper (ButterKnife's debounce re-enables clicks there) */
    private static void click(View view) {
        // A null view means the id is missing from the layout; performClick returns true only when
        // a click listener handled the tap.
        assertNotNull(view);
        assertTrue(view.performClick());
        TestSupport.idle(10);
    }

    /** taps a tab (a radio button: checking it has no click listener of its own) */
    private static void tab(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle(10);
    }

    /**
     * Pops the next recorded start, fails with the expected screen name if none was recorded,
     * checks its component class and returns the intent so callers can read its extras.
     */
    private static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The latest dialog must be of the given type and still showing; its toString is the failure
     * message.
     */
    private static Dialog shownDialog(Class<? extends Dialog> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), type.isInstance(dialog) && dialog.isShowing());
        return dialog;
    }

    /**
     * Reads tv_content and then dismisses, so the dialog is gone once the text is returned.
     */
    private static String dialogText(Dialog dialog) {
        String text = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        dialog.dismiss();
        return text;
    }

    /**
     * Searches the fragments currently added to the support manager; a page not yet created is not
     * in that list, so this throws instead of returning null.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    /**
     * Builds the result intent in the scanner's form, with the text under CameraScan.SCAN_RESULT.
     */
    private static Intent scanned(String text) {
        return new Intent().putExtra(CameraScan.SCAN_RESULT, text);
    }

    /**
     * The two extras HtmlActivity is given here: title for the header and url for the web view.
     */
    private static Intent page(String title, String url) {
        return new Intent().putExtra("title", title).putExtra("url", url);
    }

    private static void assertOpensLianJie(Intent intent) {
        assertEquals("192.168.1.5", intent.getStringExtra("ip_address"));
        assertEquals("aa:bb:cc:dd:ee:ff", intent.getStringExtra("bssid"));
    }
}
