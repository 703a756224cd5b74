/*
 * Carries one branch shop's full profile as a plain data holder. It covers store contact and
 * address details, business licence data, legal person identity data, and a settlement account
 * group (Account*) alongside a parallel corporate account group (Biz*). It also holds rebate and
 * rate values, image references, review and application states, and two lists of image-item beans.
 * No method derives anything: each getter hands back what the matching setter last stored, and a
 * field never set reads as null, or false for the boolean fields. Every accessor touches only its
 * own field, so calls may come in any order and setting one field never changes another.
 */
package cn.welraria.app.agent.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets the whole record go through Java serialization. Both nested bean
 * classes implement it too, so lists of them can be serialized with it, provided the List
 * implementation itself is serializable.
 */
public class Agent_BranchShopInfoBean  implements Serializable {
    /**
     * The getter and setter for this field sit much further down, beside the account name and
     * number fields. It is a String with no default, so any code comparing it must handle null.
     */
    private String AccountType;

    /**
     * TimingRate is held as text, not a number, so callers that compute with it must parse it
     * themselves and decide what an empty or null value means.
     */
    public String getTimingRate() {
        return TimingRate;
    }

    public void setTimingRate(String timingRate) {
        TimingRate = timingRate;
    }

    private String TimingRate;
    /**
     * Unlike nearly every other field, these corporate-account fields are public. Code can assign
     * them directly as well as through the setters below, and both routes write the same field.
     * They mirror the private Account* fields (AccountName, AccountNo, AccountBankId and so on),
     * but that is separate storage, so filling one group leaves the other untouched.
     */
    public String BizAccountName;//对公账户_开户名
    public String BizAccountNo;//对公账户_银行账号
    public String BizAccountBankId;//对公账户_开户银行
    public String BizAccountImg;//对公账户_开户许可证
    public String BizBankMobile;//对公账户_银行预留手机号
    public String BizBankTypeId;//对公账户_银行账户类型
    public String BizBankTypeName;//对公账户_银行账户类型名称
    public String BizBankName;//对公账户_开户银行名
    public String BizAccountProvince;//对公账户_开户省
    public String BizAccountCity;//对公账户_开户市
    public String BizAccountBankAreaId;//对公账户_开户支行ID
    /**
     * Returns null until a value is stored, either by the setter or by direct assignment to the
     * public field.
     */
    public String getBizAccountName() {
        return BizAccountName;
    }

    public void setBizAccountName(String bizAccountName) {
        BizAccountName = bizAccountName;
    }

    public String getBizAccountNo() {
        return BizAccountNo;
    }

    public void setBizAccountNo(String bizAccountNo) {
        BizAccountNo = bizAccountNo;
    }

    public String getBizAccountBankId() {
        return BizAccountBankId;
    }

    public void setBizAccountBankId(String bizAccountBankId) {
        BizAccountBankId = bizAccountBankId;
    }

    public String getBizAccountImg() {
        return BizAccountImg;
    }

    public void setBizAccountImg(String bizAccountImg) {
        BizAccountImg = bizAccountImg;
    }

    public String getBizBankMobile() {
        return BizBankMobile;
    }

    public void setBizBankMobile(String bizBankMobile) {
        BizBankMobile = bizBankMobile;
    }

    public String getBizBankTypeId() {
        return BizBankTypeId;
    }

    public void setBizBankTypeId(String bizBankTypeId) {
        BizBankTypeId = bizBankTypeId;
    }

    public String getBizBankTypeName() {
        return BizBankTypeName;
    }

    public void setBizBankTypeName(String bizBankTypeName) {
        BizBankTypeName = bizBankTypeName;
    }

    public String getBizBankName() {
        return BizBankName;
    }

    public void setBizBankName(String bizBankName) {
        BizBankName = bizBankName;
    }

    public String getBizAccountProvince() {
        return BizAccountProvince;
    }

