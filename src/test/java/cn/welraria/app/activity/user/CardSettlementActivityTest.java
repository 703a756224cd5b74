/*
 * Exercises the settlement-card screen reached from the merchant centre. The steps are
 * photographing the card, filling the account fields, choosing the account type, area and bank,
 * and submitting. The main test reads the store back through the GetStoreInfo endpoint to check
 * what the server stored. The other two tests cover the area picker being confirmed before its
 * data has loaded, and the order in which submit validates the form. All three tests share
 * cardScreen, which asserts which activity the tap started.
 */
package cn.welraria.app.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.datepicker.CityPickerDialog_new;
import cn.welraria.app.datepicker.view.WheelView;
import cn.welraria.app.util.CameraActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardSettlementActivityTest {
    /**
     * Holds the generated card photo; JUnit removes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppDriver.start();
    }

    private static Activity cardScreen() {
        Activity center = AppDriver.merchantCenter().get();
        AppDriver.click(center, R.id.CardSettlement_linear);
        Activity card = AppDriver.follow(center);
        assertEquals(CardSettlementActivity.class, card.getClass());
        return card;
    }

    @Test
    public void settlementCardIsSubmittedFromTheMerchantCentre() throws Exception {
        Activity card = cardScreen();
        AppDriver.allowCamera();
        AppDriver.click(card, R.id.DoorPhoto);
        Intent camera = shadowOf(card).getNextStartedActivityForResult().intent;
        // The same intent is also popped from the plain started-activity queue, so it is not later
        // taken for the next screen.
        shadowOf(card).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Request code 101 with a path extra is delivered as the camera's result; the image is 850
        // by 536 pixels.
        shadowOf(card).receiveResult(camera, 101, new Intent().putExtra("path",
                AppDriver.photo(tmp.newFile("card.png"), 850, 536).getPath()));
        // the number read from the card (the stand-in's sample card) fills the field; the user may correct it
        TextView number = card.findViewById(R.id.accountNo);
        AppDriver.await(() -> number.getText().toString().equals("6222020200188776655"));

        AppDriver.type(card, R.id.accountName, "广州鲜果时光贸易有限公司");
        // Typing over the recognised number means the AccountNo assertion below checks that the
        // corrected number, not the recognised one, is saved.
        AppDriver.type(card, R.id.accountNo, "6222020200112345678");
        AppDriver.type(card, R.id.bankAccountMobile, "13800000002");
        AppDriver.click(card, R.id.accountType);
        Dialog types = ShadowDialog.getLatestDialog();
        // The tap runs inside await because the type list may still be empty when the dialog first
        // appears; tap's boolean result ends the wait once the label is found.
        AppDriver.await(() -> AppDriver.tap(types.getWindow().getDecorView(), "公账"));
        types.findViewById(R.id.determine).performClick();
        assertEquals("公账", ((TextView) card.findViewById(R.id.accountType)).getText().toString());

        AppDriver.click(card, R.id.OpenAccount_linear);
        Dialog area = null;
        // Several dialogs can be showing; the last CityPickerDialog_new in the shown list is used,
        // and if none is found the next line fails on null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CityPickerDialog_new) area = d;
        }
        View wheels = area.findViewById(R.id.wheelLayout);
        AppDriver.await(() -> wheels.findViewById(R.id.province) != null);
        ((WheelView) wheels.findViewById(R.id.province)).setCurrentItem(1);
        area.findViewById(R.id.sure).performClick();
        assertEquals("广东省 广州市", ((TextView) card.findViewById(R.id.OpenAccount_text)).getText().toString());

        AppDriver.pickOnScreen(card, R.id.bankName, "中国工商银行");
        AppDriver.pickOnScreen(card, R.id.bankNo, "中国工商银行广州天河支行");
        // Clearing toasts before submitting keeps an earlier toast from being taken for this
        // submission's result.
        ShadowToast.reset();
        AppDriver.click(card, R.id.button);
        // Submission is asynchronous, so the store is polled until AccountType reads "1", the
        // value expected for the public-account choice made above.
        AppDriver.await(() -> "1".equals(field(card, "AccountType")));
        JsonObject st = AppDriver.get("/Store/GetStoreInfo");
        assertEquals("1", st.get("AccountBankId").getAsString());
        assertEquals("13800000002", st.get("BankAccountMobile").getAsString());
        // The photo is stored as a server path containing /files/, not as the local temporary file
        // path.
        assertEquals(true, st.get("AccountImg").getAsString().contains("/files/"));
        assertEquals("6222020200112345678", st.get("AccountNo").getAsString());
        // the user is told and taken back to the merchant centre, so the card is not sent twice
        AppDriver.awaitToast("结算信息已提交");
        assertEquals(true, card.isFinishing());
    }

    /**
     * Returns the named store field as a string, or "" when the field is absent, so it can be
     * polled without failing on a missing key. A failed request is wrapped in AssertionError so
     * the call can sit inside an await lambda.
     */
    private static String field(Activity a, String name) {
        try {
            JsonObject st = AppDriver.get("/Store/GetStoreInfo");
            return st.has(name) ? st.get(name).getAsString() : "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void confirmingTheAreaBeforeItHasLoadedLetsTheUserPickAgain() {
        Activity card = cardScreen();
        AppDriver.click(card, R.id.OpenAccount_linear);
        // the user backs out of the loading box and taps confirm before the areas arrive
        AppDriver.dialogWith(R.id.wheelLayout).findViewById(R.id.sure).performClick();
        // Half a second gives a late area load time to arrive, so the blank field asserted next
        // shows that the empty confirm filled nothing in afterwards.
        AppDriver.pass(500);
        assertEquals("", AppDriver.text(card, R.id.OpenAccount_text));

        // Reopening the picker after the empty confirm must still allow a normal choice.
        AppDriver.click(card, R.id.OpenAccount_linear);
        Dialog area = AppDriver.pick(R.id.wheelLayout, 0);
        ((WheelView) area.findViewById(R.id.province)).setCurrentItem(1);
        area.findViewById(R.id.sure).performClick();
        assertEquals("广东省 广州市", AppDriver.text(card, R.id.OpenAccount_text));
    }

    @Test
    public void submitNeedsAnAccountTypeAndAWellFormedNumber() {
        Activity card = cardScreen();
        AppDriver.type(card, R.id.accountName, "陈明");
        AppDriver.type(card, R.id.accountNo, "6222");
        AppDriver.type(card, R.id.bankAccountMobile, "138");
        AppDriver.click(card, R.id.button);
        // The four-digit account number does not stop submission. The checks asserted here run in
        // order: phone format, then account type, then opening area.
        assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
        AppDriver.type(card, R.id.bankAccountMobile, "13800000002");
        AppDriver.click(card, R.id.button);
        assertEquals("请选择结算账户类型", ShadowToast.getTextOfLatestToast());
        AppDriver.click(card, R.id.accountType);
        Dialog types = ShadowDialog.getLatestDialog();
        // Choosing any account type lets validation move on to the opening-area check.
        AppDriver.await(() -> AppDriver.tap(types.getWindow().getDecorView(), "非法人私账"));
        types.findViewById(R.id.determine).performClick();
        AppDriver.click(card, R.id.button);
        assertEquals("请选择开户地址", ShadowToast.getTextOfLatestToast());
    }
}
