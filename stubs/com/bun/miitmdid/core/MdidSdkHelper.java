// Stand-in for the OAID service (the device-id SDK OaidHelper asks). It answers asynchronously, on a
// worker thread, with an id derived from Settings.Secure.ANDROID_ID ("" when there is none). The
// certificate is taken but not checked.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IdListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class MdidSdkHelper {

    private MdidSdkHelper() {
    }

    /**
     * Only the OAID is served; VAID and AAID are not.
     */
    public static void requestIds(Context context, String certificate, boolean isGetOAID,
                                  boolean isGetVAID, boolean isGetAAID, IdListener listener) {
        String androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String oaid = !isGetOAID || TextUtils.isEmpty(androidId) ? ""
                : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
        IdSupplier supplier = () -> oaid;
        new Thread(() -> listener.onIds(supplier), "mdid-stand-in").start();
    }
}
