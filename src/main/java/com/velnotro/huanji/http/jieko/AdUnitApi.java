/*
 * Builds a JSON-typed config request whose query string carries the fixed vestId, version 9,
 * configType=1 and the OAID cached under local_oaid; the OAID is read again on each getApi call
 * and is empty when nothing is cached.
 */
package com.velnotro.huanji.http.jieko;

import androidx.annotation.NonNull;

import com.velnotro.huanji.utils.CommonDataCacheUtils;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class AdUnitApi implements IRequestApi, IRequestType {

    @Override
    public @NonNull String getApi() {
        return "config/getCommonConfig.do?vestId=3db8ecf8-2549-4607-bff4-357aa6f5ecaf&version=9&oaid="+ CommonDataCacheUtils.getString("local_oaid","") +"&configType=1";
    }

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.JSON;  //JSON类型
    }
}
