/*
 * Checks that tapping a row in the cashier terminal list opens the details of that same terminal.
 * The list activity is launched for the logged-in store, its SmartRefreshLayout is refreshed to
 * load rows, and the second row's name is compared with the name shown on the screen that the tap
 * opens.
 */
package cn.welraria.app.activity.shop_management;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.util.SharedPreferencesUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CashierTerminalActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void tappedTerminalOpensItsOwnDetails() {
        Activity home = AppDriver.storeHome("shop001");
        // The list takes the type extra "0" and the storeID that the store login saved, read
        // through SharedPreferencesUtil on the home activity.
        Activity list = AppDriver.launch(CashierTerminalActivity.class, new Intent().putExtra("type", "0")
                .putExtra("storeID", new SharedPreferencesUtil(home).getUserInfo_storeID()));
        // the list loads when pulled down
        ((SmartRefreshLayout) list.findViewById(R.id.self_swipe)).autoRefresh();
        RecyclerView rows = list.findViewById(R.id.terminal_recycle);
        // The test waits for at least two laid-out rows because it uses the row at index 1.
        AppDriver.await(() -> AppDriver.laidOut(rows).getChildCount() > 1);
        // The name is captured before the click so it can be compared with the details screen.
        String second = ((TextView) rows.getChildAt(1).findViewById(R.id.terminal_name)).getText().toString();
        rows.getChildAt(1).findViewById(R.id.terminal_relative).performClick();
        Activity edit = AppDriver.follow(list);
        TextView name = edit.findViewById(R.id.TerminalName);
        // The test passes once the details screen shows the tapped row's name, which proves it
        // loaded that terminal rather than another one.
        AppDriver.await(() -> name.getText().toString().equals(second));
    }
}
