// Stand-in for Baidu location's LocationClientOption (com.baidu.location).
package com.baidu.location;

/**
 * These settings affect nothing here, unlike in Baidu's SDK.
 */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    boolean needAddress, openGps;
    LocationMode mode = LocationMode.Hight_Accuracy;

    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setLocationMode(LocationMode mode) { this.mode = mode; }
}
