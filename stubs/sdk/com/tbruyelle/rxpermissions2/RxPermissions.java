// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2) on the served RxJava 2: request(...)
// asks Android for the permissions through a headless support Fragment and emits once whether all
// were granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private final FragmentActivity activity;
    private boolean logging;

    /**
     * Only an activity is taken here; the library also has a constructor for a support Fragment.
     */
    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public Observable<Boolean> request(String... permissions) {
        boolean all = true;
        for (String p : permissions) {
            all &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (all) return Observable.just(true);
        return Observable.create(emitter -> {
            ResultFragment f = new ResultFragment();
            f.emitter = emitter;
            activity.getSupportFragmentManager().beginTransaction().add(f, "RxPermissions").commitNowAllowingStateLoss();
            if (logging) Log.d("RxPermissions", "request " + String.join(",", permissions));
            f.requestPermissions(permissions, 1);
        });
    }

    /** Receives the permission result for request(...) and removes itself. */
    public static class ResultFragment extends Fragment {
        ObservableEmitter<Boolean> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean all = grantResults.length == permissions.length;
            for (int r : grantResults) all &= r == PackageManager.PERMISSION_GRANTED;
            if (emitter != null) {
                emitter.onNext(all);
                emitter.onComplete();
            }
            // Removes itself after one result; the library's RxPermissions keeps one headless
            // fragment attached and reuses it for later requests.
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
