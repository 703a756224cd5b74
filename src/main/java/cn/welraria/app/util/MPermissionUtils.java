/*
 * Runtime permission helper. requestPermissionsResult checks each permission and calls back at
 * once when all are already held. Otherwise it adds a headless RequestFragment that asks the
 * system only for the missing ones. That fragment's result callback removes the fragment and
 * reports granted or denied to the listener. showTipsDialog offers a jump to this app's system
 * settings page after a refusal.
 */
package cn.welraria.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已授权直接回调，否则申请后回调结果
 */
public class MPermissionUtils {

    private static final String TAG = "MPermissionUtils";

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * 申请权限，结果通过listener返回
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        // Only missing permissions are requested; an empty permissions array leaves denied empty
        // and reports granted.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        // The helper fragment needs the support FragmentManager, so any other Activity is reported
        // as denied without asking.
        if (!(activity instanceof FragmentActivity)) {
            listener.onPermissionDenied();
            return;
        }
        //用一个无界面的Fragment接收申请结果
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        // Committed synchronously so the fragment is attached before requestPermissions, which
        // throws when called on a fragment that has no host.
        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        // requestCode is passed to the system, but the result callback does not check it; the
        // outcome goes only to the listener stored above.
        fragment.requestPermissions(denied.toArray(new String[0]), requestCode);
    }

    /**
     * 权限被拒绝时提示去设置中打开
     */
    public static void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: scheme URI selects this app's own details page in system
                        // settings.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                }).show();
    }

    public static class RequestFragment extends Fragment {
        OnPermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Starts as false for an empty result array, which the system delivers when the
            // request is interrupted, so that case counts as denied. Otherwise any single refusal
            // in the loop makes it false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            // The fragment removes itself before calling back, so it does not stay attached after
            // serving its one request.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (listener != null) {
                if (granted) {
                    listener.onPermissionGranted();
                } else {
                    listener.onPermissionDenied();
                }
            }
        }
    }
}
