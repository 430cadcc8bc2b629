package com.velnotro.huanji.model;

import java.util.Locale;

public class DocBean {
    public String path;
    public String name;
    public boolean isCheck;
    public long size;
    public long date;

    public DocBean() {
    }

    public DocBean(String path, String name) {
        this.path = path;
        this.name = name;
    }

    /**
     * Equal when paths match ignoring case; other fields do not count. Non-DocBean arguments, null
     * and a bean without a path fall back to identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || path == null) {
            return this == o;
        }
        try {
            DocBean other = (DocBean) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(o);
        }
    }

    /**
     * Consistent with equals: paths that differ only in case give the same hash.
     */
    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase(Locale.ROOT).hashCode();
    }
}
