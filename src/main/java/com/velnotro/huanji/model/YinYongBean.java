/*
 * Describes an item by name, URL, file name, icon, size and a selection mark. Two beans are equal
 * when their URLs match ignoring case. The getters return "" for unset strings, which lets equals
 * and hashCode work on beans that have no URL.
 */
package com.velnotro.huanji.model;

import android.graphics.drawable.Drawable;

import java.util.Locale;

public class YinYongBean {
    private String name;
    private String url;
    private String fileName;
    /**
     * transient leaves the icon out of any serialization that honours the modifier.
     */
    private transient Drawable icon;
    private long size;
    private boolean isCheck;

    public YinYongBean(){

    }

    /**
     * Compares getUrl() values, so two beans without URLs are equal because both give "". A
     * non-YinYongBean argument falls back to Object identity after the cast fails.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        try {
            YinYongBean other = (YinYongBean) o;
            return this.getUrl().equalsIgnoreCase(other.getUrl());
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(o);
        }
    }

    /**
     * Consistent with equals: URLs that differ only in case give the same hash.
     */
    @Override
    public int hashCode() {
        return getUrl().toLowerCase(Locale.ROOT).hashCode();
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getFileName() {
        return fileName == null ? "" : fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
