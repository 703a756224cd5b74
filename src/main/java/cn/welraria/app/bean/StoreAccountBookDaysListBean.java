/*
 * Holds one day of account-book records: the date, two summary values for that day, and the list
 * of entries recorded under it. Every value, amounts included, is kept as a String and passed
 * through unchanged, so any parsing or arithmetic falls to callers. The outer class has an
 * implicit no-argument constructor. Each entry can only be built through its six-argument
 * constructor.
 */
package cn.welraria.app.bean;

import java.util.List;

public class StoreAccountBookDaysListBean{

    private String BookDate;
    private String TransactionTotal;
    private String TransactionAmount;

    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * changes made through either side show up in this bean. The field stays null until it is set.
     */
    private List<StoreAccountBookListItemBean> StoreAccountBookListItem;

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

    /**
     * The parameter has the field's exact name, so this. is required; without it the assignment
     * would write the parameter to itself.
     */
    public void setStoreAccountBookListItem(List<StoreAccountBookListItemBean> StoreAccountBookListItem) {
        this.StoreAccountBookListItem = StoreAccountBookListItem;
    }

    /**
     * This is a separate type from the entry class of the same name nested in
     * StoreAccountListBookBean.ItemsBean. A list of one cannot be passed where a list of the other
     * is expected.
     */
    public static class StoreAccountBookListItemBean {

        private String Id;
        private String TradeTypeName;
        private String TransactionDate;
        private String Total;
        private String PayIcon;
        private String AddTime;

        public StoreAccountBookListItemBean(String id, String tradeTypeName, String transactionDate, String total, String payIcon, String addTime) {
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
