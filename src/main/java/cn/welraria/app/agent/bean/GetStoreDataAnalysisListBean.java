/*
 * Holds store data-analysis rows for an agent: a thisAgentID on the wrapper and a list of rows,
 * each naming an agent and a store with a creation time. The wrapper and every row carry their own
 * thisAgentID, and nothing here keeps them equal.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class GetStoreDataAnalysisListBean {
    private int thisAgentID;
    private List<GetStoreDataAnalysisListsBean> getStoreDataAnalysisLists;

    public int getThisAgentID() {
        return thisAgentID;
    }

    public void setThisAgentID(int thisAgentID) {
        this.thisAgentID = thisAgentID;
    }

    /**
     * The field name already starts with get, so the getter reads getGetStoreDataAnalysisLists.
     * Under JavaBeans naming the property is getStoreDataAnalysisLists, and renaming the field or
     * accessor changes that property name.
     */
    public List<GetStoreDataAnalysisListsBean> getGetStoreDataAnalysisLists() {
        return getStoreDataAnalysisLists;
    }

    public void setGetStoreDataAnalysisLists(List<GetStoreDataAnalysisListsBean> getStoreDataAnalysisLists) {
        this.getStoreDataAnalysisLists = getStoreDataAnalysisLists;
    }

    public static class GetStoreDataAnalysisListsBean {
        /**
         * The ids are primitive ints, so an unset one reads 0 and cannot be told apart from an id
         * of 0.
         */
        private int thisAgentID;
        private int AgentID;
        private String AgentName;
        private int StoreId;
        private String StoreName;
        private String CreateTime;

        public int getStoreId() {
            return StoreId;
        }

        public void setStoreId(int storeId) {
            StoreId = storeId;
        }

        public int getThisAgentID() {
            return thisAgentID;
        }

        public void setThisAgentID(int thisAgentID) {
            this.thisAgentID = thisAgentID;
        }

        public int getAgentID() {
            return AgentID;
        }

        public void setAgentID(int agentID) {
            AgentID = agentID;
        }

        public String getAgentName() {
            return AgentName;
        }

        public void setAgentName(String agentName) {
            AgentName = agentName;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String storeName) {
            StoreName = storeName;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }
    }
}
