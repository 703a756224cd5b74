/*
 * Holds one page of account-book entries: a LastDate string and a list of ItemsBean entries. Each
 * entry is six Strings set through a constructor, and everything is stored and returned as given.
 */
package cn.welraria.app.bean;

import java.util.List;

public class NewStoreAccountListBookBean {
    /**
     * LastDate is a String, so any date comparison or paging step needs parsing by the caller.
     */
    private String LastDate;
    private List<ItemsBean> Items;

    public String getLastDate() {
        return LastDate;
    }

    public void setLastDate(String LastDate) {
        this.LastDate = LastDate;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        private String Id;
        private String TradeTypeName;
        private String TransactionDate;
        /**
         * Total is text, so "12.50" is returned unchanged and must be parsed before any
         * arithmetic.
         */
        private String Total;
        private String PayIcon;
        private String AddTime;

        /**
         * This constructor replaces the implicit no-argument one, so each entry needs all six
         * values in the order Id, TradeTypeName, TransactionDate, Total, PayIcon, AddTime. Because
         * they are all Strings, misordered arguments still compile.
         */
        public ItemsBean(String Id,String TradeTypeName,String TransactionDate,String Total,String PayIcon,String AddTime){
            this.Id=Id;
            this.TradeTypeName=TradeTypeName;
            this.TransactionDate=TransactionDate;
            this.Total=Total;
            this.PayIcon=PayIcon;
            this.AddTime=AddTime;
        }
        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getTradeTypeName() {
            return TradeTypeName;
        }

        public void setTradeTypeName(String TradeTypeName) {
            this.TradeTypeName = TradeTypeName;
        }

        public String getTransactionDate() {
            return TransactionDate;
        }

        public void setTransactionDate(String TransactionDate) {
            this.TransactionDate = TransactionDate;
        }

        public String getTotal() {
            return Total;
        }

        public void setTotal(String Total) {
            this.Total = Total;
        }

        public String getPayIcon() {
            return PayIcon;
        }

        public void setPayIcon(String PayIcon) {
            this.PayIcon = PayIcon;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }
    }
}
