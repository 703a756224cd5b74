/*
 * Base activity for the clerk screens. Its onCreate builds helpers that subclasses use once
 * super.onCreate returns: a vertical list layout manager, a preferences wrapper, an empty request
 * map and a ToolUtil. If the app status is STATUS_RECYCLE, it sends the user back to
 * ClerkMainActivity. The navigation helpers all start the next screen with the same slide-left
 * transition.
 */
package cn.welraria.app.clerk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import cn.welraria.app.R;
import cn.welraria.app.http.ToolUtil;
import cn.welraria.app.util.AppStatus;
import cn.welraria.app.util.AppStatusManager;
import cn.welraria.app.util.SharedPreferencesUtil;
import cn.welraria.app.util.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

public class ClerkBaseActivity extends AppCompatActivity {

    protected ToolUtil tu;
    protected Dialog mdialog;
    protected LinearLayoutManager mLayoutManager;
    protected Map<String, Object> data;
    protected Intent intent;
    protected SharedPreferencesUtil sp;
    protected StatusBarCompat statusBarCompat;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        sp = new SharedPreferencesUtil(this);
        data = new HashMap<>();
        tu = new ToolUtil(this);

        // App process was restored after being killed: restart from the main screen
        if (AppStatusManager.getInstance().getAppStatus() == AppStatus.STATUS_RECYCLE) {
            // This runs after the helpers are built, so the fields are set even here. A subclass's
            // own onCreate still continues after super returns, because finish() does not stop it.
            startActivity(new Intent(this, ClerkMainActivity.class));
            finish();
        }
    }



    protected void intentActivity(Class<? extends Activity> activity) {
        Intent intent = new Intent(this, activity);
        // Every target opened through this overload receives the extra "type" with value "0".
        intent.putExtra("type", "0");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    protected void intentActivity(Class<? extends Activity> activity, String type, String b_id) {
        Intent intent = new Intent(this, activity);
        // The caller picks the extra's key through type, and b_id becomes its value.
        intent.putExtra(type, b_id);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    protected void intentResultActivity(Class<? extends Activity> activity, int code) {
        Intent intent = new Intent(this, activity);
        // The result comes back to onActivityResult under the given request code.
        startActivityForResult(intent, code);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }


}
