/*
 * Holds a list of fund-flow message entries. Each entry keeps title, money, bank name, card
 * number, operating time, failure reason and message state as strings. The entry has only an
 * all-argument constructor, plus getters and setters.
 */
package cn.welraria.app.agent.bean.get;

import java.util.List;

public class Agent_GetCapitalFlowsMessageBean {

    /**
     * Null until setMessageList is called; stored and returned by reference.
     */
    private List<MessageListBean> MessageList;

    public List<MessageListBean> getMessageList() {
        return MessageList;
    }

    public void setMessageList(List<MessageListBean> MessageList) {
        this.MessageList = MessageList;
    }

    /**
     * Declaring a constructor removes Java's default one, so each MessageListBean must be built
     * with all eight values.
     */
    public static class MessageListBean {

        private String ID;
        private String Title;
        /**
         * Unparsed text; parse it before any arithmetic.
         */
        private String Money;
        private String BankName;
        private String BankCardNO;
        private String OperatingTime;
        /**
         * May be null or empty when there is no failure; nothing here checks it against
         * MessageState.
         */
        private String FailReason;
        /**
         * A string, not an enum, so state checks must compare exact text.
         */
        private String MessageState;

        /**
         * All eight parameters are Strings taken in field order, so swapping two arguments
         * compiles silently and fills the wrong fields.
         */
        public MessageListBean(String ID, String Title, String Money, String BankName, String BankCardNO, String OperatingTime, String FailReason, String MessageState) {
            this.ID = ID;
            this.Title = Title;
            this.Money = Money;
            this.BankName = BankName;
            this.BankCardNO = BankCardNO;
            this.OperatingTime = OperatingTime;
            this.FailReason = FailReason;
            this.MessageState = MessageState;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getMoney() {
            return Money;
        }

        public void setMoney(String Money) {
            this.Money = Money;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String BankName) {
            this.BankName = BankName;
        }

        public String getBankCardNO() {
            return BankCardNO;
        }

        public void setBankCardNO(String BankCardNO) {
            this.BankCardNO = BankCardNO;
        }

        public String getOperatingTime() {
            return OperatingTime;
        }

        public void setOperatingTime(String OperatingTime) {
            this.OperatingTime = OperatingTime;
        }

        public String getFailReason() {
            return FailReason;
        }

        public void setFailReason(String FailReason) {
            this.FailReason = FailReason;
        }

        public String getMessageState() {
            return MessageState;
        }

        public void setMessageState(String MessageState) {
            this.MessageState = MessageState;
        }
    }
}
