/*
 * Holds a list of terminal types. Each has an ID, a name, a data flag, and add and update
 * timestamps, all kept as strings with plain accessors and no checks.
 */
package cn.welraria.app.bean.get;

import java.util.List;

/**
 * 获取终端类型
 */

public class GetTerminalTypeBean {

    private List<TerminalTypesBean> terminalTypes;

    public List<TerminalTypesBean> getTerminalTypes() {
        return terminalTypes;
    }

    public void setTerminalTypes(List<TerminalTypesBean> terminalTypes) {
        this.terminalTypes = terminalTypes;
    }

    /**
     * No constructor is declared, so the implicit no-arg one builds an instance with every field
     * null.
     */
    public static class TerminalTypesBean {
        /**
         * ID : 74e598f8
         * name : iph
         * dataFlag : 1
         * AddTime : 2019-12-24T09:58:57
         * UpTime : 2019-12-24T09:58:57
         */

        private String ID;
        private String name;
        /**
         * dataFlag is an uninterpreted string; nothing here maps it to a meaning or restricts its
         * values.
         */
        private String dataFlag;
        /**
         * In the sample, AddTime and UpTime use the ISO-8601 local date-time form with no zone or
         * offset, so LocalDateTime.parse accepts them; any time-zone handling is left to the
         * caller.
         */
        private String AddTime;
        private String UpTime;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDataFlag() {
            return dataFlag;
        }

        public void setDataFlag(String dataFlag) {
            this.dataFlag = dataFlag;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public String getUpTime() {
            return UpTime;
        }

        public void setUpTime(String UpTime) {
            this.UpTime = UpTime;
        }
    }
}
