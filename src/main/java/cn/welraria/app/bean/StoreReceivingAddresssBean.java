/*
 * Wraps a list of receiving-address entries, each holding an ID and two address Strings. The list
 * reference is stored and returned as is, with no copying.
 */
package cn.welraria.app.bean;

import java.util.List;

public class StoreReceivingAddresssBean {

    /**
     * Null until setReceivingAddressList is called.
     */
    private List<ReceivingAddressListBean> receivingAddressList;

    public List<ReceivingAddressListBean> getReceivingAddressList() {
        return receivingAddressList;
    }

    public void setReceivingAddressList(List<ReceivingAddressListBean> receivingAddressList) {
        this.receivingAddressList = receivingAddressList;
    }

    public static class ReceivingAddressListBean {

        private String ID;
        private String address;
        private String userAddress;

        /**
         * This is the only constructor, so every entry is created with all three values at once.
         * The setters can later replace any of them.
         */
        public ReceivingAddressListBean(String ID, String address, String userAddress) {
            this.ID = ID;
            this.address = address;
            this.userAddress = userAddress;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public void setUserAddress(String userAddress) {
            this.userAddress = userAddress;
        }
    }
}
