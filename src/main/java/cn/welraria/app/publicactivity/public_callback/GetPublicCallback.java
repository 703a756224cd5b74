/*
 * Reports the confirmed item of a choice list by its index.
 */
package cn.welraria.app.publicactivity.public_callback;

/**
 * 类型选择结果：所选项在列表中的位置。
 */
public interface GetPublicCallback {
    void getType(int position);
}
