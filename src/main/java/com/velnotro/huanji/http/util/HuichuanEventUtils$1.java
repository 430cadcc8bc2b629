package com.velnotro.huanji.http.util;

import com.velnotro.huanji.http.model.HttpData;
import com.hjq.http.listener.OnHttpListener;

/**
 * Listener that discards both the success result and any failure.
 */
class HuichuanEventUtils$1 implements OnHttpListener<HttpData<Object>> {
    @Override
    public void onSucceed(HttpData<Object> result) {
    }

    @Override
    public void onFail(Exception e) {

    }
}
