/*
 * Robolectric test that the agent order list loads two orders, and that tapping the first row's
 * linear view opens MyOrderInfoActivity showing that order's number and product text.
 */
package cn.welraria.app.agent.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void ordersAreListedAndOneOpensItsDetail() {
        Activity orders = AppDriver.fromMine(AppDriver.logIn("agent001", "123456"), R.id.MyOrder_linear);
        assertEquals(MyOrderActivity.class, orders.getClass());
        RecyclerView list = orders.findViewById(R.id.recycle);
        // The adapter is checked for null first because it may not be set when the screen first
        // appears.
        AppDriver.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = AppDriver.laidOut(list).findViewHolderForAdapterPosition(0).itemView;
        // The regex keeps only the first TB followed by digits and drops any label around it; for
        // example "No: TB202400002 " becomes "TB202400002".
        assertEquals("TB202400002", ((TextView) row.findViewById(R.id.OrderNo)).getText().toString().replaceAll(".*?(TB\\d+).*", "$1"));
        row.findViewById(R.id.linear).performClick();
        Activity detail = AppDriver.follow(orders);
        assertEquals(MyOrderInfoActivity.class, detail.getClass());
        // texts joins every visible text on the detail screen into one string, so the order number
        // may appear in any view.
        AppDriver.await(() -> AppDriver.texts(detail).toString().contains("TB202400002"));
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).toString().contains("智能POS"));
    }
}
