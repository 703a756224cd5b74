// Stand-in for Baidu search's PoiInfo (com.baidu.mapapi.search.core): one place of a search answer.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name, address, city, postCode;
    public LatLng location;
    public boolean hasCaterDetails, isPano;

    public int describeContents() {
        return 0;
    }
}
