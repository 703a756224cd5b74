/*
 * Wraps a list of bank entries, each pairing a bank number with a bank name as plain strings.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class Agent_BankInfoBean {



        private List<Agent_BankBean> bankList;

         /**
          * Keeps the given list as is, so a later change to that list through another reference
          * shows up here.
          */
         public Agent_BankInfoBean(List<Agent_BankBean> bankList) {
            this.bankList = bankList;
        }

        public List<Agent_BankBean> getBankList() {
            return bankList;
        }

    public void setBankList(List<Agent_BankBean> bankList) {
        this.bankList = bankList;
    }

    /**
     * A single bank entry that can only be built with both values, passed as bankno first and then
     * bank_name.
     */
    public static class Agent_BankBean{

        private String bankno;
        private String bank_name;

        public Agent_BankBean(String bankno, String bank_name) {
            this.bankno = bankno;
            this.bank_name = bank_name;
        }

        public String getBankno() {
            return bankno;
        }

        public void setBankno(String bankno) {
            this.bankno = bankno;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }
    }

}
