/*
 * Holds a bank list as rows of ID, bank code and bank name, all Strings. The list stays null until
 * setItems is called, and the getter returns that same reference.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

/**
 * <p>
 * 银行列表
 * </p>
 */

public class GetBankList {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        private String ID;
        private String BankCode;
        private String BankName;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getBankCode() {
            return BankCode;
        }

        /**
         * The parameter shares the field's capitalized name, so the this. prefix is what makes the
         * assignment reach the field. Without it the parameter would be assigned to itself and the
         * field would stay unchanged.
         */
        public void setBankCode(String BankCode) {
            this.BankCode = BankCode;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String BankName) {
            this.BankName = BankName;
        }
    }
}
