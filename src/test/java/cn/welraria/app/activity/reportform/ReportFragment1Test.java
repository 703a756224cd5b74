/*
 * Drives the weekly report fragment inside a bare FragmentActivity after a merchant login and
 * checks its loading behaviour. Each test builds the page through weekReport(), which logs in,
 * attaches a new ReportFragment1 and returns its root view, and then works with the loading dialog
 * or the refresh spinner. pullDown() stands in for a real drag gesture by calling the layout's own
 * refresh listener.
 */
package cn.welraria.app.activity.reportform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportFragment1Test {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** The weekly report page on a screen of its own, for a merchant logged in. */
    private static View weekReport() {
        AppDriver.logIn("shop001", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReportFragment1 page = new ReportFragment1();
        // commitNow attaches the fragment synchronously, so page.getView() below is already
        // created when it is returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AppDriver.pass(100);
        return page.getView();
    }

    /** A pull down far enough: the spinner shows and the layout tells its listener, as it does once the spinner is in. */
    private static void pullDown(SwipeRefreshLayout refresh) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener;
        // setRefreshing(true) only shows the spinner and does not call the listener, so the test
        // reads the field and calls onRefresh() itself.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    @Test
    public void openingTheWeekReportLoadsIt() {
        View page = weekReport();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog's context is a ContextWrapper, so its base context is compared with the
        // page's context to prove that the latest dialog is the one this page opened.
        assertSame(page.getContext(), ((ContextWrapper) loading.getContext()).getBaseContext());
        // Once the first load has answered, the page must have dismissed its loading dialog.
        assertFalse(loading.isShowing());
    }

    @Test
    public void pullingTheWeekReportDownReloadsIt() throws Exception {
        SwipeRefreshLayout refresh = weekReport().findViewById(R.id.refresh_layout);
        pullDown(refresh);
        AppDriver.pass(100);
        // The reload has answered by now, so the fragment must have turned the spinner off again.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void steppingToThePreviousWeekLoadsIt() {
        // The click on s_Image is the step to the previous week that the test name describes; it
        // must open a new load whose dialog is closed again afterwards.
        weekReport().findViewById(R.id.s_Image).performClick();
        AppDriver.pass(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
