// Stand-in for the face-liveness SDK's JYManager (com.jyface.so): activation with a licence does
// nothing here, as there is no liveness engine to activate.
package com.jyface.so;

import android.content.Context;

public class JYManager {
    public static void initialize(Context context, String license) {
    }
}
