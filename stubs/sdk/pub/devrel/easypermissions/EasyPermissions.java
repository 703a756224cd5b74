// Stand-in for easypermissions 1.x/2.x (pub.devrel.easypermissions.EasyPermissions), written from
// the app's calls: checks and requests runtime permissions for an Activity or a support Fragment
// (showing the rationale first when Android says to) and hands the granted and denied lists of a
// result to the receivers' PermissionCallbacks.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * Asks even when every permission is already held; the library's EasyPermissions then skips
     * the request and reports them all granted through onRequestPermissionsResult.
     */
    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        boolean explain = false;
        for (String p : perms) explain |= ActivityCompat.shouldShowRequestPermissionRationale(host, p);
        ask(host, explain, rationale, () -> ActivityCompat.requestPermissions(host, perms, requestCode),
                host, requestCode, perms);
    }

    public static void requestPermissions(Fragment host, String rationale, int requestCode, String... perms) {
        boolean explain = false;
        for (String p : perms) explain |= host.shouldShowRequestPermissionRationale(p);
        ask(host.getActivity(), explain, rationale, () -> host.requestPermissions(perms, requestCode),
                host, requestCode, perms);
    }

    /** Asks at once, or after the rationale dialog; cancelling it reports every permission denied. */
    private static void ask(Context context, boolean explain, String rationale, Runnable request,
                            Object host, int requestCode, String[] perms) {
        if (!explain) {
            request.run();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton("确定", (d, w) -> request.run())
                .setNegativeButton("取消", (d, w) -> {
                    if (host instanceof PermissionCallbacks) {
                        ((PermissionCallbacks) host).onPermissionsDenied(requestCode, new ArrayList<>(Arrays.asList(perms)));
                    }
                })
                .show();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // Only the two callbacks are called; the library also runs the receivers' methods
        // annotated with AfterPermissionGranted for this request code once every permission is
        // granted.
        for (Object r : receivers) {
            if (!(r instanceof PermissionCallbacks)) continue;
            if (!granted.isEmpty()) ((PermissionCallbacks) r).onPermissionsGranted(requestCode, granted);
            if (!denied.isEmpty()) ((PermissionCallbacks) r).onPermissionsDenied(requestCode, denied);
        }
    }

    /** True when a denied permission is one Android no longer explains (the user chose "don't ask"). */
    public static boolean somePermissionPermanentlyDenied(Activity host, List<String> perms) {
        for (String p : perms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(host, p)) return true;
        }
        return false;
    }

    public static boolean somePermissionPermanentlyDenied(Fragment host, List<String> perms) {
        for (String p : perms) {
            if (!host.shouldShowRequestPermissionRationale(p)) return true;
        }
        return false;
    }
}
