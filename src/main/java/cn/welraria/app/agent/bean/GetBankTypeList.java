/*
 * Holds a list of bank types as rows of ID, bank number and bank name, all Strings. Unlike the
 * GetBankList rows, the second field here is BankNo, not BankCode.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class GetBankTypeList {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> items) {
        Items = items;
    }

    public static class ItemsBean {

        private String ID;
        private String BankNo;
        private String BankName;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getBankNo() {
            return BankNo;
        }

        /**
         * The parameter name matches the field, so the this. prefix is required for the value to
         * reach the field.
         */
        public void setBankNo(String BankNo) {
            this.BankNo = BankNo;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String BankName) {
            this.BankName = BankName;
        }
    }
}
