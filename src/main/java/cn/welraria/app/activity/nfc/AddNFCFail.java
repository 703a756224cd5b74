/*
 * Sets written() to false, giving the failure texts and icon; back closes only this page.
 */
package cn.welraria.app.activity.nfc;

/**
 * NFC标签写入失败页面：与成功页相同的页面，返回时只关闭本页
 */
public class AddNFCFail extends AddNFCSuccess {

    @Override
    protected boolean written() {
        return false;
    }
}
