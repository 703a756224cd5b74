/*
 * Tests the agent's message centre, reached from the home fragment's news icon, across its four
 * pager tabs: system messages, notices, withdrawal messages and income messages. Mark-all-read is
 * checked on the system and income tabs by waiting for a toast and then fetching the list again to
 * see every MessageState at "2". Other steps open a notice's web page and an income item's detail,
 * and one test checks that marking read after a load-more keeps the earlier row count. The helper
 * open does the shared log-in and navigation so each test starts on the news screen.
 */
package cn.welraria.app.agent.activity.news;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.agent.activity.Agent_Fragment0;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Agent_NewsActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void messagesAreMarkedReadAndANoticeOpens() throws Exception {
        Activity home = AppDriver.logIn("agent001", "123456");
        AppDriver.fragment(home, Agent_Fragment0.class).getView().findViewById(R.id.news_image).performClick();
        Activity news = AppDriver.follow(home);
        assertEquals(Agent_NewsActivity.class, news.getClass());
        RecyclerView system = AppDriver.fragment(news, Agent_News0.class).getView().findViewById(R.id.id_recycle);
        AppDriver.await(() -> system.getAdapter().getItemCount() > 0);
        // The expected count is the first page of 10 only, the same page size the screen is
        // compared against.
        assertEquals(AppDriver.get("/Message/GetSystemMessages?PageNumber=1&PageSize=10").getAsJsonArray("Items").size(),
                system.getAdapter().getItemCount());

        // Clearing earlier toasts makes the await below wait for the toast this click produces
        // instead of passing at once on an old one.
        ShadowToast.reset();
        AppDriver.click(news, R.id.keyRead_linear);
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
        // The list is fetched again after the toast, so the check reads the server's state rather
        // than the screen's.
        for (JsonElement m : AppDriver.get("/Message/GetSystemMessages?PageNumber=1&PageSize=10").getAsJsonArray("Items")) {
            assertEquals("2", m.getAsJsonObject().get("MessageState").getAsString());
        }

        AppDriver.click(news, R.id.Examine_linear);
        // Tapping the notice heading must select pager index 1.
        assertEquals(1, ((ViewPager) news.findViewById(R.id.tabpager)).getCurrentItem());
        RecyclerView notices = AppDriver.fragment(news, Agent_News1.class).getView().findViewById(R.id.id_recycle);
        AppDriver.await(() -> notices.getAdapter().getItemCount() > 0);
        View row = AppDriver.laidOut(notices).findViewHolderForAdapterPosition(0).itemView;
        // The first notice title is a fixed string, so this step depends on the backend's first
        // notice row.
        assertEquals("系统升级公告", ((TextView) row.findViewById(R.id.text)).getText().toString());
        row.findViewById(R.id.line).performClick();
        Activity page = AppDriver.follow(news);
        assertEquals(Agent_News_WebActivity.class, page.getClass());
        // The tapped notice's title must reach the web page as the "title" intent extra.
        assertEquals("系统升级公告", page.getIntent().getStringExtra("title"));
    }

    @Test
    public void moneyTabsListWithdrawalsAndIncomeAndMarkTheSwipedTabRead() throws Exception {
        Activity news = open();
        AppDriver.click(news, R.id.Reject_linear);
        ViewPager pager = news.findViewById(R.id.tabpager);
        // The withdrawals heading must select pager index 2.
        assertEquals(2, pager.getCurrentItem());
        RecyclerView cash = AppDriver.fragment(news, Agent_News2.class).getView().findViewById(R.id.id_recycle);
        AppDriver.await(() -> cash.getAdapter().getItemCount() > 0);
        View first = AppDriver.laidOut(cash).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("提现成功", ((TextView) first.findViewById(R.id.title)).getText().toString());

        // Index 3, the income tab, is selected directly on the pager rather than through a heading
        // click.
        pager.setCurrentItem(3);
        RecyclerView income = AppDriver.fragment(news, Agent_News3.class).getView().findViewById(R.id.id_recycle);
        AppDriver.await(() -> income.getAdapter().getItemCount() > 0);
        // The same query string serves the count and the read-state check, so both look at the
        // same page of up to 50 messages.
        String query = "/Agent/nsg/Message_Revenue.ashx?pageNumber=1&pageSize=50";
        assertEquals(AppDriver.get(query).getAsJsonArray("MessageList").size(), income.getAdapter().getItemCount());
        ShadowToast.reset();
        AppDriver.click(news, R.id.keyRead_linear);
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
        for (JsonElement m : AppDriver.get(query).getAsJsonArray("MessageList")) {
            assertEquals("2", m.getAsJsonObject().get("MessageState").getAsString());
        }
        // The wait is repeated after marking read, so position 0 is looked up only once the
        // adapter has items again.
        AppDriver.await(() -> income.getAdapter().getItemCount() > 0);
        View row = AppDriver.laidOut(income).findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.shop_item_linear).performClick();
        Activity detail = AppDriver.follow(news);
        assertEquals(Agent_News_CashActivity.class, detail.getClass());
        // The detail's texts, read through AppDriver.texts, must come to include the profit-share
        // label.
        AppDriver.await(() -> AppDriver.texts(detail).contains("交易分润"));
    }

    /** Marking the withdrawals read after a load-more lists them again from the first page. */
    @Test
    public void markingReadAfterALoadMoreListsTheFirstPage() {
        Activity news = open();
        AppDriver.click(news, R.id.Reject_linear);
        View tab = AppDriver.fragment(news, Agent_News2.class).getView();
        RecyclerView cash = tab.findViewById(R.id.id_recycle);
        AppDriver.await(() -> cash.getAdapter().getItemCount() > 0);
        int rows = cash.getAdapter().getItemCount();
        View list = tab.findViewById(R.id.self_swipe);
        // All three events share one timestamp; a down at y 1000 followed by a move and an up at y
        // 200 makes an 800-pixel upward drag on the swipe layout, the load-more gesture.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1000, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500, 200, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500, 200, 0));
        // The 300 ms pass comes between the load-more drag and the mark-read click.
        AppDriver.pass(300);
        ShadowToast.reset();
        AppDriver.click(news, R.id.keyRead_linear);
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
        AppDriver.pass(300);
        // After marking read the count must equal the count taken before the drag, so only the
        // first page is listed again.
        assertEquals(rows, cash.getAdapter().getItemCount());
    }

    /**
     * Logs in and taps the home fragment's news icon, returning the activity that home started.
     */
    private static Activity open() {
        Activity home = AppDriver.logIn("agent001", "123456");
        AppDriver.fragment(home, Agent_Fragment0.class).getView().findViewById(R.id.news_image).performClick();
        return AppDriver.follow(home);
    }
}
