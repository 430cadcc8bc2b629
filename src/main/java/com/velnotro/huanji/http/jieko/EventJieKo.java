/*
 * Describes a form-encoded event upload to the same endpoint as the ad report, but without the ad
 * fields. Callers set the OAID and priority before sending, and the fields become the form's
 * key-value pairs.
 */
package com.velnotro.huanji.http.jieko;

import androidx.annotation.NonNull;

import com.velnotro.huanji.MyApp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class EventJieKo implements IRequestApi, IRequestType {

    private String vestId = "3db8ecf8-2549-4607-bff4-357aa6f5ecaf";
    private String oaid;
    private String version = "9";
    private String osType = "android";

    /**
     * Read from the running app's context when the object is constructed, so that context must
     * already exist before any instance is created.
     */
    private String pkgName = MyApp.getContext().getPackageName();
    private String eventType = "1";
    private String channel = "vivo";
    private int priorityType;

    public void setOaid(String oaid){
        this.oaid = oaid;
    }

    public void setPriorityType(int priorityType){
        this.priorityType = priorityType;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;  //表单类型[键值对]
    }


    @NonNull
    @Override
    public String getApi() {
        return "event/data/upload.do";
    }
}
