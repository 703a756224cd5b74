/*
 * Holds a list of terminal category rows, each an ID and a Name as Strings. setItems stores the
 * given list itself and getItems returns it, or null if it was never set.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

/**
 * <p>
 * 终端列表项
 * </p>
 */

public class GetCategoTerminalBean {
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
    }
}
