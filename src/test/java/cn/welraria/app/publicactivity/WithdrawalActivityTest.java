/*
 * Checks withdrawal from the merchant balance. The page shows the amount that will arrive as the
 * user types, requires agreement and a 10 yuan minimum, then asks for the pay password in a
 * dialog. A successful withdrawal opens WithdrawalInfoActivity and lowers the balance shown on
 * reopening. A refused one opens nothing and leaves the balance unchanged. The balance is read
 * from the amount field's hint by available, and payWith handles the password dialog.
 */
package cn.welraria.app.publicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void withdrawalLowersTheBalanceAndShowsItsReceipt() {
        AppDriver.logIn("shop108", "123456");
        Activity page = open();
        // The balance is taken before withdrawing so the later check can compare it against a
        // freshly opened page.
        double before = available(page);
        AppDriver.type(page, R.id.receivables_edit, "100");
        // 97.40 is 100 less 2.00 and 0.6% of 100, which matches the fee quoted in the FAQ answer
        // that the FAQ test checks.
        assertEquals("97.40元", AppDriver.text(page, R.id.tv_agent_account));
        AppDriver.click(page, R.id.cb_withdrawal_select);
        AppDriver.click(page, R.id.button);
        payWith("123456");
        Activity info = AppDriver.follow(page);
        assertEquals(WithdrawalInfoActivity.class, info.getClass());
        assertTrue(AppDriver.texts(info).contains("中国工商银行(1088)"));
        assertTrue(AppDriver.texts(info).contains("100.00元"));

        // A second page is opened because the balance is only reread when the page loads.
        assertEquals(before - 100, available(open()), 0.001);
    }

    @Test
    public void agreementMinimumAndPayPasswordAreChecked() {
        AppDriver.logIn("shop108", "123456");
        Activity page = open();
        double before = available(page);
        AppDriver.type(page, R.id.receivables_edit, "5");
        // The agreement check comes before the amount check, so "5" is first refused for the
        // missing tick.
        AppDriver.click(page, R.id.button);
        assertEquals("请选择同意合作协议", ShadowToast.getTextOfLatestToast());
        AppDriver.click(page, R.id.cb_withdrawal_select);
        AppDriver.click(page, R.id.button);
        assertEquals("输入的金额不可以小于10元", ShadowToast.getTextOfLatestToast());
        AppDriver.type(page, R.id.receivables_edit, "20");
        AppDriver.click(page, R.id.button);
        payWith("111111");
        AppDriver.await(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // This drains every intent the page started and requires that none names an activity, so
        // no receipt screen was opened.
        for (Intent next; (next = shadowOf(page).getNextStartedActivity()) != null; ) {
            assertTrue(next.getComponent() == null);
        }
        assertEquals(before, available(open()), 0.001);
    }

    @Test
    public void amountStartedWithADecimalPointShowsNothingToArrive() {
        AppDriver.logIn("shop108", "123456");
        Activity page = open();
        AppDriver.type(page, R.id.receivables_edit, ".");
        // A lone "." is read as zero, so nothing arrives and the button stays off.
        assertEquals("0.00元", AppDriver.text(page, R.id.tv_agent_account));
        assertFalse(page.findViewById(R.id.button).isEnabled());
    }

    /** The withdrawal page as the merchant's "me" tab opens it, once its data is shown. */
    private static Activity open() {
        Activity page = AppDriver.launch(WithdrawalActivity.class, new Intent().putExtra("type", "0"));
        // The page is ready once the bank name has loaded; the account's bank is 中国工商银行.
        AppDriver.await(() -> AppDriver.text(page, R.id.bankName).length() > 0);
        assertEquals("中国工商银行", AppDriver.text(page, R.id.bankName));
        return page;
    }

    private static double available(Activity page) {
        // For example, the hint "可提现金额：1,234.50" loses its label and comma and parses to 1234.5.
        String hint = ((TextView) page.findViewById(R.id.receivables_edit)).getHint().toString();
        return Double.parseDouble(hint.replace("可提现金额：", "").replace(",", ""));
    }

    /** Types the pay password into the password dialog and confirms. */
    private static void payWith(String password) {
        // The dialog appears after the tap is handled, so the test waits for one that holds the
        // code input.
        AppDriver.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.verificationCodeInput) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.verificationCodeInput)).setText(password);
        d.findViewById(R.id.button).performClick();
    }
}
