/*
 * Holds a single License string with a getter and setter.
 */
package cn.welraria.app.bean;

public class LicenseBean {

    private String License;

    public String getLicense() {
        return License;
    }

    public void setLicense(String License) {
        this.License = License;
    }
}
