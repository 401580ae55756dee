package com.zd.latte.ec.main.updateApp;

import java.io.Serializable;

/**
 * Holds one update-check record as plain properties: an id, two flags, a version string, two link
 * strings, several strings for dates, platform, app name, description, checksum and creator. Each
 * field has a plain getter and setter and nothing more, so anything may set any field in any
 * order. No value is checked or converted: unset strings stay null and unset booleans stay false.
 * The class implements Serializable and its fields are only String and boolean, so the whole
 * object can be written out as it stands, for example into an Android Bundle. toString lists every
 * field for logging.
 */
public class UpDateMessage implements Serializable {

    private String id;
    /**
     * The getter for this flag follows the JavaBean is-prefix rule, so bean-based mappers see it
     * as the property haveLatestVersion.
     */
    private boolean haveLatestVersion;
    private String versionNo;
    /**
     * Also read through an is-prefixed getter, giving the bean property mustUpdate; it stays false
     * unless a setter or mapper sets it.
     */
    private boolean mustUpdate;
    private String storeAddress;
    private String packageLink;
    private String upgradeDate;
    private String os;
    private String appName;
    private String upgradeDesc;
    /**
     * Kept as a plain string; nothing here computes or compares it.
     */
    private String md5;
    private String createdTime;
    private String createdBy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isHaveLatestVersion() {
        return haveLatestVersion;
    }

    public void setHaveLatestVersion(boolean haveLatestVersion) {
        this.haveLatestVersion = haveLatestVersion;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public boolean isMustUpdate() {
        return mustUpdate;
    }

    public void setMustUpdate(boolean mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getPackageLink() {
        return packageLink;
    }

    public void setPackageLink(String packageLink) {
        this.packageLink = packageLink;
    }

    public String getUpgradeDate() {
        return upgradeDate;
    }

    public void setUpgradeDate(String upgradeDate) {
        this.upgradeDate = upgradeDate;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Every value is wrapped in single quotes, booleans too, so an empty record prints as
     * id='null', haveLatestVersion='false' and so on, in field order.
     */
    @Override
    public String toString() {
        return "UpDateMessage{" +
                "id='" + id + '\'' +
                ", haveLatestVersion='" + haveLatestVersion + '\'' +
                ", versionNo='" + versionNo + '\'' +
                ", mustUpdate='" + mustUpdate + '\'' +
                ", storeAddress='" + storeAddress + '\'' +
                ", packageLink='" + packageLink + '\'' +
                ", upgradeDate='" + upgradeDate + '\'' +
                ", os='" + os + '\'' +
                ", appName='" + appName + '\'' +
                ", upgradeDesc='" + upgradeDesc + '\'' +
                ", md5='" + md5 + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", createdBy='" + createdBy + '\'' +
                '}';
    }

}
