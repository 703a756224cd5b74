/*
 * Robolectric tests for the agent's bill record screens, run through the shared AppDriver helper
 * against the backend the app calls. Each test logs in, opens the screen from the Mine page, waits
 * for its RecyclerView to fill, then compares it with what AppDriver.get returns for the same
 * query. The first test checks the full list and then a type-filtered search screen. The second
 * checks the amount-bound toasts, and that reset plus a refresh brings the list back to its first
 * row count.
 */
package cn.welraria.app.agent.activity.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Agent_BillRecordActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /**
     * Lays the list out through AppDriver.laidOut first, because findViewHolderForAdapterPosition
     * only finds holders for rows that have been bound; returns the text of row i's title view.
     */
    private static String title(RecyclerView list, int i) {
        return ((TextView) AppDriver.laidOut(list).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void recordsAreListedAndFilteredByType() throws Exception {
        Activity bills = AppDriver.fromMine(AppDriver.logIn("agent001", "123456"), R.id.tv_agent_bill_record);
        assertEquals(Agent_BillRecordActivity.class, bills.getClass());
        RecyclerView list = bills.findViewById(R.id.recycle_view);
        AppDriver.await(() -> list.getAdapter().getItemCount() > 0);
        // Uses page 1 with 20 per page, so the size check holds only while the screen's first load
        // uses the same page size.
        JsonArray all = AppDriver.get("/User/GetIncomeRecordList?PageNumber=1&PageSize=20").getAsJsonArray("Items");
        assertEquals(all.size(), list.getAdapter().getItemCount());
        assertEquals(all.get(0).getAsJsonObject().get("Title").getAsString(), title(list, 0));

        // The hit count is compared below with the logType=8 query, so the option under
        // text_search2 has to be the one that selects that type.
        AppDriver.click(bills, R.id.text_search2);
        AppDriver.click(bills, R.id.btn_bill_record_ok);
        Activity found = AppDriver.follow(bills);
        assertEquals(Agent_BillRecordActivity_sear.class, found.getClass());
        RecyclerView hits = found.findViewById(R.id.recycle_view);
        AppDriver.await(() -> hits.getAdapter().getItemCount() > 1); // the head row comes at once
        JsonArray typed = AppDriver.get("/User/GetIncomeRecordList?logType=8&PageNumber=1&PageSize=20").getAsJsonArray("Items");
        // A head row with the total comes before the records.
        assertEquals(typed.size() + 1, hits.getAdapter().getItemCount());
        // Position 1 rather than 0, because position 0 is the head row.
        assertEquals("激活返现", title(hits, 1));
    }

    @Test
    public void amountBoundsAreCheckedAndResetKeepsWholePages() throws Exception {
        // Here the bill screen is opened from shop_linear rather than from tv_agent_bill_record.
        Activity bills = AppDriver.fromMine(AppDriver.logIn("agent001", "123456"), R.id.shop_linear);
        RecyclerView list = bills.findViewById(R.id.recycle_view);
        AppDriver.await(() -> list.getAdapter().getItemCount() > 0);
        int whole = list.getAdapter().getItemCount();

        // With only a minimum of 10 the screen asks for a maximum; a maximum of 5 is then below
        // 10, which triggers the order check.
        AppDriver.type(bills, R.id.minTotal, "10");
        AppDriver.click(bills, R.id.btn_bill_record_ok);
        assertEquals("请输入最大金额", ShadowToast.getTextOfLatestToast());
        AppDriver.type(bills, R.id.maxTotal, "5");
        AppDriver.click(bills, R.id.btn_bill_record_ok);
        assertEquals("最小金额不能大于最大金额", ShadowToast.getTextOfLatestToast());

        AppDriver.click(bills, R.id.btn_bill_record_reset);
        ((SmartRefreshLayout) bills.findViewById(R.id.refresh_layout)).autoRefresh();
        AppDriver.pass(500);
        AppDriver.await(() -> list.getAdapter().getItemCount() == whole);
        AppDriver.pass(500);
        assertEquals(whole, list.getAdapter().getItemCount());
    }
}
