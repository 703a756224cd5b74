/*
 * Robolectric test for the agent settings screen. It checks that the setting rows open the
 * login-password and payment-password screens, and that logging out returns to LoginActivity with
 * a cleared task. It then replays the old token through AppDriver.answer to see how the backend
 * answers it after logout. The token is read from the UserInfo preferences before the logout tap.
 */
package cn.welraria.app.agent.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.publicactivity.TransactionChangePasswordActivity;
import cn.welraria.app.publicactivity.login_Password_ChangeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Agent_SetUpActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void settingsOpenPasswordScreensAndLogOut() throws Exception {
        Activity setup = AppDriver.fromMine(AppDriver.logIn("agent001", "123456"), R.id.set_up_linear);
        assertEquals(Agent_SetUpActivity.class, setup.getClass());
        AppDriver.click(setup, R.id.replace_log_password_linear);
        assertEquals(login_Password_ChangeActivity.class, AppDriver.follow(setup).getClass());
        AppDriver.click(setup, R.id.pwdsys_linear);
        Activity pay = AppDriver.follow(setup);
        assertEquals(Agent_PwdsysActivity.class, pay.getClass());
        AppDriver.click(pay, R.id.set_password);
        assertEquals(TransactionChangePasswordActivity.class, AppDriver.follow(pay).getClass());

        // Read before the logout tap so that the token held while logged in is kept; the default
        // is an empty string if none is stored.
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("Token", "");
        AppDriver.click(setup, R.id.button);
        Activity login = AppDriver.follow(setup);
        assertEquals(LoginActivity.class, login.getClass());
        // FLAG_ACTIVITY_CLEAR_TASK means the login screen replaces the whole task, so back cannot
        // return to the logged-in screens.
        assertTrue((login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Waits until the answer code for the old token is no longer "100", then requires it to be
        // "200".
        AppDriver.await(() -> !"100".equals(codeFor(token)));
        assertEquals("200", codeFor(token));
    }

    private static String codeFor(String token) {
        try {
            // (?s) lets the pattern span newlines, and the greedy leading .* makes it take the
            // last "Code" string in the answer. If nothing matches, replaceAll returns the whole
            // answer unchanged, so the comparisons fail.
            return AppDriver.answer("/User/GetMyInfo", token).replaceAll("(?s).*\"Code\"\\s*:\\s*\"(\\d+)\".*", "$1");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
