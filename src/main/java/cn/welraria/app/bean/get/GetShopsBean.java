/*
 * Holds one page of shop records: a page count and a list of shops. Each shop has an ID, store and
 * merchant names, a code, a state, types, a mobile number and a real name, all as strings. The
 * class only stores data; its accessors read or overwrite fields without checks, and the list is
 * kept by reference.
 */
package cn.welraria.app.bean.get;

import java.util.List;

/**
 * 获取同商圈下的店铺
 */

public class GetShopsBean {

    /**
     * The page count is text and must be parsed before numeric comparison; as strings, "10" orders
     * before "9".
     */
    private String pageCount;
    private List<StoreListBean> storeList;

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public List<StoreListBean> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<StoreListBean> storeList) {
        this.storeList = storeList;
    }

    /**
     * storeState, storeType and merchType are plain strings; this class does not map them to any
     * fixed set of values or check them.
     */
    public static class StoreListBean {

        private String ID;
        private String storeName;
        private String merchName;
        private String storeCode;
        private String storeState;
        private String storeType;
        private String storeMobile;
        private String realName;
        private String merchType;

        /**
         * Takes nine String parameters in a fixed order: ID, storeName, merchName, storeCode,
         * storeState, storeType, storeMobile, realName, merchType. A swapped pair still compiles,
         * so callers must match this order. It is the only constructor, so no no-arg one exists.
         */
        public StoreListBean(String ID, String storeName, String merchName, String storeCode, String storeState, String storeType, String storeMobile, String realName, String merchType) {
            this.ID = ID;
            this.storeName = storeName;
            this.merchName = merchName;
            this.storeCode = storeCode;
            this.storeState = storeState;
            this.storeType = storeType;
            this.storeMobile = storeMobile;
            this.realName = realName;
            this.merchType = merchType;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getMerchName() {
            return merchName;
        }

        public void setMerchName(String merchName) {
            this.merchName = merchName;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public String getStoreState() {
            return storeState;
        }

        public void setStoreState(String storeState) {
            this.storeState = storeState;
        }

        public String getStoreType() {
            return storeType;
        }

        public void setStoreType(String storeType) {
            this.storeType = storeType;
        }

        public String getStoreMobile() {
            return storeMobile;
        }

        public void setStoreMobile(String storeMobile) {
            this.storeMobile = storeMobile;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getMerchType() {
            return merchType;
        }

        public void setMerchType(String merchType) {
            this.merchType = merchType;
        }
    }
}
