// Stand-in for Baidu location's LocationClient (com.baidu.location): with no location service,
// start() reports "no fix" (a null location) to the registered listeners on the main thread, unless
// stop() comes first.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) return;
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(null);
        });
    }

    public void stop() {
        started = false;
    }
}
