// Stand-in for Baidu OCR's CameraView (com.baidu.ocr.ui.camera): only the native-init error codes
// the app switches on (10 so loading, 11 authorisation, 12 initialisation, as the app's texts say).
package com.baidu.ocr.ui.camera;

public class CameraView {
    public static final int NATIVE_SOLOAD_FAIL = 10;
    public static final int NATIVE_AUTH_FAIL = 11;
    public static final int NATIVE_INIT_FAIL = 12;
}
