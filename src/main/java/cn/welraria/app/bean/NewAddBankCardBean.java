/*
 * Wraps a list of bank entries, each an ID paired with a bank name, both as strings.
 */
package cn.welraria.app.bean;

import java.util.List;

public class NewAddBankCardBean {

    /**
     * Uninitialized, so it is null until set; an empty list and an unset one are distinct states
     * for callers.
     */
    private List<UserBankListBean> UserBankList;

    public List<UserBankListBean> getUserBankList() {
        return UserBankList;
    }

    public void setUserBankList(List<UserBankListBean> UserBankList) {
        this.UserBankList = UserBankList;
    }

    public static class UserBankListBean {

        private String ID;
        private String BankName;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String BankName) {
            this.BankName = BankName;
        }
    }
}
