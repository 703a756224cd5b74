/*
 * Holds one deal summary: four totals kept as strings, plus a list of per-day entries in the
 * nested DaysBean, each pairing a day string with a Double total. Every member is a plain getter
 * or setter with no checks or conversion.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class Agent_DataDealBean {

    private String DayTotal;
    private String MonthTotal;
    private String TotalTotal;
    private String LastMonthTotal;
    /**
     * Null until setDays is called; the list is stored by reference, so later changes the caller
     * makes to it show through getDays.
     */
    private List<DaysBean> Days;

    public String getDayTotal() {
        return DayTotal;
    }

    public void setDayTotal(String DayTotal) {
        this.DayTotal = DayTotal;
    }

    public String getMonthTotal() {
        return MonthTotal;
    }

    public void setMonthTotal(String MonthTotal) {
        this.MonthTotal = MonthTotal;
    }

    public String getTotalTotal() {
        return TotalTotal;
    }

    public void setTotalTotal(String TotalTotal) {
        this.TotalTotal = TotalTotal;
    }

    public String getLastMonthTotal() {
        return LastMonthTotal;
    }

    public void setLastMonthTotal(String LastMonthTotal) {
        this.LastMonthTotal = LastMonthTotal;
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
         * Boxed Double, unlike the String totals above, so it can be null and must be checked
         * before it is unboxed into arithmetic.
         */
        private Double Total;

        public String getDay() {
            return Day;
        }

        public void setDay(String Day) {
            this.Day = Day;
        }

        public Double getTotal() {
            return Total;
        }

        public void setTotal(Double Total) {
            this.Total = Total;
        }
    }
}
