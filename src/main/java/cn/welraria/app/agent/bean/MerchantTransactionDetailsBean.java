/*
 * Carries the details of one transaction record: store, payment mode, terminal, amounts, order
 * number, time and rate type. Every field is a String with a plain getter and setter, and nothing
 * is validated or converted.
 */
package cn.welraria.app.agent.bean;

public class MerchantTransactionDetailsBean {

    private String StoreName;
    private String StoreCode;
    private String PayModeName;
    private String TerminalName;
    private String SN;
    /**
     * Total and AgentProfit are unparsed strings, so any comparison or sum needs a numeric parse
     * first, and that parse fails on null or empty text.
     */
    private String Total;
    private String AgentProfit;
    private String OrderNo;
    /**
     * Kept as raw text; no date format is enforced here.
     */
    private String AddTime;
    private String RateType;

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

    public String getPayModeName() {
        return PayModeName;
    }

    public void setPayModeName(String PayModeName) {
        this.PayModeName = PayModeName;
    }

    public String getTerminalName() {
        return TerminalName;
    }

    public void setTerminalName(String TerminalName) {
        this.TerminalName = TerminalName;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public String getAgentProfit() {
        return AgentProfit;
    }

    public void setAgentProfit(String AgentProfit) {
        this.AgentProfit = AgentProfit;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getRateType() {
        return RateType;
    }

    public void setRateType(String RateType) {
        this.RateType = RateType;
    }
}
