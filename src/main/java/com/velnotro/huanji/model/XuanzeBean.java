/*
 * Holds one configuration entry's channel, code, ID, name, value, flag, remark and custom
 * parameter. The ID and flag are primitives, so unset ones read as 0 and false, not null. The
 * string fields stay null until set.
 */
package com.velnotro.huanji.model;

public class XuanzeBean {

    private String channel;
    private String configCode;
    private int configId;
    private String customParam;
    private String name;
    /**
     * The value is stored as text; parsing it into a number is left to callers.
     */
    private String numberVal;
    private boolean openFlag;
    private String remark;

    public String getChannel() {
        return channel;
    }

    public String getConfigCode() {
        return configCode;
    }

    public int getConfigId() {
        return configId;
    }

    public String getCustomParam() {
        return customParam;
    }

    public String getName() {
        return name;
    }

    public String getNumberVal() {
        return numberVal;
    }

    /**
     * Returns false both when the entry is switched off and when the flag was never set.
     */
    public boolean isOpenFlag() {
        return openFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public void setCustomParam(String customParam) {
        this.customParam = customParam;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberVal(String numberVal) {
        this.numberVal = numberVal;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
