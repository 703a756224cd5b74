/*
 * Holds a list of entries, each pairing a bank number string with a bank name string.
 */
package cn.welraria.app.agent.bean.get;

import java.util.List;

public class Agent_GetBankBean {

    /**
     * Null until set; the list is stored by reference, not copied.
     */
    private List<BankListBean> BankList;

    public List<BankListBean> getBankList() {
        return BankList;
    }

    public void setBankList(List<BankListBean> BankList) {
        this.BankList = BankList;
    }

    public static class BankListBean {

        private String Bankno;
        private String Bank_name;

        public String getBankno() {
            return Bankno;
        }

        public void setBankno(String Bankno) {
            this.Bankno = Bankno;
        }

        public String getBank_name() {
            return Bank_name;
        }

        public void setBank_name(String Bank_name) {
            this.Bank_name = Bank_name;
        }
    }
}
