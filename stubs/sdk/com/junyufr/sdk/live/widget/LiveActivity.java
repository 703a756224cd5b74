// Stand-in for the face-liveness SDK's LiveActivity (com.junyufr.sdk.live.widget): there is no
// liveness check on this host, so the screen ends at once with result code 0 (interrupted) and no
// liveness data, and the caller's own error path runs.
package com.junyufr.sdk.live.widget;

import android.app.Activity;
import android.os.Bundle;

public class LiveActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(0);
        finish();
    }
}
