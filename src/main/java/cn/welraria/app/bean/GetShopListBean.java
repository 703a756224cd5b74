/*
 * Carries shop account entries together with a TotalCount. Each item bundles login name, user
 * name, password, role and day-book values with the IDs of the role and day-book. TotalCount is
 * stored on its own and is not computed from Items, so the two can differ. Items are Serializable
 * while the wrapper is not, so a single item can be serialized by itself.
 */
package cn.welraria.app.bean;

import java.io.Serializable;
import java.util.List;

public class GetShopListBean {

    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    private int TotalCount;
    private List<ItemsBean> Items;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * Its only constructor takes all nine values in field declaration order, from ID through
     * DayBooksId; all are Strings, so swapping two arguments still compiles, and calls must keep
     * that order.
     */
    public static class ItemsBean implements Serializable {

        private String ID;
        private String LoginName;
        private String UserName;
        private String Password;
        private String LoginRole;
        private String DayBooks;
        /**
         * Kept as its own string beside DayBooks; nothing here derives one from the other.
         */
        private String DayBooksLower;
        private String LoginRoleId;
        private String DayBooksId;

        public ItemsBean(String ID, String LoginName, String UserName, String Password, String LoginRole, String DayBooks, String DayBooksLower, String LoginRoleId, String DayBooksId) {
            this.ID = ID;
            this.LoginName = LoginName;
            this.UserName = UserName;
            this.Password = Password;
            this.LoginRole = LoginRole;
            this.DayBooks = DayBooks;
            this.DayBooksLower = DayBooksLower;
            this.LoginRoleId = LoginRoleId;
            this.DayBooksId = DayBooksId;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getLoginName() {
            return LoginName;
        }

        public void setLoginName(String LoginName) {
            this.LoginName = LoginName;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public String getLoginRole() {
            return LoginRole;
        }

        public void setLoginRole(String LoginRole) {
            this.LoginRole = LoginRole;
        }

        public String getDayBooks() {
            return DayBooks;
        }

        public void setDayBooks(String DayBooks) {
            this.DayBooks = DayBooks;
        }

        public String getDayBooksLower() {
            return DayBooksLower;
        }

        public void setDayBooksLower(String DayBooksLower) {
            this.DayBooksLower = DayBooksLower;
        }

        public String getLoginRoleId() {
            return LoginRoleId;
        }

        public void setLoginRoleId(String LoginRoleId) {
            this.LoginRoleId = LoginRoleId;
        }

        public String getDayBooksId() {
            return DayBooksId;
        }

        public void setDayBooksId(String DayBooksId) {
            this.DayBooksId = DayBooksId;
        }
    }
}
