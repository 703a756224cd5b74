/*
 * Checks the agent's merchant management: merchants grouped by review-state tabs, a store's
 * branches and terminals, and the filter screen. Each tab click is followed by a wait for a
 * merchant known to be in that state. The branch and terminal lists are launched directly with the
 * store id they would get from the store's screen, and settle runs after each test.
 */
package cn.welraria.app.agent.activity.branch_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.welraria.app.AppDriver.has;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Agent_BusinessManagementActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** Lets replies still on their way reach this test's screens, not the next test's. */
    @After
    public void settle() throws InterruptedException {
        AppDriver.settle();
    }

    /** Merchants by state; an open store's branches and terminals. */
    @Test
    public void merchantsByStateBranchesAndTerminals() {
        Activity home = AppDriver.logIn("agent001", "123456");
        AppDriver.click(home, R.id.agent_business_management_linear);
        Activity merchants = AppDriver.follow(home);
        // The first tab lists open merchants, both main stores and branches.
        AppDriver.await(() -> has(merchants, "鲜果时光二分店(分店)"));
        assertTrue(has(merchants, "鲜果时光水果店(主店)"));
        // The Examine and Reject tabs each load their own merchants, checked by one known name per
        // tab.
        AppDriver.click(merchants, R.id.Examine_linear);
        AppDriver.await(() -> has(merchants, "便利小站(主店)"));
        AppDriver.click(merchants, R.id.Reject_linear);
        AppDriver.await(() -> has(merchants, "阳光书店(主店)"));

        // A store's screen (Agent_MyShopActivity, another area) opens these lists with the store id.
        Activity branches = AppDriver.launch(Agent_BranchManagementActivity.class, new Intent().putExtra("id", "1").putExtra("is_type", "0"));
        AppDriver.await(() -> has(branches, "鲜果时光二分店(分店)"));
        assertFalse(has(branches, "鲜果时光三分店(分店)"));

        Activity terminals = AppDriver.launch(Agent_TerminalActivity.class, new Intent().putExtra("store_id", "1"));
        AppDriver.await(() -> has(terminals, "编号：TC240001"));
        // Only store 1's terminals appear; TC240004 belongs elsewhere.
        assertTrue(has(terminals, "编号：TC024003") && !has(terminals, "编号：TC240004"));
    }

    /** The filter narrows the tab's merchants by keyword and store type; no match shows the empty page. */
    @Test
    public void filterByKeywordAndType() {
        AppDriver.logIn("agent001", "123456");
        Activity merchants = AppDriver.launch(Agent_BusinessManagementActivity.class, new Intent());
        ((ViewGroup) merchants.findViewById(R.id.title)).getChildAt(2).performClick();
        AppDriver.type(merchants, R.id.edit_search, "鲜果");
        // text_search2 selects the store type, so the result holds the matching branch but not the
        // main store of the same name.
        AppDriver.click(merchants, R.id.text_search2);
        AppDriver.click(merchants, R.id.button);
        // Filter results open in a separate Agent_BusinessManagementScreenActivity.
        Activity found = AppDriver.follow(merchants);
        assertEquals(Agent_BusinessManagementScreenActivity.class, found.getClass());
        AppDriver.await(() -> has(found, "鲜果时光二分店(分店)"));
        assertFalse(has(found, "鲜果时光水果店(主店)"));

        ((ViewGroup) merchants.findViewById(R.id.title)).getChildAt(2).performClick();
        AppDriver.type(merchants, R.id.edit_search, "书店");
        AppDriver.click(merchants, R.id.button);
        Activity none = AppDriver.follow(merchants);
        AppDriver.await(() -> has(none, "暂无数据"));
    }
}
