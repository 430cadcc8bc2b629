package com.velnotro.huanji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Looper;

import com.tencent.mmkv.MMKV;
import butterknife.internal.DebouncingOnClickListener;
import com.velnotro.huanji.backservice.FileSendService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import configserver.ConfigServer;

/**
 * Shared by the tests. One Robolectric sandbox serves every test, so the app's process-wide state
 * (MyApp's first context, its launch flags) is set back to a fresh process before each test.
 */
public final class TestSupport {

    public static final Path CONFIG_DATA = Paths.get("stubs/configserver/config-data.tsv");

    private TestSupport() {
    }

    /** a fresh process: MyApp and MMKV on this test's application, cold launch, nothing sent */
    public static Application freshProcess() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // MyApp's private static context would still hold an earlier test's application; it is
            // pointed at this one.
            Field context = MyApp.class.getDeclaredField("context");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // MMKV is initialised on this application, so the cached switches live in its directory.
        MMKV.initialize(app);
        // Launch flags go back to a cold start and the file sender to not finished.
        MyApp.isColdLaunch = true;
        MyApp.isLoadColdGuangGao = false;
        FileSendService.isSendFinish = false;
        // ButterKnife turns clicks off after one and back on through the main looper
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // runningOn persists in the shared sandbox, so each test starts back at API 35.
        runningOn(Build.VERSION_CODES.VANILLA_ICE_CREAM);
        return app;
    }

    /** the app's Build.VERSION.SDK_INT checks see this API level (the framework stays on 35) */
    public static void runningOn(int sdk) {
        // Only the static field changes; the framework behaves as before.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /** the user grants what the activity last asked for, and the activity gets the result */
    public static void grantAsked(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // new int[n] is all zeros, and 0 is PERMISSION_GRANTED, so every permission reads as
        // granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /** starts the config-server stand-in on a free port and points the app at it */
    public static ConfigServer startServer(Path data) throws IOException {
        ConfigServer server = ConfigServer.start(0, data);
        // Each start overwrites the property, so the app talks to the latest server.
        System.setProperty("huanji.host", "http://127.0.0.1:" + server.port() + "/resource-api/api/");
        return server;
    }

    /** the stock data file with the given vivo switches turned on */
    public static Path dataWithSwitchesOn(String... codes) throws IOException {
        StringBuilder out = new StringBuilder();
        for (String line : Files.readAllLines(CONFIG_DATA, StandardCharsets.UTF_8)) {
            // Limit -1 keeps trailing empty columns, so the rewritten line has as many columns as
            // before.
            String[] cols = line.split("\t", -1);
            for (String code : codes) {
                // Only rows with "0" in column 1, "vivo" in column 2 and the code in column 3
                // change. cols.length > 5 skips short lines.
                if (cols.length > 5 && cols[1].equals("0") && cols[2].equals("vivo") && cols[3].equals(code)) {
                    cols[5] = "true";
                }
            }
            out.append(String.join("\t", cols)).append('\n');
        }
        // Written to a fresh temp file each call; the stock file is never changed.
        Path file = Files.createTempFile("config-data", ".tsv");
        Files.write(file, out.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** runs the main looper (its clock too) until the condition holds; fails after twenty seconds */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The timeout is in wall-clock time. Each round also moves the looper clock 100 ms, so
        // delayed posts run sooner than they would in real time.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep lets background threads, such as HTTP replies, make progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** runs the main looper and its clock forward by the given time */
    public static void idle(long millis) {
        // Moves the looper clock without any real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
