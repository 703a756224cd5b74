/*
 * Wraps a list of ItemsBean records, each made of six Strings with plain accessors; the outer
 * class only stores and returns the list.
 */
package cn.welraria.app.bean;

import java.util.List;

public class PrinterRelatedListBean {

    /**
     * The list starts null, so a caller iterating getItems on an unfilled bean gets a
     * NullPointerException. The list is kept by reference, not copied.
     */
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * Unlike NFCBean.ItemsBean, this class declares no constructor, so the implicit no-argument
     * one exists and every field starts null.
     */
    public static class ItemsBean {

        private String ID;
        private String TableCodeNO;
        private String TerminalTypeId;
        private String TerminalTypeName;
        private String Name;
        /**
         * AssociationStatus is a String, so any status check compares text.
         */
        private String AssociationStatus;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTableCodeNO() {
            return TableCodeNO;
        }

        public void setTableCodeNO(String TableCodeNO) {
            this.TableCodeNO = TableCodeNO;
        }

        public String getTerminalTypeId() {
            return TerminalTypeId;
        }

        public void setTerminalTypeId(String TerminalTypeId) {
            this.TerminalTypeId = TerminalTypeId;
        }

        public String getTerminalTypeName() {
            return TerminalTypeName;
        }

        public void setTerminalTypeName(String TerminalTypeName) {
            this.TerminalTypeName = TerminalTypeName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getAssociationStatus() {
            return AssociationStatus;
        }

        public void setAssociationStatus(String AssociationStatus) {
            this.AssociationStatus = AssociationStatus;
        }
    }
}
