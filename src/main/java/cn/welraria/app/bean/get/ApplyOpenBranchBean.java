/*
 * Wraps a list of StoreListBean records that reuse the agent module's item type while keeping
 * their own StoreDesc copy.
 */
package cn.welraria.app.bean.get;

import cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean;

import java.util.List;

public class ApplyOpenBranchBean {

    private List<StoreListBean> StoreList;

    public List<StoreListBean> getStoreList() {
        return StoreList;
    }

    public void setStoreList(List<StoreListBean> StoreList) {
        this.StoreList = StoreList;
    }

    /**
     * 申请记录里的一个门店。是 Agent_ApplyMerchantsBean.ItemsBean 的一种，
     * 这样记录列表可直接交给 RecordAdapter；StoreDesc（进件说明/驳回原因）即其 InPartPlusDesc。
     */
    public static class StoreListBean extends Agent_ApplyMerchantsBean.ItemsBean {

        private String StoreDesc;

        public StoreListBean(String ID, String StoreName, String StoreContacts, String StoreType, String StoreCode, String StoreDesc) {
            // The parameter order here differs from the superclass call: StoreContacts and
            // StoreCode swap places, so keep both orders as written.
            super(ID, StoreName, StoreCode, StoreType, StoreContacts, null, null, null, StoreDesc, null);
            this.StoreDesc = StoreDesc;
        }

        public String getStoreDesc() {
            return StoreDesc;
        }

        /**
         * Changes only this class's StoreDesc; the value passed to the superclass constructor is
         * not updated.
         */
        public void setStoreDesc(String StoreDesc) {
            this.StoreDesc = StoreDesc;
        }
    }
}
