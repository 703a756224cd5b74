/*
 * Holds the full details of one order: number, state, count, goods name, logo and amount, order
 * amount, pay and delivery way, contact, mobile, address, courier name and number, creation time
 * and remarks. Every field is a String with a plain getter and setter, and the class performs no
 * parsing, validation or derivation.
 */
package cn.welraria.app.bean;

public class GetOrderInfoBean {

    private String OrderNo;
    private String OrderState;
    /**
     * A string count, so it must be parsed before use; "2" + "3" gives "23", not 5.
     */
    private String OrderCount;
    private String GoodName;
    private String GoodLogo;
    /**
     * GoodAmount and OrderAmount are independent strings; nothing here derives one from the other
     * or from OrderCount.
     */
    private String GoodAmount;
    private String OrderAmount;
    /**
     * PayWay and DisWay are stored as raw text, so checks on them must compare exact strings.
     */
    private String PayWay;
    private String DisWay;
    private String Contact;
    private String Mobile;
    private String FullAddress;
    /**
     * CourierName and CourierNo stay null until set, so display code must handle a missing value.
     */
    private String CourierName;
    private String CourierNo;
    /**
     * Kept as raw text with no date parsing.
     */
    private String CreateTime;
    private String Remarks;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String OrderState) {
        this.OrderState = OrderState;
    }

    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String OrderCount) {
        this.OrderCount = OrderCount;
    }

    public String getGoodName() {
        return GoodName;
    }

    public void setGoodName(String GoodName) {
        this.GoodName = GoodName;
    }

    public String getGoodLogo() {
        return GoodLogo;
    }

    public void setGoodLogo(String GoodLogo) {
        this.GoodLogo = GoodLogo;
    }

    public String getGoodAmount() {
        return GoodAmount;
    }

    public void setGoodAmount(String GoodAmount) {
        this.GoodAmount = GoodAmount;
    }

    public String getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(String OrderAmount) {
        this.OrderAmount = OrderAmount;
    }

    public String getPayWay() {
        return PayWay;
    }

    public void setPayWay(String PayWay) {
        this.PayWay = PayWay;
    }

    public String getDisWay() {
        return DisWay;
    }

    public void setDisWay(String DisWay) {
        this.DisWay = DisWay;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String Contact) {
        this.Contact = Contact;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getFullAddress() {
        return FullAddress;
    }

    public void setFullAddress(String FullAddress) {
        this.FullAddress = FullAddress;
    }

    public String getCourierName() {
        return CourierName;
    }

    public void setCourierName(String CourierName) {
        this.CourierName = CourierName;
    }

    public String getCourierNo() {
        return CourierNo;
    }

    public void setCourierNo(String CourierNo) {
        this.CourierNo = CourierNo;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }
}
