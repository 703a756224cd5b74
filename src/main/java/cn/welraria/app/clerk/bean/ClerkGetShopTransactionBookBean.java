/*
 * Holds a paged store transaction book in three nested levels. The top level holds the page count,
 * a more-data flag, an end date and a list of day groups. Each day group holds its book date,
 * transaction total, transaction amount and its records. Each record holds the pay mode and its
 * name, trade type name, date, nickname, total and pay icon. Fields are read and written through
 * plain getters and setters, and the two nested levels also take all their fields through a
 * constructor. ClerkStickyHeaderAdapter_item renders lists of the innermost record type.
 */
package cn.welraria.app.clerk.bean;

import java.util.List;

public class ClerkGetShopTransactionBookBean {

    /**
     * Stored as text, so a caller must parse it before comparing or counting pages.
     */
    private String pageCount;

    /**
     * A primitive, so it reads false when never set; its accessors are named isIsMoreData and
     * setIsMoreData.
     */
    private boolean isMoreData;

    private String endDate;

    /**
     * Null until setStoreTradeRecordItems runs, since no constructor of the outer class fills it.
     */
    private List<StoreTradeRecordItemsBean> storeTradeRecordItems;

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public boolean isIsMoreData() {
        return isMoreData;
    }

    public void setIsMoreData(boolean isMoreData) {
        this.isMoreData = isMoreData;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public List<StoreTradeRecordItemsBean> getStoreTradeRecordItems() {
        return storeTradeRecordItems;
    }

    public void setStoreTradeRecordItems(List<StoreTradeRecordItemsBean> storeTradeRecordItems) {
        this.storeTradeRecordItems = storeTradeRecordItems;
    }

    public static class StoreTradeRecordItemsBean {
        private String bookDate;
        /**
         * Both figures are strings, so summing them across day groups needs parsing first.
         */
        private String transactionTotal;
        private String transactionAmount;
        private List<StoreTradeRecordBean> storeTradeRecord;

        public String getBookDate() {
            return bookDate;
        }

        public void setBookDate(String bookDate) {
            this.bookDate = bookDate;
        }

        public String getTransactionTotal() {
            return transactionTotal;
        }

        public void setTransactionTotal(String transactionTotal) {
            this.transactionTotal = transactionTotal;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public void setTransactionAmount(String transactionAmount) {
            this.transactionAmount = transactionAmount;
        }

        public List<StoreTradeRecordBean> getStoreTradeRecord() {
            return storeTradeRecord;
        }

        public void setStoreTradeRecord(List<StoreTradeRecordBean> storeTradeRecord) {
            this.storeTradeRecord = storeTradeRecord;
        }

        /**
         * The only constructor of this class, so it has no no-argument constructor; the record
         * list is kept as the reference passed in, not copied.
         */
        public StoreTradeRecordItemsBean(String bookDate, String transactionTotal, String transactionAmount, List<StoreTradeRecordBean> storeTradeRecord) {
            this.bookDate = bookDate;
            this.transactionTotal = transactionTotal;
            this.transactionAmount = transactionAmount;
            this.storeTradeRecord = storeTradeRecord;
        }

        public static class StoreTradeRecordBean {

            private String ID;
            private String payMode;
            private String payModeName;
            private String tradeTypeName;
            private String transactionDate;
            private String nickName;
            /**
             * The only numeric field, and a boxed Double, so it can be null; the adapter passes it
             * to StringUtil.StringDecimalFormat for display.
             */
            private Double total;
            private String payIcon;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getPayMode() {
                return payMode;
            }

            public void setPayMode(String payMode) {
                this.payMode = payMode;
            }

            public String getPayModeName() {
                return payModeName;
            }

            public void setPayModeName(String payModeName) {
                this.payModeName = payModeName;
            }

            public String getTradeTypeName() {
                return tradeTypeName;
            }

            public void setTradeTypeName(String tradeTypeName) {
                this.tradeTypeName = tradeTypeName;
            }

            public String getTransactionDate() {
                return transactionDate;
            }

            public void setTransactionDate(String transactionDate) {
                this.transactionDate = transactionDate;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public Double getTotal() {
                return total;
            }

            public void setTotal(Double total) {
                this.total = total;
            }

            public String getPayIcon() {
                return payIcon;
            }

            public void setPayIcon(String payIcon) {
                this.payIcon = payIcon;
            }

            /**
             * As with the day group, this is the only constructor and takes every field in
             * declaration order.
             */
            public StoreTradeRecordBean(String ID, String payMode, String payModeName, String tradeTypeName, String transactionDate, String nickName, Double total, String payIcon) {
                this.ID = ID;
                this.payMode = payMode;
                this.payModeName = payModeName;
                this.tradeTypeName = tradeTypeName;
                this.transactionDate = transactionDate;
                this.nickName = nickName;
                this.total = total;
                this.payIcon = payIcon;
            }
        }
    }
}
