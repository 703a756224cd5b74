/*
 * Checks the agent home dashboard against the server's own figures and the notice and rate dialogs
 * it shows after login. Figures are compared with the JSON AppDriver.get returns for the same
 * endpoint, so the test does not depend on the seeded numbers. The notice dialog is expected on
 * the first login only; the second login clears recorded dialogs before looking again.
 */
package cn.welraria.app.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.agent.activity.data.AG_Transaction_Amount;
import cn.welraria.app.agent.activity.news.Agent_NewsActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Agent_Fragment0Test {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void dashboardShowsTodaysFiguresAndTheNoticeOnce() throws Exception {
        Activity home = AppDriver.logIn("agent001", "123456");
        View page = AppDriver.fragment(home, Agent_Fragment0.class).getView();
        TextView today = page.findViewById(R.id.tv_zero_today);
        AppDriver.await(() -> today.getText().length() > 0);
        // The dashboard must show these server values unchanged as text, so each is read with
        // getAsString.
        JsonObject figures = AppDriver.get("/HomePage/HomePage");
        assertEquals(figures.get("DayRealAmount").getAsString(), today.getText().toString());
        // The tv_zero_month field holds TodayTxNumber, the day's transaction count.
        assertEquals(figures.get("TodayTxNumber").getAsString(), ((TextView) page.findViewById(R.id.tv_zero_month)).getText().toString());
        assertEquals(figures.get("NewlyAddedMerchantToday").getAsString(), ((TextView) page.findViewById(R.id.New_businesses)).getText().toString());
        AppDriver.await(() -> AppDriver.dialogWith(R.id.dialog_button) != null);
        Dialog notice = AppDriver.dialogWith(R.id.dialog_button);
        assertNotNull(notice);
        assertEquals("系统升级公告", ((TextView) notice.findViewById(R.id.title)).getText().toString());
        notice.findViewById(R.id.dialog_button).performClick();
        Activity news = AppDriver.follow(home);
        assertEquals(Agent_NewsActivity.class, news.getClass());
        // The notice button opens the news screen with type "1".
        assertEquals("1", news.getIntent().getStringExtra("type"));

        // A later login does not show the same notice again.
        ShadowDialog.reset();
        Activity again = AppDriver.logIn("agent001", "123456");
        AppDriver.await(() -> ((TextView) AppDriver.fragment(again, Agent_Fragment0.class).getView().findViewById(R.id.tv_zero_today)).getText().length() > 0);
        // Gives a notice time to appear, so the null check below shows that it really was not
        // shown.
        AppDriver.pass(500);
        assertNull(AppDriver.dialogWith(R.id.dialog_button));

        // A figure opens its ranking.
        AppDriver.fragment(again, Agent_Fragment0.class).getView().findViewById(R.id.btn_agent_deal_today).performClick();
        assertEquals(AG_Transaction_Amount.class, AppDriver.follow(again).getClass());
    }

    @Test
    public void aPendingRateChangeIsAcceptedFromTheHomeDialog() throws Exception {
        // agent002 is the account with a pending rate change, so its login brings up the rate
        // dialog.
        AppDriver.logIn("agent002", "123456");
        AppDriver.await(() -> AppDriver.dialogWith(R.id.dialog_button1) != null);
        Dialog rate = AppDriver.dialogWith(R.id.dialog_button1);
        rate.findViewById(R.id.dialog_button1).performClick();
        AppDriver.await(() -> "已同意费率调整".equals(ShadowToast.getTextOfLatestToast()));
        // Accepting applies the offered 0.58 credit-card rate and clears AgentRate on the home
        // endpoint, which keeps the dialog from being offered again.
        assertEquals("0.58", AppDriver.get("/User/GetMyInfo").getAsJsonObject("AgentInfo").get("CrediCardRation").getAsString());
        assertTrue(AppDriver.get("/HomePage/HomePage").get("AgentRate").isJsonNull());
    }
}
