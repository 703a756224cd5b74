/*
 * Holds one page of terminals: BindCount, UnBindCount, TotalCount and PageCount as text, plus the
 * page's ItemsBean entries. Only ItemsBean implements Serializable, so a single entry can be
 * serialized while the outer Terminal_List cannot. Nothing here relates the counts to each other
 * or to the list size, and none of them is parsed.
 */
package cn.welraria.app.agent.bean;

import java.io.Serializable;
import java.util.List;

public class Terminal_List {

    public String getBindCount() {
        return BindCount;
    }

    public void setBindCount(String bindCount) {
        BindCount = bindCount;
    }

    public String getUnBindCount() {
        return UnBindCount;
    }

    public void setUnBindCount(String unBindCount) {
        UnBindCount = unBindCount;
    }

    /**
     * Counts are strings; for example BindCount "3" and UnBindCount "5" must be parsed before
     * adding, or "3" + "5" yields "35".
     */
    private String BindCount;
    private String UnBindCount;
    private String TotalCount;
    private String PageCount;
    /**
     * Null until set; the getter returns the stored list itself.
     */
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

    /**
     * Every field is a String, so the whole entry can be serialized; no serialVersionUID is
     * declared, so Java computes one from the class shape, and adding or changing members makes
     * previously serialized entries fail to read back.
     */
    public static class ItemsBean implements Serializable {
        /**
         * Nine String parameters in a fixed order, with bindTime and time both present; any two
         * can be swapped without a compile error. No no-argument constructor is declared.
         */
        public ItemsBean(String ID, String name, String tableCodeUrl, String tableCodeNo, String terminalTypeName, String bindTime, String storeName, String codeUrl, String time) {
            this.ID = ID;
            Name = name;
            TableCodeUrl = tableCodeUrl;
            TableCodeNo = tableCodeNo;
            TerminalTypeName = terminalTypeName;
            BindTime = bindTime;
            StoreName = storeName;
            CodeUrl = codeUrl;
            Time = time;
        }

        private String ID;
        private String Name;
        private String TableCodeUrl;
        private String TableCodeNo;
        private String TerminalTypeName;
        private String BindTime;
        private String StoreName;
        private String CodeUrl;
        /**
         * Held separately from BindTime; nothing here derives one from the other.
         */
        private String Time;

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
