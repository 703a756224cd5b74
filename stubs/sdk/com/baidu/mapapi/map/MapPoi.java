// Stand-in for Baidu map's MapPoi (com.baidu.mapapi.map): a tapped map point of interest (none is
// ever tapped on the placeholder map).
package com.baidu.mapapi.map;

public class MapPoi {
}
