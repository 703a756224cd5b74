// Stand-in for Baidu map's MarkerOptions (com.baidu.mapapi.map): where a marker goes and its image.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
}
