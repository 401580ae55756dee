/*
 * Plain data holder for one person's account and profile values, all kept as strings. The class
 * has an implicit no-argument constructor and a getter and setter per field, so code can fill it
 * field by field. Every field starts null, and each setter stores its argument as given with no
 * checks or conversion, so a getter returns exactly what was last set, or null. Because it
 * implements Serializable, an instance can go through Java serialization, and the hospitals list
 * is serialized along with it.
 */
package com.zd.latte.ec.Entity;

import java.io.Serializable;
import java.util.List;

public class PersonEntity implements Serializable {
    /**
     * Every field is a String, even where the value looks numeric or like a time, such as balance,
     * loginTime or regDate. Any arithmetic, date comparison or formatting must parse the value
     * first and cope with null.
     */
    private String psnId;
    private String balance;
    private String psnName;
    private String psnMobile;
    private String psnEmail;
    private String psnSign;
    private String psnPlace;
    private String loginTime;
    private String cityCode;
    private String os;
    private String deviceId;
    private String inviteMobile;
    private String coinBalance;
    private String pointBalance;
    private String regDate;
    private String regChannel;
    private String psnPass;
    private String psnSex; // 性别
    private String psnFaceExt ;// 头像 文件扩展名
    private String psnStatus ;
    private String registeredHospital ;//注册医院id
    private String registeredHospitalName ;
    private String workingHospital;    // 工作医院id
    private String identity ; // 身份
    private String lisence ; // 执业证号
    private String lisenceUrl ;  // 执业证照片地址
    private String idcardupUrl ;  // 身份证 正 照
    private String idcarddownUrl ;  //身份证 反 照片
    private String lisenceApproval ;
    private String approvalPsn  ;//审核人Id
    private String approvalTime ;//审核时间
    private String rejectReason ;//驳回理由
    private String skilledAt ;//擅长病症ids
    private String psnFace; // 头像
    /**
     * The wildcard leaves the element type open, so readers must cast each element. Java
     * serialization of this entity succeeds only if the list and all its elements are
     * serializable.
     */
    private List<?> hospitals;

    /**
     * All accessors below follow one pattern: a getter returns its field and a setter assigns it,
     * with no effect on any other field.
     */
    public String getPsnId() {
        return psnId;
    }

    public void setPsnId(String psnId) {
        this.psnId = psnId;
    }

    public String getPsnName() {
        return psnName;
    }

    public void setPsnName(String psnName) {
        this.psnName = psnName;
    }

    public String getPsnMobile() {
        return psnMobile;
    }

    public void setPsnMobile(String psnMobile) {
        this.psnMobile = psnMobile;
    }

    public String getPsnEmail() {
        return psnEmail;
    }

    public void setPsnEmail(String psnEmail) {
        this.psnEmail = psnEmail;
    }

    public String getPsnSign() {
        return psnSign;
    }

    public void setPsnSign(String psnSign) {
        this.psnSign = psnSign;
    }

    public String getPsnPlace() {
        return psnPlace;
    }

    public void setPsnPlace(String psnPlace) {
        this.psnPlace = psnPlace;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getInviteMobile() {
        return inviteMobile;
    }

    public void setInviteMobile(String inviteMobile) {
        this.inviteMobile = inviteMobile;
    }

    public String getCoinBalance() {
        return coinBalance;
    }

    public void setCoinBalance(String coinBalance) {
        this.coinBalance = coinBalance;
    }

    public String getPointBalance() {
        return pointBalance;
    }

    public void setPointBalance(String pointBalance) {
        this.pointBalance = pointBalance;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getRegChannel() {
        return regChannel;
    }

    public void setRegChannel(String regChannel) {
        this.regChannel = regChannel;
    }

    /**
     * The balance accessors sit here, away from their field, but read and write the same balance
     * field. It is kept apart from coinBalance and pointBalance.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPsnPass() {
        return psnPass;
    }

    public void setPsnPass(String psnPass) {
        this.psnPass = psnPass;
    }

    public String getPsnSex() {
        return psnSex;
    }

    public void setPsnSex(String psnSex) {
        this.psnSex = psnSex;
    }

    public String getPsnFaceExt() {
        return psnFaceExt;
    }

    public void setPsnFaceExt(String psnFaceExt) {
        this.psnFaceExt = psnFaceExt;
    }

    public String getPsnStatus() {
        return psnStatus;
    }

    public void setPsnStatus(String psnStatus) {
        this.psnStatus = psnStatus;
    }

    /**
     * registeredHospital holds an id and registeredHospitalName holds a name. They have separate
     * setters, so the caller must keep the two in step.
     */
    public String getRegisteredHospital() {
        return registeredHospital;
    }

    public void setRegisteredHospital(String registeredHospital) {
        this.registeredHospital = registeredHospital;
    }

    public String getRegisteredHospitalName() {
        return registeredHospitalName;
    }

    public void setRegisteredHospitalName(String registeredHospitalName) {
        this.registeredHospitalName = registeredHospitalName;
    }

    public String getWorkingHospital() {
        return workingHospital;
    }

    public void setWorkingHospital(String workingHospital) {
        this.workingHospital = workingHospital;
    }

    public String getLisenceUrl() {
        return lisenceUrl;
    }

    public void setLisenceUrl(String lisenceUrl) {
        this.lisenceUrl = lisenceUrl;
    }

    public String getIdcardupUrl() {
        return idcardupUrl;
    }

    public void setIdcardupUrl(String idcardupUrl) {
        this.idcardupUrl = idcardupUrl;
    }

    public String getIdcarddownUrl() {
        return idcarddownUrl;
    }

    public void setIdcarddownUrl(String idcarddownUrl) {
        this.idcarddownUrl = idcarddownUrl;
    }

    /**
     * lisenceApproval, approvalPsn, approvalTime and rejectReason are independent strings, and
     * nothing here keeps them consistent with each other.
     */
    public String getLisenceApproval() {
        return lisenceApproval;
    }

    public void setLisenceApproval(String lisenceApproval) {
        this.lisenceApproval = lisenceApproval;
    }

    public String getApprovalPsn() {
        return approvalPsn;
    }

    public void setApprovalPsn(String approvalPsn) {
        this.approvalPsn = approvalPsn;
    }

    public String getApprovalTime() {
        return approvalTime;
    }

    public void setApprovalTime(String approvalTime) {
        this.approvalTime = approvalTime;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    /**
     * The whole list of ids is one string; this class neither splits nor validates it.
     */
    public String getSkilledAt() {
        return skilledAt;
    }

    public void setSkilledAt(String skilledAt) {
        this.skilledAt = skilledAt;
    }

    public String getLisence() {
        return lisence;
    }

    public void setLisence(String lisence) {
        this.lisence = lisence;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getPsnFace() {
        return psnFace;
    }

    public void setPsnFace(String psnFace) {
        this.psnFace = psnFace;
    }

    /**
     * Returns the stored list object itself, not a copy, so changes made through it are seen by
     * this entity.
     */
    public List<?> getHospitals() {
        return hospitals;
    }

    /**
     * Stores the reference passed in, and accepts null. Later changes to the caller's list show up
     * here too.
     */
    public void setHospitals(List<?> hospitals) {
        this.hospitals = hospitals;
    }
}
