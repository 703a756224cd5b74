// Stand-in for Baidu location's BDLocationListener (com.baidu.location).
package com.baidu.location;

public interface BDLocationListener {
    /** location is null when there is no fix. */
    void onReceiveLocation(BDLocation location);
}
