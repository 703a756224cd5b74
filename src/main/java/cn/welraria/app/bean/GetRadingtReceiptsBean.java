/*
 * Holds one trading receipt: store and terminal codes, card and bank data, acquirer, trading type,
 * channel serial, batch, reference and authorization numbers, pay time, settlement state, amount,
 * remarks and signature. Every field is a String with a plain getter and setter, and nothing is
 * parsed, formatted or checked.
 */
package cn.welraria.app.bean;

public class GetRadingtReceiptsBean {

    private String StoreName;
    private String StoreCode;
    private String TerminalCode;
    /**
     * Stored exactly as given; this class applies no masking or formatting.
     */
    private String BankCardNo;
    private String AccountBank;
    private String Acquirer;
    private String TradingType;
    private String ChannelSerialNo;
    private String BatchNumber;
    private String ReferenceNo;
    private String AuthorizationNo;
    /**
     * Raw text; no date format is enforced.
     */
    private String PayTime;
    /**
     * A string state, so checks must compare exact text.
     */
    private String SettlementState;
    /**
     * Unparsed; parse it before any sum or comparison, and expect the parse to fail on null or
     * empty text.
     */
    private String PayAmount;
    private String Remarks;
    /**
     * Kept as an opaque String and never interpreted here.
     */
    private String Signature;

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String StoreCode) {
        this.StoreCode = StoreCode;
    }

    public String getTerminalCode() {
        return TerminalCode;
    }

    public void setTerminalCode(String TerminalCode) {
        this.TerminalCode = TerminalCode;
    }

    public String getBankCardNo() {
        return BankCardNo;
    }

    public void setBankCardNo(String BankCardNo) {
        this.BankCardNo = BankCardNo;
    }

    public String getAccountBank() {
        return AccountBank;
    }

    public void setAccountBank(String AccountBank) {
        this.AccountBank = AccountBank;
    }

    public String getAcquirer() {
        return Acquirer;
    }

    public void setAcquirer(String Acquirer) {
        this.Acquirer = Acquirer;
    }

    public String getTradingType() {
        return TradingType;
    }

    public void setTradingType(String TradingType) {
        this.TradingType = TradingType;
    }

    public String getChannelSerialNo() {
        return ChannelSerialNo;
    }

    public void setChannelSerialNo(String ChannelSerialNo) {
        this.ChannelSerialNo = ChannelSerialNo;
    }

    public String getBatchNumber() {
        return BatchNumber;
    }

    public void setBatchNumber(String BatchNumber) {
        this.BatchNumber = BatchNumber;
    }

    public String getReferenceNo() {
        return ReferenceNo;
    }

    public void setReferenceNo(String ReferenceNo) {
        this.ReferenceNo = ReferenceNo;
    }

    public String getAuthorizationNo() {
        return AuthorizationNo;
    }

    public void setAuthorizationNo(String AuthorizationNo) {
        this.AuthorizationNo = AuthorizationNo;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String PayTime) {
        this.PayTime = PayTime;
    }

    public String getSettlementState() {
        return SettlementState;
    }

    public void setSettlementState(String SettlementState) {
        this.SettlementState = SettlementState;
    }

    public String getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(String PayAmount) {
        this.PayAmount = PayAmount;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }
}
