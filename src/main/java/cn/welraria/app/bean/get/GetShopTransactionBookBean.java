package cn.welraria.app.bean.get;

import java.util.List;

/**
 * 获取店铺交易列表
 */

public class GetShopTransactionBookBean {

    /**
     * Transactions are grouped by day. Each ItemsBean holds one BookDate together with that day's
     * count, amount and list of transactions. LastDate is kept beside the groups as a plain
     * String.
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

        private String BookDate;
        private String TransactionTotal;
        private String TransactionAmount;
        private List<StoreAccountBookItemsBean> StoreAccountBookItems;

        /**
         * Parameters are lowercase and fields are capitalised, so these assignments reach the
         * fields without "this.". Renaming a parameter to its field's exact name would make the
         * line assign the parameter to itself and leave the field null.
         */
        public ItemsBean(String bookDate, String transactionTotal, String transactionAmount, List<StoreAccountBookItemsBean> storeAccountBookItems) {
            BookDate = bookDate;
            TransactionTotal = transactionTotal;
            TransactionAmount = transactionAmount;
            StoreAccountBookItems = storeAccountBookItems;
        }

        public String getBookDate() {
            return BookDate;
        }

        public void setBookDate(String BookDate) {
            this.BookDate = BookDate;
        }

        public String getTransactionTotal() {
            return TransactionTotal;
        }

        public void setTransactionTotal(String TransactionTotal) {
            this.TransactionTotal = TransactionTotal;
        }

        public String getTransactionAmount() {
            return TransactionAmount;
        }

        public void setTransactionAmount(String TransactionAmount) {
            this.TransactionAmount = TransactionAmount;
        }

        public List<StoreAccountBookItemsBean> getStoreAccountBookItems() {
            return StoreAccountBookItems;
        }

        public void setStoreAccountBookItems(List<StoreAccountBookItemsBean> StoreAccountBookItems) {
            this.StoreAccountBookItems = StoreAccountBookItems;
        }

        public static class StoreAccountBookItemsBean {

            private String Id;
            private String TradeTypeName;
            private String TransactionDate;
            private String Total;
            private String PayIcon;
            private String AddTime;

            /**
             * Follows the same rule as the outer constructor: the assignments work without "this."
             * only because parameter names differ in case from the fields. The argument order is
             * id, type name, transaction date, total, icon, add time.
             */
            public StoreAccountBookItemsBean(String id, String tradeTypeName, String transactionDate, String total, String payIcon, String addTime) {
                Id = id;
                TradeTypeName = tradeTypeName;
                TransactionDate = transactionDate;
                Total = total;
                PayIcon = payIcon;
                AddTime = addTime;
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
}
