/*
 * Holds one address: province, city and district names with their matching code strings, a street
 * address, an area id and a latitude and longitude pair. It implements Serializable, so instances
 * can be written with Java serialization and passed where a Serializable is needed.
 */
package cn.welraria.app.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or renaming
 * fields changes it and stops older serialized copies from reading back.
 */
public class AddressBean implements Serializable {

    private String Province;
    private String City;
    private String District;
    /**
     * Names and codes are stored separately, and nothing keeps a code in step with its name.
     */
    private String Province_code;
    private String City_code;
    private String District_code;
    private String Address;
    private String AreaId;
    /**
     * Primitive doubles default to 0.0, so an unset position cannot be told apart from a real
     * point at 0.0, 0.0.
     */
    private double Latitude;
    private double Longitude;

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String District) {
        this.District = District;
    }

    public String getProvince_code() {
        return Province_code;
    }

    public void setProvince_code(String Province_code) {
        this.Province_code = Province_code;
    }

    public String getCity_code() {
        return City_code;
    }

    public void setCity_code(String City_code) {
        this.City_code = City_code;
    }

    public String getDistrict_code() {
        return District_code;
    }

    public void setDistrict_code(String District_code) {
        this.District_code = District_code;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String AreaId) {
        this.AreaId = AreaId;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }
}
