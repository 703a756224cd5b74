/*
 * Holds a list of bank entries, each with an ID, a bank name and a code, as plain value objects
 * set through the constructor or setters. The bank-branch dialog adapter shows each entry's name.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

//获取行业信息/开户行信息
public class Agent_BankBranchInfoBean {
    private List<Agent_BankBranchBean> bankList;

    public Agent_BankBranchInfoBean(List<Agent_BankBranchBean> bankList) {
        this.bankList = bankList;
    }

    public List<Agent_BankBranchBean> getBankList() {
        return bankList;
    }

    public void setBankList(List<Agent_BankBranchBean> bankList) {
        this.bankList = bankList;
    }

    /**
     * One entry in the list. The bank-branch adapter reads only bank_name; ID and code are stored
     * here for other readers.
     */
    public static class Agent_BankBranchBean {
        private String ID;
        private String bank_name;
        private String code;

        public Agent_BankBranchBean(String ID, String bank_name, String code) {
            this.ID = ID;
            this.bank_name = bank_name;
            this.code = code;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
