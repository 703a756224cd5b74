// Stand-in for Baidu search's PoiIndoorResult (com.baidu.mapapi.search.poi).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
