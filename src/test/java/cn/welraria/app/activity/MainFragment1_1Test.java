/*
 * Tests the report tab's daily page and its role gates. Shown amounts are compared with the
 * backend's DateReport endpoint, first for today and then for a day chosen in DayActivity, whose
 * result is handed back to the home screen by hand. A role-2 sub-account is checked for the
 * refused monthly report and the store list that stays hidden.
 */
package cn.welraria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.reportform.timeselect.DayActivity;

import java.time.LocalDate;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainFragment1_1Test {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** The report tab shows today's takings; picking yesterday in the day picker shows yesterday's. */
    @Test
    public void dailyReportWithDayPicker() throws Exception {
        Activity home = AppDriver.logIn("shop001", "123456");
        AppDriver.click(home, R.id.rb_report);
        TextView amount = (TextView) AppDriver.view(home, MainFragment1_1.class, R.id.amountPaid);
        AppDriver.await(() -> amount.getText().length() > 0);
        // option=1 without a date is the query for today's figures.
        assertEquals(AppDriver.get("/Transaction/DateReport?option=1").get("AmountPaid").getAsString(), amount.getText().toString());

        AppDriver.view(home, MainFragment1_1.class, R.id.queryDate_linear).performClick();
        // The fragment's started intent is taken without being run; the test launches DayActivity
        // with it itself, so it can later return the picker's result under that same intent.
        Intent open = AppDriver.next(home);
        Activity picker = AppDriver.launch(DayActivity.class, open);
        // Yesterday comes from the device clock, so on the 1st of a month it is the last day of
        // the month before.
        LocalDate day = LocalDate.now().minusDays(1);
        AppDriver.await(() -> !(AppDriver.views(picker, R.id.list_day)).isEmpty());
        List<View> all = AppDriver.views(picker, R.id.list_day);
        // the grid ends at today: yesterday is the last cell with its day number before today's
        View pick = null;
        // If no cell matches, pick stays null and the click below fails with a
        // NullPointerException.
        for (View c : all) {
            if (String.valueOf(day.getDayOfMonth()).contentEquals(((TextView) c).getText())) pick = c;
        }
        ((View) pick.getParent()).performClick();
        assertTrue(picker.isFinishing());
        // The picker returns the day in LocalDate's ISO form, with zero-padded month and day, such
        // as "-03-05".
        assertEquals(day.toString(), shadowOf(picker).getResultIntent().getStringExtra("DayDate"));
        // The picker was launched separately, so its result code and intent are delivered to home
        // as the result of the open intent.
        shadowOf(home).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TextView date = (TextView) AppDriver.view(home, MainFragment1_1.class, R.id.queryDate);
        // The label pads month and day to two digits: year Y, month 3 and day 5 give "Y年03月05日".
        String shown = String.format("%d年%02d月%02d日", day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        AppDriver.await(() -> shown.contentEquals(date.getText()));
        // The date parameter uses the same ISO string the picker returned.
        assertEquals(AppDriver.get("/Transaction/DateReport?option=1&date=" + day).get("AmountPaid").getAsString(), amount.getText().toString());
    }

    /** Roles 1–3 (a sub-account, role 2) get no monthly report and no store dropdown. */
    @Test
    public void subAccountHasNoMonthlyReportNorStorePicker() {
        Activity home = AppDriver.logIn("dy0002", "123456");
        // The stored role is checked first, so the gate assertions below are known to run for role
        // 2.
        assertEquals("2", new cn.welraria.app.util.SharedPreferencesUtil(home).getLoginRole());
        AppDriver.click(home, R.id.rb_report);
        AppDriver.view(home, MainFragment1_0.class, R.id.MonthlyText1).performClick();
        assertEquals("当前账号暂无此权限", ShadowToast.getTextOfLatestToast());
        // Tapping the store selector must leave tradeLayout GONE, so the dropdown never opens.
        AppDriver.view(home, MainFragment1_0.class, R.id.allStore).performClick();
        assertEquals(View.GONE, AppDriver.view(home, MainFragment1_0.class, R.id.tradeLayout).getVisibility());
    }
}
