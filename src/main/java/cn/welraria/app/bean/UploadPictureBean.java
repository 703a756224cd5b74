/*
 * Holds a Url string and a Data string; unlike ReturnJson's Data, this Data is a plain String with
 * no adapter.
 */
package cn.welraria.app.bean;

public class UploadPictureBean {

    private String Url;
    private String Data;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }
}
