/*
 * Checks setting, resetting and SMS-verifying the pay password for shop106. The set and reset
 * screens collect the new password and then open Transaction_CodeActivity. That screen asks for a
 * code when it opens, and enterCode types that code in. Each success is confirmed by changing the
 * password from the new value on the change screen, which only works if the new value was stored.
 * The last test opens the code screen directly and tries a short code, then a wrong one.
 */
package cn.welraria.app.publicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransactionSepPasswordActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void payPasswordIsSetBySms() {
        AppDriver.logIn("shop106", "123456");
        // With set_password_type "1" the screen is titled for setting, and the button turns on
        // once both fields match.
        Activity set = AppDriver.launch(TransactionSepPasswordActivity.class, new Intent().putExtra("set_password_type", "1"));
        assertTrue(AppDriver.texts(set).contains("设置交易密码"));
        AppDriver.type(set, R.id.edit1, "135790");
        AppDriver.type(set, R.id.edit2, "135790");
        assertTrue(set.findViewById(R.id.button).isEnabled());
        AppDriver.click(set, R.id.button);
        Activity code = AppDriver.follow(set);
        enterCode(code, "13900000106");
        assertEquals("设置交易密码成功！", text(AppDriver.latestDialog(R.id.textView1), R.id.textView1));

        // The change succeeds only if 135790 was really stored as the pay password.
        assertEquals("修改交易密码成功！", change("135790", "246813"));
    }

    @Test
    public void payPasswordIsResetBySms() {
        AppDriver.logIn("shop106", "123456");
        // The reset screen is opened with set_password_type "3" and fills edit2 and edit3; edit1
        // is left untouched.
        Activity reset = AppDriver.launch(TransactionResetPasswordActivity.class, new Intent().putExtra("set_password_type", "3"));
        AppDriver.type(reset, R.id.edit2, "112244");
        AppDriver.type(reset, R.id.edit3, "112244");
        AppDriver.click(reset, R.id.button);
        Activity code = AppDriver.follow(reset);
        enterCode(code, "13900000106");
        Dialog done = AppDriver.latestDialog(R.id.textView1);
        assertEquals("重置交易密码成功！", text(done, R.id.textView1));
        done.findViewById(R.id.dialog_button).performClick();
        // Confirming the dialog closes the code screen.
        assertTrue(code.isFinishing());

        assertEquals("修改交易密码成功！", change("112244", "246813"));
    }

    @Test
    public void incompleteOrWrongCodeIsRefused() {
        AppDriver.logIn("shop106", "123456");
        // Opened directly, the code screen needs the pending payPassword and password_type extras
        // that the set screen would pass.
        Activity code = AppDriver.launch(Transaction_CodeActivity.class,
                new Intent().putExtra("payPassword", "135790").putExtra("password_type", "1"));
        AppDriver.awaitToast("验证码发送成功");
        // Three digits are refused locally as incomplete.
        AppDriver.type(code, R.id.verificationCodeInput, "123");
        AppDriver.click(code, R.id.button);
        assertEquals("请输入完整的验证码", ShadowToast.getTextOfLatestToast());
        String sent = AppDriver.smsCode("13900000106", "6");
        // Adding one and wrapping at 10000 always gives a different four-digit code; for example,
        // 0042 becomes 0043.
        AppDriver.type(code, R.id.verificationCodeInput, String.format("%04d", (Integer.parseInt(sent) + 1) % 10000));
        AppDriver.click(code, R.id.button);
        AppDriver.awaitToast("验证码错误或已过期");
        assertFalse(code.isFinishing());
    }

    /** Waits for the code the screen asked for on opening and types it into the code boxes. */
    private static void enterCode(Activity code, String phone) {
        AppDriver.awaitToast("验证码发送成功");
        AppDriver.type(code, R.id.verificationCodeInput, AppDriver.smsCode(phone, "6"));
        AppDriver.click(code, R.id.button);
    }

    /** Changes the pay password on the change screen and returns the title of its result dialog. */
    private static String change(String old, String now) {
        Activity change = AppDriver.launch(TransactionChangePasswordActivity.class, new Intent());
        AppDriver.type(change, R.id.edit1, old);
        AppDriver.type(change, R.id.edit2, now);
        AppDriver.type(change, R.id.edit3, now);
        AppDriver.click(change, R.id.button);
        return text(AppDriver.latestDialog(R.id.textView1), R.id.textView1);
    }

    /**
     * Reads a dialog's text view as a plain string.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
