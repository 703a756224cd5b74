/*
 * Holds a list of store entries, each an ID string and a store name string; the list and every
 * field start null and are returned just as they were set.
 */
package cn.welraria.app.bean.get;

import java.util.List;

public class GetShops {

    private List<StoreListBean> StoreList;

    public List<StoreListBean> getStoreList() {
        return StoreList;
    }

    public void setStoreList(List<StoreListBean> StoreList) {
        this.StoreList = StoreList;
    }

    public static class StoreListBean {

        private String ID;
        private String StoreName;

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
    }
}
