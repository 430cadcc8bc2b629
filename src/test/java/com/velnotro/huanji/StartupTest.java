/*
 * Robolectric tests that drive the launch from SplashYeActivity through the protocol dialog, the
 * config fetch and the splash ad to MainActivity, and the ad shown when MainActivity returns from
 * the background. Each test starts from TestSupport.freshProcess and, where it needs one, a
 * ConfigServer fed a TSV file in which chosen vivo switch rows are turned on; tearDown stops
 * whatever server the field still holds. Assertions read the ids and switches the app caches
 * through CommonDataCacheUtils and AdUnitUtils, the activity starts Robolectric recorded, and the
 * form posts the server received. Replies arrive on other threads, so checks wait through
 * TestSupport.waitFor, which pumps the main looper until the condition holds.
 */
package com.velnotro.huanji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.velnotro.huanji.app.HtmlActivity;
import com.velnotro.huanji.app.MainActivity;
import com.velnotro.huanji.app.SplashUtilsAdvertisementActivity;
import com.velnotro.huanji.app.SplashYeActivity;
import com.velnotro.huanji.dialog.ProtocolDialog;
import com.velnotro.huanji.http.jieko.AdUnitApi;
import com.velnotro.huanji.http.model.HttpData;
import com.velnotro.huanji.http.yichang.ResultException;
import com.velnotro.huanji.model.AdUnitBean;
import com.velnotro.huanji.utils.AdUnitUtils;
import com.velnotro.huanji.utils.CommonDataCacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import configserver.ConfigServer;

