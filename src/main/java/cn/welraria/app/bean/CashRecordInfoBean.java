/*
 * Holds a name and a time string, both set by the only constructor.
 */
package cn.welraria.app.bean;

public class CashRecordInfoBean {

    private String Name;
    private String Time;

    /**
     * The only constructor; both values are stored as given, null included.
     */
    public CashRecordInfoBean(String Name, String Time) {
        this.Name = Name;
        this.Time = Time;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }
}
