// Stand-in for Baidu map's Projection (com.baidu.mapapi.map): with no map drawn, every screen point
// stands for the map's centre.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        return map.getMapStatus().target;
    }
}
