/*
 * Builds a year and month tree for picking a month: Items holds years, each year holds a list of
 * months, and each month carries its year, month label and trading volume as strings. Both nested
 * levels are made only through their all-field constructors, and lists are kept by reference.
 */
package cn.welraria.app.bean.timeselect;

import java.util.List;

public class MonthSelector_TestBean {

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
             * The year is stored again on each month so the month stands on its own; the code
             * never checks it against the parent's Year.
             */
            private String Year;
            private String Month;
            /**
             * Here the volume sits on the month itself, whereas in the day selector it sits one
             * level lower, on each day.
             */
            private String TradingVolume;

            public MonthsBean(String Year, String Month, String TradingVolume) {
                this.Year = Year;
                this.Month = Month;
                this.TradingVolume = TradingVolume;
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

            public String getTradingVolume() {
                return TradingVolume;
            }

            public void setTradingVolume(String TradingVolume) {
                this.TradingVolume = TradingVolume;
            }
        }
    }
}
