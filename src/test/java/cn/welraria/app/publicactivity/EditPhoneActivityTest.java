/*
 * Checks the two ways of changing a merchant's login phone: the single-screen EditPhoneActivity,
 * and the two-step ReplacePhoneActivity0 flow that ends at the login screen. Each success is
 * confirmed by logging in again and reading the stored mobile number through
 * SharedPreferencesUtil. A third test walks through the refusals for a short number, a wrong login
 * password and a number already bound to another account. Codes are always requested for the
 * number they are checked against, and read back with AppDriver.smsCode.
 */
package cn.welraria.app.publicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditPhoneActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void phoneChangesWithTheNewNumbersCode() {
        AppDriver.logIn("shop102", "123456");
        Activity edit = AppDriver.launch(EditPhoneActivity.class, new Intent());
        // The new number must be typed before the code is requested, because the code goes to the
        // new number rather than the old one.
        AppDriver.type(edit, R.id.login_phone, "13900000202");
        AppDriver.click(edit, R.id.replace_phone_code);
        AppDriver.awaitToast("验证码已发送");
        AppDriver.type(edit, R.id.password_text, "123456");
        AppDriver.type(edit, R.id.phone_code, AppDriver.smsCode("13900000202", "4"));
        AppDriver.click(edit, R.id.button);
        // Success closes the screen asynchronously, so the test waits for finishing before it
        // reads the toast.
        AppDriver.await(edit::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());

        // Logging in again refreshes the stored user info, so the stored phone reflects what the
        // server now holds.
        AppDriver.logIn("shop102", "123456");
        assertEquals("13900000202", storedPhone());
    }

    @Test
    public void twoStepChangeEndsAtLogin() {
        AppDriver.logIn("shop103", "123456");
        Activity step1 = AppDriver.launch(ReplacePhoneActivity0.class, new Intent());
        // Step one shows and verifies the current number, 13900000103; step two takes the new one.
        assertEquals("13900000103", ((TextView) step1.findViewById(R.id.phone)).getText().toString());
        AppDriver.click(step1, R.id.replace_phone_code);
        AppDriver.awaitToast("验证码已发送");
        AppDriver.type(step1, R.id.phone_code, AppDriver.smsCode("13900000103", "4"));
        AppDriver.type(step1, R.id.login_password, "123456");
        AppDriver.click(step1, R.id.button);
        Activity step2 = AppDriver.follow(step1);
        AppDriver.type(step2, R.id.phone, "13900000203");
        // This clears the toast from step one, so the next awaitToast has to see a fresh "code
        // sent" message for the new number.
        ShadowToast.reset();
        AppDriver.click(step2, R.id.replace_phone_code);
        AppDriver.awaitToast("验证码已发送");
        AppDriver.type(step2, R.id.phone_code, AppDriver.smsCode("13900000203", "5"));
        AppDriver.click(step2, R.id.button);
        // The result dialog is found by the text view it contains, and its button is what moves
        // the flow on to LoginActivity.
        Dialog done = AppDriver.latestDialog(R.id.textView1);
        assertEquals("登录手机号更换成功！", ((TextView) done.findViewById(R.id.textView1)).getText().toString());
        done.findViewById(R.id.dialog_button).performClick();
        assertEquals(LoginActivity.class, AppDriver.follow(step2).getClass());

        AppDriver.logIn("shop103", "123456");
        assertEquals("13900000203", storedPhone());
    }

    @Test
    public void wrongPasswordAndTakenNumberAreRefused() {
        AppDriver.logIn("shop001", "123456");
        Activity edit = AppDriver.launch(EditPhoneActivity.class, new Intent());
        // A seven-digit number is refused locally, before any code is sent.
        AppDriver.type(edit, R.id.login_phone, "1390000");
        AppDriver.click(edit, R.id.replace_phone_code);
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());

        // 13800000003 is a number already bound elsewhere, but the code still goes out; the clash
        // only shows up on submit.
        AppDriver.type(edit, R.id.login_phone, "13800000003");
        AppDriver.click(edit, R.id.replace_phone_code);
        AppDriver.awaitToast("验证码已发送");
        AppDriver.type(edit, R.id.phone_code, AppDriver.smsCode("13800000003", "4"));
        AppDriver.type(edit, R.id.password_text, "000000");
        AppDriver.click(edit, R.id.button);
        // The password is checked before the bound-number check: a wrong password surfaces first,
        // and only the correct one reaches "number already bound".
        AppDriver.awaitToast("登录密码错误");
        AppDriver.type(edit, R.id.password_text, "123456");
        AppDriver.click(edit, R.id.button);
        AppDriver.awaitToast("该手机号已被绑定");
        assertFalse(edit.isFinishing());
    }

    /**
     * Reads the mobile number from the stored user info; it is meaningful only right after a fresh
     * logIn.
     */
    private static String storedPhone() {
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).getUserInfo_userMobile();
    }
}
