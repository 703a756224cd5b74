// Stand-in for Baidu map's BaiduMap (com.baidu.mapapi.map): the controller of the placeholder map.
// It keeps the centre and zoom it is given and draws nothing; no map event ever fires, since there
// is no map to touch.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private MapStatus status = new MapStatus(new LatLng(0, 0), 12, new Point());

    BaiduMap(MapView view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return new MapStatus(status.target, status.zoom, new Point(view.getWidth() / 2, view.getHeight() / 2));
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = new MapStatus(update.target != null ? update.target : status.target,
                update.zoom != null ? update.zoom : status.zoom, status.targetScreen);
    }

    public Projection getProjection() { return new Projection(this); }

    /** The placeholder shows no location layer, markers or overlays. */
    public void setMyLocationEnabled(boolean enabled) { }
    public void setMyLocationConfigeration(MyLocationConfiguration c) { }
    public void setMyLocationData(MyLocationData data) { }
    public void clear() { }
    public void hideInfoWindow() { }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { }

    /** The marker is made but not drawn. */
    public Marker addOverlay(MarkerOptions options) { return new Marker(options.position, null); }
    public void setOnMapClickListener(OnMapClickListener l) { }
    public void setOnMarkerDragListener(OnMarkerDragListener l) { }
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) { }
}
