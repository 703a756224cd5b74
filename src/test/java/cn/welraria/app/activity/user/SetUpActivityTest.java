package cn.welraria.app.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.publicactivity.TransactionChangePasswordActivity;
import cn.welraria.app.publicactivity.TransactionSepPasswordActivity;
import cn.welraria.app.publicactivity.login_PasswordActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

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

    /** The settings screen, reached from the merchant's "me" tab. */
    public static Activity settings() {
        Activity home = AppDriver.logIn("shop001", "123456");
        AppDriver.click(home, R.id.rb_info);
        AppDriver.pass(100);
        AppDriver.click(home, R.id.set_up_linear);
        Activity setUp = AppDriver.follow(home);
        assertEquals(SetUpActivity.class, setUp.getClass());
        return setUp;
    }

    /** What the backend answers to a request with this login token, as the app sends it. */
    private static String answer(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url") + path).openConnection();
        c.setRequestProperty("Token", token);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void securitySettingsOpenTheirScreensAndLogoutEndsTheSession() throws Exception {
        Activity setUp = settings();
        AppDriver.click(setUp, R.id.safe_set);
        Activity safe = AppDriver.follow(setUp);
        assertEquals(SafeSetActivity.class, safe.getClass());
        // shop001 has a transaction password: only change and reset are offered
        assertEquals(View.GONE, safe.findViewById(R.id.set_password).getVisibility());
        AppDriver.click(safe, R.id.set_password);
        assertEquals("已设置交易密码 不可重复设置", ShadowToast.getTextOfLatestToast());
        AppDriver.click(safe, R.id.reset_linear);
        Intent reset = shadowOf(safe).getNextStartedActivity();
        assertEquals(TransactionSepPasswordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("2", reset.getStringExtra("set_password_type"));
        AppDriver.click(safe, R.id.modify_linear);
        assertEquals(TransactionChangePasswordActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
        AppDriver.click(safe, R.id.replace_log_password_linear);
        Intent login = shadowOf(safe).getNextStartedActivity();
        assertEquals(login_PasswordActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("state"));

        String token = setUp.getSharedPreferences("UserInfo", 0).getString("Token", "");
        assertTrue(answer("/User/GetMyInfo", token).contains("\"Code\":\"100\""));
        AppDriver.click(setUp, R.id.button);
        assertEquals(LoginActivity.class, AppDriver.follow(setUp).getClass());
        AppDriver.await(() -> {
            try {
                return answer("/User/GetMyInfo", token).contains("\"Code\":\"200\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertFalse(token.isEmpty());
    }
}
