/*
 * Carries the details of a single account-book transaction as flat properties, each read and
 * written through its own getter and setter with no checks or conversion. Payment type, state,
 * amounts, times, fee and identifiers are all Strings; RateType is the only numeric field.
 */
package cn.welraria.app.bean;

public class StoreAccountBookDetailBean {

    private String PayType;
    private String PayState;
    private String Amount;
    private String PayTime;
    /**
     * The getter and setter keep the upper-case NO suffix of the field, so the property is named
     * tableCodeNO.
     */
    private String TableCodeNO;
    private String PrintType;
    private String OpenId;
    /**
     * RealTotal, Amount and HandlingFee are independent Strings. Nothing here derives one from the
     * others or checks that they agree.
     */
    private String RealTotal;
    private String HandlingFee;


    private String MerchName;
    private String MerchNo;
    /**
     * As a primitive int it reads 0 until setRateType is called, whereas every String field here
     * reads null when unset.
     */
    private int RateType;
    private String TraceNo;

    public int getRateType() {
        return RateType;
    }

    public void setRateType(int rateType) {
        RateType = rateType;
    }

    public String getMerchNo() {
        return MerchNo;
    }

    public void setMerchNo(String merchNo) {
        MerchNo = merchNo;
    }

    public String getMerchName() {
        return MerchName;
    }

    public void setMerchName(String merchName) {
        MerchName = merchName;
    }

    public String getTraceNo() {
        return TraceNo;
    }

    public void setTraceNo(String traceNo) {
        TraceNo = traceNo;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getPayState() {
        return PayState;
    }

    public void setPayState(String payState) {
        PayState = payState;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public String getTableCodeNO() {
        return TableCodeNO;
    }

    public void setTableCodeNO(String tableCodeNO) {
        TableCodeNO = tableCodeNO;
    }

    public String getPrintType() {
        return PrintType;
    }

    public void setPrintType(String printType) {
        PrintType = printType;
    }

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String openId) {
        OpenId = openId;
    }

    public String getRealTotal() {
        return RealTotal;
    }

    public void setRealTotal(String realTotal) {
        RealTotal = realTotal;
    }

    public String getHandlingFee() {
        return HandlingFee;
    }

    public void setHandlingFee(String handlingFee) {
        HandlingFee = handlingFee;
    }
}
