/*
 * Holds transaction counts for a day, this month, last month and in total, their reference dates,
 * a MaxTxCount, and a per-day list of DaysBean entries. The summary values are strings while each
 * day's TxCount is an int, and nothing in the class computes or cross-checks one from the other.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class TransactionCountBean {


    /**
     * Not derived from Days; comparing it with a day's TxCount needs Integer.parseInt, so "40"
     * becomes 40 and a TxCount of 10 is a quarter of it.
     */
    private String MaxTxCount;
    private String DayTxCount;
    private String MonthTxCount;
    private String LastMonthTxCount;
    private String TotalTxCount;
    private String TodayDate;
    private String ThisMonthDate;
    /**
     * LastMontDate keeps this spelling in the field, getter and setter.
     */
    private String LastMontDate;
    /**
     * Null until set; the getter returns this same list object.
     */
    private List<DaysBean> Days;

    public String getMaxTxCount() {
        return MaxTxCount;
    }

    public void setMaxTxCount(String MaxTxCount) {
        this.MaxTxCount = MaxTxCount;
    }

    public String getDayTxCount() {
        return DayTxCount;
    }

    public void setDayTxCount(String DayTxCount) {
        this.DayTxCount = DayTxCount;
    }

    public String getMonthTxCount() {
        return MonthTxCount;
    }

    public void setMonthTxCount(String MonthTxCount) {
        this.MonthTxCount = MonthTxCount;
    }

    public String getLastMonthTxCount() {
        return LastMonthTxCount;
    }

    public void setLastMonthTxCount(String LastMonthTxCount) {
        this.LastMonthTxCount = LastMonthTxCount;
    }

    public String getTotalTxCount() {
        return TotalTxCount;
    }

    public void setTotalTxCount(String TotalTxCount) {
        this.TotalTxCount = TotalTxCount;
    }

    public String getTodayDate() {
        return TodayDate;
    }

    public void setTodayDate(String TodayDate) {
        this.TodayDate = TodayDate;
    }

    public String getThisMonthDate() {
        return ThisMonthDate;
    }

    public void setThisMonthDate(String ThisMonthDate) {
        this.ThisMonthDate = ThisMonthDate;
    }

    public String getLastMontDate() {
        return LastMontDate;
    }

    public void setLastMontDate(String LastMontDate) {
        this.LastMontDate = LastMontDate;
    }

    public List<DaysBean> getDays() {
        return Days;
    }

    public void setDays(List<DaysBean> Days) {
        this.Days = Days;
    }

    public static class DaysBean {

        private String Day;
        /**
         * Primitive int, so a day entry reads 0 if never set.
         */
        private int TxCount;

        public String getDay() {
            return Day;
        }

        public void setDay(String Day) {
            this.Day = Day;
        }

        public int getTxCount() {
            return TxCount;
        }

        public void setTxCount(int TxCount) {
            this.TxCount = TxCount;
        }
    }
}
