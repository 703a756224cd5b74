/*
 * Holds a list of items, each with four strings: TimeIndex, ShowList, Show and ShowAddList.
 */
package cn.welraria.app.bean;

import java.util.List;

public class GetTimeingLementListBean {

    private List<ItemsBean> Items;


    public List<ItemsBean> getItems() {
        return Items;
    }


    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        private String TimeIndex;
        private String ShowList;
        /**
         * Show is a String rather than a boolean, so its meaning rests on the text value.
         */
        private String Show;
        private String ShowAddList;

        /**
         * The sole constructor takes the four values in field declaration order, so there is no
         * no-argument constructor.
         */
        public ItemsBean(String timeIndex, String showList, String show, String showAddList) {
            TimeIndex = timeIndex;
            ShowList = showList;
            Show = show;
            ShowAddList = showAddList;
        }

        public String getShowAddList() {
            return ShowAddList;
        }

        public void setShowAddList(String showAddList) {
            ShowAddList = showAddList;
        }

        public String getTimeIndex() {
            return TimeIndex;
        }

        public void setTimeIndex(String TimeIndex) {
            this.TimeIndex = TimeIndex;
        }

        public String getShowList() {
            return ShowList;
        }

        public void setShowList(String ShowList) {
            this.ShowList = ShowList;
        }

        public String getShow() {
            return Show;
        }

        public void setShow(String Show) {
            this.Show = Show;
        }
    }
}
