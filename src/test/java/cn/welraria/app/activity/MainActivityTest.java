package cn.welraria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.news.NewsActivity;
import cn.welraria.app.util.SharedPreferencesUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** M1: the four tabs move the pager; the store-under-review and role gates refuse tiles. */
    @Test
    public void tabsSwitchPagesAndTilesAreGated() {
        Activity home = AppDriver.logIn("shop001", "123456");
        ViewPager pager = home.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        AppDriver.click(home, R.id.rb_report);
        assertEquals(1, pager.getCurrentItem());
        AppDriver.click(home, R.id.rb_authentication);
        assertEquals(2, pager.getCurrentItem());
        AppDriver.click(home, R.id.rb_info);
        assertEquals(3, pager.getCurrentItem());
        AppDriver.click(home, R.id.rb_home);
        assertEquals(0, pager.getCurrentItem());

        Activity review = AppDriver.logIn("shop002", "123456");
        AppDriver.await(() -> "3".equals(new SharedPreferencesUtil(review).getStoreState()));
        view(review, MainFragment0.class, R.id.paymentCode_linear).performClick();
        assertEquals("进件信息审核中，请稍后再试", ShadowToast.getTextOfLatestToast());
        for (android.content.Intent i = shadowOf(review).getNextStartedActivity(); i != null; i = shadowOf(review).getNextStartedActivity()) {
            assertEquals(null, i.getComponent());
        }
    }

    /** M2: today's takings, count and ticker match the backend; unread dot; notice popup opens the notices. */
    @Test
    public void dashboardShowsTodaysFiguresAndNotice() throws Exception {
        Activity home = AppDriver.logIn("shop001", "123456");
        TextView amount = (TextView) view(home, MainFragment0.class, R.id.text2);
        AppDriver.await(() -> amount.getText().length() > 0);
        JsonObject now = get(home, "/HomePage/HomeRefresh", "");
        assertEquals(now.get("DayRealAmount").getAsString(), amount.getText().toString());
        assertEquals(now.get("TodayTxNumber").getAsString(), ((TextView) view(home, MainFragment0.class, R.id.text1)).getText().toString());
        assertEquals(View.VISIBLE, view(home, MainFragment0.class, R.id.news_image).getVisibility());
        assertTrue(AppDriver.texts(home).toString(), AppDriver.texts(home).toString().contains("收款199.00元"));

        Activity other = AppDriver.logIn("shop002", "123456");
        Dialog notice = showing(R.id.dialog_button);
        assertEquals("系统升级公告", ((TextView) notice.findViewById(R.id.title)).getText().toString());
        notice.findViewById(R.id.dialog_button).performClick();
        Activity news = AppDriver.follow(other);
        assertEquals(NewsActivity.class, news.getClass());
        assertEquals("1", news.getIntent().getStringExtra("type"));
    }

    /** M2: a push ("ReceiveMessageData") refreshes the figures after the user's refresh delay. */
    @Test
    public void pushRefreshesTodaysFigures() throws Exception {
        Activity home = AppDriver.logIn("shop001", "123456");
        TextView count = (TextView) view(home, MainFragment0.class, R.id.text1);
        AppDriver.await(() -> count.getText().length() > 0);
        HttpURLConnection pay = (HttpURLConnection) new URL(System.getProperty("backend.url")
                + "/payApis/qrPay.ashx?store=M440100001&amount=3.30").openConnection();
        assertEquals(200, pay.getResponseCode());
        String now = get(home, "/HomePage/HomeRefresh", "").get("TodayTxNumber").getAsString();
        org.greenrobot.eventbus.EventBus.getDefault().post(new cn.welraria.app.MessageEvent("ReceiveMessageData"));
        AppDriver.pass(5000);
        AppDriver.await(() -> now.contentEquals(count.getText()));
    }

    /** M2: an older installed version gets the update dialog with the download link. */
    @Test
    public void olderVersionGetsUpdateDialog() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionName = "0.9.0";
        AppDriver.logIn("shop002", "123456");
        Dialog update = showing(R.id.u_btn);
        assertEquals(View.VISIBLE, update.findViewById(R.id.u_btn1).getVisibility());
    }

    /** Waits for a shown dialog holding the view; notice popups in front of it are closed with back. */
    public static Dialog showing(int id) {
        AppDriver.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d == null || !d.isShowing()) return false;
            if (d.findViewById(id) != null) return true;
            if (d.findViewById(R.id.dialog_button) != null) d.cancel();
            return false;
        });
        return ShadowDialog.getLatestDialog();
    }

    public static View view(Activity home, Class<? extends Fragment> page, int id) {
        AppDriver.await(() -> fragment(home, page) != null && fragment(home, page).getView() != null);
        return fragment(home, page).getView().findViewById(id);
    }

    public static Fragment fragment(Activity home, Class<? extends Fragment> page) {
        return find(((FragmentActivity) home).getSupportFragmentManager().getFragments(), page);
    }

    private static Fragment find(java.util.List<Fragment> fragments, Class<? extends Fragment> page) {
        for (Fragment f : fragments) {
            if (page.isInstance(f)) return f;
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), page) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The next screen of the app the activity started (system screens skipped). */
    public static android.content.Intent next(Activity from) {
        android.content.Intent[] next = new android.content.Intent[1];
        AppDriver.await(() -> {
            do next[0] = shadowOf(from).getNextStartedActivity(); while (next[0] != null && next[0].getComponent() == null);
            return next[0] != null;
        });
        return next[0];
    }

    /** A GET to the backend with the logged-in user's token, as the app sends it; returns Data. */
    public static JsonObject get(Activity a, String path, String query) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url") + path + "?" + query).openConnection();
        c.setRequestProperty("Token", new SharedPreferencesUtil(a).getUserInfo_Token());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JsonObject reply = new JsonParser().parse(s.next()).getAsJsonObject();
            assertEquals(reply.toString(), "100", reply.get("Code").getAsString());
            return reply.get("Data").getAsJsonObject();
        }
    }
}
