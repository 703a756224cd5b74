/*
 * Holds a single ImageUrl string with its getter and setter.
 */
package cn.welraria.app.bean;

public class GetStoreD0PayBean {

    private String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }
}
