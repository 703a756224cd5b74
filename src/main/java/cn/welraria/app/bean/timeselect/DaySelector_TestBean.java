/*
 * Builds a year, month and day tree for picking a single day: the top-level Items list holds
 * years, each year holds a list of months, and each month holds a list of days with a date string
 * and a trading volume string. Every nested level is made only through its all-field constructor,
 * and the lists passed in are stored by reference, not copied, so later changes to them show
 * through in the tree.
 */
package cn.welraria.app.bean.timeselect;

import java.util.List;

public class DaySelector_TestBean {

    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        private String Year;
        private List<MonthsBean> Months;

        /**
         * Declaring this constructor removes the implicit no-argument one, so a year node always
         * starts with both its label and its month list.
         */
        public ItemsBean(String Year, List<MonthsBean> Months) {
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
             * Each month repeats its own Year, so a month taken out of the tree still knows its
             * year; nothing here keeps it equal to the parent's Year.
             */
            private String Year;
            private String Month;
            private List<DaysBean> Days;

            public MonthsBean(String Year, String Month, List<DaysBean> Days) {
                this.Year = Year;
                this.Month = Month;
                this.Days = Days;
            }

            public String getYear() {
                return Year;
            }

            public void setYear(String Year) {
                this.Year = Year;
            }

            public String getMonth() {
                return Month;
            }

            public void setMonth(String Month) {
                this.Month = Month;
            }

            public List<DaysBean> getDays() {
                return Days;
            }

            public void setDays(List<DaysBean> Days) {
                this.Days = Days;
            }

            public static class DaysBean {

                private String Day;
                private String DayDate;
                /**
                 * The volume is held as a string, so any formatting or summing has to parse it
                 * first.
                 */
                private String TradingVolume;

                public DaysBean(String Day, String DayDate, String TradingVolume) {
                    this.Day = Day;
                    this.DayDate = DayDate;
                    this.TradingVolume = TradingVolume;
                }

                public String getDay() {
                    return Day;
                }

                public void setDay(String Day) {
                    this.Day = Day;
                }

                public String getDayDate() {
                    return DayDate;
                }

                public void setDayDate(String DayDate) {
                    this.DayDate = DayDate;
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
