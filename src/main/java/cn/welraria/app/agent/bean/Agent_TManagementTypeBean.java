/*
 * Holds one page of a terminal management list: bound and unbound counts, a page count and a list
 * of terminal rows. Each row is a DatasBean built through a single fourteen-argument constructor.
 * The counts arrive as Strings, so a caller doing arithmetic must parse them and handle null or
 * non-numeric text itself. DatasBean is Serializable but the outer class is not, so single rows
 * can go through Java serialization while the page wrapper as a whole cannot.
 */
package cn.welraria.app.agent.bean;

import java.io.Serializable;
import java.util.List;

public class Agent_TManagementTypeBean {
    //    已绑定数
    private String boundCount;
    //    未绑定数
    private String unboundCount;
    //    页码
    private String pageCount;
    /**
     * Stays null until setDatas is called. The getter hands back the same list reference that was
     * set, so callers must check for null, and any change they make to the list is seen by this
     * bean.
     */
    private List<DatasBean> datas;

    public String getBoundCount() {
        return boundCount;
    }

    public void setBoundCount(String boundCount) {
        this.boundCount = boundCount;
    }

    public String getUnboundCount() {
        return unboundCount;
    }

    public void setUnboundCount(String unboundCount) {
        this.unboundCount = unboundCount;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Being Serializable, a row can be written and read through Java serialization without its
     * page. With no serialVersionUID declared, any change to its members changes the computed one.
     */
    public static class DatasBean implements Serializable {
//        终端ID
        private String id;
//        终端名称
        private String name;
//        终端编号
        private String codeNO;
//        二维码链接
        private String codeUrl;
//        终端logo
        private String logoUrl;
//        终端类型
        private String type;
//        代理名称
        private String sendAgentNme;
//        绑定时间
        private String bindingTime;
//        绑定状态
        private String boundState;
//        门店名称
        private String storeName;
//        终端类型名称
        private String terminalTypeName;
//        终端类型
        private String terminalType;
//        是否上报
        private String directReport;
//        门店联系人电话
        private String storeMobile;

        /**
         * Parameters are not in field declaration order: storeName comes right after sendAgentNme,
         * before bindingTime and boundState. All fourteen are Strings, so swapping two arguments
         * compiles silently; match each call against this signature. There is no no-argument
         * constructor, so every row must be built with all values, null where unknown.
         */
        public DatasBean(String id, String name, String codeNO, String codeUrl, String logoUrl, String type, String sendAgentNme, String storeName, String bindingTime, String boundState, String terminalTypeName, String terminalType, String directReport, String storeMobile) {
            this.id = id;
            this.name = name;
            this.codeNO = codeNO;
            this.codeUrl = codeUrl;
            this.logoUrl = logoUrl;
            this.type = type;
            this.sendAgentNme = sendAgentNme;
            this.storeName = storeName;
            this.bindingTime = bindingTime;
            this.boundState = boundState;
            this.terminalTypeName = terminalTypeName;
            this.terminalType = terminalType;
            this.directReport = directReport;
            this.storeMobile = storeMobile;
        }


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCodeNO() {
            return codeNO;
        }

        public void setCodeNO(String codeNO) {
            this.codeNO = codeNO;
        }

        public String getCodeUrl() {
            return codeUrl;
        }

        public void setCodeUrl(String codeUrl) {
            this.codeUrl = codeUrl;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSendAgentNme() {
            return sendAgentNme;
        }

        public void setSendAgentNme(String sendAgentNme) {
            this.sendAgentNme = sendAgentNme;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getBindingTime() {
            return bindingTime;
        }

        public void setBindingTime(String bindingTime) {
            this.bindingTime = bindingTime;
        }

        public String getBoundState() {
            return boundState;
        }

        public void setBoundState(String boundState) {
            this.boundState = boundState;
        }

        public String getTerminalTypeName() {
            return terminalTypeName;
        }

        public void setTerminalTypeName(String terminalTypeName) {
            this.terminalTypeName = terminalTypeName;
        }

        /**
         * terminalType and type are separate fields set and read independently, and nothing here
         * keeps them in step.
         */
        public String getTerminalType() {
            return terminalType;
        }

        public void setTerminalType(String terminalType) {
            this.terminalType = terminalType;
        }

        public String getDirectReport() {
            return directReport;
        }

        public void setDirectReport(String directReport) {
            this.directReport = directReport;
        }

        public String getStoreMobile() {
            return storeMobile;
        }

        public void setStoreMobile(String storeMobile) {
            this.storeMobile = storeMobile;
        }
    }
}
