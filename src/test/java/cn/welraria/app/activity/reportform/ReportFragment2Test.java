/*
 * Drives the monthly report fragment in a bare FragmentActivity for a logged-in merchant. The
 * displayed figures are compared with a direct server call to /Transaction/MonthReport for the
 * current month. A third test removes the page while a load is still pending.
 */
package cn.welraria.app.activity.reportform;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportFragment2Test {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** The monthly report page shown on a screen of its own, for a merchant logged in. */
    private static View monthReport() {
        AppDriver.logIn("shop001", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReportFragment2 page = new ReportFragment2();
        // commitNow attaches the fragment at once, so getView() returns the inflated page.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppDriver.pass(100);
        return page.getView();
    }

    /**
     * Reads the text shown by the TextView with the given id on the page; a view with that id that
     * is not a TextView throws ClassCastException.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void shownMonthReportLoadsThisMonth() throws Exception {
        View page = monthReport();
        // The month key uses the "yyyy-MM" pattern, so it must match what the fragment sends for
        // its first load of the current month.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // The expected value is the AmountPaid field of the same server reply, so the test stays
        // correct whatever data the server holds.
        assertEquals(AppDriver.get("/Transaction/MonthReport?date=" + month).get("AmountPaid").getAsString(), text(page, R.id.amountPaid));
    }

    @Test
    public void monthReportShowsItsTransactionCount() throws Exception {
        View page = monthReport();
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // The transactionTotal view must show the reply's TransactionToday field.
        assertEquals(AppDriver.get("/Transaction/MonthReport?date=" + month).get("TransactionToday").getAsString(), text(page, R.id.transactionTotal));
    }

    /**
     * The test has no assertion and passes only if nothing throws when the reply arrives for a
     * fragment that has already been removed.
     */
    @Test
    public void leavingTheMonthReportBeforeItsReplyIsQuiet() {
        View page = monthReport();
        // The click starts a new load, and the fragment is removed on the next lines before that
        // load's reply is handled.
        page.findViewById(R.id.s_Image).performClick();
        FragmentManager screen = ((FragmentActivity) page.getContext()).getSupportFragmentManager();
        screen.beginTransaction().remove(screen.findFragmentById(android.R.id.content)).commitNow();
        AppDriver.pass(100);
    }
}
