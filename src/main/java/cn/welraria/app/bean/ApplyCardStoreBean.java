/*
 * Flat holder of the same five string fields as ApplyCardStore.DataBean, but it is not
 * Serializable and not wrapped in an envelope; unset fields are null.
 */
package cn.welraria.app.bean;

public class ApplyCardStoreBean {

    private String IconUrl;
    private String Title;
    private String Content;
    /**
     * Code is text here, unlike the Integer code of ApplyCardStore.
     */
    private String Code;
    private String Message;

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String IconUrl) {
        this.IconUrl = IconUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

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
}
