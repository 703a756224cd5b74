/*
 * Holds a list of role entries, each with string Index, Name and Desc values; the wrapper only
 * carries the list and adds no lookup, sorting or filtering of its own.
 */
package cn.welraria.app.bean;

import java.util.List;

public class GetRoleListBean {

    /**
     * Not initialized, so it stays null until set; callers iterating it should check for null
     * first.
     */
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        private String Index;
        private String Name;
        private String Desc;

        public String getIndex() {
            return Index;
        }

        public void setIndex(String Index) {
            this.Index = Index;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String Desc) {
            this.Desc = Desc;
        }
    }
}
