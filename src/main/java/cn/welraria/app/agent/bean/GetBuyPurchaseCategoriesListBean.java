/*
 * Holds a list of purchase categories, each row just an Id and a Name as Strings. The list and
 * each field stay null until their setters run.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class GetBuyPurchaseCategoriesListBean {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> items) {
        Items = items;
    }

    public static class ItemsBean {
        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }
}
