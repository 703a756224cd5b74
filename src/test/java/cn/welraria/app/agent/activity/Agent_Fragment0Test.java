package cn.welraria.app.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.agent.activity.data.AG_Transaction_Amount;
import cn.welraria.app.agent.activity.news.Agent_NewsActivity;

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

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Agent_Fragment0Test {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void dashboardShowsTodaysFiguresAndTheNoticeOnce() throws Exception {
        Activity home = AppDriver.logIn("agent001", "123456");
        View page = page(home, Agent_Fragment0.class);
        TextView today = page.findViewById(R.id.tv_zero_today);
        AppDriver.await(() -> today.getText().length() > 0);
        JsonObject figures = backend("/HomePage/HomePage");
        assertEquals(figures.get("DayRealAmount").getAsString(), today.getText().toString());
        assertEquals(figures.get("TodayTxNumber").getAsString(), ((TextView) page.findViewById(R.id.tv_zero_month)).getText().toString());
        assertEquals(figures.get("NewlyAddedMerchantToday").getAsString(), ((TextView) page.findViewById(R.id.New_businesses)).getText().toString());
        Dialog notice = dialogWith(R.id.dialog_button);
        assertNotNull(notice);
        assertEquals("系统升级公告", ((TextView) notice.findViewById(R.id.title)).getText().toString());
        notice.findViewById(R.id.dialog_button).performClick();
        Activity news = AppDriver.follow(home);
        assertEquals(Agent_NewsActivity.class, news.getClass());
        assertEquals("1", news.getIntent().getStringExtra("type"));

        // A later login does not show the same notice again.
        ShadowDialog.reset();
        Activity again = AppDriver.logIn("agent001", "123456");
        AppDriver.await(() -> ((TextView) page(again, Agent_Fragment0.class).findViewById(R.id.tv_zero_today)).getText().length() > 0);
        AppDriver.pass(500);
        assertNull(dialogWith(R.id.dialog_button));

        // A figure opens its ranking.
        page(again, Agent_Fragment0.class).findViewById(R.id.btn_agent_deal_today).performClick();
        assertEquals(AG_Transaction_Amount.class, AppDriver.follow(again).getClass());
    }

    @Test
    public void aPendingRateChangeIsAcceptedFromTheHomeDialog() throws Exception {
        AppDriver.logIn("agent002", "123456");
        AppDriver.await(() -> dialogWith(R.id.dialog_button1) != null);
        Dialog rate = dialogWith(R.id.dialog_button1);
        rate.findViewById(R.id.dialog_button1).performClick();
        AppDriver.await(() -> "已同意费率调整".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.58", backend("/User/GetMyInfo").getAsJsonObject("AgentInfo").get("CrediCardRation").getAsString());
        assertTrue(backend("/HomePage/HomePage").get("AgentRate").isJsonNull());
    }

    public static View page(Activity home, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    public static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** The Data of a GET to the backend with the app's login token, as the app asks it. */
    public static JsonObject backend(String pathAndQuery) throws Exception {
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", 0).getString("Token", "");
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url") + pathAndQuery).openConnection();
        c.setRequestProperty("Token", token);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JsonObject reply = new JsonParser().parse(s.next()).getAsJsonObject();
            assertEquals(reply.toString(), "100", reply.get("Code").getAsString());
            return reply.get("Data").isJsonObject() ? reply.getAsJsonObject("Data") : new JsonObject();
        }
    }
}
