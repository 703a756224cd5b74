/*
 * Same page shape as Agent_DataDealListBean, but each row names an agent (agentName) instead of a
 * store. The two row classes share a simple name yet are distinct nested types, so a list of one
 * cannot be assigned to a field of the other.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class Agent_DataDealListBean1 {

    private int pageCount;

    private List<Agent_DataListBean> userBankList;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Like its counterpart, getList/setList read and write the field userBankList, so the accessor
     * name and field name differ.
     */
    public List<Agent_DataListBean> getList() {
        return userBankList;
    }

    public void setList(List<Agent_DataListBean> list) {
        this.userBankList = list;
    }

    public static class Agent_DataListBean {
        private int ID;
        private String agentName;
        private String picture;
        private String total;

        /**
         * Only this four-argument constructor exists, so every row needs all four values up front;
         * changing any of them later goes through the setters.
         */
        public Agent_DataListBean(int ID, String agentName,String picture,String total) {
            this.ID=ID;
            this.agentName=agentName;
            this.picture=picture;
            this.total=total;
        }


        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

}
