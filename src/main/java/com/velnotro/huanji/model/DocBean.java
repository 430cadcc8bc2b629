package com.velnotro.huanji.model;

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
     * Equal when paths match ignoring case; other fields do not count. Non-DocBean arguments fall
     * back to identity.
     */
    @Override
    public boolean equals(Object o) {
        try {
            DocBean f = (DocBean) o;
            return this.path.equalsIgnoreCase(f.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(o);
        }
    }
}
