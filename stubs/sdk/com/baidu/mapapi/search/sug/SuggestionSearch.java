// Stand-in for Baidu search's SuggestionSearch (com.baidu.mapapi.search.sug): with no map service, a
// request answers on the main thread with the place the keyword names in the city asked ("天河区科技园"
// names 科技园 in the district 天河区), at a point made from the city and the keyword; an empty keyword
// finds nothing. The places handed out are kept, so that the GeoCoder stand-in can name their points.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuggestionSearch {
    private static final Map<String, SuggestionResult.SuggestionInfo> PLACES = new HashMap<>();
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    /** The place a request handed out at the point, or null (for the GeoCoder stand-in). */
    public static synchronized SuggestionResult.SuggestionInfo placeAt(LatLng pt) {
        return PLACES.get(pt.latitude + "," + pt.longitude);
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        SuggestionResult result = new SuggestionResult();
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        if (!keyword.isEmpty()) {
            SuggestionResult.SuggestionInfo place = new SuggestionResult.SuggestionInfo();
            Matcher m = Pattern.compile("(.+?[区县])(.+)").matcher(keyword);
            place.district = m.matches() ? m.group(1) : "";
            place.key = m.matches() ? m.group(2) : keyword;
            place.city = option.city == null ? "" : option.city;
            // the city picks a spot in China, the keyword a place within about a kilometre of it
            int c = place.city.hashCode(), k = keyword.hashCode();
            place.pt = new LatLng((2200000 + Math.floorMod(c, 2000) * 1000 + Math.floorMod(k, 1000)) / 1e5,
                    (10000000 + Math.floorMod(c / 2000, 2200) * 1000 + Math.floorMod(k / 1000, 1000)) / 1e5);
            synchronized (SuggestionSearch.class) {
                PLACES.put(place.pt.latitude + "," + place.pt.longitude, place);
            }
            result.error = SuggestionResult.ERRORNO.NO_ERROR;
            result.suggestions = Collections.singletonList(place);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetSuggestionResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
