/*
 * Holds a list of bank entries, each with one name string; this code fills nothing in, so the list
 * and every name stay null until their setters run.
 */
package cn.welraria.app.bean.get;

import java.util.List;

public class GetBankBean {

    private List<BankListBean> BankList;

    public List<BankListBean> getBankList() {
        return BankList;
    }

    public void setBankList(List<BankListBean> BankList) {
        this.BankList = BankList;
    }

    public static class BankListBean {

        private String Bank_name;

        public String getBank_name() {
            return Bank_name;
        }

        public void setBank_name(String Bank_name) {
            this.Bank_name = Bank_name;
        }
    }
}
