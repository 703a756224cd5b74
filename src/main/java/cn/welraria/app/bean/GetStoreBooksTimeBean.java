/*
 * Wraps a list of entries, each pairing a TimeIndex with a display Title, both held as strings.
 */
package cn.welraria.app.bean;

import java.util.List;

public class GetStoreBooksTimeBean {

    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        private String TimeIndex;
        private String Title;

        /**
         * TimeIndex comes first and Title second; since both are Strings, a swapped call still
         * compiles.
         */
        public ItemsBean(String TimeIndex, String Title) {
            this.TimeIndex = TimeIndex;
            this.Title = Title;
        }

        public String getTimeIndex() {
            return TimeIndex;
        }

        public void setTimeIndex(String TimeIndex) {
            this.TimeIndex = TimeIndex;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }
}
