/*
 * Requests the speed mode list through a JSON-typed call whose only parameter is the vestId fixed
 * in the query string; the class has no fields to send.
 */
package com.velnotro.huanji.http.jieko;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class SpeedModeListJieKo implements IRequestApi, IRequestType {

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.JSON;  //JSON类型
    }

    @Override
    public @NonNull String getApi() {
        return "speed/getSpeedModeList.do?vestId=23c41879-1f7c-4786-80a9-326da7a36c91";
    }
}
