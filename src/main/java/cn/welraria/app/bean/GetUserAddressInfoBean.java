/*
 * Serializable holder for one address: ID, area ID, province, city, area, street address, full
 * address, contact, mobile and a default flag. FullAddress is stored separately and is not built
 * from the other parts, so the two can differ if only some setters are called.
 */
package cn.welraria.app.bean;

import java.io.Serializable;

public class GetUserAddressInfoBean implements Serializable {

    private String ID;
    private String AreaID;
    private String Province;
    private String Contact;
    private String City;
    private String Area;
    private String Address;
    private String FullAddress;
    private String Mobile;
    /**
     * IsDefault is a primitive boolean, so it reads false, never null, until set.
     */
    private boolean IsDefault;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getAreaID() {
        return AreaID;
    }

    public void setAreaID(String AreaID) {
        this.AreaID = AreaID;
    }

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

    public String getArea() {
        return Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getFullAddress() {
        return FullAddress;
    }

    public void setFullAddress(String FullAddress) {
        this.FullAddress = FullAddress;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String Contact) {
        this.Contact = Contact;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    /**
     * Named isIsDefault because the boolean getter prefix is is added to the field name IsDefault,
     * so callers must use this exact name.
     */
    public boolean isIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(boolean isDefault) {
        IsDefault = isDefault;
    }
}
