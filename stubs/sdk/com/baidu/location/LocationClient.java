// Stand-in for Baidu location's LocationClient (com.baidu.location): with no location service,
// start() reports "no fix" (a null location) to the registered listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(null);
        });
    }
}
