/*
 * Single-method callback that takes no arguments and returns nothing, so a listener learns only
 * that the event happened.
 */
package com.velnotro.huanji.callback;

/**
 * 文件选择回调
 */
public interface WenJianSelectCallBack {
    void onFileSelect();
}
