/*
 * Requests the common config with the fixed vestId and version and the OAID cached under
 * local_oaid, read on every getApi call and empty when absent; unlike AdUnitApi it adds no
 * configType.
 */
package com.velnotro.huanji.http.jieko;

import androidx.annotation.NonNull;

import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class SwitchJieKo implements IRequestApi, IRequestType {

    @Override
    public @NonNull String getApi() {
        return "config/getCommonConfig.do?vestId=3db8ecf8-2549-4607-bff4-357aa6f5ecaf&version=9&oaid="+CommonDataCacheUtils.getString("local_oaid","");
    }

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.JSON;  //JSON类型
    }
}
