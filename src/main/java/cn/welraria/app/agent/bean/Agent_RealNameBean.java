/*
 * Carries one agent's real-name verification record as plain mutable state: identity details, the
 * three ID-card photo references, the review outcome, a bank account and a province and city.
 * Every field is a String that starts null. No method here validates or derives anything, and each
 * setter simply replaces the stored value, so format checks and consistency rules belong to the
 * callers.
 */
package cn.welraria.app.agent.bean;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so the JVM computes one from the class shape. Adding,
 * removing or retyping a member changes that value, and copies serialized before the change will
 * no longer deserialize.
 */
public class Agent_RealNameBean implements Serializable {
    //ID
    private String Id;
    //姓名
    private String RealName;
    //身份证号
    private String IdCardNo;
    //正面照
    private String FrontIdCard;
    //反面照
    private String ReverseIDCard;
    //手持照片
    private String HandHeldIDCard;
    //驳回原因
    private String RejectReason;
    //身份验证状态
    private String IdCardState;
    //银行卡类型Id
    private String BankTypeId;
    //银行卡类型名称
    private String BankTypeName;
    //银行Id
    private String BankId;
    //银行名称
    private String BankName;
    //银行卡号
    private String BankCardNo;
    //   手机号
    private String Mobile;
    //省份Id
    private String ProvinceId;
    //   省份
    private String ProvinceName;
    //城市 Id
    private String CityId;
    //城市
    private String CityName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getIdCardNo() {
        return IdCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        IdCardNo = idCardNo;
    }

    public String getFrontIdCard() {
        return FrontIdCard;
    }

    public void setFrontIdCard(String frontIdCard) {
        FrontIdCard = frontIdCard;
    }

    public String getReverseIDCard() {
        return ReverseIDCard;
    }

    public void setReverseIDCard(String reverseIDCard) {
        ReverseIDCard = reverseIDCard;
    }

    public String getHandHeldIDCard() {
        return HandHeldIDCard;
    }

    public void setHandHeldIDCard(String handHeldIDCard) {
        HandHeldIDCard = handHeldIDCard;
    }

    public String getRejectReason() {
        return RejectReason;
    }

    /**
     * Stores the reason on its own, and no other setter clears it. After a state change an earlier
     * reason stays here until a caller resets it, for example with null.
     */
    public void setRejectReason(String rejectReason) {
        RejectReason = rejectReason;
    }

    public String getIdCardState() {
        return IdCardState;
    }

    /**
     * The state is kept as raw text, not an enum or number, so any check against it must be a
     * string comparison. An unexpected value is stored unchanged.
     */
    public void setIdCardState(String idCardState) {
        IdCardState = idCardState;
    }

    public String getBankTypeId() {
        return BankTypeId;
    }

    /**
     * Each Id here has a matching name field (bank type, bank, province, city) with its own
     * setter, and nothing links the two. A caller that changes an Id must also update the name, or
     * the record holds a mismatched pair.
     */
    public void setBankTypeId(String bankTypeId) {
        BankTypeId = bankTypeId;
    }

    public String getBankTypeName() {
        return BankTypeName;
    }

    public void setBankTypeName(String bankTypeName) {
        BankTypeName = bankTypeName;
    }

    public String getBankId() {
        return BankId;
    }

    public void setBankId(String bankId) {
        BankId = bankId;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankCardNo() {
        return BankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        BankCardNo = bankCardNo;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }
}
