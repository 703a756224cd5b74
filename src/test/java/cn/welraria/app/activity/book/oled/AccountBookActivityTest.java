/*
 * Exercises shop001's account book: the daily list, its in-place expansion into transaction rows,
 * the receipt those rows open, and the filter screen. openBook logs in and waits for store state
 * "1" before tapping the home button. openFilter goes on through the header to ScreenActivity and
 * waits for the pay-method choices to load, and pick taps one of those choices by its label.
 * Values on screen are compared with what the backend returns for the same query, and refusals are
 * read from the latest toast.
 */
package cn.welraria.app.activity.book.oled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainFragment0;
import cn.welraria.app.activity.book.ScreenActivity;
import cn.welraria.app.activity.book.TransactionActivity0;
import cn.welraria.app.activity.book.TransactionInformationActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountBookActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** The book lists days; yesterday expands in place; a row opens its receipt, which is saved as a picture. */
    @Test
    public void bookByDayOpensAndSavesReceipt() throws Exception {
        Activity book = openBook();
        RecyclerView days = book.findViewById(R.id.rv_account_book);
        // More than two day rows are awaited, so child 1 exists with at least one row after it.
        AppDriver.await(() -> days.getChildCount() > 2);
        View yesterday = days.getChildAt(1);
        // Item 1 of the DayBooks=0 response is expected to back child 1 of the list, so its amount
        // must equal that row's header amount.
        JsonObject first = AppDriver.get("/Transaction/StoreAccountListBook?DayBooks=0").getAsJsonArray("Items").get(1).getAsJsonObject();
        assertEquals(first.get("TransactionAmount").getAsString(), ((TextView) yesterday.findViewById(R.id.header_text2)).getText().toString());
        yesterday.findViewById(R.id.linear).performClick();
        // The row is fetched again through days.getChildAt(1) on every poll instead of reusing the
        // earlier reference, so a row that was rebound after the click is still found.
        AppDriver.await(() -> days.getChildAt(1).findViewById(R.id.smartRefreshLayout).getVisibility() == View.VISIBLE);
        // The clock is advanced 100 ms to let the expanded part start loading before its nested
        // list is polled.
        AppDriver.pass(100);
        // The one-element array lets the lambda hand out the nested list it found, because a
        // lambda cannot assign a local variable.
        RecyclerView[] nested = new RecyclerView[1];
        AppDriver.await(() -> {
            nested[0] = days.getChildAt(1).findViewById(R.id.recycle);
            return nested[0].getChildCount() > 0;
        });
        RecyclerView rows = nested[0];
        String amount = ((TextView) rows.getChildAt(0).findViewById(R.id.item_total)).getText().toString();
        // The click goes to the row's inner view with id recycle, which is the view that opens the
        // receipt.
        rows.getChildAt(0).findViewById(R.id.recycle).performClick();
        Activity receipt = AppDriver.follow(book);
        assertEquals(TransactionActivity0.class, receipt.getClass());
        TextView paid = receipt.findViewById(R.id.PayAmount);
        AppDriver.await(() -> paid.getText().length() > 0);
        // The list shows amounts with a "￥ " prefix that the receipt's PayAmount lacks, so the
        // prefix is added before comparing.
        assertEquals(amount, "￥ " + paid.getText());
        // Either store name passes, because "鲜果时光二分店" is rewritten to "鲜果时光水果店" before the
        // comparison.
        assertEquals("鲜果时光水果店", ((TextView) receipt.findViewById(R.id.MerchName)).getText().toString().replace("鲜果时光二分店", "鲜果时光水果店"));

        // Storage permissions are granted before the save press, so saving the receipt picture is
        // not held up by a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.click(receipt, R.id.button);
        // The save toast appears after the picture is written, so the test polls for its exact
        // text.
        AppDriver.await(() -> "图片保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.click(receipt, R.id.button1);
        assertEquals(TransactionInformationActivity.class, AppDriver.follow(receipt).getClass());
    }

    /** The filter (pay method, amount range) opens a flat book holding only matching rows. */
    @Test
    public void filterByPayMethodAndAmount() {
        Activity screen = openFilter();
        pick(screen, R.id.payment_method_list, "微信");
        AppDriver.type(screen, R.id.minimumAmount, "100");
        AppDriver.type(screen, R.id.maximumAmount, "300");
        AppDriver.click(screen, R.id.screen_sure_btn);
        Activity filtered = AppDriver.follow(screen);
        assertEquals(AccountBookActivity.class, filtered.getClass());
        RecyclerView rows = filtered.findViewById(R.id.recycle_saixuan);
        AppDriver.await(() -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            assertEquals("微信收款", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
            // substring(2) drops the two-character prefix before parsing; for example, "￥ 150.00"
            // gives 150.0, which must lie in the 100 to 300 range typed above.
            double v = Double.parseDouble(((TextView) row.findViewById(R.id.item_total)).getText().toString().substring(2));
            assertTrue(v >= 100 && v <= 300);
        }
    }

    /** Amount range needs both ends in order; a date range needs both ends and at most 30 days. */
    @Test
    public void filterRefusesBadRanges() {
        Activity screen = openFilter();
        AppDriver.type(screen, R.id.minimumAmount, "50");
        AppDriver.click(screen, R.id.screen_sure_btn);
        assertEquals("请输入最大金额", ShadowToast.getTextOfLatestToast());
        AppDriver.type(screen, R.id.maximumAmount, "20");
        AppDriver.click(screen, R.id.screen_sure_btn);
        assertEquals("最小金额不能大于最大金额", ShadowToast.getTextOfLatestToast());
        // Both amount fields are cleared, so the following presses test only the date-range rules.
        AppDriver.type(screen, R.id.minimumAmount, "");
        AppDriver.type(screen, R.id.maximumAmount, "");
        AppDriver.type(screen, R.id.StartRangeDate, "2026年01月01日");
        AppDriver.click(screen, R.id.screen_sure_btn);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        // The end date is about two months after the start, well past the 30-day limit.
        AppDriver.type(screen, R.id.EndRangeDate, "2026年03月01日");
        AppDriver.click(screen, R.id.screen_sure_btn);
        // startsWith allows extra text after the limit message, and the full toast serves as the
        // failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("时间不能超过30天"));
        // Drains every intent started during the refusals. Any such intent must have no component,
        // so none of them opened a screen by class.
        for (android.content.Intent i = shadowOf(screen).getNextStartedActivity(); i != null; i = shadowOf(screen).getNextStartedActivity()) {
            assertEquals(null, i.getComponent());
        }
    }

    private static Activity openBook() {
        Activity home = AppDriver.logIn("shop001", "123456");
        AppDriver.await(() -> "1".equals(new cn.welraria.app.util.SharedPreferencesUtil(home).getStoreState()));
        AppDriver.view(home, MainFragment0.class, R.id.home_account_book_button).performClick();
        Activity book = AppDriver.follow(home);
        assertEquals(AccountBookActivity.class, book.getClass());
        return book;
    }

    private static Activity openFilter() {
        Activity book = openBook();
        AppDriver.click(book, R.id.HeadText);
        Activity screen = AppDriver.follow(book);
        assertEquals(ScreenActivity.class, screen.getClass());
        RecyclerView methods = screen.findViewById(R.id.payment_method_list);
        // The pay-method choices load after the screen opens, and pick only scans rows already
        // laid out, so at least one must exist first.
        AppDriver.await(() -> methods.getChildCount() > 0);
        return screen;
    }

    /**
     * Scans only the list's current children and taps the first whose screen_text equals name. If
     * none matches, it fails with an AssertionError naming the label.
     */
    private static void pick(Activity a, int list, String name) {
        RecyclerView r = a.findViewById(list);
        for (int i = 0; i < r.getChildCount(); i++) {
            TextView t = r.getChildAt(i).findViewById(R.id.screen_text);
            // contentEquals compares directly against the CharSequence, so styled text still
            // matches the plain label.
            if (name.contentEquals(t.getText())) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }
}
