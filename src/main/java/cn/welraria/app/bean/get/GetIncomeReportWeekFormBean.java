/*
 * Carries one weekly income report. It holds a date range with its month and week number, paid,
 * real-income and refund totals, the busiest time slot, figures for yesterday and for the previous
 * week, and a list of time and income points. It holds data only: each accessor reads or
 * overwrites one field with no checks. Unlike the daily report, its keys and fields are lower
 * camel case and it has no nested payment or customer breakdowns.
 */
package cn.welraria.app.bean.get;

import java.util.List;

/**
 * 获取收款周报表
 */

public class GetIncomeReportWeekFormBean {

    /**
     * startDate : 2019-12-30
     * endDate : 2020-01-01
     * month : 2020-01
     * week : 1
     * amountPaid : 10000
     * transactionTotal : 1
     * realIncome : 1000
     * refundTotal : 2
     * refundAmount : -500
     * maximumTime : 12:00—13：00
     * maximumAmount : 11000
     * yesterdayAmountPaid : 500
     * yesterdayCustomer : 5
     * queryCustomer : 8
     * lastWeekMonth : 2019-12
     * lastWeek : 12
     * incomeTrends : [{"time":"00","income":"50"},{"time":"01","income":"50"}]
     */

    private String startDate;
    private String endDate;
    private String month;
    /**
     * The week number is kept as text, so comparing weeks needs parsing first; compared as
     * strings, "10" orders before "9".
     */
    private String week;
    private String amountPaid;
    private String transactionTotal;
    private String realIncome;
    /**
     * refundTotal is a count of refunds, while refundAmount carries a sign. The sample's
     * refundAmount is -500, and the class keeps whatever sign it receives without normalising it.
     */
    private String refundTotal;
    private String refundAmount;
    /**
     * A range written as free text. The sample mixes an em dash with a full-width colon, so it
     * cannot be split reliably on '-' or ':'.
     */
    private String maximumTime;
    private String maximumAmount;
    private String yesterdayAmountPaid;
    private String yesterdayCustomer;
    private String queryCustomer;
    /**
     * lastWeekMonth and lastWeek together name the previous week. In the sample, current week 1
     * pairs with lastWeek 12 under an earlier month string, so the previous week can fall in a
     * different month from startDate.
     */
    private String lastWeekMonth;
    private String lastWeek;
    /**
     * This list uses this class's own IncomeTrendsBean, not the daily report's nested type of the
     * same simple name; the two are not interchangeable.
     */
    private List<IncomeTrendsBean> incomeTrends;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }

    public String getTransactionTotal() {
        return transactionTotal;
    }

    public void setTransactionTotal(String transactionTotal) {
        this.transactionTotal = transactionTotal;
    }

    public String getRealIncome() {
        return realIncome;
    }

    public void setRealIncome(String realIncome) {
        this.realIncome = realIncome;
    }

    public String getRefundTotal() {
        return refundTotal;
    }

    public void setRefundTotal(String refundTotal) {
        this.refundTotal = refundTotal;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getMaximumTime() {
        return maximumTime;
    }

    public void setMaximumTime(String maximumTime) {
        this.maximumTime = maximumTime;
    }

    public String getMaximumAmount() {
        return maximumAmount;
    }

    public void setMaximumAmount(String maximumAmount) {
        this.maximumAmount = maximumAmount;
    }

    public String getYesterdayAmountPaid() {
        return yesterdayAmountPaid;
    }

    public void setYesterdayAmountPaid(String yesterdayAmountPaid) {
        this.yesterdayAmountPaid = yesterdayAmountPaid;
    }

    public String getYesterdayCustomer() {
        return yesterdayCustomer;
    }

    public void setYesterdayCustomer(String yesterdayCustomer) {
        this.yesterdayCustomer = yesterdayCustomer;
    }

    public String getQueryCustomer() {
        return queryCustomer;
    }

    public void setQueryCustomer(String queryCustomer) {
        this.queryCustomer = queryCustomer;
    }

    public String getLastWeekMonth() {
        return lastWeekMonth;
    }

    public void setLastWeekMonth(String lastWeekMonth) {
        this.lastWeekMonth = lastWeekMonth;
    }

    public String getLastWeek() {
        return lastWeek;
    }

    public void setLastWeek(String lastWeek) {
        this.lastWeek = lastWeek;
    }

    public List<IncomeTrendsBean> getIncomeTrends() {
        return incomeTrends;
    }

    public void setIncomeTrends(List<IncomeTrendsBean> incomeTrends) {
        this.incomeTrends = incomeTrends;
    }

    /**
     * A time label and the income for it, both strings, with lower-case field names matching the
     * weekly keys.
     */
    public static class IncomeTrendsBean {
        /**
         * time : 00
         * income : 50
         */

        private String time;
        private String income;

        /**
         * Arguments are taken in field order, time then income. Since both are String, a swap
         * still compiles. This is the only constructor, so no no-arg one exists.
         */
        public IncomeTrendsBean(String time, String income) {
            this.time = time;
            this.income = income;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }
    }
}
