// Stand-in for Baidu map's MyLocationConfiguration (com.baidu.mapapi.map): how the location layer
// would be shown; the placeholder map shows none.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

    /** customMarker: the marker image, or null for the default. */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
