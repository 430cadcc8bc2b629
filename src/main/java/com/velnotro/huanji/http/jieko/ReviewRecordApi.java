/*
 * Describes a form-encoded post to review/reviewRecord.do with a fixed vestId and version plus the
 * OAID a caller sets; oaid stays null if the setter is never called.
 */
package com.velnotro.huanji.http.jieko;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class ReviewRecordApi implements IRequestApi, IRequestType {

    private String vestId = "3db8ecf8-2549-4607-bff4-357aa6f5ecaf";
    private String oaid;
    private String version = "9";

    public void setOaid(String oaid){
        this.oaid = oaid;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;  //表单类型[键值对]
    }


    @NonNull
    @Override
    public String getApi() {
        return "review/reviewRecord.do";
    }
}