    public void setBizAccountProvince(String bizAccountProvince) {
        BizAccountProvince = bizAccountProvince;
    }

    public String getBizAccountCity() {
        return BizAccountCity;
    }

    public void setBizAccountCity(String bizAccountCity) {
        BizAccountCity = bizAccountCity;
    }

    public String getBizAccountBankAreaId() {
        return BizAccountBankAreaId;
    }

    public void setBizAccountBankAreaId(String bizAccountBankAreaId) {
        BizAccountBankAreaId = bizAccountBankAreaId;
    }

    /**
     * 注册类型
     */
    private String RegType;

    /**
     * 富友卡状态
     */
    private String FuYouCardState;
    /**
     * These start-date strings pair with the end-date fields BizLicenseExp and LegalExp declared
     * further down. None of them is format-checked, so keeping a start before its end is left to
     * the caller.
     */
    private String BizLicenseStartExp;
    private String IsOpenFuYouCard;
    private String LegalStartExp;

    public String getRegType() {
        return RegType;
    }

    public void setRegType(String regType) {
        RegType = regType;
    }

    /**
     * FuYouCardState and IsOpenFuYouCard are stored independently; nothing here keeps one
     * consistent with the other.
     */
    public String getFuYouCardState() {
        return FuYouCardState;
    }

    public void setFuYouCardState(String fuYouCardState) {
        FuYouCardState = fuYouCardState;
    }

    public String getBizLicenseStartExp() {
        return BizLicenseStartExp;
    }

    public void setBizLicenseStartExp(String bizLicenseStartExp) {
        BizLicenseStartExp = bizLicenseStartExp;
    }

    /**
     * Despite the Is prefix, this returns a String rather than a boolean, so checks must compare
     * text and guard against null.
     */
    public String getIsOpenFuYouCard() {
        return IsOpenFuYouCard;
    }

    public void setIsOpenFuYouCard(String isOpenFuYouCard) {
        IsOpenFuYouCard = isOpenFuYouCard;
    }

    /**
     * Defaults to false. Its accessors follow the boolean bean pattern isDis/setDis, so JavaBeans
     * introspection reports the property as "dis", not "isDis".
     */
    private boolean isDis; //是否显示 结束日期还是长期

    public boolean isDis() {
        return isDis;
    }

    public void setDis(boolean dis) {
        isDis = dis;
    }

    public String getLegalStartExp() {
        return LegalStartExp;
    }

    public void setLegalStartExp(String legalStartExp) {
        LegalStartExp = legalStartExp;
    }

    private String TimeingLement;

    public String getTimeingLement() {
        return TimeingLement;
    }

    public void setTimeingLement(String timeingLement) {
        TimeingLement = timeingLement;
    }

    /**
     * ID here is a String, whereas the row beans in Agent_DataDealListBean use an int ID. Moving
     * an id between them therefore needs explicit parsing or formatting.
     */
    private String ID;

    public String getID() {
        return ID;
    }

    /**
     * The parameter has the same name as the field, so this.ID is required; without it the
     * assignment would only overwrite the parameter.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    //店铺流水号
    private String StoreCode;

    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }

    //联系电话
    private String Telephone;

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    //店铺类型
    private String StoreType;

    public String getStoreType() {
        return StoreType;
    }

    public void setStoreType(String storeType) {
        StoreType = storeType;
    }

    //店铺状态
    private String StoreState;

    public String getStoreState() {
        return StoreState;
    }

    public void setStoreState(String storeState) {
        StoreState = storeState;
    }

    //店铺联系方式
    private String StoreContactType;

    public String getStoreContactType() {
        return StoreContactType;
    }

    public void setStoreContactType(String storeContactType) {
        StoreContactType = storeContactType;
    }

    //店铺地址(详细)
    private String StoreAddress;

    public String getStoreAddress() {
        return StoreAddress;
    }

    public void setStoreAddress(String storeAddress) {
        StoreAddress = storeAddress;
    }

    //店铺名称
    private String StoreName;

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }


    //商户全称
    private String FullName;

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    //店铺联系人
    private String StoreContactName;

    public String getStoreContactName() {
        return StoreContactName;
    }

    public void setStoreContactName(String storeContactName) {
        StoreContactName = storeContactName;
    }

    //联系人手机
    private String Mobile;

    /**
     * Mobile is separate from Telephone, BankAccountMobile and BizBankMobile. Each keeps its own
     * value, and none falls back to another when null.
     */
    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    //联系邮箱
    private String Email;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    //mccid
    private String MccId;

