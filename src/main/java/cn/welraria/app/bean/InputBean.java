/*
 * Gathers the text fields of one store or business form: owner and license details, image
 * references, region names and IDs, and several type and state flags. Every field is a String that
 * starts null and is set and read only through its own accessor pair. There is no validation,
 * trimming or cross-field check, so blank or missing values pass straight through to whoever reads
 * the bean.
 */
package cn.welraria.app.bean;

public class InputBean {

    /**
     * Field names mix capitalized, camel-case and snake-case forms. Under JavaBeans introspection
     * getBizAreaId yields the property bizAreaId while getProvince_Business yields
     * province_Business, so a mapper keyed on field names and one keyed on accessors see different
     * spellings.
     */
    private String BizAreaId;
    private String isJinjian;
    private String legalExp;
    private String AgentUserName;
    private String bizLicense;
    private String province_Business;
    /**
     * type, types and is_type are three separate fields, and setting one leaves the others
     * untouched.
     */
    private String type;
    private String storeID;
    private String bizLicenseExp;
    private String bizScope;
    private String legalName;
    private String StoreType;
    /**
     * Region data is held twice over, as provinceID_Business and cityID_Business beside
     * province_Business and city_Business; nothing here keeps an ID and its matching name in step.
     */
    private String provinceID_Business;
    private String BizAddress;
    /**
     * The three image fields, identityFrontImg, identityBackImg and bizLicenseImg, hold plain
     * strings; nothing here loads or checks what they refer to.
     */
    private String identityBackImg;
    private String area_Business;
    private String types;
    private String TraDing;
    private String identityCard;
    private String Mobile;
    private String city_Business;
    private String bizLicenseImg;
    private String identityFrontImg;
    private String BusinessLicenseName;
    private String is_type;
    private String InPartType;
    /**
     * isModify and isJinjian are Strings rather than booleans, so their getters are getIsModify
     * and getIsJinjian and any flag test must compare text.
     */
    private String isModify;
    private String cityID_Business;

    public String getBizAreaId() {
        return BizAreaId;
    }

    /**
     * The parameter differs from the field only in case, so the bare name BizAreaId already refers
     * to the field and no this qualifier is needed; setTraDing works the same way.
     */
    public void setBizAreaId(String bizAreaId) {
        BizAreaId = bizAreaId;
    }

    public String getIsJinjian() {
        return isJinjian;
    }

    public void setIsJinjian(String isJinjian) {
        this.isJinjian = isJinjian;
    }

    public String getLegalExp() {
        return legalExp;
    }

    public void setLegalExp(String legalExp) {
        this.legalExp = legalExp;
    }

    public String getAgentUserName() {
        return AgentUserName;
    }

    public void setAgentUserName(String AgentUserName) {
        this.AgentUserName = AgentUserName;
    }

    public String getBizLicense() {
        return bizLicense;
    }

    public void setBizLicense(String bizLicense) {
        this.bizLicense = bizLicense;
    }

    public String getProvince_Business() {
        return province_Business;
    }

    public void setProvince_Business(String province_Business) {
        this.province_Business = province_Business;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStoreID() {
        return storeID;
    }

    public void setStoreID(String storeID) {
        this.storeID = storeID;
    }

    public String getBizLicenseExp() {
        return bizLicenseExp;
    }

    public void setBizLicenseExp(String bizLicenseExp) {
        this.bizLicenseExp = bizLicenseExp;
    }

    public String getBizScope() {
        return bizScope;
    }

    public void setBizScope(String bizScope) {
        this.bizScope = bizScope;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getStoreType() {
        return StoreType;
    }

    public void setStoreType(String StoreType) {
        this.StoreType = StoreType;
    }

    public String getProvinceID_Business() {
        return provinceID_Business;
    }

    public void setProvinceID_Business(String provinceID_Business) {
        this.provinceID_Business = provinceID_Business;
    }

    public String getBizAddress() {
        return BizAddress;
    }

    public void setBizAddress(String BizAddress) {
        this.BizAddress = BizAddress;
    }

    public String getIdentityBackImg() {
        return identityBackImg;
    }

    public void setIdentityBackImg(String identityBackImg) {
        this.identityBackImg = identityBackImg;
    }

    public String getArea_Business() {
        return area_Business;
    }

    /**
     * The parameter is named AreaId_Business, but the value is stored in area_Business, the field
     * that getArea_Business returns; no field is named AreaId_Business.
     */
    public void setArea_Business(String AreaId_Business) {
        this.area_Business = AreaId_Business;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getTraDing() {
        return TraDing;
    }

    public void setTraDing(String traDing) {
        TraDing = traDing;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getCity_Business() {
        return city_Business;
    }

    public void setCity_Business(String city_Business) {
        this.city_Business = city_Business;
    }

    public String getBizLicenseImg() {
        return bizLicenseImg;
    }

    public void setBizLicenseImg(String bizLicenseImg) {
        this.bizLicenseImg = bizLicenseImg;
    }

    public String getIdentityFrontImg() {
        return identityFrontImg;
    }

    public void setIdentityFrontImg(String identityFrontImg) {
        this.identityFrontImg = identityFrontImg;
    }

    public String getBusinessLicenseName() {
        return BusinessLicenseName;
    }

    public void setBusinessLicenseName(String BusinessLicenseName) {
        this.BusinessLicenseName = BusinessLicenseName;
    }

    public String getIs_type() {
        return is_type;
    }

    public void setIs_type(String is_type) {
        this.is_type = is_type;
    }

    public String getInPartType() {
        return InPartType;
    }

    public void setInPartType(String InPartType) {
        this.InPartType = InPartType;
    }

    public String getIsModify() {
        return isModify;
    }

    public void setIsModify(String isModify) {
        this.isModify = isModify;
    }

    public String getCityID_Business() {
        return cityID_Business;
    }

    public void setCityID_Business(String cityID_Business) {
        this.cityID_Business = cityID_Business;
    }
}
