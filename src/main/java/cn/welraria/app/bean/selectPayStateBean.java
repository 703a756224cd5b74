/*
 * Carries a Status string and a Message string, both null until set; the class adds no checks or
 * meaning of its own.
 */
package cn.welraria.app.bean;

public class selectPayStateBean {

    private String Status;
    private String Message;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
