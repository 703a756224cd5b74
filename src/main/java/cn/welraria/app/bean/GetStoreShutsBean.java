/*
 * Serializable holder for a Desc string and a list of items, each with a title, subtitle,
 * parameter and URL string.
 */
package cn.welraria.app.bean;

import java.io.Serializable;
import java.util.List;

public class GetStoreShutsBean implements Serializable {

    private String Desc;
    private List<ItemsBean> Items;


    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * ItemsBean is Serializable too, which Java serialization needs for every element reached
     * through the outer list. Neither class declares serialVersionUID, so the runtime derives one
     * from the class shape, and changing fields can make stored forms unreadable.
     */
    public static class ItemsBean implements Serializable {

        private String Title;

        private String subTitle;
        private String Param;
        private String Url;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }


        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }


        public String getParam() {
            return Param;
        }

        public void setParam(String Param) {
            this.Param = Param;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }
    }
}
