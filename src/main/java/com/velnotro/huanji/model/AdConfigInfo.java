/*
 * Holds the ad app ID, the key, several ad-unit IDs and an OAID certificate. Each getter turns a
 * null field into an empty string, so callers can use the results without null checks. The setters
 * store whatever they are given, null included.
 */
package com.velnotro.huanji.model;

/**
 * 广告 appId、广告平台秘钥及广告位配置
 */
public class AdConfigInfo {
    private String adId;
    private String adKey;
    private String bannerUnit;
    private String chapingUnit;
    private String jiliUnit;
    private String kaipingDDUnit;
    private String kaipingUnit;
    private String oaidcertificate;

    /**
     * Null becomes "" here and in every other getter, so an unset field and one set to "" read the
     * same.
     */
    public String getAdId() {
        return adId == null ? "" : adId;
    }

    public String getAdKey() {
        return adKey == null ? "" : adKey;
    }

    public String getBannerUnit() {
        return bannerUnit == null ? "" :bannerUnit;
    }

    public String getChapingUnit() {
        return chapingUnit == null ? "" :chapingUnit;
    }

    public String getJiliUnit() {
        return jiliUnit == null ? "" :jiliUnit;
    }

    public String getKaipingDDUnit() {
        return kaipingDDUnit == null ? "" :kaipingDDUnit;
    }

    public String getKaipingUnit() {
        return kaipingUnit == null ? "" :kaipingUnit;
    }

    /**
     * The certificate follows the same rule: an absent value gives an empty string, not null.
     */
    public String getOaidcertificate() {
        return oaidcertificate == null ? "" :oaidcertificate;
    }

    /**
     * Setters do no checks; a null is accepted and then hidden again by the matching getter.
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setBannerUnit(String bannerUnit) {
        this.bannerUnit = bannerUnit;
    }

    public void setChapingUnit(String chapingUnit) {
        this.chapingUnit = chapingUnit;
    }

    public void setJiliUnit(String jiliUnit) {
        this.jiliUnit = jiliUnit;
    }

    public void setKaipingDDUnit(String kaipingDDUnit) {
        this.kaipingDDUnit = kaipingDDUnit;
    }

    public void setKaipingUnit(String kaipingUnit) {
        this.kaipingUnit = kaipingUnit;
    }

    public void setOaidcertificate(String oaidcertificate) {
        this.oaidcertificate = oaidcertificate;
    }
}
