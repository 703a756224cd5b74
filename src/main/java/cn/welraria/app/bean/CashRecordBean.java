/*
 * Holds one cash record row: name, time, number and state, all strings, filled by a four-argument
 * constructor.
 */
package cn.welraria.app.bean;

public class CashRecordBean {

    private String Name;
    private String Time;
    /**
     * Unparsed text; parse it before doing any arithmetic.
     */
    private String Number;
    private String State;

    /**
     * Arguments follow field order, and being all Strings, a wrong order still compiles. No
     * no-argument constructor exists.
     */
    public CashRecordBean(String Name, String Time, String Number, String State) {
        this.Name = Name;
        this.Time = Time;
        this.Number = Number;
        this.State = State;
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

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }
}
