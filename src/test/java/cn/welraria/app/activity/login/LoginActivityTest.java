/*
 * Covers login and its entry points. These are the launcher splash with nobody logged in, the home
 * screen reached by agent, shop and clerk accounts, a refused password, the remembered-accounts
 * list, and logout through LoginActivity's "type" extra. savedRow gives the remembered-accounts
 * RecyclerView a fixed size and lays it out so that its rows exist, then finds the row that shows
 * a given account. Remembered accounts are checked in UserDB, and the stored login in
 * SharedPreferencesUtil.
 */
package cn.welraria.app.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainActivity;
import cn.welraria.app.activity.splash.SplashActivity;
import cn.welraria.app.agent.activity.Agent_MainActivity;
import cn.welraria.app.clerk.ClerkMainActivity;
import cn.welraria.app.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        // The clock is advanced 3000 ms so that the splash screen's delayed move to the next
        // screen has run.
        AppDriver.pass(3000);
        assertEquals(LoginActivity.class, AppDriver.follow(splash).getClass());
    }

    @Test
    public void eachRoleOpensItsHome() {
        // Each account type must reach its own home activity; the three logins run one after
        // another in the same test.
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
        // The refusal comes back from a request, so the test first waits for any toast and then
        // checks its exact text.
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void rememberedAccountFillsTheFormAndStaysDeleted() {
        AppDriver.logIn("shop001", "123456");
        LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
        // The registration view becoming visible is taken as the sign that the form has loaded.
        AppDriver.await(() -> login.findViewById(R.id.registration).getVisibility() == View.VISIBLE);
        // Both fields are emptied, so any values seen after the tap can only come from the
        // remembered account.
        AppDriver.type(login, R.id.login_phone, "");
        AppDriver.type(login, R.id.login_password, "");
        // The first opening of the list taps the row's text, which must fill the form; the second
        // opening taps the row's image, which must delete the entry.
        AppDriver.click(login, R.id.RememberPassword_linear);
        View row = savedRow(login, "shop001");
        row.findViewById(R.id.text).performClick();
        assertEquals("shop001", AppDriver.text(login, R.id.login_phone));
        assertEquals("123456", AppDriver.text(login, R.id.login_password));

        AppDriver.click(login, R.id.RememberPassword_linear);
        savedRow(login, "shop001").findViewById(R.id.image).performClick();
        // Every user left in UserDB is checked, so the test fails if any stored entry for shop001
        // remains.
        for (User u : UserDB.getInstance(login).loadUser()) {
            assertFalse(u.getUser_tel().equals("shop001"));
        }
    }

    @Test
    public void logoutClearsTheStoredLogin() {
        AppDriver.logIn("agent001", "123456");
        // Extra "type" set to "1" makes LoginActivity log out, as the toast and the cleared user
        // type checked below show.
        Intent logout = new Intent().putExtra("type", "1");
        AppDriver.launch(LoginActivity.class, logout);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        // An empty user type means no stored login, so the splash below must lead to the login
        // screen again.
        assertEquals("", new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).getUserInfo_userType());
        Activity splash = AppDriver.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        AppDriver.pass(3000);
        assertEquals(LoginActivity.class, AppDriver.follow(splash).getClass());
    }

    /** The row of the remembered-accounts list that shows the account. */
    private static View savedRow(LoginActivity login, String account) {
        RecyclerView list = login.findViewById(R.id.recycle);
        assertEquals(View.VISIBLE, list.getVisibility());
        // A width of exactly 1000 and a height of at most 2000 give the list a real size; until it
        // is measured and laid out, the RecyclerView creates no child rows to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (account.equals(((TextView) row.findViewById(R.id.text)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(account + " is not among the remembered accounts");
    }
}
