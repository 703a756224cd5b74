/*
 * Holds an ordered list of payment types. Each has a display name, a code and a sort key, all
 * strings with plain accessors.
 */
package cn.welraria.app.bean.get;

import java.util.List;

public class getPayTypeBean {

    /**
     * Items : [{"PayName":"微信","PayCode":"ca67fe3","Sort":"1"}]
     */

    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * Represents one payment type; no constructor is declared, so the implicit no-arg one leaves
     * all three fields null.
     */
    public static class ItemsBean {
        /**
         * PayName : 微信
         * PayCode : ca67fe3
         * Sort : 1
         */

        private String PayName;
        private String PayCode;
        /**
         * Sort is a String, so ordering by it as text puts "10" before "2"; parse it to a number
         * before sorting. Nothing here sorts Items itself.
         */
        private String Sort;

        public String getPayName() {
            return PayName;
        }

        public void setPayName(String PayName) {
            this.PayName = PayName;
        }

        public String getPayCode() {
            return PayCode;
        }

        public void setPayCode(String PayCode) {
            this.PayCode = PayCode;
        }

        public String getSort() {
            return Sort;
        }

        public void setSort(String Sort) {
            this.Sort = Sort;
        }
    }
}
