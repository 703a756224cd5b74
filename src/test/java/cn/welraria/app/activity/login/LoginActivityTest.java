package cn.welraria.app.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainActivity;
import cn.welraria.app.activity.splash.SplashActivity;
import cn.welraria.app.agent.activity.Agent_MainActivity;
import cn.welraria.app.clerk.ClerkMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void launcherOpensLoginWhenNobodyIsLoggedIn() {
        Activity splash = AppDriver.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        AppDriver.pass(3000);
        assertEquals(LoginActivity.class, AppDriver.follow(splash).getClass());
    }

    @Test
    public void eachRoleOpensItsHome() {
        assertEquals(Agent_MainActivity.class, AppDriver.logIn("agent001", "123456").getClass());
        assertEquals(MainActivity.class, AppDriver.logIn("shop001", "123456").getClass());
        assertEquals(ClerkMainActivity.class, AppDriver.logIn("clerk001", "123456").getClass());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
        AppDriver.type(login, R.id.login_phone, "shop001");
        AppDriver.type(login, R.id.login_password, "wrong1");
        AppDriver.click(login, R.id.login_button);
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