    /**
     * MccId, MccName and MccCode are three independent fields with no consistency check. Whoever
     * sets one from a chosen category should set all three together.
     */
    public String getMccId() {
        return MccId;
    }

    public void setMccId(String mccId) {
        MccId = mccId;
    }

    //支付卡积分类型
    private String RateType;

    public String getRateType() {
        return RateType;
    }

    public void setRateType(String rateType) {
        RateType = rateType;
    }

    //储蓄卡积分类型
    private String CardRateType;

    public String getCardRateType() {
        return CardRateType;
    }

    public void setCardRateType(String cardRateType) {
        CardRateType = cardRateType;
    }

    //Mcc名
    private String MccName;

    public String getMccName() {
        return MccName;
    }

    public void setMccName(String mccName) {
        MccName = mccName;
    }

    //Mcc码
    private String MccCode;

    public String getMccCode() {
        return MccCode;
    }

    public void setMccCode(String mccCode) {
        MccCode = mccCode;
    }

    //地区ID
    private String AreaId;

    /**
     * Region ids are stored apart from their name fields: AreaId from Province/City/Area,
     * BizAreaId from BizProvince/BizCity/BizArea, and AccountBankAreaId from
     * AccountProvince/AccountCity. Updating an id without its names, or the reverse, leaves them
     * out of step.
     */
    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    //	省
    private String Province;

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    //市
    private String City;

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    //县(区)
    private String Area;

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    //商户类型
    private String MerchType;

    public String getMerchType() {
        return MerchType;
    }

    public void setMerchType(String merchType) {
        MerchType = merchType;
    }

    //营业执照编号
    private String BizLicense;

    public String getBizLicense() {
        return BizLicense;
    }

    public void setBizLicense(String bizLicense) {
        BizLicense = bizLicense;
    }

    //	营业执照地址
    private String BizAddress;

    public String getBizAddress() {
        return BizAddress;
    }

    public void setBizAddress(String bizAddress) {
        BizAddress = bizAddress;
    }

    //	营业执照地区ID
    private String BizAreaId;

    public String getBizAreaId() {
        return BizAreaId;
    }

    public void setBizAreaId(String bizAreaId) {
        BizAreaId = bizAreaId;
    }

    //	营业执照省
    private String BizProvince;

    public String getBizProvince() {
        return BizProvince;
    }

    public void setBizProvince(String bizProvince) {
        BizProvince = bizProvince;
    }

    //	营业执照市
    private String BizCity;

    public String getBizCity() {
        return BizCity;
    }

    public void setBizCity(String bizCity) {
        BizCity = bizCity;
    }

    //	营业执照区/县
    private String BizArea;

    public String getBizArea() {
        return BizArea;
    }

    public void setBizArea(String bizArea) {
        BizArea = bizArea;
    }

    //	营业执照截至时间
    private String BizLicenseExp;

    public String getBizLicenseExp() {
        return BizLicenseExp;
    }

    public void setBizLicenseExp(String bizLicenseExp) {
        BizLicenseExp = bizLicenseExp;
    }

    //	营业执照号照片
    private String BizLicenseImg;

    public String getBizLicenseImg() {
        return BizLicenseImg;
    }

    public void setBizLicenseImg(String bizLicenseImg) {
        BizLicenseImg = bizLicenseImg;
    }

