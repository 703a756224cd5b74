/*
 * Tests the main screen after login: the tab pager, gated tiles, today's figures, the notice
 * popup, a push-driven refresh and the update dialog. Every test logs an account in through
 * AppDriver. Expected figures are fetched from the same backend endpoints the screen reads, so
 * assertions compare against current backend data rather than fixed numbers.
 */
package cn.welraria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.news.NewsActivity;
import cn.welraria.app.util.SharedPreferencesUtil;

import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Runs before each test, so every test begins with AppDriver started.
     */
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** The four tabs move the pager; the store-under-review and role gates refuse tiles. */
    @Test
    public void tabsSwitchPagesAndTilesAreGated() {
        Activity home = AppDriver.logIn("shop001", "123456");
        ViewPager pager = home.findViewById(R.id.viewPager);
        // The pager has four pages, and the tabs map home to 0, report to 1, authentication to 2
        // and info to 3.
        assertEquals(4, pager.getAdapter().getCount());
        AppDriver.click(home, R.id.rb_report);
        assertEquals(1, pager.getCurrentItem());
        AppDriver.click(home, R.id.rb_authentication);
        assertEquals(2, pager.getCurrentItem());
        AppDriver.click(home, R.id.rb_info);
        assertEquals(3, pager.getCurrentItem());
        AppDriver.click(home, R.id.rb_home);
        assertEquals(0, pager.getCurrentItem());

        // A second account is logged in within the same test to reach a store in a different
        // state.
        Activity review = AppDriver.logIn("shop002", "123456");
        // The gate reads the stored store state, so the tile is tapped only after that state has
        // been saved as "3".
        AppDriver.await(() -> "3".equals(new SharedPreferencesUtil(review).getStoreState()));
        AppDriver.view(review, MainFragment0.class, R.id.paymentCode_linear).performClick();
        assertEquals("进件信息审核中，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Every started intent is drained, and each must lack a component, so no explicit screen
        // was opened past the gate.
        for (android.content.Intent i = shadowOf(review).getNextStartedActivity(); i != null; i = shadowOf(review).getNextStartedActivity()) {
            assertEquals(null, i.getComponent());
        }
    }

    /** An account without a store taps the report tab: the pager stays on home, and so does the checked tab. */
    @Test
    public void reportTabWithoutStoreKeepsHomeChecked() {
        Activity home = AppDriver.logInNewAccount();
        AppDriver.click(home, R.id.rb_report);
        assertEquals(0, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        // The radio group is checked as well, since the pager could stay on home while the tapped
        // tab still showed as checked.
        assertEquals(R.id.rb_home, ((RadioGroup) home.findViewById(R.id.rg_tab_bar)).getCheckedRadioButtonId());
    }

    /** Today's takings, count and ticker match the backend; unread dot; notice popup opens the notices. */
    @Test
    public void dashboardShowsTodaysFiguresAndNotice() throws Exception {
        Activity home = AppDriver.logIn("shop001", "123456");
        TextView amount = (TextView) AppDriver.view(home, MainFragment0.class, R.id.text2);
        // Non-empty text marks the first load as done; only then is the figure compared.
        AppDriver.await(() -> amount.getText().length() > 0);
        // The backend values are compared as strings exactly as the endpoint returns them.
        JsonObject now = AppDriver.get("/HomePage/HomeRefresh");
        assertEquals(now.get("DayRealAmount").getAsString(), amount.getText().toString());
        assertEquals(now.get("TodayTxNumber").getAsString(), ((TextView) AppDriver.view(home, MainFragment0.class, R.id.text1)).getText().toString());
        assertEquals(View.VISIBLE, AppDriver.view(home, MainFragment0.class, R.id.news_image).getVisibility());
        // The collected texts are the failure message, so a failed run prints what the screen
        // actually showed.
        assertTrue(AppDriver.texts(home).toString(), AppDriver.texts(home).toString().contains("收款199.00元"));

        Activity other = AppDriver.logIn("shop002", "123456");
        // The shown dialog that holds dialog_button is the notice popup for shop002.
        Dialog notice = AppDriver.showing(R.id.dialog_button);
        assertEquals("系统升级公告", ((TextView) notice.findViewById(R.id.title)).getText().toString());
        notice.findViewById(R.id.dialog_button).performClick();
        Activity news = AppDriver.follow(other);
        assertEquals(NewsActivity.class, news.getClass());
        // The notices screen is opened with type "1".
        assertEquals("1", news.getIntent().getStringExtra("type"));
    }

    /** A push ("ReceiveMessageData") refreshes the figures after the user's refresh delay. */
    @Test
    public void pushRefreshesTodaysFigures() throws Exception {
        Activity home = AppDriver.logIn("shop001", "123456");
        TextView count = (TextView) AppDriver.view(home, MainFragment0.class, R.id.text1);
        AppDriver.await(() -> count.getText().length() > 0);
        // Records a real payment of 3.30 for store M440100001 on the backend named by the
        // backend.url property, so today's transaction count changes.
        HttpURLConnection pay = (HttpURLConnection) new URL(System.getProperty("backend.url")
                + "/payApis/qrPay.ashx?store=M440100001&amount=3.30").openConnection();
        assertEquals(200, pay.getResponseCode());
        // The expected count is read after the payment, so it includes the new transaction.
        String now = AppDriver.get("/HomePage/HomeRefresh").get("TodayTxNumber").getAsString();
        // Posts on the default EventBus the same message a push delivers.
        org.greenrobot.eventbus.EventBus.getDefault().post(new cn.welraria.app.MessageEvent("ReceiveMessageData"));
        // 5000 ms of app time pass so a delayed refresh can run before the count is awaited.
        AppDriver.pass(5000);
        AppDriver.await(() -> now.contentEquals(count.getText()));
    }

    /** An older installed version gets the update dialog with the download link. */
    @Test
    public void olderVersionGetsUpdateDialog() {
        // The app's own package info is edited in place, so the version it reports becomes
        // "0.9.0".
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionName = "0.9.0";
        AppDriver.logIn("shop002", "123456");
        Dialog update = AppDriver.showing(R.id.u_btn);
        // The visible u_btn1 is the download link.
        assertEquals(View.VISIBLE, update.findViewById(R.id.u_btn1).getVisibility());
    }
}
