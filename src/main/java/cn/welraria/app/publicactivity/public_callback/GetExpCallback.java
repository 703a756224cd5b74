/*
 * Answer from a two-button dialog: one method per button, with no data passed.
 */
package cn.welraria.app.publicactivity.public_callback;

/**
 * “是否长期有效”弹窗：getYes 选了是（长期有效），getNo 选了否。
 */
public interface GetExpCallback {
    void getYes();

    void getNo();
}
