// Stand-in for easypermissions' AppSettingsDialog (pub.devrel.easypermissions): a dialog with the
// caller's title and rationale whose "确定" opens this app's page in the system settings (for a
// result with the given request code) and whose "取消" closes it.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {
    private final Builder b;

    private AppSettingsDialog(Builder builder) {
        b = builder;
    }

    public void show() {
        Context context = b.activity != null ? b.activity : b.fragment.getActivity();
        new AlertDialog.Builder(context)
                .setTitle(b.title)
                .setMessage(b.rationale)
                .setCancelable(false)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    if (b.activity != null) b.activity.startActivityForResult(intent, b.requestCode);
                    else b.fragment.startActivityForResult(intent, b.requestCode);
                })
                .show();
    }

    public static class Builder {
        private Activity activity;
        private Fragment fragment;
        private String title = "", rationale = "";
        /**
         * With this default of -1 the settings page opens as with startActivity and no result
         * comes back; the library's builder defaults to its own positive request code.
         */
        private int requestCode = -1;

        public Builder(Activity activity) { this.activity = activity; }
        public Builder(Fragment fragment) { this.fragment = fragment; }
        public Builder setTitle(String title) { this.title = title; return this; }
        public Builder setRationale(String rationale) { this.rationale = rationale; return this; }
        public Builder setRequestCode(int requestCode) { this.requestCode = requestCode; return this; }
        public AppSettingsDialog build() { return new AppSettingsDialog(this); }
    }
}
