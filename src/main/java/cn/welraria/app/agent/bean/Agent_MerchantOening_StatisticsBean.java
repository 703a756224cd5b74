/*
 * Holds merchant-opening statistics: a total store count as text and a list of per-agent items.
 * Each item carries an ID, agent name, picture and number, all as text.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class Agent_MerchantOening_StatisticsBean {

    private List<ItemsBean> Items;

    public String getStoreNumberTotal() {
        return StoreNumberTotal;
    }

    public void setStoreNumberTotal(String storeNumberTotal) {
        StoreNumberTotal = storeNumberTotal;
    }

    /**
     * Stored on its own rather than computed from the items' Number values, so the two can differ.
     */
    private String StoreNumberTotal;


    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {
        private String Id;
        private String AgentName;
        private String Picture;
        private String Number;

        /**
         * This is the only constructor, and all four parameters are String. Swapping two arguments
         * compiles silently, and no no-argument constructor exists.
         */
        public ItemsBean(String id, String agentName, String picture, String number) {
            Id = id;
            AgentName = agentName;
            Picture = picture;
            Number = number;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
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

        public String getNumber() {
            return Number;
        }

        public void setNumber(String Number) {
            this.Number = Number;
        }
    }
}
