/*
 * Tests the team transaction record: the list screen's filters (keyword, pay type, day, amount
 * range, rate type), the results screen they open, one transaction's detail, the list returning to
 * the whole team after a search, and paging after an agent is picked in the results' filter.
 * Expected rows and sums are fixed strings, so the tests depend on the backend's transaction data.
 */
package cn.welraria.app.agent.activity.transaction_record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;
import static cn.welraria.app.AppDriver.has;
import static cn.welraria.app.AppDriver.shown;
import static cn.welraria.app.AppDriver.tap;

@RunWith(RobolectricTestRunner.class)
public class Agent_TransactionRecordActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** Lets replies still on their way reach this test's screens, not the next test's. */
    @After
    public void settle() throws InterruptedException {
        AppDriver.settle();
    }

    /** The team's transactions; search by keyword, pay type and a picked day; one transaction's detail. */
    @Test
    public void searchByKeywordPayTypeAndDayThenDetail() {
        Activity home = AppDriver.logIn("agent001", "123456");
        AppDriver.click(home, R.id.agent_transaction_query_linear);
        Activity list = AppDriver.follow(home);
        AppDriver.await(() -> has(list, "编号：MP20240002"));
        ((ViewGroup) list.findViewById(R.id.title)).getChildAt(2).performClick();
        AppDriver.type(list, R.id.edit_search, "老街");
        AppDriver.click(list, R.id.UnionPay);
        AppDriver.click(list, R.id.date_text);
        // The date dialog is confirmed with whatever day it starts on.
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();
        AppDriver.click(list, R.id.button);
        Activity found = AppDriver.follow(list);
        AppDriver.await(() -> has(found, "编号：YLB20240007"));
        // The values 2, 48.50, 12.00 and 36.50 must all appear; 12.00 plus 36.50 is 48.50.
        assertTrue(shown(found).containsAll(java.util.Arrays.asList("2", "48.50", "12.00", "36.50")));
        tap(found, "编号：YLB20240007", 0);
        Activity detail = AppDriver.follow(found);
        AppDriver.await(() -> has(detail, "老街面馆"));
        // The detail must carry the merchant and terminal numbers, the order number, the amount
        // 12.00 and 0.03.
        assertTrue(shown(detail).containsAll(java.util.Arrays.asList("M330100004", "P00001011", "YLB20240007", "12.00", "0.03")));
    }

    /** An amount range needs a maximum not below its minimum; a range and rate type narrow the list. */
    @Test
    public void amountRangeRules() {
        AppDriver.logIn("agent001", "123456");
        Activity list = AppDriver.launch(Agent_TransactionRecordActivity.class, new Intent());
        AppDriver.await(() -> has(list, "编号：MP20240002"));
        AppDriver.type(list, R.id.minTotal, "100");
        AppDriver.click(list, R.id.button);
        // A minimum alone is refused with the "enter a maximum" toast.
        assertEquals("请输入最大金额", ShadowToast.getTextOfLatestToast());
        AppDriver.type(list, R.id.maxTotal, "50");
        AppDriver.click(list, R.id.button);
        assertEquals("最小金额不能大于最大金额", ShadowToast.getTextOfLatestToast());
        // With minimum 100 and maximum 50 the search is refused and no activity is started.
        assertNull(shadowOf(list).getNextStartedActivity());
        AppDriver.type(list, R.id.maxTotal, "150");
        // A maximum of 150 makes the range 100 to 150, and text_T0 adds the rate type.
        AppDriver.click(list, R.id.text_T0);
        AppDriver.click(list, R.id.button);
        Activity found = AppDriver.follow(list);
        AppDriver.await(() -> has(found, "120.00"));
        // Of the amounts checked, only 120.00 lies between 100 and 150; 199.00 and 256.40 are
        // above it and 88.00 below.
        assertFalse(has(found, "199.00") || has(found, "88.00") || has(found, "256.40"));
    }

    /** Back from a search, the list shows the whole team's transactions again, as the blank filter says. */
    @Test
    public void listIsWholeAgainAfterASearch() {
        AppDriver.logIn("agent001", "123456");
        // A controller is kept so the list can be paused and resumed without being recreated.
        ActivityController<Agent_TransactionRecordActivity> c = Robolectric.buildActivity(Agent_TransactionRecordActivity.class, new Intent()).setup();
        Activity list = c.get();
        AppDriver.await(() -> has(list, "编号：MP20240002"));
        AppDriver.type(list, R.id.edit_search, "老街");
        AppDriver.click(list, R.id.button);
        Activity found = AppDriver.follow(list);
        AppDriver.await(() -> has(found, "编号：YLB20240007"));
        assertFalse(has(found, "编号：MP20240002"));
        // Pause then resume stands for coming back from the results, after which the list must
        // show MP20240002 again.
        c.pause().resume();
        AppDriver.await(() -> has(list, "编号：MP20240002"));
    }

    /** An agent confirmed in the search's filter leaves the next page of the rows shown as it was: none is skipped. */
    @Test
    public void agentPickedThenLoadMore() {
        AppDriver.logIn("agent001", "123456");
        Activity list = AppDriver.launch(Agent_TransactionRecordActivity.class, new Intent());
        AppDriver.await(() -> has(list, "编号：MP20240002"));
        AppDriver.click(list, R.id.button);
        Activity found = AppDriver.follow(list);
        RecyclerView rows = found.findViewById(R.id.id_recycle);
        // The unfiltered search is expected to show exactly 21 rows on its first load.
        AppDriver.await(() -> rows.getAdapter().getItemCount() == 21);
        // The 300 ms pass comes before the agent picker is opened.
        AppDriver.pass(300);
        AppDriver.click(found, R.id.select_agent);
        // The agent is picked by its text in the dialog and confirmed with determine.
        AppDriver.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "城东收单服务部");
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();
        // layoutTall gives the list room before pullUp drags the swipe layout up to ask for the
        // next page.
        AppDriver.layoutTall(found);
        AppDriver.pullUp(found, R.id.self_swipe);
        AppDriver.await(() -> rows.getAdapter().getItemCount() > 21);
        // 41 is 21 plus a full next page of 20, so every row of the next page was added and none
        // skipped.
        assertEquals(41, rows.getAdapter().getItemCount());
    }
}
