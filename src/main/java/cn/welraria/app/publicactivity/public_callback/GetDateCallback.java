/*
 * Receives the picked date as already formatted text.
 */
package cn.welraria.app.publicactivity.public_callback;

/**
 * 日期选择结果，格式 yyyy-MM-dd。
 */
public interface GetDateCallback {
    void getDate(String date);
}
