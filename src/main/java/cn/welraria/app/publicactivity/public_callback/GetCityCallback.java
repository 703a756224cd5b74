/*
 * Receives a picked province, city and district, each as an ID followed by its name.
 */
package cn.welraria.app.publicactivity.public_callback;

/**
 * 省市区选择结果：各级的 ID 与名称。
 */
public interface GetCityCallback {
    void getCity(String provinceId, String province, String cityId, String city, String areaId, String area);
}
