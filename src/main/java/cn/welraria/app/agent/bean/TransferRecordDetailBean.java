/*
 * Holds one page of terminal records, with TotalCount and PageCount kept as text next to the
 * page's ItemsBean list; nothing relates the counts to the list size.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class TransferRecordDetailBean {


    private String TotalCount;
    private String PageCount;
    /**
     * Null until set; the getter returns the stored list itself, so edits through it change the
     * bean.
     */
    private List<ItemsBean> Items;

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }

    public String getPageCount() {
        return PageCount;
    }

    public void setPageCount(String PageCount) {
        this.PageCount = PageCount;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        /**
         * Four String parameters in the order id, termianlNo, terminalName, logoUrl; swapping the
         * number and the name still compiles. No no-argument constructor is declared.
         */
        public ItemsBean(String id, String termianlNo, String terminalName, String logoUrl) {
            Id = id;
            TermianlNo = termianlNo;
            TerminalName = terminalName;
            LogoUrl = logoUrl;
        }

        private String Id;
        /**
         * TermianlNo keeps this spelling in the field, getter and setter.
         */
        private String TermianlNo;
        private String TerminalName;
        private String LogoUrl;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getTermianlNo() {
            return TermianlNo;
        }

        public void setTermianlNo(String TermianlNo) {
            this.TermianlNo = TermianlNo;
        }

        public String getTerminalName() {
            return TerminalName;
        }

        public void setTerminalName(String TerminalName) {
            this.TerminalName = TerminalName;
        }

        public String getLogoUrl() {
            return LogoUrl;
        }

        public void setLogoUrl(String LogoUrl) {
            this.LogoUrl = LogoUrl;
        }
    }
}
