/*
 * Tests the Me tab: the balances and store type shown are compared with GetMyInfo, each link is
 * checked for the screen and extras it opens, and saving the service QR code is driven through the
 * storage permission prompt. Permission prompts are answered by reading the requests the activity
 * started and feeding results back, through answerPermissionPrompts, which other tests in this
 * package can call.
 */
package cn.welraria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.billdetails.BillDetailsActivity;
import cn.welraria.app.activity.user.InformationEditorActivity;
import cn.welraria.app.activity.user.SetUpActivity;
import cn.welraria.app.activity.voice_settings.VoiceSettingsActivity;
import cn.welraria.app.activity.yundaying.YunDaYingActivity;
import cn.welraria.app.publicactivity.P_CommonProblemActivity;
import cn.welraria.app.publicactivity.WithdrawalActivity;

import com.google.gson.JsonObject;

import java.text.DecimalFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainFragment3Test {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** Balances and store type from the backend; each link opens its screen. */
    @Test
    public void meTabShowsBalancesAndLinks() throws Exception {
        Activity home = AppDriver.logIn("shop001", "123456");
        AppDriver.click(home, R.id.rb_info);
        TextView cash = (TextView) AppDriver.view(home, MainFragment3.class, R.id.withdrawableCash);
        JsonObject info = AppDriver.get("/User/GetMyInfo").getAsJsonObject("StoreInfo");
        // Backend numbers are formatted with grouping and two decimals, so 12345.6 becomes
        // "12,345.60".
        String want = new DecimalFormat("#,##0.00").format(info.get("RealBalance").getAsDouble());
        AppDriver.await(() -> want.contentEquals(cash.getText()));
        assertEquals(new DecimalFormat("#,##0.00").format(info.get("Balance").getAsDouble()),
                ((TextView) AppDriver.view(home, MainFragment3.class, R.id.totalAssets)).getText().toString());
        assertEquals("主店", ((TextView) AppDriver.view(home, MainFragment3.class, R.id.identity)).getText().toString());

        // Each link is tapped and the screen it starts is followed; the withdrawal screen must get
        // type "0", and the editor must get the backend Name as nickName.
        assertEquals(SetUpActivity.class, open(home, R.id.set_up_linear).getClass());
        assertEquals(VoiceSettingsActivity.class, open(home, R.id.VoiceSettings).getClass());
        Activity withdraw = open(home, R.id.withdrawal_linear);
        assertEquals(WithdrawalActivity.class, withdraw.getClass());
        assertEquals("0", withdraw.getIntent().getStringExtra("type"));
        assertEquals(BillDetailsActivity.class, open(home, R.id.tv_agent_bill_record).getClass());
        assertEquals(YunDaYingActivity.class, open(home, R.id.yundaying_linear).getClass());
        assertEquals(P_CommonProblemActivity.class, open(home, R.id.Common_problem).getClass());
        Activity edit = open(home, R.id.info_edit_linear);
        assertEquals(InformationEditorActivity.class, edit.getClass());
        assertEquals(info.get("Name").getAsString(), edit.getIntent().getStringExtra("nickName"));
    }

    /** The service WeChat QR is saved once the storage permission asked for is granted. */
    @Test
    public void serviceQrSavedAfterPermissionGrant() {
        Activity home = AppDriver.logIn("shop001", "123456");
        AppDriver.click(home, R.id.rb_info);
        AppDriver.await(() -> ((TextView) AppDriver.view(home, MainFragment3.class, R.id.withdrawableCash)).getText().length() > 2);
        // An extra 500 ms of app time passes before the QR tile is tapped.
        AppDriver.pass(500);
        AppDriver.view(home, MainFragment3.class, R.id.service_wechat).performClick();
        // qr ends as the last showing dialog with a close_linear; if none is found it stays null
        // and the click below throws.
        Dialog qr = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.close_linear) != null) qr = d;
        }
        // Prompts raised while opening the QR dialog are refused first, so the grant below answers
        // only the request made by the save button.
        answerPermissionPrompts(home, false);
        qr.findViewById(R.id.dialog_button).performClick();
        answerPermissionPrompts(home, true);
        AppDriver.await(() -> "图片保存成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The user answers the system's permission prompts the screen raised (all allowed or all refused). */
    static void answerPermissionPrompts(Activity a, boolean allow) {
        // Drains every started intent; intents that are not permission requests are consumed and
        // dropped.
        for (android.content.Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) continue;
            String[] names = i.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            // One result per requested name, all granted or all denied.
            int[] results = new int[names.length];
            java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            // Granting also marks the permissions as held in the application shadow, so later
            // permission checks succeed and not only this callback.
            if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            shadowOf(a).receiveResult(i, Activity.RESULT_OK, new android.content.Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        }
    }

    /**
     * Taps the view on the Me fragment and returns the screen that the tap started.
     */
    private static Activity open(Activity home, int id) {
        AppDriver.view(home, MainFragment3.class, id).performClick();
        return AppDriver.follow(home);
    }
}
