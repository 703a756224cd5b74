/*
 * Holds one terminal type, by int id and name, together with its list of deposit options as
 * strings.
 */
package cn.welraria.app.bean;

import java.util.List;

public class GetDevDepositBean {

    /**
     * This is an int, so it reads 0 when never set rather than null.
     */
    private int TerminalTypeId;
    private String TerminalTypeName;
    /**
     * The deposit values are strings, so parse them before any arithmetic.
     */
    private List<String> DepositList;

    public int getTerminalTypeId() {
        return TerminalTypeId;
    }

    public void setTerminalTypeId(int TerminalTypeId) {
        this.TerminalTypeId = TerminalTypeId;
    }

    public String getTerminalTypeName() {
        return TerminalTypeName;
    }

    public void setTerminalTypeName(String TerminalTypeName) {
        this.TerminalTypeName = TerminalTypeName;
    }

    public List<String> getDepositList() {
        return DepositList;
    }

    public void setDepositList(List<String> DepositList) {
        this.DepositList = DepositList;
    }
}
