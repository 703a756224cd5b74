/*
 * Holds one received message as seven Strings, each null until its setter runs, with plain getters
 * and setters and no logic.
 */
package cn.welraria.app.bean;

public class ReceiveMessageBean {
    /**
     * Field names mix capitalized and lower-case forms. Introspection turns getId and getVoice
     * into id and voice, and getPushmesstype into pushmesstype.
     */
    private String Id;
    private String Title;
    private String Text;
    private String voice;
    /**
     * total and outtime are text, so any amount or time use needs parsing by the caller.
     */
    private String total;
    private String pushmesstype;
    private String outtime;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPushmesstype() {
        return pushmesstype;
    }

    public void setPushmesstype(String pushmesstype) {
        this.pushmesstype = pushmesstype;
    }

    public String getOuttime() {
        return outtime;
    }

    public void setOuttime(String outtime) {
        this.outtime = outtime;
    }
}