/** Jobs 1 and 2: the start-up chain from SplashYeActivity and the back-from-background splash ad. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Switch codes that each have a vivo row in the config data; the app caches each one under the
     * code plus "_bool".
     */
    private static final String[] SWITCHES = {"FullScreenAD", "HomePageWindowA", "ProcessPageWindowB",
            "ConnectPageWindowD", "HomePageBannerA", "ConnectPageBannerB", "FilePageRewardA",
            "ConnectPageRewardB", "DoubleFullScreenAD", "ConnectPage", "ForceloadAD"};

    private Application app;
    /**
     * A test that stops its own server sets this to null, so tearDown doesn't stop it a second
     * time.
     */
    private ConfigServer server;

    @Before
    public void setUp() {
        app = TestSupport.freshProcess();
        // a device id, so the OAID service has an OAID to give
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void firstLaunchAgreeRunsTheChainToMain() throws Exception {
        // every switch but FullScreenAD on (oppo's FullScreenAD row is on), ForceloadAD's row gone
        Path data = TestSupport.dataWithSwitchesOn(Arrays.copyOfRange(SWITCHES, 1, SWITCHES.length));
        // With its row removed the reply carries no ForceloadAD, and the loop below expects it
        // cached as false, unlike switchFailureWithoutCacheStillGoesOn where no reply comes and it
        // stays true.
        Files.write(data, Files.readAllLines(data).stream().filter(l -> !l.contains("\tvivo\tForceloadAD\t"))
                .collect(Collectors.toList()));
        server = TestSupport.startServer(data);
        // a launch with NEW_TASK | CLEAR_TOP marks the agreement as read (is_look_xieyi)
        Intent launch = new Intent(app, SplashYeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // fristopen_bool is still at its default, so this first launch shows the ProtocolDialog.
        Robolectric.buildActivity(SplashYeActivity.class, launch).setup();

        ProtocolDialog dialog = (ProtocolDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        int pos = text.toString().indexOf("《用户协议》");
        // Finds the clickable span covering the first character of the agreement link and clicks
        // it directly.
        text.getSpans(pos, pos + 1, ClickableSpan.class)[0].onClick(content);
        // getNextStartedActivity removes the intent it returns, so the later waitForStart sees
        // only starts after this one.
        Intent html = shadowOf(app).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), html.getComponent().getClassName());
        assertEquals("用户协议", html.getStringExtra("title"));

        dialog.findViewById(R.id.tv_ok).performClick();
        // The default true means the check fails if agreeing never wrote the flag.
        assertFalse(CommonDataCacheUtils.getBoolean("fristopen_bool", true));
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());

        // These ids are the values in the config data the server was given.
        assertEquals("stand-in-csjID", AdUnitUtils.getAppId());
        assertEquals("stand-in-csjFullScreenAD", AdUnitUtils.getSplashAdUnitId());
        assertEquals("stand-in-csjRewardAD", AdUnitUtils.getRewardAdUnitId(0));
        assertEquals("stand-in-oaidcertificate", AdUnitUtils.getAdConfig().getOaidcertificate());
        for (String code : SWITCHES) {
            // The default passed is the opposite of the expected value, so a key the app never
            // wrote fails the check instead of passing by default.
            boolean on = !code.equals("FullScreenAD") && !code.equals("ForceloadAD");
            assertEquals(code, on, CommonDataCacheUtils.getBoolean(code + "_bool", !on));
        }
        String oaid = CommonDataCacheUtils.getString("local_oaid", "");
        assertNotEquals("", oaid);
        // Both reports go out in the background, so the test waits until exactly one of each has
        // arrived.
        TestSupport.waitFor("posts", () -> server.posts("review/reviewRecord.do").size() == 1
                && server.posts("event/data/upload.do").size() == 1);
        assertEquals(oaid, server.posts("review/reviewRecord.do").get(0).get("oaid"));
        Map<String, String> event = server.posts("event/data/upload.do").get(0);
        assertEquals(oaid, event.get("oaid"));
        // With FullScreenAD off the only event report carries adType -1;
        // fullScreenAdShowsTheSplashAdThenMain expects a second one with 1 once the splash ad
        // shows.
        assertEquals("-1", event.get("adType"));
    }

    @Test
    public void refusingTheProtocolClosesTheApp() throws Exception {
        server = TestSupport.startServer(TestSupport.CONFIG_DATA);
        SplashYeActivity activity = Robolectric.buildActivity(SplashYeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tv_cancal is the dialog's refuse button; the 500 ms idle lets the dismissal and finish
        // run.
        dialog.findViewById(R.id.tv_cancal).performClick();
        TestSupport.idle(500);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertTrue(CommonDataCacheUtils.getBoolean("fristopen_bool", true));
        // Refusing stops the chain before any config is fetched, so the app id stays "".
        assertEquals("", AdUnitUtils.getAppId());
    }

    @Test
    public void fullScreenAdShowsTheSplashAdThenMain() throws Exception {
        server = TestSupport.startServer(TestSupport.dataWithSwitchesOn("FullScreenAD"));
        SplashYeActivity activity = secondLaunch();
        ViewGroup flAd = activity.findViewById(R.id.fl_ad);
        View gif = activity.findViewById(R.id.gif_anim);
        // The animation being hidden marks the splash ad as shown; fl_ad then holds the ad's view.
        TestSupport.waitFor("splash ad shown", () -> gif.getVisibility() == View.GONE);
        assertEquals(1, flAd.getChildCount());
        // While the ad is on screen nothing has been started yet; MainActivity comes only
        // afterwards.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
        // the event report and the shown splash ad's report (ad type 1) go; a plain launch has
        // not read the agreement, so no review record
        TestSupport.waitFor("reports", () -> server.posts("event/data/upload.do").stream()
                .map(m -> m.get("adType")).sorted().collect(Collectors.toList()).equals(List.of("-1", "1")));
        assertTrue(server.posts("review/reviewRecord.do").isEmpty());
        // Stopped here because the field is reassigned next, and tearDown only stops the server it
        // then holds.
        server.stop();

        // with DoubleFullScreenAD on too, the second splash screen follows instead
        server = TestSupport.startServer(TestSupport.dataWithSwitchesOn("FullScreenAD", "DoubleFullScreenAD"));
        secondLaunch();
        Intent next = waitForStart();
        assertEquals(SplashUtilsAdvertisementActivity.class.getName(), next.getComponent().getClassName());
        // The second splash screen is started with the extra type set to 1.
        assertEquals(1, next.getIntExtra("type", 0));

        // home pressed while that ad shows, then back to the app: the main screen follows
        ActivityController<SplashUtilsAdvertisementActivity> ad =
                Robolectric.buildActivity(SplashUtilsAdvertisementActivity.class, next).setup();
        // Pause and stop, then restart and resume, stand for pressing home and coming back; the ad
        // activity finishes itself on the return.
        ad.pause().stop();
        ad.restart().resume();
        assertTrue(ad.get().isFinishing());
        ad.pause().stop().destroy();
        // Two seconds of looper time let the delayed start of MainActivity run; a null intent is
        // mapped to null so a miss fails the comparison instead of throwing.
        TestSupport.idle(2000);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main == null ? null : main.getComponent().getClassName());
    }

    @Test
    public void secondLaunchSkipsTheDialogAndTheCacheCarriesOnWhenTheServerIsDown() throws Exception {
        server = TestSupport.startServer(TestSupport.dataWithSwitchesOn("HomePageBannerA"));
        Robolectric.buildActivity(SplashYeActivity.class).setup();
        // The first run agrees and caches the config reply before the server goes away.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitForStart();
        int dialogs = ShadowDialog.getShownDialogs().size();
        server.stop();
        server = null;
        // Turning the switch off locally lets the end of the test prove the cached reply was
        // applied again.
        CommonDataCacheUtils.putBoolean("HomePageBannerA_bool", false);

        Robolectric.buildActivity(SplashYeActivity.class).setup();
        // An unchanged count of shown dialogs means the second launch showed no protocol dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
        // the switches came from the cached reply
        assertTrue(CommonDataCacheUtils.getBoolean("HomePageBannerA_bool", false));
    }

    @Test
    public void switchFailureWithoutCacheStillGoesOn() throws Exception {
        // the config server is down and nothing was cached
        TestSupport.startServer(TestSupport.CONFIG_DATA).stop();
        SplashYeActivity activity = Robolectric.buildActivity(SplashYeActivity.class).setup().get();
        // Called directly, on top of whatever the launch itself started.
        activity.fetchSwitchConfig();
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // no reply came: the switch fetch's own start value is left
        assertTrue(CommonDataCacheUtils.getBoolean("ForceloadAD_bool", false));
    }

    @Test
    public void unknownVestEndsInResultExceptionAndTheChainGoesOnToMain() throws Exception {
        Path data = Files.createTempFile("config-data", ".tsv");
        // Every occurrence of the vest id is replaced, and the server then answers code 404, which
        // reaches onFail as a ResultException.
        Files.write(data, Files.readAllLines(TestSupport.CONFIG_DATA).stream()
                .map(l -> l.replace("3db8ecf8-2549-4607-bff4-357aa6f5ecaf", "other-vest"))
                .collect(Collectors.toList()));
        server = TestSupport.startServer(data);
        // A one-element array lets the anonymous listener hand back its result; success stores an
        // IllegalStateException so it also ends the wait and then fails the instanceof check.
        Exception[] failure = new Exception[1];
        // ApplicationLifecycle ties the request to the application, since no activity exists yet
        // in this test.
        EasyHttp.get(ApplicationLifecycle.getInstance()).api(new AdUnitApi())
                .request(new OnHttpListener<HttpData<List<AdUnitBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<AdUnitBean>> result) {
                        failure[0] = new IllegalStateException("succeeded");
                    }

                    @Override
                    public void onFail(Exception e) {
                        failure[0] = e;
                    }
                });
        TestSupport.waitFor("reply", () -> failure[0] != null);
        assertTrue(failure[0] instanceof ResultException);
        assertEquals(404, ((ResultException) failure[0]).getHttpData().getCode());

        SplashYeActivity activity = secondLaunch();
        // The chain logs this message under tag "111" when it ends on the failure, so the test
        // waits for that line before checking.
        TestSupport.waitFor("the chain's end", () -> ShadowLog.getLogsForTag("111").stream()
                .anyMatch(log -> log.msg.equals("onFail: eunknown vest")));
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // After the failed config, no app id and no OAID are cached and no event report is sent.
        assertEquals("", AdUnitUtils.getAppId());
        assertEquals("", CommonDataCacheUtils.getString("local_oaid", ""));
        assertTrue(server.posts("event/data/upload.do").isEmpty());
    }

    @Test
    public void backFromBackgroundShowsTheSplashAdAndReturnsToMainOnce() {
        // The switch is set straight in the cache; this test runs without a server.
        CommonDataCacheUtils.putBoolean("FullScreenAD_bool", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // the cold launch shows no ad
        assertNull(shadowOf(app).getNextStartedActivity());
        // The first return from the background leads back to MainActivity after the ad; the second
        // starts nothing after it.
        for (int round = 0; round < 2; round++) {
            main.pause().stop();
            main.restart().resume();
            Intent ad = shadowOf(app).getNextStartedActivity();
            assertEquals(SplashUtilsAdvertisementActivity.class.getName(), ad.getComponent().getClassName());
            ActivityController<SplashUtilsAdvertisementActivity> splash =
                    Robolectric.buildActivity(SplashUtilsAdvertisementActivity.class, ad).setup();
            View gif = splash.get().findViewById(R.id.gif_anim);
            // The ad activity finishes itself once the ad is done, with the animation already
            // hidden.
            TestSupport.waitFor("ad done", () -> splash.get().isFinishing());
            assertEquals(View.GONE, gif.getVisibility());
            Intent next = shadowOf(app).getNextStartedActivity();
            if (round == 0) {
                assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
                // After the first round the app has set isLoadColdGuangGao, which the second
                // round's outcome depends on.
                assertTrue(MyApp.isLoadColdGuangGao);
            } else {
                assertNull(next);
            }
            // Each round's ad activity is torn down before the next background-and-return.
            splash.pause().stop().destroy();
        }
        main.pause().stop().destroy();
    }

    /** a launch after the protocol was agreed to */
    private SplashYeActivity secondLaunch() {
        // Marks the protocol as agreed, so the launch skips the dialog.
        CommonDataCacheUtils.putBoolean("fristopen_bool", false);
        return Robolectric.buildActivity(SplashYeActivity.class).setup().get();
    }

    private Intent waitForStart() {
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent found; since getNextStartedActivity
        // consumes what it returns, each call yields the next start not yet taken.
        TestSupport.waitFor("an activity start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }
}
