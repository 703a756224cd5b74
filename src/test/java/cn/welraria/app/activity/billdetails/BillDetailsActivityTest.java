/*
 * Tests the wallet bill records screen, which open() reaches by logging in as shop001, opening the
 * info tab and tapping the bill-record entry. One test compares the first row with the first
 * record from the income-record API, then searches for withdrawals and checks the rows found. The
 * other two tests check the amount-range toasts and that decimal amounts are passed on to
 * BillDetails_searActivity. Rows are read from the RecyclerView's current children, so only rows
 * that have been laid out are seen.
 */
package cn.welraria.app.activity.billdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainFragment3;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillDetailsActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** The bill records list the wallet's records; the search for withdrawals shows only withdrawals. */
    @Test
    public void billRecordsAndWithdrawalSearch() throws Exception {
        Activity bills = open();
        RecyclerView rows = bills.findViewById(R.id.recycle);
        // The list fills from the network after the screen opens, so the test waits for the first
        // row before reading it.
        AppDriver.await(() -> rows.getChildCount() > 0);
        // The same first page (page 1, size 10) is fetched directly, so the first row's title can
        // be matched against the server's first item.
        JsonArray items = AppDriver.get("/User/GetIncomeRecordList?PageNumber=1&PageSize=10").getAsJsonArray("Items");
        assertEquals(items.get(0).getAsJsonObject().get("Title").getAsString(), text(rows, 0, R.id.name));

        search(bills);
        AppDriver.click(bills, R.id.tixian);
        AppDriver.click(bills, R.id.button);
        Activity found = AppDriver.follow(bills);
        assertEquals(BillDetails_searActivity.class, found.getClass());
        RecyclerView hits = found.findViewById(R.id.recycle);
        AppDriver.await(() -> hits.getChildCount() > 1);
        // The loop starts at index 1, so child 0 is skipped. The await above asked for more than
        // one child, so at least one row is checked. Each checked row needs a title starting with
        // "提现" and an amount starting with a minus sign.
        for (int i = 1; i < hits.getChildCount(); i++) {
            assertTrue(text(hits, i, R.id.name), text(hits, i, R.id.name).startsWith("提现"));
            assertTrue(text(hits, i, R.id.changeMoney).startsWith("-"));
        }
    }

    /** An amount range needs its upper end and must be in order. */
    @Test
    public void searchRefusesBadAmountRange() {
        Activity bills = open();
        search(bills);
        // Only the lower bound is filled at first, which must raise the missing-upper-bound toast.
        // An upper bound of 10 under the lower bound of 100 must then raise the order toast.
        AppDriver.type(bills, R.id.minTotal, "100");
        AppDriver.click(bills, R.id.button);
        assertEquals("请输入最大金额", ShadowToast.getTextOfLatestToast());
        AppDriver.type(bills, R.id.maxTotal, "10");
        AppDriver.click(bills, R.id.button);
        assertEquals("最小金额不能大于最大金额", ShadowToast.getTextOfLatestToast());
    }

    /** The amount fields take cents; a range with cents opens the search with it. */
    @Test
    public void searchTakesAmountsWithCents() {
        Activity bills = open();
        search(bills);
        AppDriver.type(bills, R.id.minTotal, "0.5");
        AppDriver.type(bills, R.id.maxTotal, "100.5");
        AppDriver.click(bills, R.id.button);
        Activity found = AppDriver.follow(bills);
        assertEquals(BillDetails_searActivity.class, found.getClass());
        // The search screen shows the minimum it was given; "0.5" arriving unchanged shows that
        // the fraction was kept.
        assertEquals("0.5", AppDriver.text(found, R.id.minTotal));
    }

    private static Activity open() {
        Activity home = AppDriver.logIn("shop001", "123456");
        AppDriver.click(home, R.id.rb_info);
        // The tap waits until the stored store state reads "1", which this test takes as the home
        // screen being ready for the info tab's entry.
        AppDriver.await(() -> "1".equals(new cn.welraria.app.util.SharedPreferencesUtil(home).getStoreState()));
        AppDriver.view(home, MainFragment3.class, R.id.tv_agent_bill_record).performClick();
        Activity bills = AppDriver.follow(home);
        assertEquals(BillDetailsActivity.class, bills.getClass());
        return bills;
    }

    /** The title bar's right-hand "search" opens the advanced search. */
    private static void search(Activity bills) {
        ((ViewGroup) bills.findViewById(R.id.title)).getChildAt(2).performClick();
    }

    /**
     * Child indexes follow the rows currently laid out in the RecyclerView, not adapter positions.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
