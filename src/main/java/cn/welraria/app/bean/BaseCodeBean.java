/*
 * Holds a state string and a message string, with no checks on either.
 */
package cn.welraria.app.bean;

public class BaseCodeBean {

    private String State;
    private String Message;

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
