/*
 * Wraps a list of cashier entries, each holding an ID, nickname, sex and cashier name as strings.
 */
package cn.welraria.app.bean;

import java.util.List;

public class ShopCashierBean {

    /**
     * Not initialized, so it is null until set; check before iterating.
     */
    private List<CashierListBean> CashierList;

    public List<CashierListBean> getCashierList() {
        return CashierList;
    }

    public void setCashierList(List<CashierListBean> CashierList) {
        this.CashierList = CashierList;
    }

    public static class CashierListBean {

        private String ID;
        /**
         * NickName and CashierName are separate strings; nothing here falls back from one to the
         * other.
         */
        private String NickName;
        /**
         * Sex is a free String; this class does not restrict it to any fixed set of values.
         */
        private String Sex;
        private String CashierName;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public String getCashierName() {
            return CashierName;
        }

        public void setCashierName(String CashierName) {
            this.CashierName = CashierName;
        }
    }
}
