// Stand-in for Baidu OCR's CameraNativeHelper (com.baidu.ocr.ui.camera): the local quality check
// cannot start, so init reports NATIVE_INIT_FAIL to the callback.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {
    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
        callback.onError(CameraView.NATIVE_INIT_FAIL, new IllegalStateException("本地质量控制不可用"));
    }

    /** Nothing was loaded, so there is nothing to free. */
    public static void release() {
    }
}
