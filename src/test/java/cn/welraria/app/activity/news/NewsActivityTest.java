/*
 * Covers the merchant message centre, opened from the home's message icon. Opening a payment
 * message must show its detail and mark it read on the backend. Marking all as read must bring the
 * home page's message count to zero, after which the notices tab opens a notice in a web page
 * screen. The open helper logs in as a merchant and waits for the stored store state before
 * tapping the icon. row scans the laid-out rows of a list, and message looks a message up through
 * the backend API.
 */
package cn.welraria.app.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainFragment0;
import cn.welraria.app.agent.activity.news.Agent_News_WebActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** The home's message icon lists the messages; one opens its detail and is then read. */
    @Test
    public void messageDetailMarksItRead() throws Exception {
        Activity news = open();
        // The list belongs to NewsFragment0, so it is reached through that fragment rather than
        // the activity.
        RecyclerView rows = (RecyclerView) AppDriver.view(news, NewsFragment0.class, R.id.news_recycle);
        AppDriver.await(() -> row(rows, "收款到账") != null);
        row(rows, "收款到账").findViewById(R.id.news_linear).performClick();
        Activity detail = AppDriver.follow(news);
        assertEquals(NewsDetailsActivity_info.class, detail.getClass());
        AppDriver.await(() -> AppDriver.texts(detail).contains("微信收款88.00元"));
        // After the detail has been opened, the backend must report MessageState "2" for this
        // message.
        assertEquals("2", message(news, "收款到账").get("MessageState").getAsString());
    }

    /** "mark all read" empties the unread count; the notices tab opens a notice. */
    @Test
    public void markAllReadAndOpenNotice() throws Exception {
        Activity news = open();
        // At least one message row must be shown before "mark all read" is clicked.
        AppDriver.await(() -> ((RecyclerView) AppDriver.view(news, NewsFragment0.class, R.id.news_recycle)).getChildCount() > 0);
        AppDriver.click(news, R.id.eliminate_linear);
        AppDriver.await(() -> "已全部标为已读".equals(ShadowToast.getTextOfLatestToast()));
        // The home page data must report a MessageCount of "0" once everything is marked read.
        assertEquals("0", AppDriver.get("/HomePage/HomePage").get("MessageCount").getAsString());

        AppDriver.click(news, R.id.notice_linear);
        RecyclerView notices = (RecyclerView) AppDriver.view(news, NewsFragment1.class, R.id.news_recycle);
        AppDriver.await(() -> notices.getChildCount() > 0);
        // The first notice row must be the upgrade notice. Its title and content are what the web
        // page screen receives as extras.
        TextView first = notices.getChildAt(0).findViewById(R.id.text);
        assertEquals("系统升级公告", first.getText().toString());
        notices.getChildAt(0).findViewById(R.id.line).performClick();
        Activity page = AppDriver.follow(news);
        assertEquals(Agent_News_WebActivity.class, page.getClass());
        assertEquals("系统升级公告", page.getIntent().getStringExtra("title"));
        assertTrue(page.getIntent().getStringExtra("Content").contains("系统升级"));
    }

    private static Activity open() {
        Activity home = AppDriver.logIn("shop001", "123456");
        // Waits until shared preferences hold store state "1" before the message icon on the home
        // fragment is tapped.
        AppDriver.await(() -> "1".equals(new cn.welraria.app.util.SharedPreferencesUtil(home).getStoreState()));
        AppDriver.view(home, MainFragment0.class, R.id.RelativeLayout_News).performClick();
        Activity news = AppDriver.follow(home);
        assertEquals(NewsActivity.class, news.getClass());
        return news;
    }

    /**
     * Looks only at rows currently attached to the RecyclerView and matches textView1 exactly. It
     * returns null when nothing matches, so callers poll until the row has been laid out.
     */
    private static View row(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.textView1);
            if (t != null && title.contentEquals(t.getText())) return rows.getChildAt(i);
        }
        return null;
    }

    /**
     * Reads the first page of ten messages from the backend and returns the one whose Title equals
     * title exactly. A message that is missing from that page fails the test with an
     * AssertionError.
     */
    private static JsonObject message(Activity a, String title) throws Exception {
        for (JsonElement e : AppDriver.get("/Message/GetMessageList?pageNumber=1&pageSize=10").getAsJsonArray("Items")) {
            if (title.equals(e.getAsJsonObject().get("Title").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no message " + title);
    }
}
