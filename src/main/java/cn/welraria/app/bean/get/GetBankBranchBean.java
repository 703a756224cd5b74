/*
 * Holds a list of entries, each carrying an ID, a name and a code as plain strings; every field
 * starts null and is read back just as it was set.
 */
package cn.welraria.app.bean.get;

import java.util.List;

public class GetBankBranchBean {

    private List<BankListBean> BankList;

    public List<BankListBean> getBankList() {
        return BankList;
    }

    public void setBankList(List<BankListBean> BankList) {
        this.BankList = BankList;
    }

    /**
     * This is a separate type from GetBankBean.BankListBean despite the shared simple name, so a
     * list of one can't be passed where the other is expected.
     */
    public static class BankListBean {

        private String ID;
        private String Bank_name;
        private String Code;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getBank_name() {
            return Bank_name;
        }

        public void setBank_name(String Bank_name) {
            this.Bank_name = Bank_name;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }
    }
}
