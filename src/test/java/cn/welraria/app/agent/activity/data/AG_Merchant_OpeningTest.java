/*
 * Drives the agent's opening-ranking flow under Robolectric: log in, open the ranking from the
 * home fragment's button, pick the all-time tab, then follow the first agent's row to that agent's
 * store list. Each value on screen is checked against a reply fetched separately through
 * AppDriver.get for the same query, so the test follows whatever data the backend returns rather
 * than fixed numbers.
 */
package cn.welraria.app.agent.activity.data;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.agent.activity.Agent_Fragment0;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AG_Merchant_OpeningTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void openingRankingOfAllTimeLeadsToAnAgentsStores() throws Exception {
        Activity home = AppDriver.logIn("agent001", "123456");
        AppDriver.fragment(home, Agent_Fragment0.class).getView().findViewById(R.id.New_businesses_btn).performClick();
        Activity ranking = AppDriver.follow(home);
        assertEquals(AG_Merchant_Opening.class, ranking.getClass());
        AppDriver.click(ranking, R.id.all);
        View all = AppDriver.fragment(ranking, AG_Merchant_OpeningFragment3.class).getView();
        TextView total = all.findViewById(R.id.Statistics_number);
        RecyclerView rows = all.findViewById(R.id.rv_agent_stat);
        // The test reads both the total text and the adapter next, so the wait requires both to be
        // filled before going on.
        AppDriver.await(() -> total.getText().length() > 0 && rows.getAdapter().getItemCount() > 0);
        // The expected values come from option 3, page 1 with size 20, so the row-count comparison
        // below holds only when the screen shows that same single page.
        JsonObject expected = AppDriver.get("/HomePage/OpenStoreStatistics?option=3&PageNumber=1&PageSize=20");
        assertEquals(expected.get("StoreNumberTotal").getAsString(), total.getText().toString());
        JsonObject first = expected.getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals(expected.getAsJsonArray("Items").size(), rows.getAdapter().getItemCount());
        // A view holder is looked up for position 0 only after the list has gone through
        // AppDriver.laidOut.
        View row = AppDriver.laidOut(rows).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(first.get("AgentName").getAsString(), ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.linear).performClick();

        Activity stores = AppDriver.follow(ranking);
        assertEquals(AG_BusinessActivity.class, stores.getClass());
        RecyclerView list = stores.findViewById(R.id.recycle);
        AppDriver.await(() -> list.getAdapter().getItemCount() > 0);
        // The agent id comes from the first ranking item, the same row that was tapped, so the
        // expected store list belongs to the agent the screen opened.
        JsonArray items = AppDriver.get("/HomePage/StoreListFromOpenStoreStatistics?option=3&agentID="
                + first.get("Id").getAsString()).getAsJsonArray("Items");
        List<String> names = new ArrayList<>();
        for (JsonElement e : items) {
            names.add(e.getAsJsonObject().get("StoreName").getAsString());
        }
        List<String> shown = new ArrayList<>();
        // Every adapter position is read in order, and the resulting names must equal the reply's
        // store names in the same order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) AppDriver.laidOut(list).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_item_data_list_name)).getText().toString());
        }
        assertEquals(names, shown);
    }
}
