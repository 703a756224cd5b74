/*
 * A plain holder for one terminal's details, namely name, store name, SN, type and add time, all
 * kept as strings and set together by the constructor or one at a time by setters.
 */
package cn.welraria.app.agent.bean;

public class Agent_TerminalDeatilsBean {
    /**
     * All five fields are strings, the add time included, so nothing here parses or formats them;
     * getters return them exactly as stored.
     */
    private String terminalName,storeName,SN,terminalType,addTime;

    public Agent_TerminalDeatilsBean(String terminalName, String storeName, String SN, String terminalType, String addTime) {
        this.terminalName = terminalName;
        this.storeName = storeName;
        this.SN = SN;
        this.terminalType = terminalType;
        this.addTime = addTime;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
