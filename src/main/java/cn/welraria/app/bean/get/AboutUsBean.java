/*
 * Holds eight String values: a version number, a download URL, two image URLs, a mobile number,
 * two further image references and a customer service number. The class has no logic beyond
 * getters and setters.
 */
package cn.welraria.app.bean.get;

public class AboutUsBean {

    /**
     * A String, so comparing two versions with compareTo orders them as text; for example, 10.0
     * sorts before 9.0. Parse the parts first to compare them as numbers.
     */
    private String VersionNumber;
    private String DownloadUrl;
    private String CImgUrl;
    private String OImgUrl;
    /**
     * Mobile and CustomerServiceNumber are Strings, which keeps leading zeros and separators
     * intact.
     */
    private String Mobile;
    private String WeChatImage;
    private String PublicsNumberImage;
    private String CustomerServiceNumber;

    public String getVersionNumber() {
        return VersionNumber;
    }

    public void setVersionNumber(String VersionNumber) {
        this.VersionNumber = VersionNumber;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String DownloadUrl) {
        this.DownloadUrl = DownloadUrl;
    }

    public String getCImgUrl() {
        return CImgUrl;
    }

    public void setCImgUrl(String CImgUrl) {
        this.CImgUrl = CImgUrl;
    }

    public String getOImgUrl() {
        return OImgUrl;
    }

    public void setOImgUrl(String OImgUrl) {
        this.OImgUrl = OImgUrl;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getWeChatImage() {
        return WeChatImage;
    }

    public void setWeChatImage(String WeChatImage) {
        this.WeChatImage = WeChatImage;
    }

    public String getPublicsNumberImage() {
        return PublicsNumberImage;
    }

    public void setPublicsNumberImage(String PublicsNumberImage) {
        this.PublicsNumberImage = PublicsNumberImage;
    }

    public String getCustomerServiceNumber() {
        return CustomerServiceNumber;
    }

    public void setCustomerServiceNumber(String CustomerServiceNumber) {
        this.CustomerServiceNumber = CustomerServiceNumber;
    }
}
