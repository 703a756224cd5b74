/*
 * Carries a flat list of entries, each with an ID, Name, PayType, Price and TerminalType, all
 * stored as strings exactly as set, with no parsing or validation.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class GetTerminalTypeClassifyBean {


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
        private String PayType;
        /**
         * Price is text, not a number, so sorting or summing needs a parse step that copes with
         * null or malformed values; for example "9.90" and "10" sort as strings with "10" first.
         */
        private String Price;
        private String TerminalType;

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

        public String getPayType() {
            return PayType;
        }

        public void setPayType(String PayType) {
            this.PayType = PayType;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getTerminalType() {
            return TerminalType;
        }

        public void setTerminalType(String TerminalType) {
            this.TerminalType = TerminalType;
        }
    }
}
