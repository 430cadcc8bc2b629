/*
 * Describes one form-encoded ad event upload to event/data/upload.do, and the request library
 * sends the object's fields as the form's key-value pairs. The identity fields are fixed when the
 * object is built. Callers fill the ad's eCPM, type, OAID and priority through the setters before
 * submitting.
 */
package com.velnotro.huanji.http.jieko;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class AdReportApi implements IRequestApi, IRequestType {

    private String vestId = "3db8ecf8-2549-4607-bff4-357aa6f5ecaf";
    private String productId = "b48cbce0-3dd9-4745-a509-adcdd85d601e";
    private String version = "9";
    private String channel = "vivo";
    private String osType = "android";

    private String eventType = "1";
    private String pkgName = "com.velnotro.bzxyouy";
    /**
     * Fields that no setter has filled keep their defaults: null for the strings and 0 for the
     * ints.
     */
    private String adEcpm;
    private int adType;
    private String oaid;
    private int priorityType;

    public void setAdEcpm(String adEcpm){
        this.adEcpm = adEcpm;
    }

    public void setAdType(int adType){
        this.adType = adType;
    }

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
