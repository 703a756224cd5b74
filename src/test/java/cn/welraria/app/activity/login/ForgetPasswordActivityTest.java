/*
 * Tests the password reset screen, reached from the login screen or launched directly. A
 * successful reset requests an SMS code, reads it back with AppDriver.smsCode, types a new
 * six-character password twice and then logs in with it. The refusal test covers an unknown
 * account, a five-character password, mismatched passwords and a wrong code. Each refusal is
 * checked by its toast, and the screen must stay open.
 */
package cn.welraria.app.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void forgottenPasswordIsResetBySms() {
        LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
        AppDriver.click(login, R.id.login_forget_password);
        Activity forget = AppDriver.follow(login);
        AppDriver.type(forget, R.id.edit_phone, "shop104");
        AppDriver.click(forget, R.id.forget_password_code);
        AppDriver.awaitToast("验证码已发送");
        // The code is read by the phone number tied to shop104, not by the account name typed on
        // screen.
        AppDriver.type(forget, R.id.edit_code, AppDriver.smsCode("13900000104", "1"));
        AppDriver.type(forget, R.id.edit_psw_1, "654321");
        AppDriver.type(forget, R.id.edit_psw_2, "654321");
        AppDriver.click(forget, R.id.button);
        AppDriver.await(forget::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, AppDriver.logIn("shop104", "654321").getClass());
    }

    @Test
    public void refusalsKeepTheScreenOpen() {
        Activity forget = AppDriver.launch(ForgetPasswordActivity.class, new Intent());
        AppDriver.type(forget, R.id.edit_phone, "nobody99");
        AppDriver.click(forget, R.id.forget_password_code);
        AppDriver.awaitToast("该账号不存在");

        AppDriver.type(forget, R.id.edit_phone, "shop001");
        AppDriver.type(forget, R.id.edit_code, "1234");
        AppDriver.type(forget, R.id.edit_psw_1, "12345");
        AppDriver.type(forget, R.id.edit_psw_2, "12345");
        AppDriver.click(forget, R.id.button);
        // This toast and the mismatch toast are asserted right after the click with no wait, so
        // both checks must happen on the screen itself before any request.
        assertEquals("密码不可小于六位数", ShadowToast.getTextOfLatestToast());
        AppDriver.type(forget, R.id.edit_psw_1, "123457");
        AppDriver.click(forget, R.id.button);
        assertEquals("密码不同", ShadowToast.getTextOfLatestToast());

        AppDriver.click(forget, R.id.forget_password_code);
        AppDriver.awaitToast("验证码已发送");
        String code = AppDriver.smsCode("13800000002", "1");
        // Adding one modulo 10000 and padding to four digits always gives a well-formed code that
        // differs from the sent one; for example, "0427" becomes "0428" and "9999" wraps to
        // "0000".
        AppDriver.type(forget, R.id.edit_code, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        AppDriver.type(forget, R.id.edit_psw_2, "123457");
        AppDriver.click(forget, R.id.button);
        AppDriver.awaitToast("验证码错误或已过期");
        // A refused code must leave the screen open so the user can try again.
        assertFalse(forget.isFinishing());
    }
}