    //	营业执照经营范围
    private String BizScope;

    public String getBizScope() {
        return BizScope;
    }

    public void setBizScope(String bizScope) {
        BizScope = bizScope;
    }

    //	法人身份证反面照
    private String IdentityBackPhotoImg;

    public String getIdentityBackPhotoImg() {
        return IdentityBackPhotoImg;
    }

    public void setIdentityBackPhotoImg(String identityBackPhotoImg) {
        IdentityBackPhotoImg = identityBackPhotoImg;
    }

    //	法人身份证正面照
    private String IdentityFrontPhotoImg;

    public String getIdentityFrontPhotoImg() {
        return IdentityFrontPhotoImg;
    }

    public void setIdentityFrontPhotoImg(String identityFrontPhotoImg) {
        IdentityFrontPhotoImg = identityFrontPhotoImg;
    }

    //	身份证号码
    private String IdentityCard;

    public String getIdentityCard() {
        return IdentityCard;
    }

    public void setIdentityCard(String identityCard) {
        IdentityCard = identityCard;
    }

    //	身份证过期时间
    private String LegalExp;

    public String getLegalExp() {
        return LegalExp;
    }

    public void setLegalExp(String legalExp) {
        LegalExp = legalExp;
    }

    //	法人名称
    private String LegalName;

    public String getLegalName() {
        return LegalName;
    }

    public void setLegalName(String legalName) {
        LegalName = legalName;
    }

    //	账户类型
    public String getAccountType() {
        // Reads the AccountType field declared at the very top of the class. It has no default, so
        // it stays null until setAccountType runs.
        return AccountType;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    //	账户名称
    private String AccountName;

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String accountName) {
        AccountName = accountName;
    }

    //	账户号
    private String AccountNo;

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    //	开户许可证
    private String AccountImg;

    public String getAccountImg() {
        return AccountImg;
    }

    public void setAccountImg(String accountImg) {
        AccountImg = accountImg;
    }

    //	开户银行Id
    private String AccountBankId;

    public String getAccountBankId() {
        return AccountBankId;
    }

    public void setAccountBankId(String accountBankId) {
        AccountBankId = accountBankId;
    }

    //	银行账户类型Id
    private String BankTypeId;

    public String getBankTypeId() {
        return BankTypeId;
    }

    public void setBankTypeId(String bankTypeId) {
        BankTypeId = bankTypeId;
    }

    //	银行账户类型名称
    private String BankTypeName;

    public String getBankTypeName() {
        return BankTypeName;
    }

    public void setBankTypeName(String bankTypeName) {
        BankTypeName = bankTypeName;
    }

    //	开户银行名
    private String BankName;

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    //	开户银行省
    private String AccountProvince;

    public String getAccountProvince() {
        return AccountProvince;
    }

    public void setAccountProvince(String accountProvince) {
        AccountProvince = accountProvince;
    }

    //	开户银行市
    private String AccountCity;

    public String getAccountCity() {
        return AccountCity;
    }

    public void setAccountCity(String accountCity) {
        AccountCity = accountCity;
    }

    //	开户支行AreaId
    private String AccountBankAreaId;

    public String getAccountBankAreaId() {
        return AccountBankAreaId;
    }

    public void setAccountBankAreaId(String accountBankAreaId) {
        AccountBankAreaId = accountBankAreaId;
    }

    //	开户人证件号码
    private String AccountIdentityCard;

    public String getAccountIdentityCard() {
        return AccountIdentityCard;
    }

    public void setAccountIdentityCard(String accountIdentityCard) {
        AccountIdentityCard = accountIdentityCard;
    }

    //	开户人证件号码有效期
    private String AccountIdentityExp;

    /**
     * Stored as free text with no date parsing, so an expiry such as "20301231" and one written
     * with separators are treated alike; any comparison must parse it first.
     */
    public String getAccountIdentityExp() {
        return AccountIdentityExp;
    }

