/*
 * Holds a list of printer entries, each with an id, a name and a count string.
 */
package cn.welraria.app.bean;

import java.util.List;

public class GetPrinterListBean {

    /**
     * Null until setItems runs; the list is not copied.
     */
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
        /**
         * A String, so it must be parsed before comparing numerically: "9" sorts after "10" as
         * text.
         */
        private String CountNum;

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

        public String getCountNum() {
            return CountNum;
        }

        public void setCountNum(String CountNum) {
            this.CountNum = CountNum;
        }
    }
}
