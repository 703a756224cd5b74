/*
 * Walks the security settings reached from the settings screen, then logs out. For an account that
 * already has a transaction password, it checks that the set-password row is hidden and refused.
 * It checks that the reset, change and login-password rows start their screens with the expected
 * extras. Finally it checks that logging out leads to the login screen and that the server then
 * rejects the old token.
 */
package cn.welraria.app.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.publicactivity.TransactionChangePasswordActivity;
import cn.welraria.app.publicactivity.TransactionSepPasswordActivity;
import cn.welraria.app.publicactivity.login_PasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void securitySettingsOpenTheirScreensAndLogoutEndsTheSession() throws Exception {
        Activity setUp = AppDriver.settings();
        AppDriver.click(setUp, R.id.safe_set);
        Activity safe = AppDriver.follow(setUp);
        assertEquals(SafeSetActivity.class, safe.getClass());
        // shop001 has a transaction password: only change and reset are offered
        assertEquals(View.GONE, safe.findViewById(R.id.set_password).getVisibility());
        // Even though the row is gone, a click on it is answered with the already-set toast.
        AppDriver.click(safe, R.id.set_password);
        assertEquals("已设置交易密码 不可重复设置", ShadowToast.getTextOfLatestToast());
        AppDriver.click(safe, R.id.reset_linear);
        Intent reset = shadowOf(safe).getNextStartedActivity();
        assertEquals(TransactionSepPasswordActivity.class.getName(), reset.getComponent().getClassName());
        // The reset row passes set_password_type as the string "2" to
        // TransactionSepPasswordActivity.
        assertEquals("2", reset.getStringExtra("set_password_type"));
        AppDriver.click(safe, R.id.modify_linear);
        assertEquals(TransactionChangePasswordActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
        AppDriver.click(safe, R.id.replace_log_password_linear);
        Intent login = shadowOf(safe).getNextStartedActivity();
        assertEquals(login_PasswordActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("state"));

        // The token is read from the UserInfo preferences before logout, so it can be replayed
        // against the server afterwards.
        String token = setUp.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("Token", "");
        // Before logout, GetMyInfo answers this token with Code "100".
        assertTrue(AppDriver.answer("/User/GetMyInfo", token).contains("\"Code\":\"100\""));
        AppDriver.click(setUp, R.id.button);
        assertEquals(LoginActivity.class, AppDriver.follow(setUp).getClass());
        // The server may only drop the session after a delay, so the old token is polled until
        // GetMyInfo answers Code "200". The checked exception from answer is wrapped so it can be
        // thrown from the lambda.
        AppDriver.await(() -> {
            try {
                return AppDriver.answer("/User/GetMyInfo", token).contains("\"Code\":\"200\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A non-empty token shows that the server checks above used a real token, not the ""
        // default.
        assertFalse(token.isEmpty());
    }
}
