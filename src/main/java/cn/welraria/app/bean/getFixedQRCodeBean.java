/*
 * Holds four Strings, userid, FixedQRCode, paybackground and shopNumber, each set and read through
 * its accessors with no checks or conversion.
 */
package cn.welraria.app.bean;

/**
 * The class name starts with a lower-case letter, so every reference must spell it
 * getFixedQRCodeBean exactly as written.
 */
public class getFixedQRCodeBean {

    private String userid;
    private String FixedQRCode;
    private String paybackground;
    private String shopNumber;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFixedQRCode() {
        return FixedQRCode;
    }

    public void setFixedQRCode(String fixedQRCode) {
        FixedQRCode = fixedQRCode;
    }

    public String getPaybackground() {
        return paybackground;
    }

    public void setPaybackground(String paybackground) {
        this.paybackground = paybackground;
    }

    public String getShopNumber() {
        return shopNumber;
    }

    public void setShopNumber(String shopNumber) {
        this.shopNumber = shopNumber;
    }
}
