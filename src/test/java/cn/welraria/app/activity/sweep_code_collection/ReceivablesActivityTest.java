/*
 * Tests of scan-to-collect. An amount is typed on ReceivablesActivity, and a CaptureActivity
 * result is played back with the customer's code. CollectionWaitingActivity then leads to the
 * success or fail screen. collect chains these steps and open reaches the screen from the home
 * tile. The camera is granted in setUp, so the scanner starts without a prompt.
 */
package cn.welraria.app.activity.sweep_code_collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainFragment0;
import cn.welraria.app.activity.payment.PaymentFailActivity;
import cn.welraria.app.activity.payment.PaymentSuccessActivity;
import cn.welraria.app.zxing.CaptureActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceivablesActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Amount → scan the customer's code → paid → the takings grow by it. */
    @Test
    public void scanCustomerCodeCollects() throws Exception {
        Activity home = AppDriver.logIn("shop001", "123456");
        JsonObject before = AppDriver.get("/HomePage/HomeRefresh");
        // The customer code is just the string handed back as the scanner's result.
        Activity done = collect(home, "8.88", "134567890123456789");
        assertEquals(PaymentSuccessActivity.class, done.getClass());
        JsonObject after = AppDriver.get("/HomePage/HomeRefresh");
        assertEquals(before.get("TodayTxNumber").getAsInt() + 1, after.get("TodayTxNumber").getAsInt());
        // The takings grow by 8.85 for an 8.88 charge. Both sides are compared in whole cents, so
        // 100.00 becomes 10885 before and after, and float noise cannot break the equality.
        assertEquals(Math.round((before.get("DayRealAmount").getAsDouble() + 8.85) * 100), Math.round(after.get("DayRealAmount").getAsDouble() * 100));
        // The recent-receipts list must hold an entry for 8.88 with its payment method.
        assertTrue(after.getAsJsonArray("RecentReceipts").toString().contains("{\"Receivables\":\"8.88\",\"PaymentMethod\":\"微信\""));
    }

    /** No amount is refused; a code no wallet issued ends on the fail screen with the reason. */
    @Test
    public void missingAmountAndBadCodeAreRefused() {
        Activity home = AppDriver.logIn("shop001", "123456");
        // The store state must be stored before the scan screen is opened.
        AppDriver.await(() -> !"".equals(new cn.welraria.app.util.SharedPreferencesUtil(home).getStoreState()));
        Activity scan = open(home);
        AppDriver.click(scan, R.id.receivables_button);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // collect opens a fresh ReceivablesActivity from home, so the earlier refusal leaves
        // nothing behind.
        Activity done = collect(home, "5", "999");
        assertEquals(PaymentFailActivity.class, done.getClass());
        assertEquals("付款码无效，请重新扫描", done.getIntent().getStringExtra("message"));
    }

    /** A large amount waits for the customer's password (state polled every 3 s) and then succeeds. */
    @Test
    public void largeAmountWaitsForPasswordThenSucceeds() {
        Activity home = AppDriver.logIn("shop001", "123456");
        Activity done = collect(home, "1200", "284567890123456789");
        assertEquals(PaymentSuccessActivity.class, done.getClass());
    }

    private static Activity open(Activity home) {
        AppDriver.pass(500);
        AppDriver.view(home, MainFragment0.class, R.id.scan_linear).performClick();
        Activity scan = AppDriver.follow(home);
        assertEquals(ReceivablesActivity.class, scan.getClass());
        return scan;
    }

    private static Activity collect(Activity home, String amount, String code) {
        Activity scan = open(home);
        AppDriver.type(scan, R.id.receivables_edit, amount);
        AppDriver.click(scan, R.id.receivables_button);
        // With an amount entered, the button starts the scanner, and its Intent is taken from the
        // started queue.
        Intent camera = shadowOf(scan).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("result", code));
        Activity waiting = AppDriver.follow(scan);
        assertEquals(CollectionWaitingActivity.class, waiting.getClass());
        // follow returns whichever screen the waiting screen starts, success or fail. For 1200
        // that happens only after the password wait.
        return AppDriver.follow(waiting);
    }
}
