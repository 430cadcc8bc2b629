package com.velnotro.huanji.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the OAID service for the device ids and hands the OAID to the updater on the main thread
 * ("" when the service gives none).
 */
public class OaidHelper {

    private static final String TAG = "OaidHelper";

    /**
     * Called on the main thread; the OAID is "" when none was given, never null.
     */
    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }

    private final AppIdsUpdater mAppIdsUpdater;
    /**
     * Name of the service's native library (loaded by MyApp.loadNativeLibrary).
     */
    private final String mLibName;

    public OaidHelper(AppIdsUpdater appIdsUpdater, String libName) {
        mAppIdsUpdater = appIdsUpdater;
        mLibName = libName;
    }

    public void getDeviceIds(Context ctx, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID) {
        Log.i(TAG, "getDeviceIds, lib " + mLibName);
        // The handler is bound to the main looper, whichever thread calls getDeviceIds.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        String certificate = AdUnitUtils.getAdConfig().getOaidcertificate();
        // The certificate comes from the cached ad config, so that config should be loaded before
        // this runs.
        MdidSdkHelper.requestIds(ctx, certificate, isGetOAID, isGetVAID, isGetAAID, new IdListener() {
            @Override
            public void onIds(IdSupplier supplier) {
                // A null supplier and a null OAID both become "", so the updater never sees null.
                String oaid = supplier == null ? null : supplier.getOAID();
                final String result = oaid == null ? "" : oaid;
                // The service may answer on any thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAppIdsUpdater.onIdsValid(result);
                    }
                });
            }
        });
    }
}
