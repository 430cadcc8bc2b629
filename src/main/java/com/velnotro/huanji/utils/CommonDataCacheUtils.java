/*
 * Static wrappers over the process-wide default MMKV instance; each method reads or writes one
 * key. The list getters pair a key with a Gson TypeToken so the stored JSON comes back with the
 * right element class. Scalar getters return the given default, or 0 for the totals, when a key
 * was never written.
 */
package com.velnotro.huanji.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.velnotro.huanji.model.DocBean;
import com.velnotro.huanji.model.LxrBean;
import com.velnotro.huanji.model.Pic;
import com.velnotro.huanji.model.Video;
import com.velnotro.huanji.model.YinYongBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * App-wide key/value store on MMKV: switches, flags, the transfer totals and the six chosen lists.
 * Lists are kept as JSON (YinYongBean.icon is transient, so an app's icon is not stored).
 */
public class CommonDataCacheUtils {

    /**
     * One Gson instance is shared by all list methods; Gson can be used from several threads at
     * once.
     */
    private static final Gson GSON = new Gson();

    /**
     * Looked up on every call; MMKV must be initialized before the first one.
     */
    private static MMKV mmkv() {
        return MMKV.defaultMMKV();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return mmkv().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        mmkv().putBoolean(key, value);
    }

    public static int getInt(String key, int defValue) {
        return mmkv().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        mmkv().putInt(key, value);
    }

    public static String getString(String key, String defValue) {
        return mmkv().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        mmkv().putString(key, value);
    }

    /** 所选文件总大小（字节） */
    public static long getAllSize() {
        return mmkv().getLong("all_size", 0L);
    }

    public static void setAllSize(long allSize) {
        mmkv().putLong("all_size", allSize);
    }

    /** 预计耗时（毫秒） */
    public static long getAllTime() {
        return mmkv().getLong("all_time", 0L);
    }

    public static void setAllTime(long allTime) {
        mmkv().putLong("all_time", allTime);
    }

    /** 已发送大小（字节） */
    public static void setSentSize(long sentSize) {
        mmkv().putLong("sent_size", sentSize);
    }

    /**
     * The count is stored as a long; no getter for it exists in this class.
     */
    public static void setAllCount(long allCount) {
        mmkv().putLong("all_count", allCount);
    }

    public static List<Pic> getSelectedImages() {
        // The anonymous TypeToken keeps List<Pic> at runtime, so Gson builds Pic objects instead
        // of generic maps.
        return getList("selected_images", new TypeToken<List<Pic>>() {}.getType());
    }

    public static void setSelectedImages(List<Pic> list) {
        putList("selected_images", list);
    }

    public static List<Video> getSelectedVideos() {
        return getList("selected_videos", new TypeToken<List<Video>>() {}.getType());
    }

    public static void setSelectedVideos(List<Video> list) {
        putList("selected_videos", list);
    }

    public static List<DocBean> getSelectedDocs() {
        return getList("selected_docs", new TypeToken<List<DocBean>>() {}.getType());
    }

    public static void setSelectedDocs(List<DocBean> list) {
        putList("selected_docs", list);
    }

    public static List<YinYongBean> getSelectedApps() {
        return getList("selected_apps", new TypeToken<List<YinYongBean>>() {}.getType());
    }

    public static void setSelectedApps(List<YinYongBean> list) {
        putList("selected_apps", list);
    }

    public static List<LxrBean> getSelectedContacts() {
        return getList("selected_contacts", new TypeToken<List<LxrBean>>() {}.getType());
    }

    public static void setSelectedContacts(List<LxrBean> list) {
        putList("selected_contacts", list);
    }

    /**
     * Audio picks share DocBean with documents but are kept under their own key.
     */
    public static List<DocBean> getSelectedAudios() {
        return getList("selected_audios", new TypeToken<List<DocBean>>() {}.getType());
    }

    public static void setSelectedAudios(List<DocBean> list) {
        putList("selected_audios", list);
    }

    /** null when nothing is stored under the key */
    private static <T> List<T> getList(String key, Type type) {
        // A null default tells "never stored" apart from a stored empty list, which comes back as
        // an empty list.
        String json = mmkv().getString(key, null);
        return json == null ? null : GSON.<List<T>>fromJson(json, type);
    }

    /** a null list removes the key */
    private static void putList(String key, List<?> list) {
        // Removing the key makes a later getList return null, as if nothing had been stored.
        if (list == null) {
            mmkv().remove(key);
        } else {
            mmkv().putString(key, GSON.toJson(list));
        }
    }
}
