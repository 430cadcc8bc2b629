/*
 * Public-field record of a file's name, path, type and index.
 */
package com.velnotro.huanji.model;

public class FsFileBean {
    public String fileName;
    public String path;
    public int type;
    public int index;
}
