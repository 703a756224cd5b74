/*
 * Holds one count summary: day, month, overall, last-month and maximum counts as strings, plus
 * per-day entries that pair a day string with a count string. Members only store and return
 * values, with no parsing or checks.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class Agent_DataStatBean {

    private String DayNumber;
    private String MonthNumber;
    private String TotalNumber;
    private String LastmonthCumulative;
    /**
     * MaxNumber is not computed from Days; nothing here keeps it equal to the largest Number in
     * the list.
     */
    private String MaxNumber;
    private List<DaysBean> Days;

    public String getDayNumber() {
        return DayNumber;
    }

    public void setDayNumber(String DayNumber) {
        this.DayNumber = DayNumber;
    }

    public String getMonthNumber() {
        return MonthNumber;
    }

    public void setMonthNumber(String MonthNumber) {
        this.MonthNumber = MonthNumber;
    }

    public String getTotalNumber() {
        return TotalNumber;
    }

    public void setTotalNumber(String TotalNumber) {
        this.TotalNumber = TotalNumber;
    }

    public String getLastmonthCumulative() {
        return LastmonthCumulative;
    }

    public void setLastmonthCumulative(String LastmonthCumulative) {
        this.LastmonthCumulative = LastmonthCumulative;
    }

    public String getMaxNumber() {
        return MaxNumber;
    }

    public void setMaxNumber(String MaxNumber) {
        this.MaxNumber = MaxNumber;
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
         * Stored as a String, while the deal bean's day total is a Double, so it must be parsed
         * before summing: "12" + "30" gives "1230", but parsing both gives 42.
         */
        private String Number;

        public String getDay() {
            return Day;
        }

        public void setDay(String Day) {
            this.Day = Day;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String Number) {
            this.Number = Number;
        }
    }
}
