/*
 * Holds the WxMerchantNo and WeCharImage strings, the same names the ItemBean in
 * GetStoreDataAuthBean uses, each stored and returned unchanged.
 */
package cn.welraria.app.bean;

public class GetWeCharInfoBean {
    private String WxMerchantNo;

    public String getWxMerchantNo() {
        return WxMerchantNo;
    }

    public void setWxMerchantNo(String wxMerchantNo) {
        WxMerchantNo = wxMerchantNo;
    }

    public String getWeCharImage() {
        return WeCharImage;
    }

    public void setWeCharImage(String weCharImage) {
        WeCharImage = weCharImage;
    }

    private String WeCharImage;
}
