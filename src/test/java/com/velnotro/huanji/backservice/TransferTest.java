/*
 * Robolectric tests that run a real transfer over loopback: FileSendService listens on a server
 * socket, a SendingActivity built with is_send shows the sending side, and one built with the
 * loopback address is the receiver that connects to it. Received items are written through a test
 * ContentProvider under authority "media", which maps each insert to a file under a temporary
 * folder, so tests can compare bytes. Latches in that provider let a test hold the receiver at its
 * first insert and then stop either side midway. tearDown releases the hold, destroys screens and
 * the service, and joins the two named worker threads so none outlives its test.
 */
package com.velnotro.huanji.backservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.velnotro.huanji.R;
import com.velnotro.huanji.TestSupport;
import com.velnotro.huanji.app.SendingActivity;
import com.velnotro.huanji.dialog.TingzhiFasongDialog;
import com.velnotro.huanji.model.DocBean;
import com.velnotro.huanji.model.LxrBean;
import com.velnotro.huanji.model.Pic;
import com.velnotro.huanji.model.Video;
import com.velnotro.huanji.model.YinYongBean;
import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.velnotro.huanji.utils.Constants;
import com.velnotro.huanji.utils.FileUtils;
import com.velnotro.huanji.utils.LiveDataBus;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The transfer: FileSendService (old phone) to RemoteClientSocket (new phone) over loopback (job 10). */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    /**
     * MediaStore stand-in: insert makes root/RELATIVE_PATH/DISPLAY_NAME (or takes DATA), which
     * openOutputStream on the new Uri writes (not through openFile: closing a ParcelFileDescriptor
     * needs java.io opened).
     */
    public static class Media extends ContentProvider {
        /**
         * Folder under which inserted items are written; set anew for each test.
         */
        static File root;
        /** when set, insert waits for it (a receiver held mid-way); entered counts down first */
        static CountDownLatch gate;
        /**
         * Counted down on every insert; created with count 1, so awaiting it returns once the
         * first insert begins.
         */
        static CountDownLatch entered;
        /**
         * Gives each inserted item a distinct Uri suffix: 0 for the first, 1 for the next, and so
         * on.
         */
        private int count;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Synchronized so concurrent inserts get distinct counts and pass the gate one at a time;
         * returns null if the gate stays closed for 20 seconds or the wait is interrupted.
         */
        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            // Counted down before waiting, so a test knows the receiver reached its first item
            // even while it is held.
            entered.countDown();
            try {
                if (gate != null && !gate.await(20, TimeUnit.SECONDS)) {
                    return null;
                }
            } catch (InterruptedException e) {
                return null;
            }
            // before Android 10 the app makes the file itself and gives its path (DATA)
            String data = values.getAsString(MediaStore.MediaColumns.DATA);
            File file;
            if (data != null) {
                file = new File(data);
            } else {
                // RELATIVE_PATH plus DISPLAY_NAME under root: for example Pictures/手机克隆/ and a.jpg
                // give root/Pictures/手机克隆/a.jpg, the path assertSameBytes reads back.
                File dir = new File(root, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
                dir.mkdirs();
                file = new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            }
            Uri item = Uri.withAppendedPath(uri, String.valueOf(count++));
            // Registers a supplier so openOutputStream on the new Uri writes this file; the
            // FileNotFoundException is wrapped because the supplier cannot throw checked
            // exceptions.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(item, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            return item;
        }

        /**
         * The remaining operations do nothing and return null or zero.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every built screen is kept so tearDown can destroy any a test left alive.
     */
    private final List<ActivityController<SendingActivity>> built = new ArrayList<>();
    /**
     * Null when no service was started or a test already destroyed it.
     */
    private ServiceController<FileSendService> service;

    @Before
    public void setUp() throws IOException {
        TestSupport.freshProcess();
        // Fresh folder and latches each test, since the static fields would otherwise keep the
        // last test's values.
        Media.root = tmp.newFolder("media");
        Media.gate = null;
        Media.entered = new CountDownLatch(1);
        Robolectric.setupContentProvider(Media.class, "media");
    }

    @After
    public void tearDown() throws InterruptedException {
        // Releases a held receiver so its thread can finish before the join below.
        if (Media.gate != null) {
            Media.gate.countDown();
        }
        for (ActivityController<SendingActivity> c : built) {
            // Skips screens a test has already destroyed itself.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        if (service != null) {
            service.destroy();
        }
        // both sides' threads end here, not in the next test
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Waits up to 10 seconds for each transfer thread, matched by its name.
            if (t.getName().equals("RemoteClientSocket") || t.getName().equals("FileSendService")) {
                t.join(10_000);
            }
        }
    }

    private File file(String name, int size) throws IOException {
        byte[] bytes = new byte[size];
        // Seeding with the size makes the content fixed for a given size while differing between
        // files.
        new Random(size).nextBytes(bytes);
        File f = tmp.newFile(name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    /** the old phone's service, listening */
    private void startSender() {
        // After the start command, the private serverSocket field is polled until bound, so a
        // receiver built afterwards finds the sender listening.
        service = Robolectric.buildService(FileSendService.class).create().startCommand(0, 1);
        TestSupport.waitFor("sender listening", () -> {
            ServerSocket s = ReflectionHelpers.getField(service.get(), "serverSocket");
            return s != null && s.isBound();
        });
    }

    private SendingActivity screen(boolean sender) {
        // The sender screen gets is_send; the receiver gets the address to connect to.
        Intent intent = sender ? new Intent().putExtra("is_send", true) : new Intent().putExtra("ip_address", "127.0.0.1");
        ActivityController<SendingActivity> c = Robolectric.buildActivity(SendingActivity.class, intent).setup();
        built.add(c);
        return c.get();
    }

    private static boolean shows(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        // Idle with no delay runs tasks the click posted to the main looper.
        TestSupport.idle(0);
    }

    private static void assertSameBytes(File sent, String received) throws IOException {
        // The received name is a path relative to Media.root and also serves as the failure
        // message.
        assertArrayEquals(received, Files.readAllBytes(sent.toPath()), Files.readAllBytes(new File(Media.root, received).toPath()));
    }

    @Test
    public void everyChosenItemArrivesByteForByteAndBothScreensFinish() throws IOException {
        // The five file sizes add up to 100+200+50+150+12 = 512 KB, the total set below.
        File pic = file("a.jpg", 100 * 1024);
        File video = file("v.mp4", 200 * 1024);
        File doc = file("d.pdf", 50 * 1024);
        File music = file("m.mp3", 150 * 1024);
        File apk = file("base.apk", 12 * 1024);
        CommonDataCacheUtils.setSelectedImages(Collections.singletonList(new Pic(pic.getPath(), "a.jpg")));
        CommonDataCacheUtils.setSelectedVideos(Collections.singletonList(new Video(video.getPath(), "v.mp4")));
        CommonDataCacheUtils.setSelectedDocs(Collections.singletonList(new DocBean(doc.getPath(), "d.pdf")));
        CommonDataCacheUtils.setSelectedAudios(Collections.singletonList(new DocBean(music.getPath(), "m.mp3")));
        YinYongBean app = new YinYongBean();
        app.setUrl(apk.getPath());
        app.setFileName("微信.apk");
        CommonDataCacheUtils.setSelectedApps(Collections.singletonList(app));
        LxrBean contact = new LxrBean();
        contact.setName("张三");
        contact.setTelPhone("13800000000");
        CommonDataCacheUtils.setSelectedContacts(Collections.singletonList(contact));
        // 512 * 1024 bytes is shown as 512.00KB and 65,000 ms as 00:01:05 on both screens.
        CommonDataCacheUtils.setAllSize(512 * 1024);
        CommonDataCacheUtils.setAllTime(65_000);

        startSender();
        SendingActivity sender = screen(true);
        SendingActivity receiver = screen(false);
        // Both sides finish on their own threads, so the test polls until each shows its success
        // view.
        TestSupport.waitFor("both screens done", () -> shows(sender, R.id.fl_send_success) && shows(receiver, R.id.fl_send_success));

        for (SendingActivity s : new SendingActivity[]{sender, receiver}) {
            assertEquals("100%", text(s, R.id.tv_progress));
            assertEquals("512.00KB", text(s, R.id.tv_all_size));
            assertEquals("00:01:05", text(s, R.id.tv_all_time));
            assertFalse(shows(s, R.id.fl_sending));
            assertEquals("继续传输", text(s, R.id.tv_stop));
        }
        assertTrue(FileSendService.isSendFinish);
        assertSameBytes(pic, "Pictures/手机克隆/a.jpg");
        assertSameBytes(video, "Movies/手机克隆/v.mp4");
        assertSameBytes(doc, "Documents/手机克隆/文档/d.pdf");
        assertSameBytes(music, "Music/手机克隆/m.mp3");
        assertSameBytes(apk, "Documents/手机克隆/应用/微信.apk");
        // The contact arrives as one card file whose name is not fixed, so the folder is listed.
        File[] vcf = new File(Media.root, "Documents/手机克隆/联系人").listFiles();
        assertEquals(1, vcf.length);
        String card = new String(Files.readAllBytes(vcf[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(card, card.contains("FN:张三") && card.contains("TEL:13800000000"));
    }

    /** before Android 10: an app whose label holds a slash lands as its last part in 应用 */
    @Test
    public void beforeAndroid10AReceivedNameStaysInItsFolder() throws IOException {
        // Simulates Android 9, where the app creates the file itself and passes its path as DATA.
        TestSupport.runningOn(Build.VERSION_CODES.P);
        OutputStream out = FileUtils.createDocumentOutputStream("AC/DC.apk", "应用");
        assertNotNull("AC/DC.apk can be written", out);
        out.write(7);
        out.close();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "手机克隆/应用");
        // The name AC/DC.apk keeps only its last part, so the folder holds just DC.apk, one byte
        // long.
        assertArrayEquals(new String[]{"DC.apk"}, folder.list());
        assertEquals(1, new File(folder, "DC.apk").length());
    }

    /** a 32 MB picture, more than the socket buffers hold, with the receiver held at its first item */
    private void startHeldTransfer() throws Exception {
        // 32 MB, so with the receiver held the sender cannot finish by filling socket buffers
        // alone.
        File big = file("big.jpg", 32 * 1024 * 1024);
        CommonDataCacheUtils.setSelectedImages(Collections.singletonList(new Pic(big.getPath(), "big.jpg")));
        CommonDataCacheUtils.setAllSize(big.length());
        // The gate is set before the sender starts, so the first insert is held.
        Media.gate = new CountDownLatch(1);
        startSender();
    }

    @Test
    public void receiverShowsErrorWithoutSenderOrWhenSenderStopsMidway() throws Exception {
        List<Object> rescans = new ArrayList<>();
        SendingActivity alone = screen(false);
        // The error screen's stop button must post exactly once on the QRCODE bus and finish the
        // screen.
        LiveDataBus.get().with(Constants.QRCODE).observe(alone, rescans::add);
        TestSupport.waitFor("receiver error", () -> shows(alone, R.id.fl_send_error));
        click(alone.findViewById(R.id.tv_stop));
        assertEquals(1, rescans.size());
        assertTrue(alone.isFinishing());

        startHeldTransfer();
        SendingActivity receiver = screen(false);
        // Once the receiver is held at its first item, the service is destroyed and the gate
        // opened, so the receiver resumes against a closed connection.
        assertTrue(Media.entered.await(10, TimeUnit.SECONDS));
        service.destroy();
        // Cleared so tearDown does not destroy the service a second time.
        service = null;
        Media.gate.countDown();
        TestSupport.waitFor("receiver error", () -> shows(receiver, R.id.fl_send_error));
        assertFalse(shows(receiver, R.id.fl_send_success));
    }

    @Test
    public void receiverLeavingMidwayShowsErrorOnSender() throws Exception {
        startHeldTransfer();
        SendingActivity sender = screen(true);
        screen(false);
        assertTrue(Media.entered.await(10, TimeUnit.SECONDS));

        // Index 1 is the receiver, the second screen built in this test.
        built.get(1).pause().stop().destroy();  // the receiver leaves
        TestSupport.waitFor("sender error", () -> shows(sender, R.id.fl_send_error));
        assertFalse(shows(sender, R.id.fl_send_success) || FileSendService.isSendFinish);
        // After the error, the sender's stop button offers a rescan.
        assertEquals("重新扫描", text(sender, R.id.tv_stop));
    }

    @Test
    public void stopAsksBeforeLeaving() {
        SendingActivity sender = screen(true);
        // Stop on a sending screen shows TingzhiFasongDialog; cancel dismisses it and keeps the
        // screen.
        click(sender.findViewById(R.id.tv_stop));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TingzhiFasongDialog && dialog.isShowing());
        click(dialog.findViewById(R.id.tv_cancal));
        assertFalse(dialog.isShowing() || sender.isFinishing());

        // Back goes through the same dialog; confirming with tv_ok finishes the screen.
        sender.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_ok));
        assertTrue(sender.isFinishing());
    }
}
