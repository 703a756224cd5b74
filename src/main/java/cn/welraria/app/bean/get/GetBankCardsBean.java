/*
 * Holds two lists of card entries side by side, Items and UserBankList, whose element types carry
 * the same four string fields: an ID, a bank name, a card number and a logo value. Nothing here
 * links, merges or checks the two lists against each other; each starts null and is read back
 * exactly as it was set.
 */
package cn.welraria.app.bean.get;

import java.util.List;

public class GetBankCardsBean {

    private List<ItemsBean> Items;
    private List<UserBankListBean> UserBankList;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public List<UserBankListBean> getUserBankList() {
        return UserBankList;
    }

    public void setUserBankList(List<UserBankListBean> UserBankList) {
        this.UserBankList = UserBankList;
    }

    /**
     * Element type of Items; its fields match UserBankListBean one for one, but the two classes
     * are unrelated types, so moving an entry between the lists means copying field by field.
     */
    public static class ItemsBean {

        private String ID;
        private String BankName;
        private String BankCardNo;
        private String BankLogo;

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

        public String getBankCardNo() {
            return BankCardNo;
        }

        public void setBankCardNo(String BankCardNo) {
            this.BankCardNo = BankCardNo;
        }

        public String getBankLogo() {
            return BankLogo;
        }

        public void setBankLogo(String BankLogo) {
            this.BankLogo = BankLogo;
        }
    }

    /**
     * Element type of UserBankList; the card number is kept as text rather than a number, so
     * leading zeros survive untouched.
     */
    public static class UserBankListBean {

        private String ID;
        private String BankName;
        private String BankCardNo;
        private String BankLogo;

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

        public String getBankCardNo() {
            return BankCardNo;
        }

        public void setBankCardNo(String BankCardNo) {
            this.BankCardNo = BankCardNo;
        }

        public String getBankLogo() {
            return BankLogo;
        }

        public void setBankLogo(String BankLogo) {
            this.BankLogo = BankLogo;
        }
    }
}
