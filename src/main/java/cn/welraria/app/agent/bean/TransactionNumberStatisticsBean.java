/*
 * Holds a TotalCount and a list of per-agent entries with Id, AgentName, Picture and Count, all as
 * text; TotalCount is not computed from the entries.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class TransactionNumberStatisticsBean {

    private String TotalCount;
    private List<ItemsBean> Items;

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        /**
         * The constructor's four String parameters follow id, agentName, picture, count; swapping
         * any two still compiles, and no no-argument constructor is declared.
         */
        public ItemsBean(String id, String agentName, String picture, String count) {
            Id = id;
            AgentName = agentName;
            Picture = picture;
            Count = count;
        }

        private String Id;
        private String AgentName;
        private String Picture;
        /**
         * Text, so adding counts needs a parse: "7" and "8" concatenate to "78" but parse and sum
         * to 15.
         */
        private String Count;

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

        public String getCount() {
            return Count;
        }

        public void setCount(String Count) {
            this.Count = Count;
        }
    }
}
