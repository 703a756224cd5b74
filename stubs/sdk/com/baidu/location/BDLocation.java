// Stand-in for Baidu location's BDLocation (com.baidu.location): one location fix.
package com.baidu.location;

/**
 * Read-only and set once by its constructor, unlike Baidu's BDLocation, which has setters.
 */
public class BDLocation {
    private final double latitude, longitude;
    private final float radius;
    private final String addrStr, province, city, district;

    public BDLocation(double latitude, double longitude, float radius, String addrStr, String province,
                      String city, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.addrStr = addrStr;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getRadius() { return radius; }
    public String getAddrStr() { return addrStr; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
}
