/*
 * Holds an order list: an int total count and a list of items. Each item carries id, order number,
 * goods name, logo, goods and order amounts, count and state as strings. Items come from one
 * eight-argument constructor, and setters can change them afterwards.
 */
package cn.welraria.app.bean;

import java.util.List;

public class GetOrderListBean {

    /**
     * Not derived from Items, so it can differ from Items.size(); it defaults to 0 when never set.
     */
    private int TotalCount;
    /**
     * Null until setItems runs; stored by reference.
     */
    private List<ItemsBean> Items;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * Only the eight-argument constructor exists, so no ItemsBean can be built empty.
     */
    public static class ItemsBean {

        private String ID;
        private String OrderNo;
        private String GoodName;
        private String GoodLogo;
        private String GoodAmount;
        private String OrderAmount;
        private String OrderCount;
        private String OrderState;

        /**
         * Eight String parameters in field order; swapping GoodAmount and OrderAmount, for
         * example, compiles without error.
         */
        public ItemsBean(String ID, String OrderNo, String GoodName, String GoodLogo, String GoodAmount, String OrderAmount, String OrderCount, String OrderState) {
            this.ID = ID;
            this.OrderNo = OrderNo;
            this.GoodName = GoodName;
            this.GoodLogo = GoodLogo;
            this.GoodAmount = GoodAmount;
            this.OrderAmount = OrderAmount;
            this.OrderCount = OrderCount;
            this.OrderState = OrderState;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getGoodName() {
            return GoodName;
        }

        public void setGoodName(String GoodName) {
            this.GoodName = GoodName;
        }

        public String getGoodLogo() {
            return GoodLogo;
        }

        public void setGoodLogo(String GoodLogo) {
            this.GoodLogo = GoodLogo;
        }

        public String getGoodAmount() {
            return GoodAmount;
        }

        public void setGoodAmount(String GoodAmount) {
            this.GoodAmount = GoodAmount;
        }

        public String getOrderAmount() {
            return OrderAmount;
        }

        public void setOrderAmount(String OrderAmount) {
            this.OrderAmount = OrderAmount;
        }

        public String getOrderCount() {
            return OrderCount;
        }

        public void setOrderCount(String OrderCount) {
            this.OrderCount = OrderCount;
        }

        public String getOrderState() {
            return OrderState;
        }

        public void setOrderState(String OrderState) {
            this.OrderState = OrderState;
        }
    }
}
