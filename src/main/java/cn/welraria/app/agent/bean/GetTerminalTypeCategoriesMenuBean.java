/*
 * Holds a two-level menu: a list of groups, each pairing a TypeCategories label with its own list
 * of MenuBean entries, with every value kept as plain text. The classes only store and return what
 * they are given; nothing is parsed, checked or defaulted, so every field, including both lists,
 * stays null until its setter runs.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class GetTerminalTypeCategoriesMenuBean {


    /**
     * The getter hands back this same list object, so changes made through it show up in the bean.
     */
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        private String TypeCategories;
        /**
         * Entries are not checked against TypeCategories; the grouping is whatever the setter was
         * given.
         */
        private List<MenuBean> Menu;

        public String getTypeCategories() {
            return TypeCategories;
        }

        public void setTypeCategories(String TypeCategories) {
            this.TypeCategories = TypeCategories;
        }

        public List<MenuBean> getMenu() {
            return Menu;
        }

        public void setMenu(List<MenuBean> Menu) {
            this.Menu = Menu;
        }

        public static class MenuBean {

            private String ID;
            private String Name;
            private String LogoUrl;

            public String getOmitName() {
                return OmitName;
            }

            public void setOmitName(String omitName) {
                this.OmitName = omitName;
            }

            private String OmitName;
            /**
             * SumCount is text, so any caller doing arithmetic must parse it and handle null or
             * non-numeric values.
             */
            private String SumCount;
            /**
             * Stored separately from ID and not compared with it or with the enclosing group's
             * TypeCategories.
             */
            private String TerminalTypeCategoriesId;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getLogoUrl() {
                return LogoUrl;
            }

            public void setLogoUrl(String LogoUrl) {
                this.LogoUrl = LogoUrl;
            }

            public String getSumCount() {
                return SumCount;
            }

            public void setSumCount(String SumCount) {
                this.SumCount = SumCount;
            }

            public String getTerminalTypeCategoriesId() {
                return TerminalTypeCategoriesId;
            }

            public void setTerminalTypeCategoriesId(String terminalTypeCategoriesId) {
                TerminalTypeCategoriesId = terminalTypeCategoriesId;
            }
        }
    }
}
