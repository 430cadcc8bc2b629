// Stand-in for Tencent MMKV (com.tencent.mmkv.MMKV): the real one loads an Android-only native
// library, so this keeps the called members over SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** Key/value store per id; every write is visible to reads at once. */
public final class MMKV {

    private static final String DEFAULT_ID = "mmkv.default";

    private static Context sContext;
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();

    private final SharedPreferences mPrefs;

    private MMKV(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    /** Sets the context the stores live in; returns the root directory. */
    public static synchronized String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        INSTANCES.clear();
        // The returned path is never written: these stores live in SharedPreferences files, unlike
        // MMKV, which keeps its own files under this directory.
        return sContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static synchronized MMKV mmkvWithID(String id) {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV mmkv = INSTANCES.get(id);
        if (mmkv == null) {
            mmkv = new MMKV(sContext.getSharedPreferences(id, Context.MODE_PRIVATE));
            INSTANCES.put(id, mmkv);
        }
        return mmkv;
    }

    public MMKV putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
        return this;
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public MMKV putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
        return this;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public MMKV putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
        return this;
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public MMKV putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
        return this;
    }

    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public MMKV remove(String key) {
        mPrefs.edit().remove(key).apply();
        return this;
    }

    /** Writes are applied at once; this waits until they are on disk. */
    public boolean commit() {
        return mPrefs.edit().commit();
    }

    /** SharedPreferences keeps no separate memory layer to drop. */
    public void clearMemoryCache() {
    }

    public void clearAll() {
        mPrefs.edit().clear().commit();
    }
}
