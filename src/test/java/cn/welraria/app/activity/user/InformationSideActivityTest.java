/*
 * Tests the card-service application screen, launched directly with the extras a branch store's
 * shop screen would pass. One test uploads a proof photo, fills the account form and submits
 * twice. It checks the success screen, the Biz* fields stored for store 2, and the refusal screen
 * shown for the repeat. The other test walks the order in which submit validates the form.
 */
package cn.welraria.app.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.payment.T0successfullyActivity;
import cn.welraria.app.datepicker.CityPickerDialog_new;
import cn.welraria.app.datepicker.view.WheelView;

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
public class InformationSideActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** The screen as Agent_MyShopActivity opens it for the branch store 2 and its POS terminal. */
    private static Activity open() {
        // Logging in first gives the screen a session for its requests; the intent extras then
        // identify the store and terminal being applied for.
        AppDriver.logIn("shop001", "123456");
        return AppDriver.launch(InformationSideActivity.class, new Intent()
                .putExtra("TraDing", "1").putExtra("CustomerNo", "M440100002").putExtra("TerminalNo", "POS2024010")
                .putExtra("RegType", "1").putExtra("FullName", "广州鲜果时光贸易有限公司"));
    }

    @Test
    public void cardServiceApplicationWithACorporateAccount() throws Exception {
        Activity side = open();
        AppDriver.allowCamera();
        ImageView proof = side.findViewById(R.id.DoorPhoto);
        // The drawable is captured so the wait below can tell, by reference comparison, when the
        // uploaded photo has replaced it.
        Drawable before = proof.getDrawable();
        AppDriver.click(side, R.id.DoorPhoto);
        Intent camera = shadowOf(side).getNextStartedActivityForResult().intent;
        // Popping the same intent from the plain started-activity queue keeps it from being taken
        // later for the result screen.
        shadowOf(side).getNextStartedActivity();
        shadowOf(side).receiveResult(camera, 101, new Intent().putExtra("path",
                AppDriver.photo(tmp.newFile("proof.png"), 60, 40).getPath()));
        AppDriver.await(() -> proof.getDrawable() != before);

        AppDriver.type(side, R.id.accountName, "广州鲜果时光贸易有限公司");
        AppDriver.type(side, R.id.accountNo, "44050100123456789");
        AppDriver.type(side, R.id.bankAccountMobile, "13800000002");
        AppDriver.click(side, R.id.OpenAccount_linear);
        // The last shown CityPickerDialog_new is the area picker the click just opened; if none is
        // shown the next line fails on null.
        Dialog area = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CityPickerDialog_new) area = d;
        }
        View wheels = area.findViewById(R.id.wheelLayout);
        AppDriver.await(() -> wheels.findViewById(R.id.province) != null);
        ((WheelView) wheels.findViewById(R.id.province)).setCurrentItem(1);
        area.findViewById(R.id.sure).performClick();
        AppDriver.pickOnScreen(side, R.id.bankName, "中国建设银行");
        AppDriver.pickOnScreen(side, R.id.bankNo, "中国建设银行广州天河支行");
        AppDriver.click(side, R.id.button);
        // Submit starts a result screen instead of only finishing, so the test follows it to
        // T0successfullyActivity.
        Activity result = AppDriver.follow(side);
        assertEquals(T0successfullyActivity.class, result.getClass());
        assertTrue(AppDriver.texts(result).contains("申请成功"));
        JsonObject st = AppDriver.get("/Store/GetStoreInfo?storeId=2");
        assertEquals("44050100123456789", st.get("BizAccountNo").getAsString());
        // BizAccountBankId is expected to be "5" for the bank picked above; the server returns
        // these fields as strings.
        assertEquals("5", st.get("BizAccountBankId").getAsString());
        assertTrue(st.get("BizAccountImg").getAsString().contains("/files/"));

        // a second application for the same store is turned down, and the screen says so
        AppDriver.click(side, R.id.button);
        // The same still-open form is submitted again, and the new result screen is expected to
        // carry both failure texts.
        Activity again = AppDriver.follow(side);
        assertTrue(AppDriver.texts(again).contains("申请失败"));
        assertTrue(AppDriver.texts(again).contains("已提交过刷卡交易申请，请等待审核"));
    }

    @Test
    public void submitChecksTheFormInOrder() {
        Activity side = open();
        AppDriver.type(side, R.id.bankAccountMobile, "1380000");
        AppDriver.click(side, R.id.button);
        // The seven-digit phone is refused first, even though the account number and area are
        // still empty, which pins the order of the checks.
        assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
        AppDriver.type(side, R.id.bankAccountMobile, "13800000002");
        AppDriver.click(side, R.id.button);
        assertEquals("请填写结算账户号码", ShadowToast.getTextOfLatestToast());
        AppDriver.type(side, R.id.accountNo, "44050100123456789");
        AppDriver.click(side, R.id.button);
        assertEquals("请选择开户地址", ShadowToast.getTextOfLatestToast());
        // Tapping the branch row before a head bank is chosen is refused with a toast, so the
        // branch choice depends on the bank choice.
        AppDriver.click(side, R.id.bankNo);
        assertEquals("请选择开户总行", ShadowToast.getTextOfLatestToast());
    }
}
