/*
 * Wraps a list of message items. Each item carries an ID, title, content, sending and add times, a
 * message state and type, a linked transaction record ID, a success flag, an icon and remarks.
 * Items are Serializable while the wrapper is not, so one message can be serialized by itself. All
 * item values are Strings except the success flag.
 */
package cn.welraria.app.bean;

import java.io.Serializable;
import java.util.List;

public class NewsBean0 {

    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean implements Serializable {

        private String ID;
        private String Title;
        private String Content;
        /**
         * SendingTime and AddTime are kept as two independent strings; neither is derived from the
         * other.
         */
        private String SendingTime;
        private String MessageState;
        /**
         * Stored as a String reference; nothing here checks that it names an existing record.
         */
        private String TransactionRecordID;
        private String MsgType;
        /**
         * A primitive boolean, so it is false whenever it is never set, and its getter is named
         * isSuccessStatus rather than getSuccessStatus.
         */
        private boolean SuccessStatus;
        private String AddTime;
        private String Icon;
        private String Remarks;

        /**
         * The only constructor takes all eleven values in field declaration order, with the
         * boolean eighth; the other ten are Strings, so swapping two of them compiles unnoticed.
         */
        public ItemsBean(String ID, String Title, String Content, String SendingTime, String MessageState, String TransactionRecordID, String MsgType, boolean SuccessStatus, String AddTime, String Icon, String Remarks) {
            this.ID = ID;
            this.Title = Title;
            this.Content = Content;
            this.SendingTime = SendingTime;
            this.MessageState = MessageState;
            this.TransactionRecordID = TransactionRecordID;
            this.MsgType = MsgType;
            this.SuccessStatus = SuccessStatus;
            this.AddTime = AddTime;
            this.Icon = Icon;
            this.Remarks = Remarks;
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

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getSendingTime() {
            return SendingTime;
        }

        public void setSendingTime(String SendingTime) {
            this.SendingTime = SendingTime;
        }

        public String getMessageState() {
            return MessageState;
        }

        public void setMessageState(String MessageState) {
            this.MessageState = MessageState;
        }

        public String getTransactionRecordID() {
            return TransactionRecordID;
        }

        public void setTransactionRecordID(String TransactionRecordID) {
            this.TransactionRecordID = TransactionRecordID;
        }

        public String getMsgType() {
            return MsgType;
        }

        public void setMsgType(String MsgType) {
            this.MsgType = MsgType;
        }

        public boolean isSuccessStatus() {
            return SuccessStatus;
        }

        public void setSuccessStatus(boolean SuccessStatus) {
            this.SuccessStatus = SuccessStatus;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }
    }
}
