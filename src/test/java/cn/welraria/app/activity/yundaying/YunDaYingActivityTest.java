/*
 * Runs one end-to-end flow for the cloud printer. It logs in, opens the info tab, waits for the
 * store state to become 1, then goes from the printer list to that printer's terminal screen.
 * There it selects all three terminals and confirms, and finally reads the printer list from the
 * server to check the linked count.
 */
package cn.welraria.app.activity.yundaying;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainFragment3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YunDaYingActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** A cloud printer's terminals: select all, confirm; the printer list then counts them. */
    @Test
    public void linkAllTerminalsToPrinter() throws Exception {
        Activity home = AppDriver.logIn("shop001", "123456");
        AppDriver.click(home, R.id.rb_info);
        // The printer row is tapped only after the store state in preferences reads "1", which
        // happens once the tab's data has arrived.
        AppDriver.await(() -> "1".equals(new cn.welraria.app.util.SharedPreferencesUtil(home).getStoreState()));
        AppDriver.view(home, MainFragment3.class, R.id.yundaying_linear).performClick();
        Activity printers = AppDriver.follow(home);
        assertEquals(YunDaYingActivity.class, printers.getClass());
        RecyclerView list = printers.findViewById(R.id.recyclerView);
        // Exactly one printer row is expected; its name text and its click target are both taken
        // from that first child.
        AppDriver.await(() -> list.getChildCount() == 1);
        assertEquals("云打印机 DY20240006", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.linear).performClick();

        Activity links = AppDriver.follow(printers);
        assertEquals(YunDaYingActivity1.class, links.getClass());
        RecyclerView terminals = links.findViewById(R.id.recyclerView);
        AppDriver.await(() -> terminals.getChildCount() == 3);
        AppDriver.click(links, R.id.button_all);
        // Select-all toggles. If one click does not leave the label reading 取消, everything was
        // already selected and the click cleared it, so a second click selects all again.
        if (!"取消".contentEquals(((TextView) links.findViewById(R.id.text_all)).getText())) AppDriver.click(links, R.id.button_all);
        assertEquals("确认(已选3台)", ((TextView) links.findViewById(R.id.button)).getText().toString());
        AppDriver.click(links, R.id.button);
        AppDriver.await(links::isFinishing);
        assertEquals("关联成功，已关联3台终端", ShadowToast.getTextOfLatestToast());
        // CountNum of the first printer in the server's list must now read "3", matching the
        // toast.
        assertEquals("3", AppDriver.get("/Terminal/GetPrinterList").getAsJsonArray("Items").get(0).getAsJsonObject().get("CountNum").getAsString());
    }
}
