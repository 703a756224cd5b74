/*
 * Holds a list of terminal entries, each with an id, a table code number, a terminal type id and
 * name, a name and an association status, all as strings. Unlike the paged beans, it carries no
 * total or page count, only the list.
 */
package cn.welraria.app.bean;

import java.util.List;

public class AssociatedTerminalBean {


    /**
     * This is null until setItems runs, and the getter returns the stored reference, not a copy.
     */
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        private String ID;
        private String TableCodeNO;
        /**
         * The type id is a String here, while GetDevDepositBean keeps TerminalTypeId as an int, so
         * matching the two needs a conversion.
         */
        private String TerminalTypeId;
        private String TerminalTypeName;
        private String Name;
        /**
         * The status is text, so callers must compare it with equals against the exact strings
         * they expect.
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
