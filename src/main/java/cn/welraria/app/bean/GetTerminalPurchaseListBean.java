/*
 * Holds one page of goods: TotalCount and PageCount as strings, plus a list of items carrying ID,
 * logo, name, title and amount. The items have the same five fields as the top level of
 * GetTerminalPurchaseInfoBean, but unlike it neither class here implements Serializable.
 */
package cn.welraria.app.bean;

import java.util.List;

public class GetTerminalPurchaseListBean {

    /**
     * The counts are strings, so callers must parse them, and a null or non-numeric value makes
     * Integer.parseInt throw.
     */
    private String TotalCount;
    private String PageCount;
    private List<ItemsBean> Items;

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }

    public String getPageCount() {
        return PageCount;
    }

    public void setPageCount(String PageCount) {
        this.PageCount = PageCount;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        private String ID;
        private String GoodLogo;
        private String GoodName;
        private String GoodTitle;
        private String GoodAmount;

        /**
         * The five-argument constructor is the only one, and every argument is a String, so
         * passing them out of order compiles without error.
         */
        public ItemsBean(String id, String goodLogo, String goodName, String goodTitle, String goodAmount) {
            ID = id;
            GoodLogo = goodLogo;
            GoodName = goodName;
            GoodTitle = goodTitle;
            GoodAmount = goodAmount;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getGoodLogo() {
            return GoodLogo;
        }

        public void setGoodLogo(String GoodLogo) {
            this.GoodLogo = GoodLogo;
        }

        public String getGoodName() {
            return GoodName;
        }

        public void setGoodName(String GoodName) {
            this.GoodName = GoodName;
        }

        public String getGoodTitle() {
            return GoodTitle;
        }

        public void setGoodTitle(String GoodTitle) {
            this.GoodTitle = GoodTitle;
        }

        public String getGoodAmount() {
            return GoodAmount;
        }

        public void setGoodAmount(String GoodAmount) {
            this.GoodAmount = GoodAmount;
        }
    }
}
