/*
 * Immutable holder for one int, set in the constructor and read through getRefreshdata.
 */
package cn.welraria.app.bean;

public class AnyEventType {

    private int refreshdata;

    public int getRefreshdata() {
        return refreshdata;
    }

    public AnyEventType(int refreshdata)
    {
        this.refreshdata=refreshdata;
    }
}
