// Stand-in for Baidu search's GeoCoder (com.baidu.mapapi.search.geocode): with no map service, a
// reverse geocode answers on the main thread with the place that the SuggestionSearch stand-in handed
// out at that point (its city, district and the place itself); any other point is not found.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        SuggestionResult.SuggestionInfo place = option.location == null ? null : SuggestionSearch.placeAt(option.location);
        if (place != null) {
            result.error = ReverseGeoCodeResult.ERRORNO.NO_ERROR;
            result.getAddressDetail().city = place.city;
            result.getAddressDetail().district = place.district;
            PoiInfo poi = new PoiInfo();
            poi.name = place.key;
            poi.address = place.city + place.district + place.key;
            poi.city = place.city;
            poi.location = place.pt;
            result.getPoiList().add(poi);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
