/*
 * Holds agent transaction statistics: an overall MoneyTotal and a list of per-agent ItemsBean
 * rows, each with an id, agent name, picture string and total. All values are kept as strings, so
 * any sum or comparison of totals needs parsing by the caller.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public  class AgentTransactionStatisticsBean {

    /**
     * The overall amount, held as text exactly as set.
     */
    private String MoneyTotal;
    private List<ItemsBean> Items;

    public String getMoneyTotal() {
        return MoneyTotal;
    }

    public void setMoneyTotal(String MoneyTotal) {
        this.MoneyTotal = MoneyTotal;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * Has only the four-argument constructor, which stores id, agentName, picture and total in
     * that order. All four are Strings, so swapped arguments still compile.
     */
    public static class ItemsBean {

        private String Id;
        private String AgentName;
        private String Picture;
        private String Total;

        public ItemsBean(String id, String agentName, String picture, String total) {
            Id = id;
            AgentName = agentName;
            Picture = picture;
            Total = total;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getAgentName() {
            return AgentName;
        }

        public void setAgentName(String AgentName) {
            this.AgentName = AgentName;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String Picture) {
            this.Picture = Picture;
        }

        public String getTotal() {
            return Total;
        }

        public void setTotal(String Total) {
            this.Total = Total;
        }
    }

}
