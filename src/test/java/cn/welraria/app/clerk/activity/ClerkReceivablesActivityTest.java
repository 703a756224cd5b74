/*
 * Tests the scan-to-collect screen. The clerk types an amount and taps collect, which opens
 * CaptureActivity for a result. scan then returns a customer's payment code to the screen through
 * receiveResult, as the scanner would. The tests check a normal payment, one over the limit, and
 * the refusal of a missing amount or an unknown code. Successful payments must lead to
 * PaymentSuccessActivity and, for the first, to a row in the store's book.
 */
package cn.welraria.app.clerk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.payment.PaymentSuccessActivity;
import cn.welraria.app.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClerkReceivablesActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
        // Camera permission is granted so that tapping collect opens the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void scanningTheCustomersCodeCollectsIntoTheStoresBook() {
        Activity screen = openFromHome();
        AppDriver.type(screen, R.id.receivables_edit, "12.345");
        // The field keeps at most two decimals: "12.345" becomes "12.34", cut off rather than
        // rounded.
        assertEquals("12.34", ((android.widget.TextView) screen.findViewById(R.id.receivables_edit)).getText().toString());
        scan(screen, "134567890123456789");
        assertEquals(PaymentSuccessActivity.class, AppDriver.follow(screen).getClass());

        Activity book = AppDriver.launch(ClerkAccountBookActivity.class, new Intent());
        AppDriver.awaitRows(book);
        // The book row shows exactly the amount kept by the input field.
        assertTrue(AppDriver.rowTexts(book).stream().anyMatch(t -> t.equals("12.34")));
    }

    @Test
    public void amountOverTheLimitWaitsForTheCustomersPassword() {
        Activity screen = openFromHome();
        AppDriver.type(screen, R.id.receivables_edit, "1500");
        scan(screen, "284567890123456789");
        // the first state query answers "paying"; the screen asks again until the customer has paid
        assertEquals(PaymentSuccessActivity.class, AppDriver.follow(screen).getClass());
    }

    @Test
    public void missingAmountAndUnknownCodeAreRefused() {
        Activity screen = openFromHome();
        // Empties the queue of activities started for a result, so the assertNull below sees only
        // what this test's taps start.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) { }
        AppDriver.click(screen, R.id.receivables_button);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        AppDriver.type(screen, R.id.receivables_edit, "0");
        AppDriver.click(screen, R.id.receivables_button);
        // An amount of "0" is refused with the same message as an empty field.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        AppDriver.type(screen, R.id.receivables_edit, "3");
        // "999" is sent to the backend, so the refusal toast is awaited rather than checked at
        // once.
        scan(screen, "999");
        AppDriver.await(() -> "付款码无效，请重新扫描".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    private static Activity openFromHome() {
        Activity home = AppDriver.home("clerk001", "123456");
        AppDriver.click(home, R.id.scan_linear);
        Activity screen = AppDriver.follow(home);
        assertEquals(ClerkReceivablesActivity.class, screen.getClass());
        return screen;
    }

    /** Taps collect, and the scanner it opens gives back the customer's code. */
    private static void scan(Activity screen, String code) {
        // Both queues are emptied first so the intent popped after the click is the one that click
        // started.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) { }
        while (shadowOf(screen).getNextStartedActivity() != null) { }
        AppDriver.click(screen, R.id.receivables_button);
        ShadowActivity.IntentForResult scanner = shadowOf(screen).getNextStartedActivityForResult();
        // Pops and discards a plain started activity, if the click queued one, so that follow
        // afterwards returns the activity started after the scan result.
        shadowOf(screen).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The scanned text travels in the "result" extra of a RESULT_OK reply.
        shadowOf(screen).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("result", code));
    }
}
