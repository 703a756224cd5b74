/*
 * Wraps one page of list results: a page count plus a list of rows, each carrying an int ID, a
 * store name, a picture string and a total string. Nothing is computed. pageCount stays 0 and the
 * list stays null until set.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class Agent_DataDealListBean {

    private int pageCount;

    private List<Agent_DataListBean> userBankList;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * The accessors are named getList/setList, but the field they use is userBankList. Anything
     * that maps data by field name must use userBankList, while anything that maps by accessor
     * sees "list".
     */
    public List<Agent_DataListBean> getList() {
        return userBankList;
    }

    public void setList(List<Agent_DataListBean> list) {
        this.userBankList = list;
    }

    public static class Agent_DataListBean {
        private int ID;
        private String storeName;
        private String picture;
        private String total;

        /**
         * This four-argument constructor is the only one, so the row class has no no-arg
         * constructor. total stays text, so "12.50" is returned exactly as given.
         */
        public Agent_DataListBean(int ID, String storeName,String picture,String total) {
            this.ID=ID;
            this.storeName=storeName;
            this.picture=picture;
            this.total=total;
        }


        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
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