    public void setAccountIdentityExp(String accountIdentityExp) {
        AccountIdentityExp = accountIdentityExp;
    }

    //	绑定银行预留手机号码
    private String BankAccountMobile;

    public String getBankAccountMobile() {
        return BankAccountMobile;
    }

    public void setBankAccountMobile(String bankAccountMobile) {
        BankAccountMobile = bankAccountMobile;
    }

    //	开户人身份证正面图
    private String AccountIdentity1Img;

    public String getAccountIdentity1Img() {
        return AccountIdentity1Img;
    }

    public void setAccountIdentity1Img(String accountIdentity1Img) {
        AccountIdentity1Img = accountIdentity1Img;
    }

    //	开户人身份证反面图
    private String AccountIdentity2Img;

    public String getAccountIdentity2Img() {
        return AccountIdentity2Img;
    }

    public void setAccountIdentity2Img(String accountIdentity2Img) {
        AccountIdentity2Img = accountIdentity2Img;
    }

    //	信用卡返点
    private String CrediCardRation;

    /**
     * The rebate values from here down to CapValue are all Strings, and nothing parses or
     * range-checks them. A value like "0.38" is stored and returned as exactly that text, so any
     * arithmetic must parse it first and handle null.
     */
    public String getCrediCardRation() {
        return CrediCardRation;
    }

    public void setCrediCardRation(String crediCardRation) {
        CrediCardRation = crediCardRation;
    }

    //	银联卡返点
    private String UnionRation;

    public String getUnionRation() {
        return UnionRation;
    }

    public void setUnionRation(String unionRation) {
        UnionRation = unionRation;
    }

    //	NFC 返点
    private String NfcRation;

    public String getNfcRation() {
        return NfcRation;
    }

    public void setNfcRation(String nfcRation) {
        NfcRation = nfcRation;
    }

    //	D0返点
    private String D0Ration;

    public String getD0Ration() {
        return D0Ration;
    }

    public void setD0Ration(String d0Ration) {
        D0Ration = d0Ration;
    }

    //	支付返点
    private String PayCardRation;

    public String getPayCardRation() {
        return PayCardRation;
    }

    public void setPayCardRation(String payCardRation) {
        PayCardRation = payCardRation;
    }

    //	封顶值
    private String CapValue;

    public String getCapValue() {
        return CapValue;
    }

    public void setCapValue(String capValue) {
        CapValue = capValue;
    }

    //	头像图片
    private String HeadPhotoImg;

    public String getHeadPhotoImg() {
        return HeadPhotoImg;
    }

    public void setHeadPhotoImg(String headPhotoImg) {
        HeadPhotoImg = headPhotoImg;
    }

    //	门店照片
    private String PlaceImg;

    public String getPlaceImg() {
        return PlaceImg;
    }

    public void setPlaceImg(String placeImg) {
        PlaceImg = placeImg;
    }

    //	合同照片
    private String ContractPhotoImg;

    public String getContractPhotoImg() {
        return ContractPhotoImg;
    }

    public void setContractPhotoImg(String contractPhotoImg) {
        ContractPhotoImg = contractPhotoImg;
    }

    //	门店租赁合同照片
    private String RentalPhotoImg;

    public String getRentalPhotoImg() {
        return RentalPhotoImg;
    }

    public void setRentalPhotoImg(String rentalPhotoImg) {
        RentalPhotoImg = rentalPhotoImg;
    }

    //	法人授权委托书照片
    private String LegalAuthorizationImg;

    public String getLegalAuthorizationImg() {
        return LegalAuthorizationImg;
    }

    public void setLegalAuthorizationImg(String legalAuthorizationImg) {
        LegalAuthorizationImg = legalAuthorizationImg;
    }

    //	手持身份证照片
    private String IdentityHandHeldImg;

