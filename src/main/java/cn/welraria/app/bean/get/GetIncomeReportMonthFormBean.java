package cn.welraria.app.bean.get;

import java.util.List;

/**
 * 收款月报表
 */

public class GetIncomeReportMonthFormBean {

    /**
     * QueryDate : 2020-01-1
     * Month : 2020-01
     * AmountPaid : 10000
     * TransactionToday : 2
     * TransactionYesterday : 2
     * TodayAverage : 50
     * YesterdayAverage : 500
     * RealIncome : 1000
     * MaximumTime : 12：00
     * MaximumAmount : 11000
     * YesterdayAmountPaid : 10000
     * PaymentMethod : {"AlipayCustomerCount":2,"Alipay":"1000","WeChat":"2000","WeChatCustomerCount":"3"}
     * YesterdayPaymentMethod : {"AlipayCustomerCount":2,"Alipay":"1000","WeChat":"2000","WeChatCustomerCount":"3"}
     * TheCustomer : {"DayNew":"2","DayOld":"2","DayTotal":"2","YesterdayNew":"2","YesterdayOld":"2","YesterdayTotal":"2"}
     * IncomeTrends : [{"Income":"50","Time":"00"},{"Income":"50","Time":"01"}]
     */

    private String QueryDate;
    private String Month;
    private String AmountPaid;
    private String TransactionToday;
    private String TransactionYesterday;
    private String TodayAverage;
    private String YesterdayAverage;
    private String RealIncome;
    private String MaximumTime;
    private String MaximumAmount;
    private String YesterdayAmountPaid;
    private PaymentMethodBean PaymentMethod;
    private YesterdayPaymentMethodBean YesterdayPaymentMethod;
    private TheCustomerBean TheCustomer;
    private List<IncomeTrendsBean> IncomeTrends;

    public String getQueryDate() {
        return QueryDate;
    }

    public void setQueryDate(String QueryDate) {
        this.QueryDate = QueryDate;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String Month) {
        this.Month = Month;
    }

    public String getAmountPaid() {
        return AmountPaid;
    }

    public void setAmountPaid(String AmountPaid) {
        this.AmountPaid = AmountPaid;
    }

    public String getTransactionToday() {
        return TransactionToday;
    }

    public void setTransactionToday(String TransactionToday) {
        this.TransactionToday = TransactionToday;
    }

    public String getTransactionYesterday() {
        return TransactionYesterday;
    }

    public void setTransactionYesterday(String TransactionYesterday) {
        this.TransactionYesterday = TransactionYesterday;
    }

    public String getTodayAverage() {
        return TodayAverage;
    }

    public void setTodayAverage(String TodayAverage) {
        this.TodayAverage = TodayAverage;
    }

    public String getYesterdayAverage() {
        return YesterdayAverage;
    }

    public void setYesterdayAverage(String YesterdayAverage) {
        this.YesterdayAverage = YesterdayAverage;
    }

    public String getRealIncome() {
        return RealIncome;
    }

    public void setRealIncome(String RealIncome) {
        this.RealIncome = RealIncome;
    }

    public String getMaximumTime() {
        return MaximumTime;
    }

    public void setMaximumTime(String MaximumTime) {
        this.MaximumTime = MaximumTime;
    }

    public String getMaximumAmount() {
        return MaximumAmount;
    }

    public void setMaximumAmount(String MaximumAmount) {
        this.MaximumAmount = MaximumAmount;
    }

    public String getYesterdayAmountPaid() {
        return YesterdayAmountPaid;
    }

    public void setYesterdayAmountPaid(String YesterdayAmountPaid) {
        this.YesterdayAmountPaid = YesterdayAmountPaid;
    }

    public PaymentMethodBean getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(PaymentMethodBean PaymentMethod) {
        this.PaymentMethod = PaymentMethod;
    }

    public YesterdayPaymentMethodBean getYesterdayPaymentMethod() {
        return YesterdayPaymentMethod;
    }

    public void setYesterdayPaymentMethod(YesterdayPaymentMethodBean YesterdayPaymentMethod) {
        this.YesterdayPaymentMethod = YesterdayPaymentMethod;
    }

    public TheCustomerBean getTheCustomer() {
        return TheCustomer;
    }

    public void setTheCustomer(TheCustomerBean TheCustomer) {
        this.TheCustomer = TheCustomer;
    }

    public List<IncomeTrendsBean> getIncomeTrends() {
        return IncomeTrends;
    }

    public void setIncomeTrends(List<IncomeTrendsBean> IncomeTrends) {
        this.IncomeTrends = IncomeTrends;
    }

    public static class PaymentMethodBean {
        /**
         * AlipayCustomerCount : 2
         * Alipay : 1000
         * WeChat : 2000
         * WeChatCustomerCount : 3
         */

        private String AlipayCustomerCount;
        private String Alipay;
        private String WeChat;
        private String WeChatCustomerCount;

        public String getWeChat() {
            return WeChat;
        }

        public void setWeChat(String WeChat) {
            this.WeChat = WeChat;
        }

        public String getWeChatCustomerCount() {
            return WeChatCustomerCount;
        }

        public void setWeChatCustomerCount(String WeChatCustomerCount) {
            this.WeChatCustomerCount = WeChatCustomerCount;
        }

        public String getAlipayCustomerCount() {
            return AlipayCustomerCount;
        }

        public void setAlipayCustomerCount(String AlipayCustomerCount) {
            this.AlipayCustomerCount = AlipayCustomerCount;
        }

        private String UnionPayCustomerCount;
        private String UnionPay;

