/*
 * Holds a shop's transaction book in two parallel shapes. The first pairs LastDate with ItemsBean
 * day groups, each giving a date, a transaction count and an amount as strings, plus its
 * StoreAccountBookItemsBean entries. The second pairs EndDate with StoreTradeRecordItemsBean
 * groups, which keep the amount as a primitive double. Their StoreTradeRecordBean entries have a
 * nullable Double Total and add NickName. The two shapes share no types and nothing converts
 * between them; all accessors just read or overwrite fields.
 */
package cn.welraria.app.bean.get;

import java.util.List;

/**
 * 获取店铺交易列表
 */

public class GetShopTransactionBookBean {

    /**
     * LastDate belongs to the Items shape. It is stored as given, and the class never compares it
     * with the dates inside Items.
     */
    private String LastDate;
    /**
     * Null until set. The getter returns the stored list itself, so changes made through it show
     * up in this bean.
     */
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
         * Parameter names start lower-case and the fields upper-case, so these plain assignments
         * reach the fields without this. Renaming a parameter to match its field would turn that
         * line into a self-assignment and leave the field null.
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

        /**
         * One entry in a day group: id, trade type name, transaction date, total, pay icon and add
         * time, all strings, so Total needs parsing before any sum.
         */
        public static class StoreAccountBookItemsBean {

            private String Id;
            private String TradeTypeName;
            private String TransactionDate;
            private String Total;
            private String PayIcon;
            private String AddTime;

            /**
             * Takes six String arguments in declaration order. As the only constructor, it removes
             * the default no-arg one.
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

    // 账本按日分组的交易记录
    private String EndDate;
    /**
     * The EndDate and StoreTradeRecordItems pair is independent of LastDate and Items; either pair
     * can be set without the other.
     */
    private List<StoreTradeRecordItemsBean> StoreTradeRecordItems;

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public List<StoreTradeRecordItemsBean> getStoreTradeRecordItems() {
        return StoreTradeRecordItems;
    }

    public void setStoreTradeRecordItems(List<StoreTradeRecordItemsBean> StoreTradeRecordItems) {
        this.StoreTradeRecordItems = StoreTradeRecordItems;
    }

    public static class StoreTradeRecordItemsBean {

        private String BookDate;
        private String TransactionTotal;
        /**
         * A primitive double, so it defaults to 0.0 and can never be null. An amount that was
         * never set cannot be told apart from a real zero.
         */
        private double TransactionAmount;
        private List<StoreTradeRecordBean> StoreTradeRecord;

        /**
         * Parameters share the fields' names, so the this. prefix is required here; without it,
         * each line would assign a parameter to itself.
         */
        public StoreTradeRecordItemsBean(String BookDate, String TransactionTotal, double TransactionAmount, List<StoreTradeRecordBean> StoreTradeRecord) {
            this.BookDate = BookDate;
            this.TransactionTotal = TransactionTotal;
            this.TransactionAmount = TransactionAmount;
            this.StoreTradeRecord = StoreTradeRecord;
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

        public double getTransactionAmount() {
            return TransactionAmount;
        }

        public void setTransactionAmount(double TransactionAmount) {
            this.TransactionAmount = TransactionAmount;
        }

        public List<StoreTradeRecordBean> getStoreTradeRecord() {
            return StoreTradeRecord;
        }

        public void setStoreTradeRecord(List<StoreTradeRecordBean> StoreTradeRecord) {
            this.StoreTradeRecord = StoreTradeRecord;
        }

        /**
         * No constructor is declared, so Java supplies a public no-arg one, and every field stays
         * null until its setter runs.
         */
        public static class StoreTradeRecordBean {

            private String ID;
            private String PayIcon;
            private String TradeTypeName;
            private String TransactionDate;
            private String NickName;
            /**
             * Total is a boxed Double and may be null. Assigning getTotal() to a double, or doing
             * arithmetic on it, throws NullPointerException when it is null.
             */
            private Double Total;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getPayIcon() {
                return PayIcon;
            }

            public void setPayIcon(String PayIcon) {
                this.PayIcon = PayIcon;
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

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }

            public Double getTotal() {
                return Total;
            }

            public void setTotal(Double Total) {
                this.Total = Total;
            }
        }
    }
}
