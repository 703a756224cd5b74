/*
 * Holds statistics rows in two separate lists: Items of ItemsBean and list of Agent_DataListBean.
 * Agent_DataListBean adds no fields; it subclasses ItemsBean and only reorders the constructor
 * parameters, so rows of either list expose the same six String accessors. Nothing fills one list
 * from the other, and both start null.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class Agent_DataStatListBean {
    /**
     * The capitalised field name Items is kept, while its accessors are the conventional
     * getItems/setItems.
     */
    private List<ItemsBean> Items;
    public List<ItemsBean> getItems() {
        return Items;
    }
    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {
        private String Id;
        private String StoreName;
        private String AgentName;
        private String StoreState;
        private String StoreType;
        private String AddTime;

        /**
         * This is ItemsBean's only constructor, taking Id, StoreName, AgentName, StoreState,
         * StoreType and AddTime in that order. There is no no-arg constructor, so subclasses must
         * call this one.
         */
        public ItemsBean(String Id, String StoreName,String AgentName,String StoreState,String StoreType,String AddTime) {
            this.Id=Id;
            this.StoreName=StoreName;
            this.AgentName=AgentName;
            this.StoreState=StoreState;
            this.StoreType=StoreType;
            this.AddTime=AddTime;
        }
        public String getId() {
            return Id;
        }
        public void setId(String Id) {
            this.Id = Id;
        }
        public String getStoreName() {
            return StoreName;
        }
        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }
        public String getAgentName() {
            return AgentName;
        }
        public void setAgentName(String AgentName) {
            this.AgentName = AgentName;
        }
        public String getStoreState() {
            return StoreState;
        }
        public void setStoreState(String StoreState) {
            this.StoreState = StoreState;
        }
        public String getStoreType() {
            return StoreType;
        }
        public void setStoreType(String StoreType) {
            this.StoreType = StoreType;
        }
        public String getAddTime() {
            return AddTime;
        }
        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }
    }

    // 商户统计列表
    private List<Agent_DataListBean> list;

    public List<Agent_DataListBean> getList() {
        return list;
    }

    public void setList(List<Agent_DataListBean> list) {
        this.list = list;
    }

    /**
     * 商户统计列表的一行：与 ItemsBean 同字段（构造参数 AddTime 在前），故可交给 Agent_DataStatListAdapter。
     */
    public static class Agent_DataListBean extends ItemsBean {

        /**
         * For example, new Agent_DataListBean("7", "Shop", "Agent", "t1", "open", "chain")
         * forwards to super("7", "Shop", "Agent", "open", "chain", "t1"). getAddTime() then
         * returns "t1" and getStoreState() returns "open"; changing the argument order here would
         * put values into the wrong fields.
         */
        public Agent_DataListBean(String Id, String StoreName, String AgentName, String AddTime, String StoreState, String StoreType) {
            super(Id, StoreName, AgentName, StoreState, StoreType, AddTime);
        }
    }
}
