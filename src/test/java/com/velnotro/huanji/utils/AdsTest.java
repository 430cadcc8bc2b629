/*
 * Robolectric tests of when the app shows pop-up, banner, reward and splash ads, and of what it
 * reports to the config server. setUp runs before each test. It starts a local ConfigServer with
 * TestSupport.CONFIG_DATA, saves the ad unit ids, grants permissions, fakes a connected Wi-Fi
 * network with BSSID and adds an external dir. Ad switches are booleans in CommonDataCacheUtils
 * that switchesOn rewrites before a screen is opened. open builds the activity and idles 1.6 s.
 * Ads are detected three ways: new entries in ShadowDialog's shown list, children of
 * express_container, and forms posted to EVENT, whose adType values reportedTypes sorts. Timed
 * steps rely on the blank ad closing TTAdNative.BLANK_AD_SHOW_MS (1000 ms) after it shows.
 */
package com.velnotro.huanji.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;

import com.velnotro.huanji.MyApp;
import com.velnotro.huanji.R;
import com.velnotro.huanji.TestSupport;
import com.velnotro.huanji.app.CodeActivity;
import com.velnotro.huanji.app.KaiPingGuanggaoActivity;
import com.velnotro.huanji.app.LianJieActivity;
import com.velnotro.huanji.app.MainActivity;
import com.velnotro.huanji.app.MainActivity1;
import com.velnotro.huanji.app.QuanbuWenjianActivity;
import com.velnotro.huanji.app.SendingActivity;
import com.velnotro.huanji.dialog.ToastChaPinDialog;
import com.velnotro.huanji.model.AdConfigInfo;
import com.velnotro.huanji.model.Pic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import configserver.ConfigServer;

