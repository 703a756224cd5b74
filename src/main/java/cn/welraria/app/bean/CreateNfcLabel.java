/*
 * Carries ten string values, each set one by one through its own setter. Nothing here validates
 * them, so required fields and formats must be checked by whoever fills the object, and any field
 * never set stays null.
 */
package cn.welraria.app.bean;

/**
 *描述：NFC标签创建网络请求的参数
 */
public class CreateNfcLabel {

    /**
     * Only merchName starts with a lowercase letter. Its accessors still follow the same getX and
     * setX form as the rest, so the difference shows only where the field names themselves are
     * used.
     */
    private String merchName; //商户名  ;
    private String NfcOrderNo; //订单号   ;
    private String NfcTagId; //NFC标签ID ;
    private String Province; //省  ;
    private String City; //市  ;
    private String Area; //区域  ;
    private String ModFlag;
    private String NfcTag; //标签编号   ;
    private String Mcc; //商户类别   ;
    private String Remarks; //备注    ;

    public String getMerchName() {
        return merchName;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public String getNfcOrderNo() {
        return NfcOrderNo;
    }

    public void setNfcOrderNo(String nfcOrderNo) {
        NfcOrderNo = nfcOrderNo;
    }

    public String getNfcTagId() {
        return NfcTagId;
    }

    public void setNfcTagId(String nfcTagId) {
        NfcTagId = nfcTagId;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getModFlag() {
        return ModFlag;
    }

    public void setModFlag(String modFlag) {
        ModFlag = modFlag;
    }

    public String getNfcTag() {
        return NfcTag;
    }

    public void setNfcTag(String nfcTag) {
        NfcTag = nfcTag;
    }

    public String getMcc() {
        return Mcc;
    }

    public void setMcc(String mcc) {
        Mcc = mcc;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
