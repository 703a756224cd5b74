/*
 * Models a bill record: a header with a title and a total, plus a list of ItemsBean entries that
 * each carry a title, money amount, add time, remarks, reject text and log type. Every value is a
 * String with plain getters and setters. Amounts and times are therefore never parsed or checked
 * here.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class Agent_BillRecordBean {

    /**
     * The header title for the whole record, separate from each entry's own Title.
     */
    private String Title;
    /**
     * The record-level total, held as text.
     */
    private String Total;
    private List<ItemsBean> Items;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        /**
         * Six String parameters are stored in the order title, money, addtime, remarks, reject,
         * logType. Swapping two of them compiles without error, so callers must keep this order.
         */
        public ItemsBean(String title, String money, String addtime, String remarks, String reject, String logType) {
            Title = title;
            Money = money;
            Addtime = addtime;
            Remarks = remarks;
            Reject = reject;
            LogType = logType;
        }

        private String Title;
        private String Money;
        private String Addtime;
        private String Remarks;
        /**
         * The reject text for the entry, stored as given and possibly null when the caller passes
         * none.
         */
        private String Reject;
        private String LogType;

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

        public String getAddtime() {
            return Addtime;
        }

        public void setAddtime(String Addtime) {
            this.Addtime = Addtime;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public String getReject() {
            return Reject;
        }

        public void setReject(String Reject) {
            this.Reject = Reject;
        }

        public String getLogType() {
            return LogType;
        }

        public void setLogType(String LogType) {
            this.LogType = LogType;
        }
    }

}
