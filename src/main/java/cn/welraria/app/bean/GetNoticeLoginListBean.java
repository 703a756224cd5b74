/*
 * Holds a list of items, each carrying only a URL string.
 */
package cn.welraria.app.bean;

import java.util.List;

public class GetNoticeLoginListBean {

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

        private String URL;

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }
    }
}
