package com.velnotro.huanji.model;

public class Video {
    public String path;
    public String name;
    public boolean isCheck;
    public long size;

    public Video() {
    }

    public Video(String path, String name) {
        this.path = path;
        this.name = name;
    }

    /**
     * Equality uses only the path, ignoring case; any non-Video argument falls back to identity.
     */
    @Override
    public boolean equals(Object o) {
        try {
            Video f = (Video) o;
            return this.path.equalsIgnoreCase(f.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(o);
        }
    }
}
