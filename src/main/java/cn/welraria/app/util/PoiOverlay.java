/*
 * Puts POI search results on a Baidu map and maps marker taps back to result positions. setData
 * stores the result, and addToMap adds one marker per POI that has a location. zoomToSpan centers
 * the map on the first located POI. onMarkerClick finds the tapped marker's index and hands it to
 * onPoiClick, which subclasses override. Every method reads results through pois, so before
 * setData they all do nothing.
 */
package cn.welraria.app.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上显示POI检索结果：每个地点一个标注，点击标注回调onPoiClick（第几个结果）
 */
public class PoiOverlay implements BaiduMap.OnMarkerClickListener {

    private BaiduMap mBaiduMap;
    private PoiResult mPoiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    public void setData(PoiResult poiResult) {
        this.mPoiResult = poiResult;
    }

    /**
     * 添加标注到地图
     */
    public void addToMap() {
        // POIs without a location get no marker, so there can be fewer markers than results; click
        // indexes still refer to the full list because taps are matched by coordinates.
        for (PoiInfo info : pois()) {
            if (info.location != null) {
                mBaiduMap.addOverlay(new MarkerOptions().position(info.location)
                        .icon(BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_mylocation)));
            }
        }
    }

    /**
     * 地图移到第一个结果
     */
    public void zoomToSpan() {
        for (PoiInfo info : pois()) {
            if (info.location != null) {
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(info.location));
                return;
            }
        }
    }

    /**
     * 点击第index个结果，子类处理
     */
    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        LatLng position = marker.getPosition();
        List<PoiInfo> list = pois();
        for (int i = 0; i < list.size(); i++) {
            LatLng l = list.get(i).location;
            // Matching uses exact coordinate equality; when several POIs share a location, the
            // first one in the list wins.
            if (l != null && position != null && l.latitude == position.latitude && l.longitude == position.longitude) {
                return onPoiClick(i);
            }
        }
        return false;
    }

    private List<PoiInfo> pois() {
        // A null result or a null list both become an empty list, so callers can always iterate.
        List<PoiInfo> list = mPoiResult == null ? null : mPoiResult.getAllPoi();
        return list == null ? new ArrayList<PoiInfo>() : list;
    }
}
