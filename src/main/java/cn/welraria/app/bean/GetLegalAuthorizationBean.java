/*
 * Holds a single Url string, null until setUrl runs.
 */
package cn.welraria.app.bean;

public class GetLegalAuthorizationBean {

    private String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
