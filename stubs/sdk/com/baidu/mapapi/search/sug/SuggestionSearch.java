// Stand-in for Baidu search's SuggestionSearch (com.baidu.mapapi.search.sug): with no map service,
// every request answers on the main thread with a not-found result.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetSuggestionResult(new SuggestionResult());
        });
        return true;
    }
}
