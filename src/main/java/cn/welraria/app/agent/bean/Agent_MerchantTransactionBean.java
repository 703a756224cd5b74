/*
 * Holds one page of merchant transactions: the count and page count as text, the overall total as
 * a double, and the list of transaction rows. Each row carries an ID, store name, amount, sn,
 * time, record state, rate type and status name, all as text.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class Agent_MerchantTransactionBean {

    /**
     * The counts are String while transactionTotal is double, so only the total can be used in
     * arithmetic without parsing.
     */
    private String transactionCount;
    private String pageCount;
    /**
     * Formatting this with String.valueOf gives, for example, "1234.5" rather than "1234.50". Use
     * String.format("%.2f", value) to get two decimals.
     */
    private double transactionTotal;
    private List<UserBankListBean> userBankList;

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getTransactionCount() {
        return transactionCount;
    }

    public void setTransactionCount(String transactionCount) {
        this.transactionCount = transactionCount;
    }

    public double getTransactionTotal() {
        return transactionTotal;
    }

    public void setTransactionTotal(double transactionTotal) {
        this.transactionTotal = transactionTotal;
    }

    public List<UserBankListBean> getUserBankList() {
        return userBankList;
    }

    public void setUserBankList(List<UserBankListBean> userBankList) {
        this.userBankList = userBankList;
    }

    /**
     * Every field of a row is text, including Total. That row amount is kept apart from the outer
     * double total and is never summed into it here.
     */
    public static class UserBankListBean {

        private String ID;
        private String storeName;
        private String Total;
        private String sn;
        private String addTime;
        private String RecordState;
        private String rateType;
        private String orderStatusName;

        /**
         * All eight parameters are String, so passing them out of order compiles without error and
         * stores each value in the wrong field. No no-argument constructor exists.
         */
        public UserBankListBean(String ID, String storeName, String total, String sn, String addTime, String recordState, String rateType, String orderStatusName) {
            this.ID = ID;
            this.storeName = storeName;
            Total = total;
            this.sn = sn;
            this.addTime = addTime;
            RecordState = recordState;
            this.rateType = rateType;
            this.orderStatusName = orderStatusName;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getTotal() {
            return Total;
        }

        public void setTotal(String Total) {
            this.Total = Total;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getRecordState() {
            return RecordState;
        }

        public void setRecordState(String RecordState) {
            this.RecordState = RecordState;
        }

        public String getRateType() {
            return rateType;
        }

        public void setRateType(String rateType) {
            this.rateType = rateType;
        }

        /**
         * Holds the status name as text. The class keeps no mapping from RecordState to this name.
         */
        public String getOrderStatusName() {
            return orderStatusName;
        }

        public void setOrderStatusName(String orderStatusName) {
            this.orderStatusName = orderStatusName;
        }
    }
}
