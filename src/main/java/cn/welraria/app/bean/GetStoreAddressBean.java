/*
 * Holds a store address as separate province, city, area and street strings plus an area ID, and
 * is Serializable so the whole address can be serialized as one object.
 */
package cn.welraria.app.bean;

import java.io.Serializable;

public class GetStoreAddressBean implements Serializable {

    private String StoreProvince;
    private String StoreCity;
    private String StoreArea;
    /**
     * Only the area carries an ID here; province and city are held as text alone, and nothing ties
     * StoreAreaId to StoreArea.
     */
    private String StoreAreaId;
    private String StoreAddress;

    public String getStoreProvince() {
        return StoreProvince;
    }

    public void setStoreProvince(String StoreProvince) {
        this.StoreProvince = StoreProvince;
    }

    public String getStoreCity() {
        return StoreCity;
    }

    public void setStoreCity(String StoreCity) {
        this.StoreCity = StoreCity;
    }

    public String getStoreArea() {
        return StoreArea;
    }

    public void setStoreArea(String StoreArea) {
        this.StoreArea = StoreArea;
    }

    public String getStoreAreaId() {
        return StoreAreaId;
    }

    public void setStoreAreaId(String StoreAreaId) {
        this.StoreAreaId = StoreAreaId;
    }

    public String getStoreAddress() {
        return StoreAddress;
    }

    public void setStoreAddress(String StoreAddress) {
        this.StoreAddress = StoreAddress;
    }
}
