/*
 * Holds one page of a shop's member list: a page count plus the members on that page. Each member
 * has an ID, a photo, a name, a phone number and a spending summary, all as strings. Accessors
 * only read or overwrite fields, and the list is stored and returned by reference.
 */
package cn.welraria.app.bean.get;

import java.util.List;

/**
 * 获取店铺会员列表
 */

public class GetShopMemberssBean {

    /**
     * pageCount is a String, so checking whether more pages remain means parsing it first;
     * compared as text, "10" orders before "9".
     */
    private String pageCount;
    private List<ShopUserListBean> shopUserList;

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public List<ShopUserListBean> getShopUserList() {
        return shopUserList;
    }

    public void setShopUserList(List<ShopUserListBean> shopUserList) {
        this.shopUserList = shopUserList;
    }

    public static class ShopUserListBean {

        private String ID;
        private String userPhoto;
        private String userName;
        private String userPhone;
        /**
         * The consumption count, the last-arrival value and totalAmount are all kept as text, not
         * as numbers or dates.
         */
        private String numberConsumptions;
        private String recentArrival;
        private String totalAmount;

        /**
         * Takes seven String parameters in a fixed order. Swapping two of them, such as userName
         * and userPhone, still compiles, so callers must follow this order exactly. Declaring this
         * constructor removes the default no-arg one.
         */
        public ShopUserListBean(String ID, String userPhoto, String userName, String userPhone, String numberConsumptions, String recentArrival, String totalAmount) {
            this.ID = ID;
            this.userPhoto = userPhoto;
            this.userName = userName;
            this.userPhone = userPhone;
            this.numberConsumptions = numberConsumptions;
            this.recentArrival = recentArrival;
            this.totalAmount = totalAmount;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getNumberConsumptions() {
            return numberConsumptions;
        }

        public void setNumberConsumptions(String numberConsumptions) {
            this.numberConsumptions = numberConsumptions;
        }

        public String getRecentArrival() {
            return recentArrival;
        }

        public void setRecentArrival(String recentArrival) {
            this.recentArrival = recentArrival;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
