/*
 * Robolectric tests for the clerk main shell and its home and me tabs. The first test switches
 * tabs with the radio buttons and checks that each tab's content shows only while that tab is
 * selected. The second recreates the activity, as a configuration change would, and checks the
 * same separation afterwards.
 */
package cn.welraria.app.clerk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClerkMainActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void clerkShellSwitchesBetweenHomeAndMe() {
        Activity main = AppDriver.logIn("clerk001", "123456");
        assertEquals(ClerkMainActivity.class, main.getClass());
        // Waits for the home tab's daily count text, with any number of digits followed by any
        // text.
        AppDriver.await(() -> AppDriver.texts(main).stream().anyMatch(t -> t.matches("今日交易\\d+笔.*")));

        AppDriver.click(main, R.id.rb_clerk_info);
        AppDriver.await(() -> AppDriver.texts(main).contains("李收银"));
        // isShown is false whenever the view or any ancestor is not visible, so a hidden home tab
        // hides the button.
        assertFalse(main.findViewById(R.id.home_account_book_button).isShown());

        AppDriver.click(main, R.id.rb_clerk_home);
        AppDriver.await(() -> main.findViewById(R.id.home_account_book_button).isShown());
        assertFalse(AppDriver.texts(main).contains("李收银"));
    }

    @Test
    public void tabsStaySeparateAfterTheScreenTurns() {
        AppDriver.logIn("clerk001", "123456");
        // logIn stores the session first; the activity is then built directly, set up and
        // recreated, so its tab state goes through a save and restore.
        ActivityController<ClerkMainActivity> c = Robolectric.buildActivity(ClerkMainActivity.class).setup();
        Activity main = c.recreate().get();
        AppDriver.click(main, R.id.rb_clerk_info);
        AppDriver.await(() -> AppDriver.texts(main).contains("李收银"));
        assertFalse(main.findViewById(R.id.home_account_book_button).isShown());
    }
}
