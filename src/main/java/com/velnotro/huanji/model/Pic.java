package com.velnotro.huanji.model;

import java.util.Locale;

public class Pic {
    public String path;
    public String name;
    public boolean isCheck;
    public long size;


    public Pic() {
    }

    public Pic(String path, String name) {
        this.path = path;
        this.name = name;
    }

    /**
     * Equality uses only the path, ignoring case; any non-Pic argument, null and a Pic without a
     * path fall back to identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || path == null) {
            return this == o;
        }
        try {
            Pic other = (Pic) o;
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