/**
 * The ads through the stand-in SDK (GUIDE job 13, the ad parts of 3, 6 and 9): each screen's
 * pop-up and banner follow its own switches, shown ads reach the server's event/data/upload.do,
 * the reward ad holds back submit, first back and receive until it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * All seven switches are rewritten on each switchesOn call, so a switch left on by an earlier
     * step is turned off again.
     */
    private static final String[] AD_SWITCHES = {"HomePageWindowA", "HomePageBannerA", "ProcessPageWindowB",
            "ConnectPageWindowD", "ConnectPageBannerB", "FilePageRewardA", "ConnectPageRewardB"};
    /**
     * The BSSID set on the faked connection in setUp. lianJie passes the same value as its bssid
     * extra.
     */
    private static final String BSSID = "02:00:00:00:00:01";
    /**
     * The server path that receives ad show reports. Each posted form carries an adType field.
     */
    private static final String EVENT = "event/data/upload.do";

    private Application app;
    private ConfigServer server;

    @Before
    public void setUp() throws IOException {
        app = TestSupport.freshProcess();
        server = TestSupport.startServer(TestSupport.CONFIG_DATA);
        // The ad unit ids are saved in setUp, so they are in place before any test opens a screen.
        AdConfigInfo units = new AdConfigInfo();
        units.setAdId("5000001");
        units.setKaipingUnit("100001");
        units.setChapingUnit("100002");
        units.setBannerUnit("100003");
        units.setJiliUnit("100004");
        AdUnitUtils.saveAdConfig(units);
        // on Wi-Fi, the same one as the old phone, location granted, all-files access granted
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID(BSSID);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        // Registers an external dir named sdcard, matching the /sdcard path of the picture that
        // openFiles selects.
        ShadowEnvironment.addExternalDir("sdcard");
    }

    @After
    public void tearDown() {
        // Each setUp starts a new server, so each test stops its own here.
        server.stop();
    }

    @Test
    public void popUpAndBannerShowOnlyUnderTheScreensOwnSwitches() throws Exception {
        // Collects one adType per ad expected to show: "2" per pop-up and "4" per banner. The
        // screens table has four pop-ups and four banners, so eight entries end up sorted as four
        // "2" followed by four "4".
        List<String> expectedTypes = new ArrayList<>();
        for (Object[] screen : screens()) {
            String popUp = (String) screen[1];
            String banner = (String) screen[2];
            // every other ad switch on: this screen shows no ad
            List<String> others = new ArrayList<>(Arrays.asList(AD_SWITCHES));
            // For a screen with no pop-up or no banner, the switch is null. remove(null) then
            // matches nothing and leaves the list whole.
            others.remove(popUp);
            others.remove(banner);
            switchesOn(others.toArray(new String[0]));
            // getShownDialogs keeps the dialogs from earlier screens in the same test, so the
            // count taken before opening is the baseline for this screen.
            int dialogs = ShadowDialog.getShownDialogs().size();
            ActivityController<? extends Activity> controller = open((Intent) screen[0]);
            assertNoAd(controller.get(), dialogs);
            close(controller);

            // its own switches on: the pop-up (waiting dialog while it loads) and the banner
            switchesOn(popUp, banner);
            dialogs = ShadowDialog.getShownDialogs().size();
            controller = open((Intent) screen[0]);
            String where = controller.get().getClass().getSimpleName();
            // Only the dialogs shown since the baseline belong to this screen.
            List<Dialog> shown = ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size());
            if (popUp != null) {
                assertEquals(where, 1, shown.size());
                assertTrue(where, shown.get(0) instanceof ToastChaPinDialog);
                assertFalse(where + ": waiting dialog gone once loaded", shown.get(0).isShowing());
                // Each pop-up that shows is expected to produce one report with adType 2, and each
                // banner one with adType 4.
                expectedTypes.add("2");
            } else {
                assertTrue(where, shown.isEmpty());
            }
            ViewGroup container = controller.get().findViewById(R.id.express_container);
            if (banner != null) {
                assertEquals(where, 1, container.getChildCount());
                expectedTypes.add("4");
            } else {
                // A null container allows for a screen whose layout has no express_container.
                assertTrue(where, container == null || container.getChildCount() == 0);
            }
            close(controller);
        }
        // Waits until at least as many reports as expected have arrived. The extra 300 ms lets any
        // surplus late report arrive, so the equality check would catch it.
        TestSupport.waitFor("ad reports", () -> server.posts(EVENT).size() >= expectedTypes.size());
        Thread.sleep(300);
        Collections.sort(expectedTypes);
        assertEquals(expectedTypes, reportedTypes());
    }

    @Test
    public void withEverySwitchOffNoAdCodeRuns() throws Exception {
        for (Object[] screen : screens()) {
            ActivityController<? extends Activity> controller = open((Intent) screen[0]);
            // The baseline is 0 because no dialog has been shown in this test.
            assertNoAd(controller.get(), 0);
            close(controller);
        }
        // submit, back and receive go on at once
        ActivityController<? extends Activity> files = openFiles();
        click(files.get(), R.id.tv_sub);
        assertStarted(files.get(), CodeActivity.class);
        close(files);
        files = openFiles();
        files.get().onBackPressed();
        assertTrue(files.get().isFinishing());
        close(files);
        ActivityController<? extends Activity> lianJie = open(lianJie());
        click(lianJie.get(), R.id.tv_send);
        assertStarted(lianJie.get(), SendingActivity.class);
        close(lianJie);

        // The 500 ms wait gives a late dialog or report time to appear before the test asserts
        // there are none.
        Thread.sleep(500);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals(0, server.posts(EVENT).size());
    }

    @Test
    public void rewardAdHoldsBackSubmitFirstBackAndReceiveUntilItCloses() throws Exception {
        // Only the two reward switches are on, so every dialog and report in this test comes from
        // reward ads.
        switchesOn("FilePageRewardA", "ConnectPageRewardB");
        ActivityController<? extends Activity> files = openFiles();
        click(files.get(), R.id.tv_sub);
        // 500 ms is less than the 1000 ms the ad stays open, so nothing has started yet. After the
        // next 600 ms (1100 ms in all), the ad has closed and the held-back CodeActivity start
        // runs.
        TestSupport.idle(500);
        assertNull("no transfer while the ad shows", shadowOf(files.get()).peekNextStartedActivity());
        TestSupport.idle(600);
        assertStarted(files.get(), CodeActivity.class);
        close(files);

        files = openFiles();
        // The same 500 + 600 ms timing applies: the screen is still open while the ad shows and
        // finishes once it closes.
        files.get().onBackPressed();
        TestSupport.idle(500);
        assertFalse("first back shows the ad instead of leaving", files.get().isFinishing());
        TestSupport.idle(600);
        assertTrue("closing that ad leaves", files.get().isFinishing());
        assertNull("without a transfer", shadowOf(files.get()).peekNextStartedActivity());
        // Leaving by back clears the picture selection that openFiles set.
        assertNull(CommonDataCacheUtils.getSelectedImages());
        close(files);

        ActivityController<? extends Activity> lianJie = open(lianJie());
        // After open's 1.6 s, the connection check has passed and fl_success is visible before
        // send is clicked.
        assertEquals(View.VISIBLE, lianJie.get().findViewById(R.id.fl_success).getVisibility());
        click(lianJie.get(), R.id.tv_send);
        TestSupport.idle(500);
        assertNull("no receiving while the ad shows", shadowOf(lianJie.get()).peekNextStartedActivity());
        TestSupport.idle(600);
        // The ip_address extra given to LianJieActivity is forwarded to SendingActivity once the
        // reward ad closes.
        assertEquals("127.0.0.1", assertStarted(lianJie.get(), SendingActivity.class).getStringExtra("ip_address"));
        close(lianJie);

        // the three reward ads (submit, back, receive) were shown and reported
        TestSupport.waitFor("reward ad reports", () -> reportedTypes().size() >= 3);
        assertEquals(Arrays.asList("3", "3", "3"), reportedTypes());
    }

    @Test
    public void kaiPingAdvertisementShowsTheSplashAdAndFinishesAfterItsClose() {
        // openAdvertisement is called with the Application rather than an Activity. Android
        // requires FLAG_ACTIVITY_NEW_TASK to start an activity from such a context, and the test
        // checks that flag.
        KaiPingGuanggaoActivity.openAdvertisement(app, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(KaiPingGuanggaoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        ActivityController<KaiPingGuanggaoActivity> controller =
                Robolectric.buildActivity(KaiPingGuanggaoActivity.class, intent).setup();
        // After 100 ms the splash load, posted on the main looper, has run and added one view to
        // fl_ad. Its close is still 1000 ms after the show.
        TestSupport.idle(100);
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.fl_ad)).getChildCount());
        assertFalse(controller.get().isFinishing());
        assertFalse(MyApp.isLoadColdGuangGao);
        // Another 1000 ms takes the total to 1100 ms, past the close. The activity then finishes
        // and isLoadColdGuangGao turns from false to true.
        TestSupport.idle(1000);
        assertTrue(controller.get().isFinishing());
        assertTrue(MyApp.isLoadColdGuangGao);
        close(controller);
    }

    /** each screen, its intent, its pop-up switch and its banner switch (null: none) */
    private Object[][] screens() {
        // Some switches cover several screens: HomePageBannerA, ProcessPageWindowB and
        // ConnectPageBannerB each appear twice.
        return new Object[][]{
                {new Intent(app, MainActivity.class), "HomePageWindowA", "HomePageBannerA"},
                {new Intent(app, MainActivity1.class).putExtra("type", "file"), "ProcessPageWindowB", "HomePageBannerA"},
                {lianJie(), "ConnectPageWindowD", "ConnectPageBannerB"},
                {new Intent(app, SendingActivity.class).putExtra("is_send", true), null, "ConnectPageBannerB"},
                {new Intent(app, QuanbuWenjianActivity.class), "ProcessPageWindowB", null},
        };
    }

    private Intent lianJie() {
        // The ip_address extra is later checked on SendingActivity's intent. The bssid extra
        // matches the network faked in setUp.
        return new Intent(app, LianJieActivity.class).putExtra("ip_address", "127.0.0.1").putExtra("bssid", BSSID);
    }

    /**
     * Writes true for the given codes and false for every other code, under the key code +
     * "_bool", for example HomePageWindowA_bool.
     */
    private static void switchesOn(String... codes) {
        List<String> on = Arrays.asList(codes);
        for (String code : AD_SWITCHES) {
            CommonDataCacheUtils.putBoolean(code + "_bool", on.contains(code));
        }
    }

    /** started, then 1.6 s on: LianJieActivity loads its ads after its 1.5 s Wi-Fi check */
    private static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        // The activity class is resolved from the intent's component, so one helper can build any
        // of the screens.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        TestSupport.idle(1600);
        return controller;
    }

    /** the summary with one picture chosen (MainActivity and SendingActivity clear the choice) */
    private ActivityController<? extends Activity> openFiles() {
        // A 2048-byte picture at /sdcard/DCIM/a.jpg is selected. waitFor then blocks until tv_sub
        // is enabled, so the tests' clicks are not lost on a disabled button.
        Pic pic = new Pic("/sdcard/DCIM/a.jpg", "a.jpg");
        pic.size = 2048;
        CommonDataCacheUtils.setSelectedImages(Collections.singletonList(pic));
        ActivityController<QuanbuWenjianActivity> controller =
                Robolectric.buildActivity(QuanbuWenjianActivity.class).setup();
        TestSupport.waitFor("submit enabled", () -> controller.get().findViewById(R.id.tv_sub).isEnabled());
        return controller;
    }

    /** ButterKnife takes one click per frame: the frame runs, so the next click counts */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the pending frame, so a following click on the same screen is not ignored.
        TestSupport.idle(0);
    }

    private static void assertNoAd(Activity activity, int dialogsBefore) {
        String where = activity.getClass().getSimpleName();
        assertEquals(where, dialogsBefore, ShadowDialog.getShownDialogs().size());
        ViewGroup container = activity.findViewById(R.id.express_container);
        assertTrue(where, container == null || container.getChildCount() == 0);
    }

    private static Intent assertStarted(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A missing start is compared as null against the expected class name, so it fails as an
        // assertion rather than a NullPointerException.
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    private List<String> reportedTypes() {
        List<String> types = new ArrayList<>();
        for (Map<String, String> form : server.posts(EVENT)) {
            types.add(form.get("adType"));
        }
        // Sorted so that comparisons ignore the order in which reports arrived.
        Collections.sort(types);
        return types;
    }

    private static void close(ActivityController<? extends Activity> controller) {
        // The full pause, stop and destroy sequence removes one screen before the next is opened
        // in the same test.
        controller.pause().stop().destroy();
    }
}
