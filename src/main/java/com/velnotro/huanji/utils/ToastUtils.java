package com.velnotro.huanji.utils;

/**
 * Short toasts through CustomToast.
 */
public class ToastUtils {

    public static void show(String content) {
        // Every call passes the same first flag; the content is handed on as it is.
        CustomToast.showToast(true, content);
    }
}
