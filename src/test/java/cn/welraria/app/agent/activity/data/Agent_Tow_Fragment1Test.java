/*
 * Checks the data tab's transaction-amount page: the day and month totals, the seven-point week
 * chart and the point it starts with selected, then the month row opening the amount ranking on
 * its second page. Expected totals come from a separate fetch of the same endpoint and pass
 * through StringUtil.stringformat, so the comparison matches the screen's formatting whatever it
 * is.
 */
package cn.welraria.app.agent.activity.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.agent.activity.Agent_Fragment1;
import cn.welraria.app.util.StringUtil;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Agent_Tow_Fragment1Test {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void amountChartShowsTheWeekAndOpensTheMonthRanking() throws Exception {
        Activity home = AppDriver.logIn("agent001", "123456");
        AppDriver.click(home, R.id.rb_data);
        Fragment data = AppDriver.fragment(home, Agent_Fragment1.class);
        data.getView().findViewById(R.id.tv_agent_tow_deal).performClick();
        View page = null;
        // The page is found by type among the data fragment's child fragments; if none matches,
        // page stays null and the assertNotNull below fails.
        for (Fragment f : data.getChildFragmentManager().getFragments()) {
            if (f instanceof Agent_Tow_Fragment1) {
                page = f.getView();
            }
        }
        assertNotNull(page);
        TextView today = page.findViewById(R.id.tv_agent_deal_today);
        LineChart chart = page.findViewById(R.id.line_chart_deal);
        AppDriver.await(() -> today.getText().length() > 0 && chart.getData() != null);
        JsonObject expected = AppDriver.get("/HomePage/TransactionAmount");
        assertEquals(StringUtil.stringformat(expected.get("DayTotal").getAsString()), today.getText().toString());
        assertEquals(StringUtil.stringformat(expected.get("MonthTotal").getAsString()),
                ((TextView) page.findViewById(R.id.tv_agent_deal_month)).getText().toString());
        // The seven entries are the week's points; index 6, checked below, is the last of them.
        assertEquals(7, chart.getData().getDataSetByIndex(0).getEntryCount());
        // The chart opens with today's (the last) point selected.
        Field f = Chart.class.getDeclaredField("highlight");
        f.setAccessible(true);
        Highlight h = (Highlight) f.get(chart);
        assertNotNull(h);
        assertEquals(6f, h.getX(), 0f);
        // The y value must equal the seventh day's Total within 0.01, which allows for float
        // rounding of the reply's decimal.
        assertEquals(expected.getAsJsonArray("Days").get(6).getAsJsonObject().get("Total").getAsFloat(), h.getY(), 0.01f);

        page.findViewById(R.id.ll_agent_tow_month_deal).performClick();
        Activity ranking = AppDriver.follow(home);
        assertEquals(AG_Transaction_Amount.class, ranking.getClass());
        // Current item 1 shows the month row opens the ranking at its second page, not the first.
        assertEquals(1, ((ViewPager) ranking.findViewById(R.id.vp_agent_stat_list)).getCurrentItem());
    }
}
