/*
 * Tests the monthly report page: the figure shown is compared with the backend's MonthReport for
 * this month, then for the month chosen in MonthActivity, whose result is returned to home by
 * hand.
 */
package cn.welraria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.reportform.timeselect.MonthActivity;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainFragment1_2Test {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** The monthly page shows this month; picking last month (a one-digit-or-not month) shows last month's figures. */
    @Test
    public void monthlyReportWithMonthPicker() throws Exception {
        Activity home = AppDriver.logIn("shop001", "123456");
        AppDriver.click(home, R.id.rb_report);
        // The MonthlyText1 label on the report fragment switches to the monthly page.
        AppDriver.view(home, MainFragment1_0.class, R.id.MonthlyText1).performClick();
        TextView amount = (TextView) AppDriver.view(home, MainFragment1_2.class, R.id.amountPaid);
        // The expected value is fetched first, and the wait is for an exact match rather than for
        // any text.
        String now = AppDriver.get("/Transaction/MonthReport?option=1").get("AmountPaid").getAsString();
        AppDriver.await(() -> now.contentEquals(amount.getText()));

        AppDriver.view(home, MainFragment1_2.class, R.id.queryDate_linear).performClick();
        Intent open = AppDriver.next(home);
        Activity picker = AppDriver.launch(MonthActivity.class, open);
        // Last month comes from the clock, so in January it is December of the year before.
        LocalDate month = LocalDate.now().minusMonths(1);
        AppDriver.await(() -> !AppDriver.views(picker, R.id.list_month).isEmpty());
        View pick = null;
        for (View c : AppDriver.views(picker, R.id.list_month)) {
            // Month labels are the unpadded number plus "月", such as "3月" or "12月"; when several
            // cells match, the last one is kept.
            if ((month.getMonthValue() + "月").contentEquals(((TextView) c).getText())) pick = c;
        }
        ((View) pick.getParent()).performClick();
        // The picker returns the first day of the month, so month 3 gives "-03-01" as the ISO
        // date.
        String date = month.withDayOfMonth(1).toString();
        assertEquals(date, shadowOf(picker).getResultIntent().getStringExtra("MonthDate"));
        shadowOf(home).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The month query takes that first-day date as its date parameter.
        String want = AppDriver.get("/Transaction/MonthReport?option=1&date=" + date).get("AmountPaid").getAsString();
        AppDriver.await(() -> want.contentEquals(amount.getText()));
    }
}
