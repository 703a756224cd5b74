/*
 * Groups terminal types by category: each item holds a TypeCategories string and a list of
 * TypeBean entries with ID, name, pay type, price and terminal type. The two levels are
 * independent lists, so an item's Type list may be null or empty even when Items is not.
 */
package cn.welraria.app.bean;

import java.util.List;

public class GetTerminalTypeCategoListBean {

    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        private String TypeCategories;
        private List<TypeBean> Type;

        public String getTypeCategories() {
            return TypeCategories;
        }

        public void setTypeCategories(String TypeCategories) {
            this.TypeCategories = TypeCategories;
        }

        public List<TypeBean> getType() {
            return Type;
        }

        public void setType(List<TypeBean> Type) {
            this.Type = Type;
        }

        /**
         * TypeBean has the same five fields as GetTerminalTypeListBean.ItemsBean but only Java's
         * default no-argument constructor, so it is built empty and filled through setters.
         */
        public static class TypeBean {

            private String ID;
            private String Name;
            private String PayType;
            /**
             * Price is text, so arithmetic needs a parse first.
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
}
