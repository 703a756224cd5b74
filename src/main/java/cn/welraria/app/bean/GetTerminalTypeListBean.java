/*
 * Holds a flat list of terminal types, each with ID, name, pay type, price and terminal type
 * strings.
 */
package cn.welraria.app.bean;

import java.util.List;

public class GetTerminalTypeListBean {

    /**
     * Null until setItems is called, and the list is stored by reference.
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
        private String PayType;
        /**
         * Price and PayType are text, so any numeric or typed meaning is decided by the reader.
         */
        private String Price;
        private String TerminalType;

        /**
         * The only constructor takes all five fields in declaration order, and because each is a
         * String, swapped arguments are not caught by the compiler.
         */
        public ItemsBean(String id, String name, String payType, String price, String terminalType) {
            ID = id;
            Name = name;
            PayType = payType;
            Price = price;
            TerminalType = terminalType;
        }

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
