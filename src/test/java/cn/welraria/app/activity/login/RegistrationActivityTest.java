/*
 * Covers account registration reached from the login screen. A fresh name with matching passwords
 * and the agreement ticked is registered, and the screen finishes with result code 101. The login
 * screen then fills itself from that result and can log in. Another test follows the agreement
 * link into a WebView and fetches the loaded URL over the network to check its text. A third test
 * checks the order of refusals: mismatched passwords, then the unticked agreement, then a taken
 * name. Each test first runs AppDriver.start.
 */
package cn.welraria.app.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainActivity;
import cn.welraria.app.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void newAccountComesBackFilledInAndLogsIn() {
        LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
        AppDriver.click(login, R.id.registration);
        Activity reg = AppDriver.follow(login);
        // nanoTime modulo one billion gives up to nine changing digits (a time of 123456789012345
        // yields "reg789012345"), so reruns against the same backend do not reuse a registered
        // name.
        String name = "reg" + (System.nanoTime() % 1000000000L);
        AppDriver.type(reg, R.id.edit_name, name);
        AppDriver.type(reg, R.id.edit_psw_1, "abc123");
        AppDriver.type(reg, R.id.edit_psw_2, "abc123");
        // Ticks the agreement; as the last test shows, submitting without it stops at "请勾选协议".
        AppDriver.click(reg, R.id.Remember_password_image1);
        AppDriver.click(reg, R.id.button);
        AppDriver.await(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The registration screen must finish with result code 101, which is the code the login
        // screen is then given.
        assertEquals(101, shadowOf(reg).getResultCode());

        // The result intent is handed to the login screen by hand, with the same code 101, so the
        // login screen's result handling runs.
        shadowOf(login).receiveResult(reg.getIntent(), 101, shadowOf(reg).getResultIntent());
        assertEquals(name, AppDriver.text(login, R.id.login_phone));
        assertEquals("abc123", AppDriver.text(login, R.id.login_password));
        AppDriver.click(login, R.id.login_button);
        assertEquals(MainActivity.class, AppDriver.follow(login).getClass());
    }

    @Test
    public void agreementLinkOpensTheAgreementFromTheBackend() throws Exception {
        LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
        AppDriver.click(login, R.id.registration);
        Activity reg = AppDriver.follow(login);
        AppDriver.click(reg, R.id.tv_withdrawal_text);
        Activity page = AppDriver.follow(reg);
        assertEquals(WebViewActivity.class, page.getClass());
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The delimiter \A matches only at the start of input, so next returns the whole response
        // as one token. The backend must be reachable from the test JVM.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户服务协议"));
        }
    }

    @Test
    public void refusedRegistrationsSayWhyAndStay() {
        Activity reg = AppDriver.launch(RegistrationActivity.class, new Intent());
        AppDriver.type(reg, R.id.edit_name, "shop001");
        AppDriver.type(reg, R.id.edit_psw_1, "abc123");
        AppDriver.type(reg, R.id.edit_psw_2, "abc124");
        AppDriver.click(reg, R.id.button);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());

        AppDriver.type(reg, R.id.edit_psw_2, "abc123");
        AppDriver.click(reg, R.id.button);
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast());

        // At this point the passwords match and the agreement is ticked, so only the backend check
        // on the name "shop001" is left, and that name is expected to be taken.
        AppDriver.click(reg, R.id.Remember_password_image1);
        AppDriver.click(reg, R.id.button);
        AppDriver.await(() -> "该用户名已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        // After the refusal, the submit button must be enabled again.
        assertTrue(reg.findViewById(R.id.button).isEnabled());
    }
}
