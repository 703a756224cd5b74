/*
 * Robolectric tests for the clerk's QR-code receivables screens: the store's fixed code, the flow
 * that sets an amount, and the checks on the set-up form. Each test logs in as clerk001 through
 * openFromHome and taps the payment-code entry on the home screen. openSetup then taps SetAmount
 * to reach the set-up screen. decode reads the bitmap in image_code with ZXing, retrying through
 * AppDriver.await until a code is found. The tests compare the encoded URL against the expected
 * one and, in the amount test, open it the way a customer's wallet would.
 */
package cn.welraria.app.clerk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClerkQRCodeReceivablesActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
        // Storage permissions are granted before every test because saving the code as a picture
        // writes to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void fixedQrCodeIsTheStoresAndSavesAsAPoster() throws Exception {
        Activity qr = openFromHome();
        // The fixed code is the backend base URL from the backend.url system property plus the
        // store parameter. It has no amount parameter.
        assertEquals(System.getProperty("backend.url") + "/payApis/qrPay.ashx?store=M440100001", decode(qr));

        AppDriver.click(qr, R.id.Savepictures);
        // The toast is awaited rather than asserted at once, since it may only appear after the
        // save has finished.
        AppDriver.await(() -> "图片保存成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void amountQrIsPaidIntoTheStoresBook() throws Exception {
        Activity qr = openFromHome();
        Activity setup = openSetup(qr);
        AppDriver.type(setup, R.id.receivables_edit, "5.2");
        chip(setup, "微信").performClick();
        AppDriver.click(setup, R.id.receivables_button);
        // follow returns the activity that the set-up screen started, which is the code for the
        // typed amount.
        Activity amountQr = AppDriver.follow(setup);
        assertEquals(ClerkQR_CodeReceivablesActivity.class, amountQr.getClass());
        // The amount is shown as typed, with the yen sign: "5.2" stays "5.2" and is not padded to
        // "5.20".
        assertEquals("￥5.2", ((TextView) amountQr.findViewById(R.id.AmountCollected)).getText().toString());

        // the customer's wallet scans the code and pays
        try (InputStream in = new URL(decode(amountQr)).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The "\A" delimiter makes next() return the whole response body as a single token.
            assertTrue(s.useDelimiter("\\A").next().contains("支付成功"));
        }
        // The account book is launched fresh so it loads from the backend, and awaitRows waits for
        // its rows. There the same payment shows with two decimals, "5.20".
        Activity book = AppDriver.launch(ClerkAccountBookActivity.class, new Intent());
        AppDriver.awaitRows(book);
        assertTrue(AppDriver.rowTexts(book).contains("5.20"));

        // "清除金额" closes the amount code, back to the fixed one
        assertEquals("清除金额", ((TextView) amountQr.findViewById(R.id.SetAmount)).getText().toString());
        AppDriver.click(amountQr, R.id.SetAmount);
        // Tapping the control finishes the amount screen, which returns to the fixed-code screen
        // beneath it.
        assertTrue(amountQr.isFinishing());
    }

    @Test
    public void setupAsksForAnAmountAndAPayType() {
        Activity setup = openSetup(openFromHome());
        AppDriver.click(setup, R.id.receivables_button);
        // With both fields empty, only the amount message appears, so the amount is checked before
        // the pay type.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        AppDriver.type(setup, R.id.receivables_edit, "8");
        AppDriver.click(setup, R.id.receivables_button);
        assertEquals("请选择收款方式", ShadowToast.getTextOfLatestToast());
        // A form that fails either check starts no activity.
        assertNull(shadowOf(setup).getNextStartedActivity());
    }

    /**
     * Logs in again on every call, so each test starts from a fresh home screen.
     */
    private static Activity openFromHome() {
        Activity home = AppDriver.home("clerk001", "123456");
        AppDriver.click(home, R.id.paymentCode_linear);
        Activity qr = AppDriver.follow(home);
        assertEquals(ClerkQRCodeReceivablesActivity.class, qr.getClass());
        return qr;
    }

    /** Taps "设置金额" and waits for the pay types of the set-up screen. */
    private static Activity openSetup(Activity qr) {
        assertEquals("设置金额", ((TextView) qr.findViewById(R.id.SetAmount)).getText().toString());
        AppDriver.click(qr, R.id.SetAmount);
        Activity setup = AppDriver.follow(qr);
        assertEquals(ClerkQR_CodeReceivables_SetupActivity.class, setup.getClass());
        // The chip is polled because the pay types arrive after the screen opens. chip returns
        // null until then.
        AppDriver.await(() -> chip(setup, "微信") != null);
        return setup;
    }

    private static TextView chip(Activity a, String name) {
        // The screen is laid out before the search so that the list's rows exist as views to
        // search.
        AppDriver.layoutTall(a);
        for (android.view.View v : AppDriver.views(a, R.id.screen_text)) {
            if (name.equals(((TextView) v).getText().toString())) return (TextView) v;
        }
        return null;
    }

    /** Reads the QR code the screen shows, as a wallet's scanner does. */
    /** The text of the QR code the screen shows, once it shows one. */
    private static String decode(Activity a) {
        // A one-element array lets the lambda hand the decoded text back, since a lambda cannot
        // assign to a local variable.
        String[] text = new String[1];
        AppDriver.await(() -> {
            try {
                text[0] = read(a);
                return true;
            } catch (Exception notYet) {
                return false;
            }
        });
        return text[0];
    }

    private static String read(Activity a) throws Exception {
        // The cast fails unless the ImageView holds a BitmapDrawable. decode treats that failure
        // as a retry.
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.image_code)).getDrawable()).getBitmap();
        // Holds one ARGB int per pixel, row by row, with stride equal to the width. For example,
        // 300×300 gives 90000 entries.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The pixels are turned into luminance, binarized with HybridBinarizer and decoded with
        // QRCodeReader. ZXing throws if no QR code is found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }
}