    public String getIdentityHandHeldImg() {
        return IdentityHandHeldImg;
    }

    public void setIdentityHandHeldImg(String identityHandHeldImg) {
        IdentityHandHeldImg = identityHandHeldImg;
    }

    //	公司门头照片
    private String HeadBusinessImg;

    public String getHeadBusinessImg() {
        return HeadBusinessImg;
    }

    public void setHeadBusinessImg(String headBusinessImg) {
        HeadBusinessImg = headBusinessImg;
    }

    //	法人授权身份证照片
    private String LegalIdCardImg;

    public String getLegalIdCardImg() {
        return LegalIdCardImg;
    }

    public void setLegalIdCardImg(String legalIdCardImg) {
        LegalIdCardImg = legalIdCardImg;
    }

    //库存状态
    private boolean StoreStock;

    /**
     * StoreStock is a primitive boolean and cannot be null, so an instance that never had it set
     * reports false, indistinguishable from an explicit false.
     */
    public boolean isStoreStock() {
        return StoreStock;
    }

    public void setStoreStock(boolean storeStock) {
        StoreStock = storeStock;
    }

    //	绑定终端个数
    private String TerminalCount;

    /**
     * The count is text, so "3" must be parsed before use, and null means it was never set rather
     * than zero.
     */
    public String getTerminalCount() {
        return TerminalCount;
    }

    public void setTerminalCount(String terminalCount) {
        TerminalCount = terminalCount;
    }

    //T0申请状态（交易T0）
    private String T0ApplyState;

    /**
     * The two T0 application states are kept apart, one for transactions and one for debit cards.
     * A caller checking T0 status must read the field for the case it handles; neither is derived
     * from the other.
     */
    public String getT0ApplyState() {
        return T0ApplyState;
    }

    public void setT0ApplyState(String t0ApplyState) {
        T0ApplyState = t0ApplyState;
    }

    //	T0申请状态（储蓄卡T0）
    private String CardT0ApplyState;

    public String getCardT0ApplyState() {
        return CardT0ApplyState;
    }

    public void setCardT0ApplyState(String cardT0ApplyState) {
        CardT0ApplyState = cardT0ApplyState;
    }

    //   审核提交状态
    private String StoreReferredState;

    /**
     * StoreReferredState, InPartState and InpartDesc are independent strings. The differing
     * capitalisation of InpartDesc and InPartState is reproduced exactly in their accessor names,
     * so callers must match it.
     */
    public String getStoreReferredState() {
        return StoreReferredState;
    }

    public void setStoreReferredState(String storeReferredState) {
        StoreReferredState = storeReferredState;
    }

    //             审核提示,拒绝,或者驳回原因
    private String InpartDesc;

    public String getInpartDesc() {
        return InpartDesc;
    }

    public void setInpartDesc(String inpartDesc) {
        InpartDesc = inpartDesc;
    }

    //           审核结果
    private String InPartState;

    public String getInPartState() {
        return InPartState;
    }

    public void setInPartState(String inPartState) {
        InPartState = inPartState;
    }

    //             绑定微信号
    private String WechatOpenId;

    public String getWechatOpenId() {
        return WechatOpenId;
    }

    public void setWechatOpenId(String wechatOpenId) {
        WechatOpenId = wechatOpenId;
    }

    //             自拍头像
    private String SelfieHeadImg;

    public String getSelfieHeadImg() {
        return SelfieHeadImg;
    }

    public void setSelfieHeadImg(String selfieHeadImg) {
        SelfieHeadImg = selfieHeadImg;
    }

    //             商户交易照片
    private String TraDing;

    public String getTraDing() {
        return TraDing;
    }

    public void setTraDing(String traDing) {
        TraDing = traDing;
    }

    //             地面设施照片
    private String Ground;

    public String getGround() {
        return Ground;
    }

    public void setGround(String ground) {
        Ground = ground;
    }

    //            渠道类型
    private String ChannelType;

