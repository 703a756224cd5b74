/*
 * Carries one merchant's profile as a flat set of string fields: identity and licence details,
 * store and address location, settlement bank account, image references, rates and category codes.
 * Each accessor pair reads or overwrites one field with no validation, trimming or conversion, so
 * the value set is exactly the value later returned, nulls included. The fields are independent:
 * no method keeps related groups, such as names and codes, consistent with each other, and no call
 * order is required.
 */
package cn.welraria.app.bean;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so the JVM derives the stream identifier from
 * the class structure; adding, removing or retyping a field changes it, and instances serialized
 * before then will fail to deserialize. Every field is a String, which is itself serializable, so
 * whole instances serialize, with unset fields written as null.
 */
public class ShopInfoActivityBean0 implements Serializable {

    /**
     * Most field names start with a capital letter while accessors follow the usual get/set form,
     * so the JavaBeans property name seen through the accessors can differ in case from the field,
     * for example field Id against property id; tools that read fields directly and tools that use
     * accessors will report different names.
     */
    private String Id;
    private String FullName;
    private String MerchName;
    private String MerchantContactName;
    private String Mobile;
    private String CustomerNO;
    private String LegalName;
    private String IdentityCard;
    private String LegalExp;
    private String BizLicense;
    private String BizScope;
    private String BizLicenseExp;
    private String StoreType;
    /**
     * These two counts start with a lowercase letter, unlike their neighbours, and like every
     * other value here they are text, so an empty or non-numeric string is stored without
     * complaint and any arithmetic needs parsing by the caller.
     */
    private String cashierCount;
    private String terminalManagementMerContactTypeCount;
    private String MerContactType;
    private String MerchType;
    /**
     * The store location has its own province, city and area fields plus a free-text address,
     * separate from the Address group further down; setting one group never changes the other.
     */
    private String StoreProvince;
    private String StoreCity;
    private String StoreArea;
    private String MerchAddress;
    /**
     * Fields ending in Img hold strings only; this class never loads, checks or resolves what they
     * name.
     */
    private String AccountImg;
    private String AccountName;
    /**
     * AccountNo and the other account fields are stored verbatim; no length or digit check is
     * applied here.
     */
    private String AccountNo;
    private String AccountType;
    private String BankName;
    private String BranchBankName;
    private String BankNO;
    /**
     * The bank location appears both as display names and as BankCityCode and BankArea; the two
     * forms are set independently, so a caller changing one must also update the other to keep
     * them matching.
     */
    private String BankProvinceName;
    private String BankCityName;
    private String BankAreaName;
    private String BankCityCode;
    private String BankArea;
    private String AccountIdentity1Img;
    private String AccountIdentity2Img;
    /**
     * The account holder's identity card and expiry are separate from IdentityCard and LegalExp
     * above, and nothing copies values between the two sets.
     */
    private String AccountIdentityCard;
    private String AccountIdentityExp;
    private String BankAccountMobile;
    /**
     * The three rate fields are strings, so their format is whatever the supplier put in;
     * comparing or summing them requires parsing first, and a null or empty rate passes through
     * untouched.
     */
    private String WxT1Rate;
    private String ZfbT1Rate;
    private String UnionT1Rate;
    private String IdentityFrontImg;
    private String IdentityBackImg;
    private String HeadImg;
    private String PlaceImg;
    private String BizLicenseImg;
    /**
     * MCCName and MCC are stored independently; no lookup ties the name to the code.
     */
    private String MCCName;
    private String MCC;
    private String StoreState;
    /**
     * This second address group is independent of the Store location fields above.
     */
    private String AddressProvince;
    private String AddressCity;
    private String AddressArea;
    private String Address;
    /**
     * AreaCode is not derived from the province, city and area fields; it holds whatever is set.
     */
    private String AreaCode;

    public String getId() {
        return Id;
    }

    /**
     * Any string, including null or empty, replaces the previous id. equals and hashCode are
     * inherited from Object, so two instances holding the same Id are still unequal.
     */
    public void setId(String id) {
        this.Id = id;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        this.FullName = fullName;
    }

