package com.velnotro.huanji.model;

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
     * Equality uses only the path, ignoring case; any non-Pic argument falls back to identity.
     */
    @Override
    public boolean equals(Object o) {
        try {
            Pic f = (Pic) o;
            return this.path.equalsIgnoreCase(f.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(o);
        }
    }
}
