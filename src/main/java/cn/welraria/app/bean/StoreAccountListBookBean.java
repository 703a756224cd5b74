/*
 * Models an account-book listing: LastDate alongside a list of per-day groups. Each group holds a
 * detail date, a date, two summary Strings and its own list of entries. Both nested levels
 * implement Serializable but the outer class does not, so a single day group can go through Java
 * serialization on its own while the whole listing cannot. Getters return and setters store list
 * references directly, without copying.
 */
package cn.welraria.app.bean;

import java.io.Serializable;
import java.util.List;

public class StoreAccountListBookBean {

    private String LastDate;

    public String getLastDate() {
        return LastDate;
    }

    public void setLastDate(String lastDate) {
        LastDate = lastDate;
    }

    /**
     * Null until setItems is called, so code that iterates it must handle that case.
     */
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * Serializing a group also writes its entry list, which only succeeds if the runtime List
     * implementation is itself serializable; the entries are, since their class implements
     * Serializable. No serialVersionUID is declared, so the runtime computes one from the class
     * shape, and that value changes whenever fields or methods change.
     */
    public static class ItemsBean implements Serializable {

        private String BookDateDetail;
        private String BookDate;
        private String TransactionTotal;
        private String TransactionAmount;
        private List<StoreAccountBookListItemBean> StoreAccountBookListItem;

        /**
         * This is the only constructor, so a group can only be created with all five values given.
         * Any of them may be null, since nothing is checked.
         */
        public ItemsBean(String bookDateDetail, String bookDate, String transactionTotal, String transactionAmount, List<StoreAccountBookListItemBean> storeAccountBookListItem) {
            BookDateDetail = bookDateDetail;
            BookDate = bookDate;
            TransactionTotal = transactionTotal;
            TransactionAmount = transactionAmount;
            StoreAccountBookListItem = storeAccountBookListItem;
        }

        public String getBookDateDetail() {
            return BookDateDetail;
        }

        public void setBookDateDetail(String bookDateDetail) {
            BookDateDetail = bookDateDetail;
        }

        public String getBookDate() {
            return BookDate;
        }

        public void setBookDate(String bookDate) {
            BookDate = bookDate;
        }

        public String getTransactionTotal() {
            return TransactionTotal;
        }

        public void setTransactionTotal(String transactionTotal) {
            TransactionTotal = transactionTotal;
        }

        public String getTransactionAmount() {
            return TransactionAmount;
        }

        public void setTransactionAmount(String transactionAmount) {
            TransactionAmount = transactionAmount;
        }

        public List<StoreAccountBookListItemBean> getStoreAccountBookListItem() {
            return StoreAccountBookListItem;
        }

        public void setStoreAccountBookListItem(List<StoreAccountBookListItemBean> storeAccountBookListItem) {
            StoreAccountBookListItem = storeAccountBookListItem;
        }

        /**
         * Unlike the entry class of the same name in StoreAccountBookDaysListBean, this one
         * declares no constructor and so gets Java's no-argument one. Every field starts null and
         * is filled through setters.
         */
        public static class StoreAccountBookListItemBean implements Serializable {
            private String Id;
            private String TradeTypeName;
            private String TransactionDate;
            private String Total;
            private String PayIcon;
            private String AddTime;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getTradeTypeName() {
                return TradeTypeName;
            }

            public void setTradeTypeName(String tradeTypeName) {
                this.TradeTypeName = tradeTypeName;
            }

            public String getTransactionDate() {
                return TransactionDate;
            }

            public void setTransactionDate(String transactionDate) {
                this.TransactionDate = transactionDate;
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

            public void setAddTime(String addTime) {
                AddTime = addTime;
            }
        }
    }
}
