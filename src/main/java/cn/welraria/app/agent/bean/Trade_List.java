/*
 * Holds a list of trades with TotalCount and TotalAmount summaries, all stored as strings exactly
 * as set; nothing computes the totals from Items, so they can differ from what the list holds.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class Trade_List {

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    private String TotalCount;
    /**
     * A text amount; summing or comparing needs a parse, and string comparison puts "100" before
     * "20".
     */
    private String TotalAmount;
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * Not Serializable, unlike the entries in Terminal_List and Terminal_Menu.
     */
    public static class ItemsBean {

        private String ID;
        private String StoreName;
        private String Amount;
        private String SN;
        private String AddTime;
        /**
         * RateType is stored as given and not checked against any fixed set.
         */
        private String RateType;

        /**
         * Six String parameters in the fixed order ID, storeName, amount, SN, addTime, rateType;
         * swapping amount and SN still compiles. The class declares no no-argument constructor.
         */
        public ItemsBean(String ID, String storeName, String amount, String SN, String addTime, String rateType) {
            this.ID = ID;
            StoreName = storeName;
            Amount = amount;
            this.SN = SN;
            AddTime = addTime;
            RateType = rateType;
        }

        public String getRateType() {
            return RateType;
        }

        public void setRateType(String rateType) {
            RateType = rateType;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public String getSN() {
            return SN;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }
    }
}
