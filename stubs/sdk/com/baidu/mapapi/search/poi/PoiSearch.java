// Stand-in for Baidu search's PoiSearch (com.baidu.mapapi.search.poi): holds its listener; the app
// starts no place search.
package com.baidu.mapapi.search.poi;

public class PoiSearch {
    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
    }

    public void destroy() {
    }
}
