/*
 * Robolectric tests drive the shop-opening form the way a merchant does: from the home tile,
 * through option taps, to a terminal SN given by scan or by typing, and then the button. Each test
 * logs in through AppDriver after setUp has started it. The checks read the Intent the form
 * starts, its extras, the latest toast and a stored preference. The tests share no state, so each
 * can run alone.
 */
package cn.welraria.app.activity.shop_open_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainFragment0;
import cn.welraria.app.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenBusinessActivityTest {
    @Before
    public void setUp() {
        // Only the driver is started here; each test logs in with its own account, so no test
        // depends on another's session.
        AppDriver.start();
    }

    /** Home "开店" → independent company branch, scan+card with a scanned SN and a payout time → step 1 of the wizard. */
    @Test
    public void merchantChoosesBranchTypeAndGoesToTheWizard() {
        Activity home = AppDriver.logIn("shop001", "123456");
        AppDriver.view(home, MainFragment0.class, R.id.refund_linear).performClick();
        Activity open = AppDriver.follow(home);
        assertEquals(OpenBusinessActivity.class, open.getClass());
        // The four taps choose the form's options in layout order, and the RegType "0" and TraDing
        // "1" extras checked below are asserted to follow from exactly this combination.
        AppDriver.click(open, R.id.linear1_text1, R.id.linear2_text1, R.id.transactionModeText1, R.id.L_transactionModeText2);
        AppDriver.click(open, R.id.layout_scan);
        Intent scan = shadowOf(open).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // receiveResult plays CaptureActivity returning RESULT_OK, so the "result" extra becomes
        // the SN that later reaches the next step as "TerminalNo".
        shadowOf(open).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "POS2024003"));
        AppDriver.pickPayoutTime(open);

        AppDriver.click(open, R.id.button);
        // Only the outgoing Intent is inspected, because the extras it carries are what the first
        // wizard step receives.
        Intent next = AppDriver.next(open);
        assertEquals(OpenBusinessActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals("POS2024003", next.getStringExtra("TerminalNo"));
        assertEquals("0", next.getStringExtra("RegType"));
        assertEquals("1", next.getStringExtra("TraDing"));
        // The payout-time choice is shown in TimingText and also persisted as "1" under
        // "TimeingLement" in the "UserInfo" preferences; both must agree.
        assertEquals("08:00", ((TextView) open.findViewById(R.id.TimingText)).getText().toString());
        assertEquals("1", open.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("TimeingLement", ""));
    }

    /** The form's gates: merchant type and SN asked for; an SN of a terminal bound elsewhere is refused by the server. */
    @Test
    public void missingChoicesAndForeignTerminalAreRefused() {
        AppDriver.logIn("shop001", "123456");
        Activity open = AppDriver.launch(OpenBusinessActivity.class, AppDriver.openingIntent());
        // Only the first option is chosen, so the button must stop at the merchant-type check
        // before any SN is sent to the server.
        AppDriver.click(open, R.id.linear1_text1);
        AppDriver.click(open, R.id.button);
        assertEquals("请选择商户类型", ShadowToast.getTextOfLatestToast());
        AppDriver.click(open, R.id.linear2_text1, R.id.transactionModeText1, R.id.L_transactionModeText2);
        AppDriver.type(open, R.id.et_sn_code, "MP20240004");
        AppDriver.click(open, R.id.button);
        // The SN checks come back from the server, so their toast is awaited rather than read
        // straight after the click as on the line above.
        AppDriver.await(() -> "该终端不支持刷卡交易，请输入刷卡终端SN".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        AppDriver.type(open, R.id.et_sn_code, "NOSUCH001");
        AppDriver.click(open, R.id.button);
        AppDriver.await(() -> "终端不存在，请核对SN编号".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The loop drains every Intent the form started, and each must have no explicit component,
        // which shows that neither refusal opened another screen of the app.
        for (Intent i = shadowOf(open).getNextStartedActivity(); i != null; i = shadowOf(open).getNextStartedActivity()) {
            assertEquals(null, i.getComponent());
        }
    }

    /** Registering under a service number: next with nothing chosen names the first missing choice before the number is sent. */
    @Test
    public void registeringAsksForTheChoicesFirst() {
        AppDriver.logIn("shop001", "123456");
        // With "isJinjian" set to "0", edit_psw_1 takes the service number, and pressing next with
        // no option chosen must name the first missing option.
        Activity open = AppDriver.launch(OpenBusinessActivity.class, AppDriver.openingIntent().putExtra("isJinjian", "0"));
        AppDriver.type(open, R.id.edit_psw_1, "agent009");
        AppDriver.click(open, R.id.button);
        // A short pause lets the click be handled before the latest toast is read.
        AppDriver.pass(100);
        assertEquals("请选择开通类型", ShadowToast.getTextOfLatestToast());
    }
}
