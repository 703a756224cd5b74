/*
 * Wraps a single StoreInfoBean that holds a store's identity, contact, picture, balances and
 * several state strings. The outer class only stores and returns that one reference, and each
 * nested field is a plain String pair of getter and setter.
 */
package cn.welraria.app.agent.bean;

public class MyHomePageBean {

    /**
     * Null until setStoreInfo runs, so callers must check it before reading any nested field.
     */
    private StoreInfoBean StoreInfo;

    public StoreInfoBean getStoreInfo() {
        return StoreInfo;
    }

    public void setStoreInfo(StoreInfoBean StoreInfo) {
        this.StoreInfo = StoreInfo;
    }

    /**
     * Static nested class, so it can be created without an outer MyHomePageBean instance.
     */
    public static class StoreInfoBean {

        private String StoreId;
        private String StoreType;
        private String Name;
        private String Mobile;
        private String Picture;
        /**
         * Balance and RealBalance are separate strings; no relation between them is enforced or
         * computed here.
         */
        private String Balance;
        private String RealBalance;
        /**
         * VoiceState and AssociatedState are strings rather than booleans, so any test on them
         * must compare string values.
         */
        private String VoiceState;
        private String AssociatedState;
        /**
         * Kept as a String, so it must be parsed before it is used as a number.
         */
        private String MissedOrders;

        public String getStoreId() {
            return StoreId;
        }

        public void setStoreId(String StoreId) {
            this.StoreId = StoreId;
        }

        public String getStoreType() {
            return StoreType;
        }

        public void setStoreType(String StoreType) {
            this.StoreType = StoreType;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String Picture) {
            this.Picture = Picture;
        }

        public String getBalance() {
            return Balance;
        }

        public void setBalance(String Balance) {
            this.Balance = Balance;
        }

        public String getRealBalance() {
            return RealBalance;
        }

        public void setRealBalance(String RealBalance) {
            this.RealBalance = RealBalance;
        }

        public String getVoiceState() {
            return VoiceState;
        }

        public void setVoiceState(String VoiceState) {
            this.VoiceState = VoiceState;
        }

        public String getAssociatedState() {
            return AssociatedState;
        }

        public void setAssociatedState(String AssociatedState) {
            this.AssociatedState = AssociatedState;
        }

        public String getMissedOrders() {
            return MissedOrders;
        }

        public void setMissedOrders(String MissedOrders) {
            this.MissedOrders = MissedOrders;
        }
    }
}