    public String getChannelType() {
        return ChannelType;
    }

    public void setChannelType(String channelType) {
        ChannelType = channelType;
    }

    //   合同签约状态
    private String ContractState;

    public String getContractState() {
        return ContractState;
    }

    public void setContractState(String contractState) {
        ContractState = contractState;
    }

    //   返回配置的推广图片
    private List<GetStoreAttConfigListBean> getStoreAttConfigList;

    /**
     * The doubled "Get" in this accessor name comes from the field name itself beginning with
     * "get". The stored list object is returned itself, not a copy, so changes a caller makes to
     * it show up in the bean.
     */
    public List<GetStoreAttConfigListBean> getGetStoreAttConfigList() {
        return getStoreAttConfigList;
    }

    /**
     * Stores the given reference as is. Passing null clears the list rather than emptying it, so
     * readers must check for null before iterating.
     */
    public void setGetStoreAttConfigList(List<GetStoreAttConfigListBean> getStoreAttConfigList) {
        this.getStoreAttConfigList = getStoreAttConfigList;
    }

    /**
     * Holds items shaped like those in getStoreAttConfigList, but in a separate list; the two
     * lists are never merged or synchronized here.
     */
    private List<GetChangeOrderImgJsonBean> getChangeOrderImgJson;

    public List<GetChangeOrderImgJsonBean> getGetChangeOrderImgJson() {
        return getChangeOrderImgJson;
    }

    public void setGetChangeOrderImgJson(List<GetChangeOrderImgJsonBean> getChangeOrderImgJson) {
        this.getChangeOrderImgJson = getChangeOrderImgJson;
    }

    /**
     * Has the same seven fields as GetStoreAttConfigListBean but declares no constructor. It
     * therefore gets the implicit no-arg one and is filled through setters, with Mandatory
     * starting as false.
     */
    public static class GetChangeOrderImgJsonBean implements Serializable{
        private String Name;
        private String SubTitle;
        private String Param;
        private String Sample;
        private String Template;
        private String ImgUrl;
        /**
         * A primitive boolean, so an item that is never marked reads as not mandatory.
         */
        private boolean Mandatory;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getSubTitle() {
            return SubTitle;
        }

        public void setSubTitle(String subTitle) {
            SubTitle = subTitle;
        }

        public String getParam() {
            return Param;
        }

        public void setParam(String param) {
            Param = param;
        }

        public String getSample() {
            return Sample;
        }

        public void setSample(String sample) {
            Sample = sample;
        }

        public String getTemplate() {
            return Template;
        }

        public void setTemplate(String template) {
            Template = template;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }

        public boolean isMandatory() {
            return Mandatory;
        }

        public void setMandatory(boolean mandatory) {
            Mandatory = mandatory;
        }
    }

    //   返回配置的推广图片
    public static class GetStoreAttConfigListBean implements Serializable  {
        /**
         * These text fields carry no checks. ImgUrl, like the others, holds whatever the
         * constructor or setter received, which may be null.
         */
        private String Name;
        private String SubTitle;
        private String Param;
        private String Sample;
        private String Template;
        private String ImgUrl;
        private boolean Mandatory;

        /**
         * This class declares only this seven-argument constructor, so Java supplies no no-arg
         * constructor and every instance must be built with all seven values. Arguments are copied
         * to fields in the order name, subTitle, param, sample, template, imgUrl, mandatory.
         */
        public GetStoreAttConfigListBean(String name, String subTitle, String param, String sample, String template, String imgUrl, boolean mandatory) {
            Name = name;
            SubTitle = subTitle;
            Param = param;
            Sample = sample;
            Template = template;
            ImgUrl = imgUrl;
            Mandatory = mandatory;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getSubTitle() {
            return SubTitle;
        }

        public void setSubTitle(String subTitle) {
            SubTitle = subTitle;
        }

        public String getParam() {
            return Param;
        }

        public void setParam(String param) {
            Param = param;
        }

        public String getSample() {
            return Sample;
        }

        public void setSample(String sample) {
            Sample = sample;
        }

        public String getTemplate() {
            return Template;
        }

        public void setTemplate(String template) {
            Template = template;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }

        public boolean isMandatory() {
            return Mandatory;
        }

        public void setMandatory(boolean mandatory) {
            Mandatory = mandatory;
        }
    }

