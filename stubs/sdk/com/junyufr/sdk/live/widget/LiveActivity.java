// Stand-in for the face-liveness SDK's LiveActivity (com.junyufr.sdk.live.widget): there is no
// camera on this host, so the screen ends at once as the SDK does when the person passes, with
// result code 1 and the liveness data (here a small blank picture) in the "data" extra.
package com.junyufr.sdk.live.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class LiveActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, picture);
        setResult(1, new Intent().putExtra("data", picture.toByteArray()));
        finish();
    }
}
