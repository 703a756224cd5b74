/*
 * Holds one page of revenue messages: pageCount as text plus a list of entries. The list is typed
 * with the MessageListBean nested in Agent_GetCapitalFlowsMessageBean, not with the
 * MessageListBean declared in this file, so the two nested types are unrelated and instances of
 * the local one cannot be stored in messageList. The local class is a standalone string holder
 * built through its constructor.
 */
package cn.welraria.app.agent.bean;

import cn.welraria.app.agent.bean.get.Agent_GetCapitalFlowsMessageBean;

import java.util.List;

public class Message_RevenueBean {

    /**
     * Kept as text, so paging logic must parse it and deal with null or non-numeric values itself.
     */
    private String pageCount;

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    private List<Agent_GetCapitalFlowsMessageBean.MessageListBean> messageList;

    public List<Agent_GetCapitalFlowsMessageBean.MessageListBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<Agent_GetCapitalFlowsMessageBean.MessageListBean> messageList) {
        this.messageList = messageList;
    }

    /**
     * Shares only its simple name with the list's element type; the two cannot be assigned to each
     * other.
     */
    public static class MessageListBean {

        private String ID;
        private String title;
        private String money;
        private String bankName;
        private String bankCardNO;
        private String operatingTime;
        private String messageState;

        /**
         * The only constructor takes all seven values positionally and every one is a String, so
         * swapped arguments, such as money and bankName, still compile; no no-argument constructor
         * exists, so new MessageListBean() does not compile.
         */
        public MessageListBean(String ID, String title, String money, String bankName, String bankCardNO, String operatingTime, String messageState) {
            this.ID = ID;
            this.title = title;
            this.money = money;
            this.bankName = bankName;
            this.bankCardNO = bankCardNO;
            this.operatingTime = operatingTime;
            this.messageState = messageState;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCardNO() {
            return bankCardNO;
        }

        public void setBankCardNO(String bankCardNO) {
            this.bankCardNO = bankCardNO;
        }

        public String getOperatingTime() {
            return operatingTime;
        }

        public void setOperatingTime(String operatingTime) {
            this.operatingTime = operatingTime;
        }

        public String getMessageState() {
            return messageState;
        }

        public void setMessageState(String messageState) {
            this.messageState = messageState;
        }
    }
}