    // 代理商查看商户详情
    private String MerchName;
    /**
     * Several of these fields sit beside earlier look-alikes: MerchName next to StoreName,
     * IdentityFrontImg next to IdentityFrontPhotoImg, HeadImg next to HeadPhotoImg, and
     * MerchAddress and Address next to StoreAddress. Each is separate storage, so filling one does
     * not fill its twin.
     */
    private String MerchantContactName;
    private String CustomerNO;
    private String AddressProvince;
    private String AddressCity;
    private String AddressArea;
    private String Address;
    private String MerchAddress;
    /**
     * A count held as a String, like TerminalCount, but a different field that is never derived
     * from it.
     */
    private String TerminalManagementMerContactTypeCount;
    /**
     * The three T1 rates are strings stored as given, so a rate such as "0.6" must be parsed
     * before use. Each payment channel's rate is set and read on its own.
     */
    private String ZfbT1Rate;
    private String WxT1Rate;
    private String UnionT1Rate;
    private String IdentityFrontImg;
    private String HeadImg;

    public String getMerchName() {
        return MerchName;
    }

    /**
     * The parameter shares the field's exact name, so the this. prefix is what makes the
     * assignment reach the field; the same holds for the setters below.
     */
    public void setMerchName(String MerchName) {
        this.MerchName = MerchName;
    }

    public String getMerchantContactName() {
        return MerchantContactName;
    }

    public void setMerchantContactName(String MerchantContactName) {
        this.MerchantContactName = MerchantContactName;
    }

    public String getCustomerNO() {
        return CustomerNO;
    }

    public void setCustomerNO(String CustomerNO) {
        this.CustomerNO = CustomerNO;
    }

    public String getAddressProvince() {
        return AddressProvince;
    }

    public void setAddressProvince(String AddressProvince) {
        this.AddressProvince = AddressProvince;
    }

    public String getAddressCity() {
        return AddressCity;
    }

    public void setAddressCity(String AddressCity) {
        this.AddressCity = AddressCity;
    }

    public String getAddressArea() {
        return AddressArea;
    }

    public void setAddressArea(String AddressArea) {
        this.AddressArea = AddressArea;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getMerchAddress() {
        return MerchAddress;
    }

    public void setMerchAddress(String MerchAddress) {
        this.MerchAddress = MerchAddress;
    }

    public String getTerminalManagementMerContactTypeCount() {
        return TerminalManagementMerContactTypeCount;
    }

    public void setTerminalManagementMerContactTypeCount(String TerminalManagementMerContactTypeCount) {
        this.TerminalManagementMerContactTypeCount = TerminalManagementMerContactTypeCount;
    }

    public String getZfbT1Rate() {
        return ZfbT1Rate;
    }

    public void setZfbT1Rate(String ZfbT1Rate) {
        this.ZfbT1Rate = ZfbT1Rate;
    }

    public String getWxT1Rate() {
        return WxT1Rate;
    }

    public void setWxT1Rate(String WxT1Rate) {
        this.WxT1Rate = WxT1Rate;
    }

    public String getUnionT1Rate() {
        return UnionT1Rate;
    }

    public void setUnionT1Rate(String UnionT1Rate) {
        this.UnionT1Rate = UnionT1Rate;
    }

    public String getIdentityFrontImg() {
        return IdentityFrontImg;
    }

    public void setIdentityFrontImg(String IdentityFrontImg) {
        this.IdentityFrontImg = IdentityFrontImg;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }
}
