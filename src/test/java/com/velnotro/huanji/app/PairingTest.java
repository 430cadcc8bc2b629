package com.velnotro.huanji.app;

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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.velnotro.huanji.R;
import com.velnotro.huanji.TestSupport;
import com.velnotro.huanji.backservice.FileSendService;
import com.velnotro.huanji.model.Pic;
import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.velnotro.huanji.utils.Constants;
import com.velnotro.huanji.utils.LiveDataBus;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Pairing: the old phone's code, the new phone's scanner and the same-Wi-Fi check (jobs 3, 4, 5, 8, 9). */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {

    /**
     * The access point this phone is on; a code that carries it counts as the same Wi-Fi.
     */
    private static final String BSSID = "0a:1b:2c:3d:4e:5f";
    /**
     * A different access point, used to trigger the wrong-network screen.
     */
    private static final String OTHER = "9f:8e:7d:6c:5b:4a";
    /**
     * Both location permissions, granted and reported together wherever location is needed.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private Application app;
    /**
     * Controllers of every activity started through start(), closed in tearDown in the order they
     * were built.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    /** Wi-Fi connected, this phone at 127.0.0.1 on BSSID */
    @Before
    public void setUp() throws Exception {
        app = TestSupport.freshProcess();
        // Adds an external storage directory so code that looks for shared storage finds one.
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(BSSID);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    @After
    public void tearDown() {
        // Each recorded activity is paused, stopped and destroyed, so none outlives its test.
        for (ActivityController<?> c : built) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Sets the target class on the caller's intent, which is changed in place, so callers only
        // need to supply the extras.
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(app, type)).setup();
        built.add(c);
        return c.get();
    }

    private LianJieActivity lianJie(String bssid) {
        // LianJieActivity reads the peer's address and access point from these two extras, as the
        // scan result handler puts them.
        return start(LianJieActivity.class, new Intent().putExtra("ip_address", "127.0.0.1").putExtra("bssid", bssid));
    }

    /** a click, then the main looper run (ButterKnife's debouncing re-enables clicks from there) */
    private static void click(View view) {
        view.performClick();
        TestSupport.idle(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Checks that the latest dialog is on screen and has the expected title, then returns it so
     * the test can click its buttons.
     */
    private static Dialog dialog(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, text(dialog.getWindow().getDecorView(), R.id.tv_title));
        return dialog;
    }

    /**
     * Takes the next recorded activity start and returns its class name; it fails if no activity
     * was started.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String scannerStarted(Activity a) {
        // The scanner is opened for a result; the check requires MainActivity1's scan request
        // code.
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MainActivity1.REQUEST_CODE_SCAN, scan.requestCode);
        // Class name and "type" extra joined by a space, for example "…QRCodeActivity phone".
        return scan.intent.getComponent().getClassName() + " " + scan.intent.getStringExtra("type");
    }

    private void grantLocation(Activity activity) {
        shadowOf(app).grantPermissions(LOCATION);
        // Grants both location permissions and reports them to the activity's callback. It then
        // runs the looper for 1.5 s so the work that follows the grant can finish.
        activity.onRequestPermissionsResult(111, LOCATION, new int[]{0, 0});
        TestSupport.idle(1500);
    }

    private void allFilesAccess(int mode) {
        // On Android 11 and later, all-files access is an app-op mode rather than a runtime
        // permission, so the test switches it here.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    private static String decodeQr(CodeActivity code) throws Exception {
        ImageView iv = code.findViewById(R.id.iv_code);
        // The code is drawn after location and Wi-Fi are read, so the test waits for the image
        // before taking its pixels.
        TestSupport.waitFor("QR bitmap", () -> iv.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // Decodes the displayed bitmap with zxing's QR reader; it throws if no code can be found
        // in it.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void codeActivityShowsIpAndBssidAndHandsOverOnLink() throws Exception {
        // With location already granted, no dialog is expected and the code is drawn right away.
        shadowOf(app).grantPermissions(LOCATION);
        CodeActivity code = start(CodeActivity.class, new Intent());
        assertEquals("127.0.0.1," + BSSID, decodeQr(code));
        assertEquals(FileSendService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A link event carrying the peer address must move the sender to SendingActivity in send
        // mode and close the code screen.
        LiveDataBus.get().with(Constants.LINKSUCC, String.class).setValue("127.0.0.1");
        Intent next = shadowOf(code).getNextStartedActivity();
        assertEquals(SendingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_send", false));
        assertTrue(code.isFinishing());
    }

    @Test
    public void codeActivityAsksLocationFirstAndBackStopsAndClears() throws Exception {
        // A selection is saved first so the test can check that back clears it.
        CommonDataCacheUtils.setSelectedImages(Collections.singletonList(new Pic()));
        CodeActivity code = start(CodeActivity.class, new Intent());
        Dialog dialog = dialog("定位权限使用说明");
        // FileSendService must not start until location is granted.
        assertNull(shadowOf(app).getNextStartedService());

        click(dialog.findViewById(R.id.tv_ok));
        grantLocation(code);
        assertEquals("127.0.0.1," + BSSID, decodeQr(code));
        assertFalse(dialog.isShowing());
        assertEquals(FileSendService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        click(code.findViewById(R.id.iv_back));
        // Back stops the service, clears the chosen pictures and closes the screen.
        assertEquals(FileSendService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(CommonDataCacheUtils.getSelectedImages());
        assertTrue(code.isFinishing());
    }

    @Test
    public void mainActivity1OpensScannerOrChoiceByType() {
        MainActivity1 phone = start(MainActivity1.class, new Intent().putExtra("type", "phone"));
        assertEquals("换手机", text(phone.getWindow().getDecorView(), R.id.tv_title));
        click(phone.findViewById(R.id.ll_new));
        assertEquals(QRCodeActivity.class.getName() + " phone", scannerStarted(phone));
        // An empty QRCODE event on the bus makes MainActivity1 open the scanner again.
        LiveDataBus.get().with(Constants.QRCODE).setValue("");
        assertEquals(QRCodeActivity.class.getName() + " phone", scannerStarted(phone));
        click(phone.findViewById(R.id.ll_old));
        // For type "phone", the old-phone choice goes to the file summary and finishes this
        // screen.
        assertEquals(QuanbuWenjianActivity.class.getName(), started(phone));
        assertTrue(phone.isFinishing());

        // With this flag set, the old-phone choice in file mode opens StartSelectFileActivity,
        // whose go button leads to the summary.
        CommonDataCacheUtils.putBoolean("ConnectPage_bool", true);
        MainActivity1 file = start(MainActivity1.class, new Intent().putExtra("type", "file"));
        assertEquals("传文件", text(file.getWindow().getDecorView(), R.id.tv_title));
        click(file.findViewById(R.id.ll_old));
        assertEquals(StartSelectFileActivity.class.getName(), started(file));
        StartSelectFileActivity select = start(StartSelectFileActivity.class, new Intent());
        click(select.findViewById(R.id.tv_go));
        assertEquals(QuanbuWenjianActivity.class.getName(), started(select));
    }

    @Test
    public void scanResultOpensLianJieWithIpAndBssid() {
        Intent data = new Intent().putExtra(CameraScan.SCAN_RESULT, "127.0.0.1," + BSSID);
        MainActivity1 phone = start(MainActivity1.class, new Intent().putExtra("type", "phone"));
        click(phone.findViewById(R.id.ll_new));
        // The scan result is fed back through the request MainActivity1 itself started.
        // MainActivity gets the same text through a direct onActivityResult call.
        shadowOf(phone).receiveResult(shadowOf(phone).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        MainActivity home = start(MainActivity.class, new Intent());
        home.onActivityResult(MainActivity.REQUEST_CODE_SCAN, Activity.RESULT_OK, data);

        for (Activity a : new Activity[]{phone, home}) {
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(LianJieActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("127.0.0.1", next.getStringExtra("ip_address"));
            assertEquals(BSSID, next.getStringExtra("bssid"));
        }
        assertTrue(phone.isFinishing());
    }

    @Test
    public void scannerAsksCameraFirstLabelsByTypeAndReturnsResult() {
        QRCodeActivity file = start(QRCodeActivity.class, new Intent().putExtra("type", "file"));
        Dialog dialog = dialog("摄像头权限使用说明");
        // The viewfinder keeps its label in a private field, which is read by reflection; it
        // differs by type.
        String label = ReflectionHelpers.getField(file.findViewById(R.id.viewfinderView), "labelText");
        assertTrue(label, label.contains("我要传文件"));
        // Cancelling the camera dialog closes the scanner.
        click(dialog.findViewById(R.id.tv_cancal));
        assertTrue(file.isFinishing());

        QRCodeActivity phone = start(QRCodeActivity.class, new Intent().putExtra("type", "phone"));
        label = ReflectionHelpers.getField(phone.findViewById(R.id.viewfinderView), "labelText");
        assertTrue(label, label.contains("我要换手机"));
        // a decoded code as zxing-lite hands it on (CaptureActivity.initCameraScan); the camera stays off
        CameraScan scan = new DefaultCameraScan(phone, phone.findViewById(R.id.previewView)).setOnScanResultCallback(phone);
        ReflectionHelpers.<MutableLiveData<Result>>getField(scan, "mResultLiveData")
                .setValue(new Result("127.0.0.1," + BSSID, null, null, BarcodeFormat.QR_CODE));
        // The decoded text is returned as an OK result and the scanner closes.
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        assertEquals("127.0.0.1," + BSSID, CameraScan.parseScanResult(shadowOf(phone).getResultIntent()));
        assertTrue(phone.isFinishing());
    }

    @Test
    public void lianJieOnSameWifiReceivesAfterStorageAccess() {
        shadowOf(app).grantPermissions(LOCATION);
        LianJieActivity same = lianJie(BSSID);
        // Gives the Wi-Fi comparison time to run before the visible panels are checked.
        TestSupport.idle(1500);
        assertEquals(View.VISIBLE, same.findViewById(R.id.fl_success).getVisibility());
        assertEquals(View.GONE, same.findViewById(R.id.fl_error).getVisibility());

        // All-files access is refused, so sending must first show the storage dialog and then open
        // the system settings page.
        allFilesAccess(AppOpsManager.MODE_IGNORED);
        click(same.findViewById(R.id.tv_send));
        click(dialog("存储权限使用说明").findViewById(R.id.tv_ok));
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(same).getNextStartedActivityForResult().intent.getAction());

        // Once access is allowed, the same button goes straight to SendingActivity with the peer
        // address.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        click(same.findViewById(R.id.tv_send));
        Intent next = shadowOf(same).getNextStartedActivity();
        assertEquals(SendingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("127.0.0.1", next.getStringExtra("ip_address"));
        assertTrue(same.isFinishing());
    }

    @Test
    public void lianJieBeforeAndroid11ReceivesOnceStorageIsGranted() {
        shadowOf(app).grantPermissions(LOCATION);
        // Before Android 11, the storage dialog leads to a runtime permission request rather than
        // the settings page.
        TestSupport.runningOn(Build.VERSION_CODES.Q);
        LianJieActivity same = lianJie(BSSID);
        TestSupport.idle(1500);
        click(same.findViewById(R.id.tv_send));
        click(dialog("存储权限使用说明").findViewById(R.id.tv_ok));
        TestSupport.grantAsked(same);
        assertEquals(SendingActivity.class.getName(), started(same));
        assertTrue(same.isFinishing());
    }

    @Test
    public void lianJieOnOtherWifiShowsBothBssidsAndRescans() {
        // The first LianJie has no location permission and must ask for it before it can compare.
        LianJieActivity asked = lianJie(OTHER);
        click(dialog("定位权限使用说明").findViewById(R.id.tv_ok));
        grantLocation(asked);
        // This MainActivity1 is the one expected to reopen the scanner after the rescan button.
        MainActivity1 main = start(MainActivity1.class, new Intent().putExtra("type", "phone"));
        // The second LianJie already has location granted, so it compares without a dialog.
        LianJieActivity granted = lianJie(OTHER);
        TestSupport.idle(1500);

        for (LianJieActivity a : new LianJieActivity[]{asked, granted}) {
            assertEquals(View.VISIBLE, a.findViewById(R.id.fl_error).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.fl_success).getVisibility());
            String hint = text(a.getWindow().getDecorView(), R.id.tv_error_hint);
            // The error hint names both this phone's BSSID and the scanned one.
            assertTrue(hint, hint.contains(BSSID) && hint.contains(OTHER));
        }
        // Rescan closes LianJie, and the earlier MainActivity1 starts the scanner again for type
        // "phone".
        click(granted.findViewById(R.id.tv_replay));
        assertTrue(granted.isFinishing());
        assertEquals(QRCodeActivity.class.getName() + " phone", scannerStarted(main));
    }
}
