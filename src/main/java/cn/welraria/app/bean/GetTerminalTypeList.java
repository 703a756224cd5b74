/*
 * Holds a page of bound terminals: bind and unbind counts, total and page counts, and a list of
 * items. Each item has an id, name, table code, terminal type, bind time, store name, code URL and
 * time. The outer class is not Serializable while ItemsBean is, so single items can go through
 * Java serialization but the whole page cannot.
 */
package cn.welraria.app.bean;

import java.io.Serializable;
import java.util.List;

public class GetTerminalTypeList {

    /**
     * All four counts are strings. Nothing here checks that BindCount plus UnBindCount matches
     * TotalCount, and callers must parse before comparing, since string order puts "10" before
     * "9".
     */
    private String BindCount;
    private String UnBindCount;
    private String TotalCount;
    private String PageCount;
    private List<ItemsBean> Items;

    public String getBindCount() {
        return BindCount;
    }

    public void setBindCount(String BindCount) {
        this.BindCount = BindCount;
    }

    public String getUnBindCount() {
        return UnBindCount;
    }

    public void setUnBindCount(String UnBindCount) {
        this.UnBindCount = UnBindCount;
    }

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

    /**
     * Serializable without a serialVersionUID, so the runtime computes one from the class; adding
     * or removing fields changes it and stops earlier serialized items from being read.
     */
    public static class ItemsBean implements Serializable {

        private String ID;
        private String Name;
        /**
         * TableCodeUrl and CodeUrl are two separate URL strings, as are BindTime and Time, and the
         * constructor fills each from its own parameter.
         */
        private String TableCodeUrl;
        private String TableCodeNo;
        private String TerminalTypeName;
        private String BindTime;
        private String StoreName;
        private String CodeUrl;
        private String Time;

        /**
         * The only constructor takes nine String parameters and assigns them in order, with the
         * lower-case names resolving to parameters and the capitalized names to fields. Java adds
         * no no-argument constructor once one is declared.
         */
        public ItemsBean(String id, String name, String tableCodeUrl, String tableCodeNo, String terminalTypeName, String bindTime, String storeName, String codeUrl, String time) {
            ID = id;
            Name = name;
            TableCodeUrl = tableCodeUrl;
            TableCodeNo = tableCodeNo;
            TerminalTypeName = terminalTypeName;
            BindTime = bindTime;
            StoreName = storeName;
            CodeUrl = codeUrl;
            Time = time;
        }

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

        public String getTableCodeUrl() {
            return TableCodeUrl;
        }

        public void setTableCodeUrl(String TableCodeUrl) {
            this.TableCodeUrl = TableCodeUrl;
        }

        public String getTableCodeNo() {
            return TableCodeNo;
        }

        public void setTableCodeNo(String TableCodeNo) {
            this.TableCodeNo = TableCodeNo;
        }

        public String getTerminalTypeName() {
            return TerminalTypeName;
        }

        public void setTerminalTypeName(String TerminalTypeName) {
            this.TerminalTypeName = TerminalTypeName;
        }

        public String getBindTime() {
            return BindTime;
        }

        public void setBindTime(String BindTime) {
            this.BindTime = BindTime;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }

        public String getCodeUrl() {
            return CodeUrl;
        }

        public void setCodeUrl(String CodeUrl) {
            this.CodeUrl = CodeUrl;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }
    }
}
