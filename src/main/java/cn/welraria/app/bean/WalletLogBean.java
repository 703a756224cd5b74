/*
 * Wraps a list of wallet withdrawal log entries. Each entry stores a change amount, an add time, a
 * trade number and a trade amount, all as Strings without parsing.
 */
package cn.welraria.app.bean;

import java.util.List;

public class WalletLogBean {

    /**
     * Null until set. The setter and getter pass the same list reference, so edits made through
     * one are seen through the other.
     */
    private List<WithdrawLogListBean> withdrawLogList;

    public List<WithdrawLogListBean> getWithdrawLogList() {
        return withdrawLogList;
    }

    public void setWithdrawLogList(List<WithdrawLogListBean> withdrawLogList) {
        this.withdrawLogList = withdrawLogList;
    }

    public static class WithdrawLogListBean {

        private String changeMoney;
        private String addTime;
        private String tradeNum;
        private String tradeMoney;

        /**
         * This is the only constructor, and it takes the values in the order changeMoney, addTime,
         * tradeNum, tradeMoney. Swapping two String arguments still compiles, so call sites must
         * follow this order.
         */
        public WithdrawLogListBean(String changeMoney, String addTime, String tradeNum, String tradeMoney) {
            this.changeMoney = changeMoney;
            this.addTime = addTime;
            this.tradeNum = tradeNum;
            this.tradeMoney = tradeMoney;
        }

        public String getChangeMoney() {
            return changeMoney;
        }

        public void setChangeMoney(String changeMoney) {
            this.changeMoney = changeMoney;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getTradeNum() {
            return tradeNum;
        }

        public void setTradeNum(String tradeNum) {
            this.tradeNum = tradeNum;
        }

        public String getTradeMoney() {
            return tradeMoney;
        }

        public void setTradeMoney(String tradeMoney) {
            this.tradeMoney = tradeMoney;
        }
    }
}
