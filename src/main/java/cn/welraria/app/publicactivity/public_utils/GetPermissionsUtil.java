/*
 * Gates every camera launch on three permissions through EasyPermissions. When any is missing, a
 * request is made under the caller's permissionCode and nothing opens; nothing here retries once
 * the grant arrives. Granted calls open either the app's CameraActivity under request code 10, or
 * the OCR camera under the caller's requestCode with an output path, a content type and, for ID
 * cards, native checks enabled.
 */
package cn.welraria.app.publicactivity.public_utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import cn.welraria.app.R;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.FileUtil;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 先查相机与存储权限，有则打开相机，无则申请（permissionCode 为申请码）。
 * getCamera 打开应用自己的相机（结果码 101，带 "path"）；证件类打开 OCR 相机，照片存到 FileUtil.getSaveFile。
 */
public class GetPermissionsUtil {

    /**
     * hasPermissions is true only if all three are held, so lacking any one triggers a request for
     * the whole set.
     */
    private static final String[] PERMS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private static boolean granted(Activity activity, int permissionCode) {
        if (EasyPermissions.hasPermissions(activity, PERMS)) {
            return true;
        }
        // EasyPermissions shows the rationale text when the system asks for one; the outcome
        // arrives later in the activity's permission callback under permissionCode.
        EasyPermissions.requestPermissions(activity, "需要相机权限", permissionCode, PERMS);
        return false;
    }

    /** 拍照或相册选图，结果在 onActivityResult 中以 resultCode 101 返回 */
    public static void getCamera(Activity activity, int permissionCode) {
        if (granted(activity, permissionCode)) {
            // The request code is fixed at 10 here, unlike the OCR methods, so the caller's
            // onActivityResult must match 10.
            activity.startActivityForResult(new Intent(activity, CameraActivity.class), 10);
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    /** 身份证正面 */
    public static void getCardFront(Activity activity, int requestCode, int permissionCode) {
        openOcrCamera(activity, requestCode, permissionCode, com.baidu.ocr.ui.camera.CameraActivity.CONTENT_TYPE_ID_CARD_FRONT, true);
    }

    /** 身份证反面 */
    public static void getCardBack(Activity activity, int requestCode, int permissionCode) {
        openOcrCamera(activity, requestCode, permissionCode, com.baidu.ocr.ui.camera.CameraActivity.CONTENT_TYPE_ID_CARD_BACK, true);
    }

    /** 营业执照 */
    public static void getBusinessLicense(Activity activity, int requestCode, int permissionCode) {
        // Business licences use the general content type and skip the native ID-card checks.
        openOcrCamera(activity, requestCode, permissionCode, com.baidu.ocr.ui.camera.CameraActivity.CONTENT_TYPE_GENERAL, false);
    }

    private static void openOcrCamera(Activity activity, int requestCode, int permissionCode, String contentType, boolean idCard) {
        if (!granted(activity, permissionCode)) {
            return;
        }
        Intent intent = new Intent(activity, com.baidu.ocr.ui.camera.CameraActivity.class);
        intent.putExtra(com.baidu.ocr.ui.camera.CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtil.getSaveFile(activity.getApplication()).getAbsolutePath());
        if (idCard) {
            // 本地质量检测与角度修正
            intent.putExtra(com.baidu.ocr.ui.camera.CameraActivity.KEY_NATIVE_ENABLE, true);
            intent.putExtra(com.baidu.ocr.ui.camera.CameraActivity.KEY_NATIVE_MANUAL, true);
        }
        intent.putExtra(com.baidu.ocr.ui.camera.CameraActivity.KEY_CONTENT_TYPE, contentType);
        // The caller's requestCode comes back in onActivityResult, so one activity can tell front,
        // back and licence shots apart.
        activity.startActivityForResult(intent, requestCode);
    }
}
