/*
 * Models areas as a tree: each item has an ID, a name and a Ground string plus a ChildItems list
 * of the same item type, so one top-level list can nest any number of levels.
 */
package cn.welraria.app.bean.get;

import java.util.List;

public class GetAreaAllBean {

    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        private String ID;
        private String Name;
        private String Ground;
        /**
         * Never initialized here, so it is null unless set; recursive walks should treat null like
         * an empty list.
         */
        private List<ItemsBean> ChildItems;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getGround() {
            return Ground;
        }

        public void setGround(String Ground) {
            this.Ground = Ground;
        }

        public List<ItemsBean> getChildItems() {
            return ChildItems;
        }

        public void setChildItems(List<ItemsBean> ChildItems) {
            this.ChildItems = ChildItems;
        }
    }
}
