/*
 * Holds a withdrawal history as a list of entries, each with bank details, the request time, the
 * amount, a state key with its display value and a lastPage flag. Every value except lastPage is a
 * String, including the amount, so any sum or comparison needs parsing by the caller. Entries are
 * built through one nine-argument constructor whose parameters follow field order.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class Agent_WithdrawalsRecords {
    /**
     * Null until setWithdrawLogList is called, and the getter returns that same reference, so
     * callers check for null before iterating.
     */
    private List<WithdrawLogListBean> withdrawLogList;

    public List<WithdrawLogListBean> getWithdrawLogList() {
        return withdrawLogList;
    }

    public void setWithdrawLogList(List<WithdrawLogListBean> withdrawLogList) {
        this.withdrawLogList = withdrawLogList;
    }

    public static class WithdrawLogListBean {
        //    		银行图标链接
        private String bankLogo;
        //    		银行名称
        private String bankName;
        //    		申请时间
        private String applicationTime;
        //    		提现金额
        private String withdrawMoney;
        //    		银行卡号
        private String bankCardNO;
        //    枚举值
        private String withdrawStateKey;
        //    枚举名称
        private String withdrawStateValue;
        private String ID;
        /**
         * A primitive boolean, so it reads false unless true was passed in or set. The paging flag
         * sits on each entry rather than on the list, and which entry to read it from is left to
         * the caller.
         */
        private boolean lastPage;

        /**
         * The last argument is the lastPage flag. The eight String arguments before it share one
         * type, so passing two of them in the wrong order compiles without warning.
         */
        public WithdrawLogListBean(String bankLogo, String bankName, String applicationTime, String withdrawMoney, String bankCardNO, String withdrawStateKey, String withdrawStateValue, String ID, boolean lastPage) {
            this.bankLogo = bankLogo;
            this.bankName = bankName;
            this.applicationTime = applicationTime;
            this.withdrawMoney = withdrawMoney;
            this.bankCardNO = bankCardNO;
            this.withdrawStateKey = withdrawStateKey;
            this.withdrawStateValue = withdrawStateValue;
            this.ID = ID;
            this.lastPage = lastPage;
        }

        public String getBankLogo() {
            return bankLogo;
        }

        public void setBankLogo(String bankLogo) {
            this.bankLogo = bankLogo;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getApplicationTime() {
            return applicationTime;
        }

        public void setApplicationTime(String applicationTime) {
            this.applicationTime = applicationTime;
        }

        public String getWithdrawMoney() {
            return withdrawMoney;
        }

        public void setWithdrawMoney(String withdrawMoney) {
            this.withdrawMoney = withdrawMoney;
        }

        public String getBankCardNO() {
            return bankCardNO;
        }

        public void setBankCardNO(String bankCardNO) {
            this.bankCardNO = bankCardNO;
        }

        public String getWithdrawStateKey() {
            return withdrawStateKey;
        }

        public void setWithdrawStateKey(String withdrawStateKey) {
            this.withdrawStateKey = withdrawStateKey;
        }

        public String getWithdrawStateValue() {
            return withdrawStateValue;
        }

        public void setWithdrawStateValue(String withdrawStateValue) {
            this.withdrawStateValue = withdrawStateValue;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }
    }
}
