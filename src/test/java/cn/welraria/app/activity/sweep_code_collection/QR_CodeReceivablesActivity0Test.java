/*
 * Tests of the merchant's receiving QR codes: the store's fixed code opened from the home tile,
 * and an amount code made on the setup screen. The test plays the customer: qrText decodes the
 * shown bitmap with ZXing, and pay sends a GET to the decoded address. pay expects the reply Code
 * "100". Server counters and the account book then confirm that the payment was booked.
 */
package cn.welraria.app.activity.sweep_code_collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainFragment0;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QR_CodeReceivablesActivity0Test {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** The home tile shows the store's fixed code; a customer paying it is booked; the poster is saved. */
    @Test
    public void fixedCodeIsShownPaidAndSaved() throws Exception {
        Activity qr = openFixedCode();
        String code = qrText(qr);
        // The count is read before and after paying, so the check holds whatever trades earlier
        // tests left for this store.
        int before = AppDriver.get("/HomePage/HomeRefresh").get("TodayTxNumber").getAsInt();
        // The amount is appended with "&", which assumes the decoded text already carries a query
        // string.
        pay(code + "&amount=6.60");
        assertEquals(before + 1, AppDriver.get("/HomePage/HomeRefresh").get("TodayTxNumber").getAsInt());

        // Storage permissions are granted before Savepictures, so saving runs without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.click(qr, R.id.Savepictures);
        AppDriver.await(() -> "图片保存成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** "设置金额" → amount and pay type → a QR code for that amount, which the customer pays. */
    @Test
    public void amountCodeWithPayType() throws Exception {
        Activity qr = openFixedCode();
        AppDriver.click(qr, R.id.SetAmount);
        Activity setup = AppDriver.follow(qr);
        assertEquals(QR_CodeReceivables_SetupActivity.class, setup.getClass());
        AppDriver.click(setup, R.id.receivables_button);
        // An empty amount is refused even before a pay type is chosen.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        android.support.v7.widget.RecyclerView types = setup.findViewById(R.id.payment_method_list);
        // The list must show its three pay types before one is searched for.
        AppDriver.await(() -> types.getAdapter() != null && types.getChildCount() == 3);
        AppDriver.await(() -> true);
        TextView alipay = null;
        // The pay type is found by its label rather than its position, so a reordered list still
        // finds it.
        for (int i = 0; i < types.getChildCount(); i++) {
            TextView t = types.getChildAt(i).findViewById(R.id.screen_text);
            if ("支付宝".contentEquals(t.getText())) alipay = t;
        }
        alipay.performClick();
        AppDriver.type(setup, R.id.receivables_edit, "12.34");
        AppDriver.click(setup, R.id.receivables_button);
        Activity shown = AppDriver.follow(setup);
        assertEquals(QR_CodeReceivablesActivity.class, shown.getClass());
        // The amount is shown with the ￥ prefix exactly as typed.
        assertEquals("￥12.34", ((TextView) shown.findViewById(R.id.AmountCollected)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) shown.findViewById(R.id.image_code)).getDrawable()).getBitmap());

        // The amount code's address is read from the "barCode" extra instead of decoding the
        // bitmap.
        JsonObject paid = pay(shown.getIntent().getStringExtra("barCode"));
        assertEquals("12.34", paid.get("Amount").getAsString());
        // MinMoney equals MaxMoney, so only entries of exactly 12.34 with PayType 1 come back. The
        // whole book is the assert message if the entry is missing.
        String book = AppDriver.get("/Transaction/NewStoreAccountListBook?StoreId=1&PayType=1&MinMoney=12.34&MaxMoney=12.34").toString();
        assertTrue(book, book.contains("\"TradeTypeName\":\"支付宝收款\""));
    }

    private static Activity openFixedCode() {
        Activity home = AppDriver.logIn("shop001", "123456");
        AppDriver.view(home, MainFragment0.class, R.id.paymentCode_linear).performClick();
        Activity qr = AppDriver.follow(home);
        assertEquals(QR_CodeReceivablesActivity0.class, qr.getClass());
        AppDriver.await(() -> ((ImageView) qr.findViewById(R.id.image_code)).getDrawable() != null);
        return qr;
    }

    /** The text of the code on the screen, as a customer's wallet reads it. */
    private static String qrText(Activity qr) throws Exception {
        // The bitmap's ARGB pixels are copied into an array that RGBLuminanceSource turns into
        // brightness. HybridBinarizer thresholds it, and QRCodeReader throws if no code is found,
        // which fails the test.
        android.graphics.Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.image_code)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        com.google.zxing.LuminanceSource src = new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), px);
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(src))).getText();
    }

    /** The customer's wallet paying a scanned code: a GET of the code's address. */
    private static JsonObject pay(String url) throws Exception {
        // The "\\A" delimiter makes Scanner return the whole body as one token, and an empty body
        // makes next throw.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        try (java.util.Scanner s = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            JsonObject reply = new com.google.gson.JsonParser().parse(s.next()).getAsJsonObject();
            // Any Code other than "100" fails with the full reply as the message; otherwise the
            // "Data" object is returned.
            assertEquals(reply.toString(), "100", reply.get("Code").getAsString());
            return reply.getAsJsonObject("Data");
        }
    }
}
