/*
 * Holds one page of a terminal list: bind and unbind counts, a total and a page count, and the
 * items on this page. Every count is a String, so callers parse it before doing arithmetic and
 * must handle null when a value was never set. Each ItemsBean row is filled through one
 * nine-argument constructor and can be changed later with its setters.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class Agent_TerminalBean {
    //    绑定数量
    private String BindCount;
    //    未绑定数量
    private String UnBindCount;
    //    总条数
    private String TotalCount;
    //    页数
    private String PageCount;
    /**
     * Null until setItems runs. getItems returns the stored reference itself, so changes made to
     * that list affect this bean.
     */
    private List<ItemsBean> Items;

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

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    /**
     * Comes back exactly as stored, which may be null. The class does not relate it to TotalCount
     * or to the size of Items.
     */
    public String getPageCount() {
        return PageCount;
    }

    public void setPageCount(String pageCount) {
        PageCount = pageCount;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> items) {
        Items = items;
    }

    public static class ItemsBean {
        //        ID
        private String ID;
        //    终端名称
        private String Name;
        //  二维码链接
        private String TableCodeUrl;
        //   终端编号
        private String TableCodeNo;
        //    终端类型
        private String TerminalTypeName;
        //    绑定时间
        private String BindTime;
        //门店名称
        private String StoreName;
        /**
         * CodeUrl is a separate field from TableCodeUrl, and Time is separate from BindTime. Each
         * is set and read on its own, so nothing keeps the pairs equal.
         */
        private String CodeUrl;
        private String Time;

        /**
         * Arguments follow field declaration order, ID first and time last. All nine are Strings,
         * so a swapped pair still compiles; check calls against this order. There is no
         * no-argument constructor.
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

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getTableCodeUrl() {
            return TableCodeUrl;
        }

        public void setTableCodeUrl(String tableCodeUrl) {
            TableCodeUrl = tableCodeUrl;
        }

        public String getTableCodeNo() {
            return TableCodeNo;
        }

        public void setTableCodeNo(String tableCodeNo) {
            TableCodeNo = tableCodeNo;
        }

        public String getTerminalTypeName() {
            return TerminalTypeName;
        }

        public void setTerminalTypeName(String terminalTypeName) {
            TerminalTypeName = terminalTypeName;
        }

        public String getBindTime() {
            return BindTime;
        }

        public void setBindTime(String bindTime) {
            BindTime = bindTime;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String storeName) {
            StoreName = storeName;
        }

        public String getCodeUrl() {
            return CodeUrl;
        }

        public void setCodeUrl(String codeUrl) {
            CodeUrl = codeUrl;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            this.Time = time;
        }
    }
}
