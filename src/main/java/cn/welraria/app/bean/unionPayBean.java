/*
 * Carries a single BarCode string, null until set.
 */
package cn.welraria.app.bean;

public class unionPayBean {

    private String BarCode;

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String BarCode) {
        this.BarCode = BarCode;
    }
}
