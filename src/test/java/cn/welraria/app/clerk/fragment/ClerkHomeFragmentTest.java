/*
 * Tests the clerk's home screen. One test records today's transaction count and total, pays 7.77
 * through the store's fixed QR URL, relaunches the home screen, and expects the count up by one
 * and the total up by 7.77. The other sends payment-notice broadcasts and checks the speech engine
 * made for each one: it is shut down when the next notice arrives, and the last one when the
 * screen is destroyed. number and customerPaysFixedQr are the helpers those checks depend on.
 */
package cn.welraria.app.clerk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.clerk.ClerkMainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class ClerkHomeFragmentTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void homeShowsTodaysTakingsOfTheStore() throws Exception {
        Activity home = AppDriver.logIn("clerk001", "123456");
        TextView count = home.findViewById(R.id.text1);
        TextView total = home.findViewById(R.id.text2);
        // The figures load asynchronously. The pattern only matches once the text reads "今日交易"
        // followed by a count.
        AppDriver.await(() -> count.getText().toString().matches("今日交易\\d+笔.*"));
        int before = number(count.getText().toString());
        // Thousands separators are stripped before parsing: "1,234.50" becomes 1234.5.
        double totalBefore = Double.parseDouble(total.getText().toString().replace(",", ""));

        // a customer pays 7.77 through the store's fixed QR code
        customerPaysFixedQr("M440100001", "7.77");

        // A fresh launch makes the home screen load the figures again after the payment.
        Activity again = AppDriver.launch(ClerkMainActivity.class, new Intent());
        TextView count2 = again.findViewById(R.id.text1);
        AppDriver.await(() -> count2.getText().toString().matches("今日交易\\d+笔.*"));
        assertEquals(before + 1, number(count2.getText().toString()));
        TextView total2 = again.findViewById(R.id.text2);
        // The 0.001 tolerance absorbs floating-point error in the sum, for example 10.1 + 7.77.
        assertEquals(totalBefore + 7.77, Double.parseDouble(total2.getText().toString().replace(",", "")), 0.001);
        assertTrue(((TextView) again.findViewById(R.id.text3)).getText().toString().startsWith("实收金额"));
        assertTrue(again.findViewById(R.id.one_scroll).isShown());
        // no update offered while the app's version is the backend's
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void eachNoticeEngineIsShutDownByTheNextNoticeAndTheLastWhenTheScreenCloses() {
        AppDriver.logIn("clerk001", "123456");
        // Built with a controller so the test can destroy the screen itself.
        ActivityController<ClerkMainActivity> home = Robolectric.buildActivity(ClerkMainActivity.class, new Intent()).setup();
        TextToSpeech first = notice(home.get(), "微信收款1.00元");
        TextToSpeech second = notice(home.get(), "微信收款2.00元");
        // The second notice must already have shut down the engine made for the first.
        assertTrue(shadowOf(first).isShutdown());
        home.pause().stop().destroy();
        assertTrue(shadowOf(second).isShutdown());
    }

    /** A payment notice as the app's push service broadcasts it; returns the speech engine the home made for it. */
    private static TextToSpeech notice(Activity home, String message) {
        // The action and the "message" extra match what the home screen's receiver listens for.
        home.sendBroadcast(new Intent("cn.welraria.app.NOTICE_STATUS").putExtra("message", message));
        // Idling the main looper delivers the broadcast, so the engine exists before the last
        // instance is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowTextToSpeech.getLastTextToSpeechInstance();
    }

    private static int number(String text) {
        // Turns every run of non-digits into a space and parses the first number. For example,
        // "今日交易12笔" gives " 12 ", then 12.
        return Integer.parseInt(text.replaceAll("\\D+", " ").trim().split(" ")[0]);
    }

    /** What a customer's wallet does with the store's fixed QR code: pays an amount to the store. */
    private static void customerPaysFixedQr(String storeCode, String amount) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url")
                + "/payApis/qrPay.ashx?store=" + storeCode + "&amount=" + amount).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The response counts as a successful payment when its body contains the quoted code
            // "100".
            assertTrue(s.useDelimiter("\\A").next().contains("\"100\""));
        }
    }
}
