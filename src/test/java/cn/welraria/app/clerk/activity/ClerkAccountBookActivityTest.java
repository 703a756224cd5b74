/*
 * Robolectric tests of the clerk account book, a transaction list grouped by day with paging and a
 * filter screen. Each test gets its activity from openFromHome, which taps the home button, checks
 * the started intent and builds the activity under an ActivityController. The controller lets the
 * test pause and resume it. A filter is applied by capturing the intent through openFilter,
 * producing a result (from a real ClerkScreenActivity or built by hand) and delivering it with
 * receiveResult, then pausing and resuming. The tests cover paging without repeated day headers, a
 * payment-type, date and minimum-amount filter, and the empty state.
 */
package cn.welraria.app.clerk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.publicactivity.ClerkScreenActivity;
import cn.welraria.app.view.TitlebarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClerkAccountBookActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void bookGroupsTransactionsByDayAndLoadsTheNextPage() {
        ActivityController<ClerkAccountBookActivity> c = openFromHome();
        ClerkAccountBookActivity book = c.get();
        AppDriver.awaitRows(book);
        // Formatted with Locale.ROOT so that the digits and separators match the header text
        // whatever the device locale is.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        assertTrue(AppDriver.rowTexts(book).contains(today + "(今日)"));
        // The first page holds 10 rows; after the pull-up 20 are expected, which is one more full
        // page.
        assertEquals(10, AppDriver.views(book, R.id.item_title).size());

        AppDriver.pullUp(book, R.id.srl_account_book);
        AppDriver.await(() -> {
            // Laid out on every poll because RecyclerView only creates views for rows inside its
            // bounds, so rows appended by the new page must be bound before they are counted.
            AppDriver.layoutTall(book);
            return AppDriver.views(book, R.id.item_title).size() == 20;
        });
        // a day that goes on from page 1 gets no second header
        List<String> headers = new ArrayList<>();
        for (View v : AppDriver.views(book, R.id.header_textview)) headers.add(((TextView) v).getText().toString());
        // Putting the headers in a set removes duplicates, so equal sizes mean no day got a second
        // header.
        assertEquals(headers.size(), new HashSet<>(headers).size());
    }

    @Test
    public void filterKeepsTodaysWeChatTransactionsFromTheMinimumAmount() {
        ActivityController<ClerkAccountBookActivity> c = openFromHome();
        ClerkAccountBookActivity book = c.get();
        AppDriver.awaitRows(book);
        Intent toFilter = openFilter(book);
        // Launched with the captured intent, so the filter screen sees the same extras, including
        // type "2", that the book sent.
        ClerkScreenActivity filter = AppDriver.launch(ClerkScreenActivity.class, toFilter);
        AppDriver.await(() -> {
            AppDriver.layoutTall(filter);
            return !AppDriver.views(filter, R.id.screen_text).isEmpty();
        });
        for (View chip : AppDriver.views(filter, R.id.screen_text)) {
            // The chips are found by their text, so only the one labelled WeChat (微信) is selected.
            if ("微信".equals(((TextView) chip).getText().toString())) chip.performClick();
        }
        AppDriver.click(filter, R.id.start_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The date picker is confirmed unchanged, so the start date is its default; the header
        // check below then expects only today's group.
        picker.findViewById(R.id.determine).performClick();
        AppDriver.type(filter, R.id.minimumAmount, "20");
        AppDriver.click(filter, R.id.screen_sure_btn);
        // The same result code is passed to the book below, along with the filter's result intent.
        assertEquals(1000, shadowOf(filter).getResultCode());

        shadowOf(book).receiveResult(toFilter, 1000, shadowOf(filter).getResultIntent());
        // Paused and resumed after the result, so that any reload the book does on resume also
        // runs before the check.
        c.pause().resume();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        AppDriver.await(() -> {
            AppDriver.layoutTall(book);
            List<View> headers = AppDriver.views(book, R.id.header_textview);
            return headers.size() == 1 && (today + "(今日)").equals(((TextView) headers.get(0)).getText().toString());
        });
        List<View> titles = AppDriver.views(book, R.id.item_title);
        assertFalse(titles.isEmpty());
        for (View t : titles) assertTrue(((TextView) t).getText().toString().startsWith("微信"));
        for (View t : AppDriver.views(book, R.id.item_total)) {
            // Thousands separators are stripped before parsing; for example "1,234.50" parses to
            // 1234.5.
            assertTrue(Double.parseDouble(((TextView) t).getText().toString().replace(",", "")) >= 20);
        }
    }

    @Test
    public void emptyBookSaysSoAndLoadsNoMore() {
        ActivityController<ClerkAccountBookActivity> c = openFromHome();
        ClerkAccountBookActivity book = c.get();
        AppDriver.awaitRows(book);
        // A filter answer built by hand, with a minimum amount of 40000 and every other field
        // empty, which is expected to match no transactions.
        Intent none = new Intent().putExtra("minimumAmount", "40000").putExtra("startDate", "").putExtra("endDate", "")
                .putExtra("payment_str", "").putExtra("trading_str", "").putExtra("terminal_str", "")
                .putExtra("coollecting_str", "").putExtra("cashier_str", "").putExtra("maximumAmount", "");
        shadowOf(book).receiveResult(openFilter(book), 1000, none);
        c.pause().resume();
        AppDriver.await(() -> book.findViewById(R.id.o_linear_nodata).isShown());
        assertTrue(AppDriver.texts(book).contains("暂无账本"));
        AppDriver.pullUp(book, R.id.srl_account_book);
        // Read straight after the pull-up with no wait, so the no-more-data toast has to be raised
        // during that call.
        assertEquals("没有数据了", ShadowToast.getTextOfLatestToast());
    }

    private static ActivityController<ClerkAccountBookActivity> openFromHome() {
        Activity home = AppDriver.home("clerk001", "123456");
        AppDriver.click(home, R.id.home_account_book_button);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ClerkAccountBookActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ClerkAccountBookActivity.class, next).setup();
    }

    /** Taps the title bar's filter button; returns the intent of the filter screen it starts. */
    private static Intent openFilter(Activity book) {
        // Drains every earlier for-result intent so that the next entry popped is the one the
        // filter tap starts.
        while (shadowOf(book).getNextStartedActivityForResult() != null) { }
        TitlebarView title = book.findViewById(R.id.title);
        // The filter is the title bar's third child (index 2); the test depends on that child
        // order.
        title.getChildAt(2).performClick();
        Intent toFilter = shadowOf(book).getNextStartedActivityForResult().intent;
        assertEquals(ClerkScreenActivity.class.getName(), toFilter.getComponent().getClassName());
        assertEquals("2", toFilter.getStringExtra("type"));
        return toFilter;
    }
}