    public String getMerchName() {
        return MerchName;
    }

    public void setMerchName(String merchName) {
        this.MerchName = merchName;
    }

    public String getMerchantContactName() {
        return MerchantContactName;
    }

    public void setMerchantContactName(String merchantContactName) {
        this.MerchantContactName = merchantContactName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public String getCustomerNO() {
        return CustomerNO;
    }

    public void setCustomerNO(String customerNO) {
        this.CustomerNO = customerNO;
    }

    public String getLegalName() {
        return LegalName;
    }

    public void setLegalName(String legalName) {
        this.LegalName = legalName;
    }

    public String getIdentityCard() {
        return IdentityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.IdentityCard = identityCard;
    }

    public String getLegalExp() {
        return LegalExp;
    }

    public void setLegalExp(String legalExp) {
        this.LegalExp = legalExp;
    }

    public String getBizLicense() {
        return BizLicense;
    }

    public void setBizLicense(String bizLicense) {
        this.BizLicense = bizLicense;
    }

    public String getBizScope() {
        return BizScope;
    }

    public void setBizScope(String bizScope) {
        this.BizScope = bizScope;
    }

    public String getBizLicenseExp() {
        return BizLicenseExp;
    }

    public void setBizLicenseExp(String bizLicenseExp) {
        this.BizLicenseExp = bizLicenseExp;
    }

    public String getStoreType() {
        return StoreType;
    }

    public void setStoreType(String storeType) {
        this.StoreType = storeType;
    }

    public String getCashierCount() {
        return cashierCount;
    }

    public void setCashierCount(String cashierCount) {
        this.cashierCount = cashierCount;
    }

    public String getTerminalManagementMerContactTypeCount() {
        return terminalManagementMerContactTypeCount;
    }

    public void setTerminalManagementMerContactTypeCount(String terminalManagementMerContactTypeCount) {
        this.terminalManagementMerContactTypeCount = terminalManagementMerContactTypeCount;
    }

    public String getMerContactType() {
        return MerContactType;
    }

    public void setMerContactType(String merContactType) {
        this.MerContactType = merContactType;
    }

    public String getMerchType() {
        return MerchType;
    }

    public void setMerchType(String merchType) {
        this.MerchType = merchType;
    }

    public String getStoreProvince() {
        return StoreProvince;
    }

    public void setStoreProvince(String storeProvince) {
        this.StoreProvince = storeProvince;
    }

    public String getStoreCity() {
        return StoreCity;
    }

    public void setStoreCity(String storeCity) {
        this.StoreCity = storeCity;
    }

    public String getStoreArea() {
        return StoreArea;
    }

    public void setStoreArea(String storeArea) {
        this.StoreArea = storeArea;
    }

    public String getMerchAddress() {
        return MerchAddress;
    }

    public void setMerchAddress(String merchAddress) {
        this.MerchAddress = merchAddress;
    }

    public String getAccountImg() {
        return AccountImg;
    }

    public void setAccountImg(String accountImg) {
        this.AccountImg = accountImg;
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String accountName) {
        this.AccountName = accountName;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String accountNo) {
        this.AccountNo = accountNo;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String accountType) {
        this.AccountType = accountType;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        this.BankName = bankName;
    }

    public String getBranchBankName() {
        return BranchBankName;
    }

    public void setBranchBankName(String branchBankName) {
        this.BranchBankName = branchBankName;
    }

    public String getBankNO() {
        return BankNO;
    }

    public void setBankNO(String bankNO) {
        this.BankNO = bankNO;
    }

    public String getBankProvinceName() {
        return BankProvinceName;
    }

    public void setBankProvinceName(String bankProvinceName) {
        this.BankProvinceName = bankProvinceName;
    }

    public String getBankCityName() {
        return BankCityName;
    }

    public void setBankCityName(String bankCityName) {
        this.BankCityName = bankCityName;
    }

    public String getBankAreaName() {
        return BankAreaName;
    }

    public void setBankAreaName(String bankAreaName) {
        this.BankAreaName = bankAreaName;
    }

    public String getBankCityCode() {
        return BankCityCode;
    }

    public void setBankCityCode(String bankCityCode) {
        this.BankCityCode = bankCityCode;
    }

    public String getBankArea() {
        return BankArea;
    }

    public void setBankArea(String bankArea) {
        this.BankArea = bankArea;
    }

    public String getAccountIdentity1Img() {
        return AccountIdentity1Img;
    }

    public void setAccountIdentity1Img(String accountIdentity1Img) {
        this.AccountIdentity1Img = accountIdentity1Img;
    }

    public String getAccountIdentity2Img() {
        return AccountIdentity2Img;
    }

    public void setAccountIdentity2Img(String accountIdentity2Img) {
        this.AccountIdentity2Img = accountIdentity2Img;
    }

    public String getAccountIdentityCard() {
        return AccountIdentityCard;
    }

    public void setAccountIdentityCard(String accountIdentityCard) {
        this.AccountIdentityCard = accountIdentityCard;
    }

    public String getAccountIdentityExp() {
        return AccountIdentityExp;
    }

    public void setAccountIdentityExp(String accountIdentityExp) {
        this.AccountIdentityExp = accountIdentityExp;
    }

    public String getBankAccountMobile() {
        return BankAccountMobile;
    }

    public void setBankAccountMobile(String bankAccountMobile) {
        this.BankAccountMobile = bankAccountMobile;
    }

    public String getWxT1Rate() {
        return WxT1Rate;
    }

    public void setWxT1Rate(String wxT1Rate) {
        this.WxT1Rate = wxT1Rate;
    }

    public String getZfbT1Rate() {
        return ZfbT1Rate;
    }

    public void setZfbT1Rate(String zfbT1Rate) {
        this.ZfbT1Rate = zfbT1Rate;
    }

    public String getUnionT1Rate() {
        return UnionT1Rate;
    }

    public void setUnionT1Rate(String unionT1Rate) {
        this.UnionT1Rate = unionT1Rate;
    }

    public String getIdentityFrontImg() {
        return IdentityFrontImg;
    }

    public void setIdentityFrontImg(String identityFrontImg) {
        this.IdentityFrontImg = identityFrontImg;
    }

    public String getIdentityBackImg() {
        return IdentityBackImg;
    }

    public void setIdentityBackImg(String identityBackImg) {
        this.IdentityBackImg = identityBackImg;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        this.HeadImg = headImg;
    }

    public String getPlaceImg() {
        return PlaceImg;
    }

    public void setPlaceImg(String placeImg) {
        this.PlaceImg = placeImg;
    }

    public String getBizLicenseImg() {
        return BizLicenseImg;
    }

    public void setBizLicenseImg(String bizLicenseImg) {
        this.BizLicenseImg = bizLicenseImg;
    }

    public String getMCCName() {
        return MCCName;
    }

    public void setMCCName(String mCCName) {
        this.MCCName = mCCName;
    }

    /**
     * Under JavaBeans naming, getMCC and getMCCName expose properties named MCC and MCCName,
     * because a name whose first two letters are capitals is kept as it is.
     */
    public String getMCC() {
        return MCC;
    }

    public void setMCC(String mCC) {
        this.MCC = mCC;
    }

    public String getStoreState() {
        return StoreState;
    }

    /**
     * Stores any string; the class defines no set of allowed states and does no checking.
     */
    public void setStoreState(String storeState) {
        this.StoreState = storeState;
    }

    public String getAddressProvince() {
        return AddressProvince;
    }

    public void setAddressProvince(String addressProvince) {
        this.AddressProvince = addressProvince;
    }

    public String getAddressCity() {
        return AddressCity;
    }

    public void setAddressCity(String addressCity) {
        this.AddressCity = addressCity;
    }

    public String getAddressArea() {
        return AddressArea;
    }

    public void setAddressArea(String addressArea) {
        this.AddressArea = addressArea;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        this.AreaCode = areaCode;
    }
}
