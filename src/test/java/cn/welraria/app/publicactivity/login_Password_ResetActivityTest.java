/*
 * Checks resetting the login password: from login_PasswordActivity, through the SMS code screen,
 * to login_Password_ResetActivity, which ends at the login screen. The new password is then used
 * to log in. One test checks that CodeActivity has exactly one receiver for its CODE action after
 * two sends, and none once it is destroyed. Another checks that the reset screen refuses a short
 * password, then a mismatch, and only then reaches the server's code check.
 */
package cn.welraria.app.publicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainActivity;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.activity.user.CodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class login_Password_ResetActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void newLoginPasswordAfterTheSmsCode() {
        AppDriver.logIn("shop105", "123456");
        Activity menu = AppDriver.launch(login_PasswordActivity.class, new Intent());
        AppDriver.click(menu, R.id.reset_linear);
        Activity code = AppDriver.follow(menu);
        // The code screen sends nothing until again_send is tapped.
        AppDriver.click(code, R.id.again_send);
        AppDriver.awaitToast("验证码发送成功");
        AppDriver.type(code, R.id.verificationCodeInput, AppDriver.smsCode("13900000105", "10"));
        AppDriver.click(code, R.id.button);
        Activity reset = AppDriver.follow(code);
        assertEquals(login_Password_ResetActivity.class, reset.getClass());
        AppDriver.type(reset, R.id.edit1, "246810");
        AppDriver.type(reset, R.id.edit2, "246810");
        AppDriver.click(reset, R.id.button);
        // The flow must end at LoginActivity, and logging in with 246810 must then reach
        // MainActivity.
        assertEquals(LoginActivity.class, AppDriver.follow(reset).getClass());

        assertEquals(MainActivity.class, AppDriver.logIn("shop105", "246810").getClass());
    }

    @Test
    public void codeScreenRegistersItsTimerReceiverOnceAndLetsGoOfItWhenClosed() {
        AppDriver.logIn("shop001", "123456");
        Activity menu = AppDriver.launch(login_PasswordActivity.class, new Intent());
        AppDriver.click(menu, R.id.reset_linear);
        // The code screen is built from the intent the menu started, so the test holds its
        // controller and can drive pause, stop and destroy itself.
        ActivityController<CodeActivity> code = Robolectric.buildActivity(CodeActivity.class, AppDriver.next(menu)).setup();
        AppDriver.click(code.get(), R.id.again_send);
        AppDriver.awaitToast("验证码发送成功");
        // This clears the first toast, so the second wait needs a fresh send.
        ShadowToast.reset();
        AppDriver.click(code.get(), R.id.again_send);
        AppDriver.awaitToast("验证码发送成功");
        Application app = RuntimeEnvironment.getApplication();
        // Two sends must still leave one receiver for the CODE action, not one per send.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(CodeActivity.CODE)).size());
        code.pause().stop().destroy();
        assertEquals(0, shadowOf(app).getReceiversForIntent(new Intent(CodeActivity.CODE)).size());
    }

    @Test
    public void shortMismatchedOrUncheckedPasswordsAreRefused() {
        AppDriver.logIn("shop001", "123456");
        // The "code" extra is what this screen would get from the code screen; the server refuses
        // it as wrong or expired.
        Activity reset = AppDriver.launch(login_Password_ResetActivity.class, new Intent().putExtra("code", "0000"));
        AppDriver.type(reset, R.id.edit1, "12345");
        AppDriver.type(reset, R.id.edit2, "12345");
        AppDriver.click(reset, R.id.button);
        // Five characters fail the length check before the fields are compared.
        assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
        AppDriver.type(reset, R.id.edit1, "123456");
        AppDriver.click(reset, R.id.button);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        AppDriver.type(reset, R.id.edit2, "123456");
        AppDriver.click(reset, R.id.button);
        AppDriver.awaitToast("验证码错误或已过期");
        assertFalse(reset.isFinishing());
    }
}
