/*
 * Runs one parameterized test for each of the six pickers against a fake phone with three items of
 * each kind, and four apps counting this one. Device is a ContentProvider that serves fixed
 * MediaStore and contacts rows from static tables, and it installs fake APKs. It also records each
 * kind's expected items as "path|size" strings, in display order. The test goes through the
 * permission dialog (cancel closes, confirm and grant loads), checks the list, selects one item,
 * all and none, and saves two items. It then compares the saved list, count key and return intent
 * with Device's records and opens the picker again to see the choice still checked.
 * ChooseFilesTest reuses click, row and Device.
 */
package com.velnotro.huanji.app;

import static com.velnotro.huanji.TestSupport.idle;
import static com.velnotro.huanji.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnotro.huanji.R;
import com.velnotro.huanji.TestSupport;
import com.velnotro.huanji.dialog.QuanXianDialog;
import com.velnotro.huanji.model.DocBean;
import com.velnotro.huanji.model.LxrBean;
import com.velnotro.huanji.model.Pic;
import com.velnotro.huanji.model.Video;
import com.velnotro.huanji.model.YinYongBean;
import com.velnotro.huanji.utils.CommonDataCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Job 7, each picker with three items of its kind on the phone: permission first (cancel closes;
 * confirm and grant loads), list, one and all toggled, 确定 saving the choice and its *_all_count key
 * and going back to the summary, and a second visit showing the choice checked.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PickersTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> pickers() {
        // Each row gives a label, the picker class, the permission it asks for (null for apps,
        // which ask for none), its count key and the getter of its saved choice.
        return Arrays.asList(new Object[][]{
                {"pictures", TuPianXuanzeActivity.class, Manifest.permission.READ_MEDIA_IMAGES, "pic_all_count",
                        (Supplier<List<?>>) CommonDataCacheUtils::getSelectedImages},
                {"videos", ShipingXuanzeActivity.class, Manifest.permission.READ_MEDIA_VIDEO, "video_all_count",
                        (Supplier<List<?>>) CommonDataCacheUtils::getSelectedVideos},
                {"music", YinpinXuanzeActivity.class, Manifest.permission.READ_MEDIA_AUDIO, "music_all_count",
                        (Supplier<List<?>>) CommonDataCacheUtils::getSelectedAudios},
                {"contacts", LianXiRenSelectActivity.class, Manifest.permission.READ_CONTACTS, "mobile_all_count",
                        (Supplier<List<?>>) CommonDataCacheUtils::getSelectedContacts},
                {"documents", WenJianSelectActivity.class, Manifest.permission.MANAGE_EXTERNAL_STORAGE, "doc_all_count",
                        (Supplier<List<?>>) CommonDataCacheUtils::getSelectedDocs},
                {"apps", YingYongXuanzeActivity.class, null, "app_all_count", (Supplier<List<?>>) CommonDataCacheUtils::getSelectedApps},
        });
    }

    private final String kind;
    private final Class<? extends Activity> picker;
    private final String permission;
    private final String countKey;
    private final Supplier<List<?>> saved;

    public PickersTest(String kind, Class<? extends Activity> picker, String permission, String countKey, Supplier<List<?>> saved) {
        this.kind = kind;
        this.picker = picker;
        this.permission = permission;
        this.countKey = countKey;
        this.saved = saved;
    }

    private Application app;

    @Before
    public void setUp() throws IOException {
        app = TestSupport.freshProcess();
        Device.fill(app);
    }

    @Test
    public void asksListsTogglesSavesAndRemembers() {
        if (permission != null) {
            // A first instance checks that cancelling the permission dialog closes the picker
            // before anything is granted.
            ActivityController<? extends Activity> refused = Robolectric.buildActivity(picker).setup();
            click(shownPermissionDialog().findViewById(R.id.tv_cancal));
            assertTrue("cancel closes the " + kind + " picker", refused.get().isFinishing());
            refused.pause().stop().destroy();
        }

        ActivityController<? extends Activity> controller = Robolectric.buildActivity(picker).setup();
        Activity activity = controller.get();
        if (permission != null) {
            Dialog dialog = shownPermissionDialog();
            click(dialog.findViewById(R.id.tv_ok));
            // The documents picker runs at API 35 here, so confirming opens the all-files settings
            // page for this package. Coming back with the access granted lets it load.
            if (picker == WenJianSelectActivity.class) {
                // API 35: all-files access is granted on the system settings page
                ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
                assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
                assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
                shadowOf(app).grantPermissions(permission);
                shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
            } else {
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                // Other pickers must request exactly their one permission.
                assertEquals(Arrays.asList(permission), Arrays.asList(request.requestedPermissions));
                TestSupport.grantAsked(activity);
            }
            // Gives the picker time to react to the grant and close its dialog.
            idle(50);
            assertFalse(dialog.isShowing());
        } else {
            assertNull("the app list needs no permission", ShadowDialog.getLatestDialog());
        }

        List<String> items = Device.keys(kind);
        // Suffix for the total, for example "/3）"; for apps it is "/4）" because this app is listed
        // as well.
        String n = "/" + items.size() + "）";
        TextView sub = activity.findViewById(R.id.tv_sub);
        TextView all = activity.findViewById(R.id.tv_all_select);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Waits until the list has loaded and the button shows 0 of the total.
        waitFor(kind + " listed", () -> sub.getText().toString().equals("确定（0" + n));
        idle(100);
        assertEquals(View.VISIBLE, all.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_null).getVisibility());
        // Only pictures have thumbnails; a.jpg is a real 800×600 JPEG, so its drawable has a
        // width.
        if (picker == TuPianXuanzeActivity.class) {
            ImageView thumbnail = row(list, 0).findViewById(R.id.iv_img);
            assertTrue("a.jpg shows its thumbnail", thumbnail.getDrawable().getIntrinsicWidth() > 0);
        }

        click(row(list, 0));
        // Choosing one row gives "确定（1/3）" and leaves the select-all label as "全选".
        assertEquals("确定（1" + n + "全选", sub.getText() + "" + all.getText());
        click(all);
        // Select all raises the count to the total and switches the label to "取消全选"; pressing it
        // again empties the choice.
        assertEquals("确定（" + items.size() + n + "取消全选", sub.getText() + "" + all.getText());
        click(all);
        assertEquals("确定（0" + n + "全选", sub.getText() + "" + all.getText());
        click(row(list, 0));
        click(row(list, 1));
        // Rows 0 and 1 are chosen, so the saved choice must be the first two items in Device's
        // order.
        assertEquals("确定（2" + n, sub.getText().toString());

        click(sub);
        List<String> chosen = new ArrayList<>();
        saved.get().forEach(item -> chosen.add(key(item)));
        assertEquals(items.subList(0, 2), chosen);
        // Saving stores the number of items listed, not the number chosen, under this picker's
        // count key.
        assertEquals(items.size(), CommonDataCacheUtils.getInt(countKey, 0));
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuanbuWenjianActivity.class.getName(), back.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // Only these two flags are checked, so other flags on the return intent do not break the
        // test.
        assertEquals(flags, back.getFlags() & flags);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        ActivityController<? extends Activity> again = Robolectric.buildActivity(picker).setup();
        TextView sub2 = again.get().findViewById(R.id.tv_sub);
        TextView all2 = again.get().findViewById(R.id.tv_all_select);
        // A new picker instance reads the saved choice, so it starts at 2 chosen.
        waitFor(kind + " listed again", () -> (sub2.getText() + "" + all2.getText()).equals("确定（2" + n + "全选"));
        idle(100);
        RecyclerView list2 = again.get().findViewById(R.id.rv_list);
        // Only the first two rows show the checked drawable.
        assertEquals(Arrays.asList(true, true, false), Arrays.asList(checked(row(list2, 0)), checked(row(list2, 1)), checked(row(list2, 2))));
        again.pause().stop().destroy();
    }

    private static Dialog shownPermissionDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be the app's permission dialog, so its tv_ok and tv_cancal buttons are
        // there.
        assertTrue(dialog instanceof QuanXianDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static View row(RecyclerView list, int position) {
        // Returns null, which then causes a NullPointerException, for a row not yet laid out;
        // callers idle first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean checked(View row) {
        ImageView mark = row.findViewById(R.id.iv_check);
        // A row counts as checked when its mark was inflated from ic_check_on.
        return shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.ic_check_on;
    }

    static void click(View view) {
        // Fails if the view had no click listener, then runs the looper for 50 ms so the UI
        // updates.
        assertTrue(view.performClick());
        idle(50);
    }

    /** an item as Device.keys gives it */
    private static String key(Object item) {
        // Each branch builds the same "path|size" or "name|number" form Device.keys uses. Anything
        // that is not one of the first four types is read as an app.
        if (item instanceof Pic) return ((Pic) item).path + "|" + ((Pic) item).size;
        if (item instanceof Video) return ((Video) item).path + "|" + ((Video) item).size;
        if (item instanceof DocBean) return ((DocBean) item).path + "|" + ((DocBean) item).size;
        if (item instanceof LxrBean) return ((LxrBean) item).getName() + "|" + ((LxrBean) item).getTelPhone();
        return ((YinYongBean) item).getUrl() + "|" + ((YinYongBean) item).getSize();
    }

    /**
     * The phone's pictures, videos, music, documents (a picture among the files must be left out),
     * contacts (MediaStore "media" and "com.android.contacts" from fixed rows) and installed apps.
     */
    public static class Device extends ContentProvider {
        /**
         * Rows by content URI string; static, so the provider instances Robolectric creates and
         * the test share them.
         */
        private static final Map<String, List<Map<String, Object>>> TABLES = new HashMap<>();
        /**
         * Expected items by kind, in the order each picker shows them.
         */
        private static final Map<String, List<String>> KEYS = new HashMap<>();

        public static void fill(Application app) throws IOException {
            // Both maps are cleared, so each test sees only this fill.
            TABLES.clear();
            KEYS.clear();
            // the pictures are real files, so their thumbnails are decoded (c.jpg is no image)
            File dcim = Files.createTempDirectory("DCIM").toFile();
            // Sizes in the rows are not file lengths: the pickers take them from the SIZE column,
            // so a small image can claim 40,000,000 bytes.
            ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", new File(dcim, "a.jpg"));
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(dcim, "b.jpg"));
            Files.write(new File(dcim, "c.jpg").toPath(), new byte[5]);
            media("pictures", MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    dcim + "/a.jpg", 40_000_000L, dcim + "/b.jpg", 25_000_000L, dcim + "/c.jpg", 5_000L);
            media("videos", MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    "/sdcard/Movies/a.mp4", 7_000_000L, "/sdcard/Movies/b.mp4", 8_000_000L, "/sdcard/Movies/c.mp4", 9_000L);
            media("music", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    "/sdcard/Music/a.mp3", 3_000_000L, "/sdcard/Music/b.mp3", 4_000_000L, "/sdcard/Music/c.flac", 5_000L);
            media("documents", MediaStore.Files.getContentUri("external"),
                    "/sdcard/Download/a.pdf", 1_000L, "/sdcard/Download/b.docx", 2_000L, "/sdcard/Download/c.TXT", 3_000L,
                    "/sdcard/DCIM/d.jpg", 4_000L);
            // d.jpg is in the files table but ends in .jpg, so the document query's ending filter
            // must drop it; it is removed from the expected items by index.
            KEYS.get("documents").remove(3);
            List<Map<String, Object>> phones = new ArrayList<>();
            List<String> contacts = new ArrayList<>();
            String[][] people = {{"张三", "13800000001"}, {"李四", "13800000002"}, {"王五", "13800000003"}};
            for (String[] person : people) {
                Map<String, Object> row = new HashMap<>();
                row.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, person[0]);
                row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, person[1]);
                phones.add(row);
                contacts.add(person[0] + "|" + person[1]);
            }
            // Contacts are served under the phone-number content URI, with name and number
            // columns.
            TABLES.put(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString(), phones);
            KEYS.put("contacts", contacts);
            // shared storage is there, and all-files access is not granted yet (left to its permission)
            ShadowEnvironment.addExternalDir("sdcard");
            shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                    app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
            // The same class serves both authorities; each lookup finds its table by the full URI.
            Robolectric.setupContentProvider(Device.class, "media");
            Robolectric.setupContentProvider(Device.class, "com.android.contacts");

            // the clone app itself is installed too, and is listed first
            List<String> apps = new ArrayList<>();
            // The first expected app is this app itself, with the real length of its source file.
            String self = app.getApplicationInfo().sourceDir;
            apps.add(self + "|" + new File(self).length());
            PackageManager pm = app.getPackageManager();
            for (int i = 1; i <= 3; i++) {
                File apk = Files.createTempFile("app" + i, ".apk").toFile();
                // The fake APKs are 1000, 2000 and 3000 bytes, and those lengths are the expected
                // sizes.
                Files.write(apk.toPath(), new byte[1000 * i]);
                PackageInfo info = new PackageInfo();
                info.packageName = "com.example.app" + i;
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = info.packageName;
                info.applicationInfo.nonLocalizedLabel = "应用" + i;
                info.applicationInfo.sourceDir = apk.getPath();
                shadowOf(pm).installPackage(info);
                apps.add(apk.getPath() + "|" + 1000 * i);
            }
            KEYS.put("apps", apps);
        }

        /** this kind's items as "path|size" (contacts "name|number"), in the order shown */
        public static List<String> keys(String kind) {
            return KEYS.get(kind);
        }

        /**
         * Takes paths and sizes in alternating pairs; an odd number of arguments throws. The
         * display name is the part after the last slash, so "/sdcard/Music/c.flac" gives "c.flac".
         */
        private static void media(String kind, Uri uri, Object... pathsAndSizes) {
            List<Map<String, Object>> rows = new ArrayList<>();
            List<String> keys = new ArrayList<>();
            for (int i = 0; i < pathsAndSizes.length; i += 2) {
                String path = (String) pathsAndSizes[i];
                Map<String, Object> row = new HashMap<>();
                row.put(MediaStore.MediaColumns.DATA, path);
                row.put(MediaStore.MediaColumns.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
                row.put(MediaStore.MediaColumns.SIZE, pathsAndSizes[i + 1]);
                rows.add(row);
                keys.add(path + "|" + pathsAndSizes[i + 1]);
            }
            TABLES.put(uri.toString(), rows);
            KEYS.put(kind, keys);
        }

        /**
         * Returning true lets Robolectric register the provider.
         */
        @Override public boolean onCreate() { return true; }

        /** rows of the asked table; a selection of "_data LIKE '%.ext'" terms keeps those endings (any case, as SQLite) */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            List<String> endings = new ArrayList<>();
            // Pulls each ending out of a LIKE term, for example ".pdf" from "_data LIKE '%.pdf'",
            // and lowercases it. Other parts of the selection, and its arguments, are ignored.
            Matcher like = Pattern.compile("LIKE '%(\\.\\w+)'").matcher(selection == null ? "" : selection);
            while (like.find()) {
                endings.add(like.group(1).toLowerCase());
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            // A URI with no table yields an empty cursor; rows come back in insertion order
            // whatever sortOrder asks.
            for (Map<String, Object> row : TABLES.getOrDefault(uri.toString(), new ArrayList<>())) {
                String path = String.valueOf(row.get(MediaStore.MediaColumns.DATA)).toLowerCase();
                // Paths are lowercased as well, so "c.TXT" matches ".txt". With no LIKE terms,
                // every row is returned.
                if (endings.isEmpty() || endings.stream().anyMatch(path::endsWith)) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // A projected column the row lacks is returned as null.
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        /**
         * Only queries are served; these calls change nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
