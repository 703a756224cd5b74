/*
 * Holds a reply made of Code, Message and Data, each a plain String; Data is one opaque string
 * rather than a nested object, and nothing here interprets any of them.
 */
package cn.welraria.app.agent.bean;

public class RateSettingBean {

    private String Code;
    private String Message;
    private String Data;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }
}
