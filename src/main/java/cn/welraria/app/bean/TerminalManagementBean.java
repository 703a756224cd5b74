/*
 * Wraps a list, held under the name Datas, of terminal entries. Each entry carries a code URL, a
 * table code URL, a name, a code number, a store name, a time and an ID. Entries are built through
 * a seven-argument constructor and afterwards changed through setters.
 */
package cn.welraria.app.bean;

import java.util.List;

public class TerminalManagementBean {

    private List<TerminalListBean> Datas;

    public List<TerminalListBean> getDatas() {
        return Datas;
    }

    public void setDatas(List<TerminalListBean> Datas) {
        this.Datas = Datas;
    }

    public static class TerminalListBean {

        private String CodeUrl;
        private String Name;
        private String CodeNO;
        private String StoreName;
        private String Time;
        private String TableCodeUrl;
        private String ID;

        /**
         * The argument order differs from the getter order below: ID comes last, after
         * TableCodeUrl. All seven are Strings, so a misordered call still compiles.
         */
        public TerminalListBean(String CodeUrl, String Name, String CodeNO, String StoreName, String Time, String TableCodeUrl, String ID) {
            this.CodeUrl = CodeUrl;
            this.Name = Name;
            this.CodeNO = CodeNO;
            this.StoreName = StoreName;
            this.Time = Time;
            this.TableCodeUrl = TableCodeUrl;
            this.ID = ID;
        }

        /**
         * ID has a getter but no setter, so ordinary calls can set it only through the
         * constructor.
         */
        public String getID() {
            return ID;
        }

        public String getCodeUrl() {
            return CodeUrl;
        }

        public void setCodeUrl(String CodeUrl) {
            this.CodeUrl = CodeUrl;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getCodeNO() {
            return CodeNO;
        }

        public void setCodeNO(String CodeNO) {
            this.CodeNO = CodeNO;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getTableCodeUrl() {
            return TableCodeUrl;
        }

        public void setTableCodeUrl(String TableCodeUrl) {
            this.TableCodeUrl = TableCodeUrl;
        }
    }
}
