/*
 * Plain data holder for a reply that carries two lists of store records, Items and StoreList.
 * StoreListBean extends ItemsBean, so each StoreList entry also offers every ItemsBean getter. Its
 * constructor passes Id up as ID, leaves InPartType, InPartPlusDesc and StoreAbbreviation null,
 * and adds its own Id, StoreDesc and RejectReason.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class Agent_ApplyMerchantsBean {

    /**
     * Both lists stay null until set; nothing here creates an empty list.
     */
    private List<ItemsBean> Items;
    private List<StoreListBean> StoreList;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public List<StoreListBean> getStoreList() {
        return StoreList;
    }

    public void setStoreList(List<StoreListBean> StoreList) {
        this.StoreList = StoreList;
    }

    /**
     * One store summary record; every field is a String, including state and type values.
     */
    public static class ItemsBean {

        private String ID;
        private String StoreName;
        private String StoreCode;
        private String StoreType;
        private String StoreContacts;
        private String StoreState;
        private String InPartState;
        private String InPartType;
        private String InPartPlusDesc;
        private String StoreAbbreviation;

        /**
         * Takes all ten fields by position in declared order; because they are all Strings,
         * swapped arguments still compile.
         */
        public ItemsBean(String ID, String StoreName, String StoreCode, String StoreType, String StoreContacts, String StoreState, String InPartState, String InPartType, String InPartPlusDesc, String StoreAbbreviation) {
            this.ID = ID;
            this.StoreName = StoreName;
            this.StoreCode = StoreCode;
            this.StoreType = StoreType;
            this.StoreContacts = StoreContacts;
            this.StoreState = StoreState;
            this.InPartState = InPartState;
            this.InPartType = InPartType;
            this.InPartPlusDesc = InPartPlusDesc;
            this.StoreAbbreviation = StoreAbbreviation;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }

        public String getStoreCode() {
            return StoreCode;
        }

        public void setStoreCode(String StoreCode) {
            this.StoreCode = StoreCode;
        }

        public String getStoreType() {
            return StoreType;
        }

        public void setStoreType(String StoreType) {
            this.StoreType = StoreType;
        }

        public String getStoreContacts() {
            return StoreContacts;
        }

        public void setStoreContacts(String StoreContacts) {
            this.StoreContacts = StoreContacts;
        }

        public String getStoreState() {
            return StoreState;
        }

        public void setStoreState(String StoreState) {
            this.StoreState = StoreState;
        }

        public String getInPartState() {
            return InPartState;
        }

        public void setInPartState(String InPartState) {
            this.InPartState = InPartState;
        }

        public String getInPartType() {
            return InPartType;
        }

        public void setInPartType(String InPartType) {
            this.InPartType = InPartType;
        }

        public String getInPartPlusDesc() {
            return InPartPlusDesc;
        }

        public void setInPartPlusDesc(String InPartPlusDesc) {
            this.InPartPlusDesc = InPartPlusDesc;
        }

        public String getStoreAbbreviation() {
            return StoreAbbreviation;
        }

        public void setStoreAbbreviation(String StoreAbbreviation) {
            this.StoreAbbreviation = StoreAbbreviation;
        }
    }

    /**
     * Adds description and reject reason fields while reusing ItemsBean for the shared store
     * fields.
     */
    public static class StoreListBean extends ItemsBean {

        /**
         * Separate from the inherited ID; the constructor gives both the same value, but setId
         * changes only this one, after which getId and getID can differ.
         */
        private String Id;
        private String StoreDesc;
        private String RejectReason;

        public StoreListBean(String Id, String StoreName, String StoreCode, String StoreType, String StoreContacts, String StoreDesc, String StoreState, String RejectReason, String InPartState) {
            // The argument order here differs from this constructor's own, where StoreDesc comes
            // before StoreState; StoreState and InPartState land in their ItemsBean slots and the
            // last three start null.
            super(Id, StoreName, StoreCode, StoreType, StoreContacts, StoreState, InPartState, null, null, null);
            this.Id = Id;
            this.StoreDesc = StoreDesc;
            this.RejectReason = RejectReason;
        }

        /**
         * Returns this class's Id; the inherited getID returns the ItemsBean copy.
         */
        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getStoreDesc() {
            return StoreDesc;
        }

        public void setStoreDesc(String StoreDesc) {
            this.StoreDesc = StoreDesc;
        }

        public String getRejectReason() {
            return RejectReason;
        }

        public void setRejectReason(String RejectReason) {
            this.RejectReason = RejectReason;
        }
    }
}
