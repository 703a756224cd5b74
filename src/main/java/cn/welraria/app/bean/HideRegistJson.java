/*
 * Carries one int flag, IosIsHide, read and written through its accessors.
 */
package cn.welraria.app.bean;

public class HideRegistJson {

    private int IosIsHide;

    public void setIosIsHide(int iosIsHide) {
        IosIsHide = iosIsHide;
    }

    public int getIosIsHide() {
        return IosIsHide;
    }

}