        public String getAlipay() {
            return Alipay;
        }

        public void setAlipay(String alipay) {
            this.Alipay = alipay;
        }

        public String getUnionPayCustomerCount() {
            return UnionPayCustomerCount;
        }

        public void setUnionPayCustomerCount(String unionPayCustomerCount) {
            this.UnionPayCustomerCount = unionPayCustomerCount;
        }

        public String getUnionPay() {
            return UnionPay;
        }

        public void setUnionPay(String unionPay) {
            this.UnionPay = unionPay;
        }

        private String NFC;
        private String NFCCustomerCount;

        public String getNFC() {
            return NFC;
        }

        public void setNFC(String NFC) {
            this.NFC = NFC;
        }

        public String getNFCCustomerCount() {
            return NFCCustomerCount;
        }

        public void setNFCCustomerCount(String NFCCustomerCount) {
            this.NFCCustomerCount = NFCCustomerCount;
        }

        private String PayCard;
        private String PayCardCustomerCount;

        public String getPayCard() {
            return PayCard;
        }

        public void setPayCard(String PayCard) {
            this.PayCard = PayCard;
        }

        public String getPayCardCustomerCount() {
            return PayCardCustomerCount;
        }

        public void setPayCardCustomerCount(String PayCardCustomerCount) {
            this.PayCardCustomerCount = PayCardCustomerCount;
        }
    }

    public static class YesterdayPaymentMethodBean {
        /**
         * AlipayCustomerCount : 2
         * Alipay : 1000
         * WeChat : 2000
         * WeChatCustomerCount : 3
         */

        private String AlipayCustomerCount;
        private String Alipay;
        private String WeChat;
        private String WeChatCustomerCount;

        public String getWeChat() {
            return WeChat;
        }

        public void setWeChat(String WeChat) {
            this.WeChat = WeChat;
        }

        public String getWeChatCustomerCount() {
            return WeChatCustomerCount;
        }

        public void setWeChatCustomerCount(String WeChatCustomerCount) {
            this.WeChatCustomerCount = WeChatCustomerCount;
        }

        public String getAlipayCustomerCount() {
            return AlipayCustomerCount;
        }

        public void setAlipayCustomerCount(String AlipayCustomerCount) {
            this.AlipayCustomerCount = AlipayCustomerCount;
        }

        private String UnionPayCustomerCount;
        private String UnionPay;

        public String getAlipay() {
            return Alipay;
        }

        public void setAlipay(String alipay) {
            this.Alipay = alipay;
        }

        public String getUnionPayCustomerCount() {
            return UnionPayCustomerCount;
        }

        public void setUnionPayCustomerCount(String unionPayCustomerCount) {
            this.UnionPayCustomerCount = unionPayCustomerCount;
        }

        public String getUnionPay() {
            return UnionPay;
        }

        public void setUnionPay(String unionPay) {
            this.UnionPay = unionPay;
        }

        private String NFC;
        private String NFCCustomerCount;

        public String getNFC() {
            return NFC;
        }

        public void setNFC(String NFC) {
            this.NFC = NFC;
        }

        public String getNFCCustomerCount() {
            return NFCCustomerCount;
        }

        public void setNFCCustomerCount(String NFCCustomerCount) {
            this.NFCCustomerCount = NFCCustomerCount;
        }

        private String PayCard;
        private String PayCardCustomerCount;

        public String getPayCard() {
            return PayCard;
        }

        public void setPayCard(String PayCard) {
            this.PayCard = PayCard;
        }

        public String getPayCardCustomerCount() {
            return PayCardCustomerCount;
        }

        public void setPayCardCustomerCount(String PayCardCustomerCount) {
            this.PayCardCustomerCount = PayCardCustomerCount;
        }
    }

    public static class TheCustomerBean {
        /**
         * DayNew : 2
         * DayOld : 2
         * DayTotal : 2
         * YesterdayNew : 2
         * YesterdayOld : 2
         * YesterdayTotal : 2
         */

        private String DayNew;
        private String DayOld;
        private String DayTotal;
        private String YesterdayNew;
        private String YesterdayOld;
        private String YesterdayTotal;

        public String getYesterdayTotal() {
            return YesterdayTotal;
        }

        public void setYesterdayTotal(String YesterdayTotal) {
            this.YesterdayTotal = YesterdayTotal;
        }

        public String getDayTotal() {
            return DayTotal;
        }

        public void setDayTotal(String DayTotal) {
            this.DayTotal = DayTotal;
        }

        public String getYesterdayOld() {
            return YesterdayOld;
        }

        public void setYesterdayOld(String YesterdayOld) {
            this.YesterdayOld = YesterdayOld;
        }

        public String getDayOld() {
            return DayOld;
        }

        public void setDayOld(String DayOld) {
            this.DayOld = DayOld;
        }

        public String getYesterdayNew() {
            return YesterdayNew;
        }

        public void setYesterdayNew(String YesterdayNew) {
            this.YesterdayNew = YesterdayNew;
        }

        public String getDayNew() {
            return DayNew;
        }

        public void setDayNew(String DayNew) {
            this.DayNew = DayNew;
        }
    }

    public static class IncomeTrendsBean {
        /**
         * Income : 50
         * Time : 00
         */

        private String Income;
        private String Time;

        public IncomeTrendsBean(String time, String income) {
            this.Time = time;
            this.Income = income;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            this.Time = time;
        }

        public String getIncome() {
            return Income;
        }

        public void setIncome(String income) {
            this.Income = income;
        }
    }
}
