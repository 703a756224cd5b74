/*
 * Holds one string, TlPlusSwitch, which is null until set and returned unchanged.
 */
package cn.welraria.app.bean;

public class GetTlInpartPlusSwitchBean {

    private String TlPlusSwitch;

    public String getTlPlusSwitch() {
        return TlPlusSwitch;
    }

    public void setTlPlusSwitch(String TlPlusSwitch) {
        this.TlPlusSwitch = TlPlusSwitch;
    }
}
