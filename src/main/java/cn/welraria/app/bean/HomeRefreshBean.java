/*
 * Holds a home-screen refresh result made of three day totals kept as text and a list of recent
 * receipts. Each receipt is a RecentReceiptsBean with four text fields. Values go in and out only
 * through the paired getters and setters, with no parsing or checks.
 */
package cn.welraria.app.bean;

import java.util.List;

public class HomeRefreshBean {

    /**
     * Amounts and counts are Strings, so a value such as "128.50" comes back exactly as stored and
     * any sum or comparison needs parsing by the caller; unset fields are null.
     */
    private String DayRealAmount;
    private String TodayTxNumber;
    private String TodayCustomer;
    private List<RecentReceiptsBean> RecentReceipts;

    public String getDayRealAmount() {
        return DayRealAmount;
    }

    public void setDayRealAmount(String DayRealAmount) {
        this.DayRealAmount = DayRealAmount;
    }

    public String getTodayTxNumber() {
        return TodayTxNumber;
    }

    public void setTodayTxNumber(String TodayTxNumber) {
        this.TodayTxNumber = TodayTxNumber;
    }

    public String getTodayCustomer() {
        return TodayCustomer;
    }

    public void setTodayCustomer(String TodayCustomer) {
        this.TodayCustomer = TodayCustomer;
    }

    public List<RecentReceiptsBean> getRecentReceipts() {
        return RecentReceipts;
    }

    /**
     * The list reference is kept as given, not copied, so later edits to the caller's list show
     * through getRecentReceipts.
     */
    public void setRecentReceipts(List<RecentReceiptsBean> RecentReceipts) {
        this.RecentReceipts = RecentReceipts;
    }

    public static class RecentReceiptsBean {

        private String Receivables;
        private String PaymentMethod;
        private String AddTime;
        private String RateType;

        public String getReceivables() {
            return Receivables;
        }

        public void setReceivables(String Receivables) {
            this.Receivables = Receivables;
        }

        public String getPaymentMethod() {
            return PaymentMethod;
        }

        public void setPaymentMethod(String PaymentMethod) {
            this.PaymentMethod = PaymentMethod;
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
}
