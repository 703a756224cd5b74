/*
 * Builds a year, month and week tree for picking a week: the top-level list is named Years rather
 * than Items, each year holds months, and each month holds weeks described by a label, a range
 * text, start and end dates and a trading volume, all strings. Years and months are made through
 * all-field constructors, while weeks start empty and are filled by setters.
 */
package cn.welraria.app.bean.timeselect;

import java.util.List;

public class WeekSelector_TestBean {

    private List<YearsBean> Years;

    public List<YearsBean> getYears() {
        return Years;
    }

    public void setYears(List<YearsBean> Years) {
        this.Years = Years;
    }

    public static class YearsBean {

        private String Year;
        private List<MonthsBean> Months;

        public YearsBean(String Year, List<MonthsBean> Months) {
            this.Year = Year;
            this.Months = Months;
        }

        public String getYear() {
            return Year;
        }

        public void setYear(String Year) {
            this.Year = Year;
        }

        public List<MonthsBean> getMonths() {
            return Months;
        }

        public void setMonths(List<MonthsBean> Months) {
            this.Months = Months;
        }

        public static class MonthsBean {

            /**
             * Unlike the day and month selectors, a month here has no Year of its own, so code
             * holding only a MonthsBean has to get the year from its parent YearsBean.
             */
            private String Month;
            private String MonthDate;
            private List<WeeksBean> Weeks;

            public MonthsBean(String Month, String MonthDate, List<WeeksBean> Weeks) {
                this.Month = Month;
                this.MonthDate = MonthDate;
                this.Weeks = Weeks;
            }

            public String getMonth() {
                return Month;
            }

            public void setMonth(String Month) {
                this.Month = Month;
            }

            public String getMonthDate() {
                return MonthDate;
            }

            public void setMonthDate(String MonthDate) {
                this.MonthDate = MonthDate;
            }

            public List<WeeksBean> getWeeks() {
                return Weeks;
            }

            public void setWeeks(List<WeeksBean> Weeks) {
                this.Weeks = Weeks;
            }

            /**
             * With no constructor declared, this class keeps the implicit no-argument one, so any
             * field whose setter hasn't run stays null.
             */
            public static class WeeksBean {

                private String Week;
                /**
                 * The range text is stored apart from StartDate and EndDate; nothing here derives
                 * one from the others or keeps them in step.
                 */
                private String WeekDateRange;
                private String StartDate;
                private String EndDate;
                private String TradingVolume;

                public String getWeek() {
                    return Week;
                }

                public void setWeek(String Week) {
                    this.Week = Week;
                }

                public String getWeekDateRange() {
                    return WeekDateRange;
                }

                public void setWeekDateRange(String WeekDateRange) {
                    this.WeekDateRange = WeekDateRange;
                }

                public String getStartDate() {
                    return StartDate;
                }

                public void setStartDate(String StartDate) {
                    this.StartDate = StartDate;
                }

                public String getEndDate() {
                    return EndDate;
                }

                public void setEndDate(String EndDate) {
                    this.EndDate = EndDate;
                }

                public String getTradingVolume() {
                    return TradingVolume;
                }

                public void setTradingVolume(String TradingVolume) {
                    this.TradingVolume = TradingVolume;
                }
            }
        }
    }
}
