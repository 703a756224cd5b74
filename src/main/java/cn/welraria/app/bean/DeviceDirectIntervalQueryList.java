/*
 * Holds a single terminal count, kept as a String and null until set, so callers must parse it
 * before use.
 */
package cn.welraria.app.bean;

public class DeviceDirectIntervalQueryList {

    private String TerminalCount;

    public String getTerminalCount() {
        return TerminalCount;
    }

    public void setTerminalCount(String TerminalCount) {
        this.TerminalCount = TerminalCount;
    }
}
