/*
 * Holds a list of system-message items, each carrying Align, Title and Content as plain Strings.
 */
package cn.welraria.app.bean;

import java.util.List;

public class SystemMessageReadBean {

    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * No constructor is declared, so instances come from the implicit no-argument one and start
     * with all three fields null until set.
     */
    public static class ItemsBean {

        private String Align;
        private String Title;
        private String Content;

        public String getAlign() {
            return Align;
        }

        public void setAlign(String Align) {
            this.Align = Align;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }
    }

}
