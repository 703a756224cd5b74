package cn.welraria.app.agent.activity.transaction_record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Agent_TransactionRecordActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** Lets replies still on their way reach this test's screens, not the next test's. */
    @After
    public void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(15);
            AppDriver.pass(15);
        }
    }

    /** N17: the team's transactions; search by keyword, pay type and a picked day; one transaction's detail. */
    @Test
    public void searchByKeywordPayTypeAndDayThenDetail() {
        Activity home = AppDriver.logIn("agent001", "123456");
        AppDriver.click(home, R.id.agent_transaction_query_linear);
        Activity list = AppDriver.follow(home);
        AppDriver.await(() -> has(list, "编号：MP20240002"));
        ((ViewGroup) list.findViewById(R.id.title)).getChildAt(2).performClick();
        AppDriver.type(list, R.id.edit_search, "老街");
        AppDriver.click(list, R.id.UnionPay);
        AppDriver.click(list, R.id.date_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();
        AppDriver.click(list, R.id.button);
        Activity found = AppDriver.follow(list);
        AppDriver.await(() -> has(found, "编号：YLB20240007"));
        assertTrue(texts(found).containsAll(java.util.Arrays.asList("2", "48.50", "12.00", "36.50")));
        tap(found, "编号：YLB20240007", 0);
        Activity detail = AppDriver.follow(found);
        AppDriver.await(() -> has(detail, "老街面馆"));
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("M330100004", "P00001011", "YLB20240007", "12.00", "0.03")));
    }

    /** N17 rules: an amount range needs a maximum not below its minimum; a range and rate type narrow the list. */
    @Test
    public void amountRangeRules() {
        AppDriver.logIn("agent001", "123456");
        Activity list = AppDriver.launch(Agent_TransactionRecordActivity.class, new Intent());
        AppDriver.await(() -> has(list, "编号：MP20240002"));
        AppDriver.type(list, R.id.minTotal, "100");
        AppDriver.click(list, R.id.button);
        assertEquals("请输入最大金额", ShadowToast.getTextOfLatestToast());
        AppDriver.type(list, R.id.maxTotal, "50");
        AppDriver.click(list, R.id.button);
        assertEquals("最小金额不能大于最大金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        AppDriver.type(list, R.id.maxTotal, "150");
        AppDriver.click(list, R.id.text_T0);
        AppDriver.click(list, R.id.button);
        Activity found = AppDriver.follow(list);
        AppDriver.await(() -> has(found, "120.00"));
        assertFalse(has(found, "199.00") || has(found, "88.00") || has(found, "256.40"));
    }

    private static boolean has(Activity a, String text) {
        return has(a.getWindow().getDecorView(), text);
    }

    private static boolean has(View root, String text) {
        return texts(root).contains(text);
    }

    private static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The texts shown, with every list laid out first. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out, new ArrayList<>());
        return out;
    }

    private static void collect(View v, List<String> out, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 8000);
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, found);
        }
    }

    /** Taps the nearest clickable holder of the n-th view showing the text, as a finger on it would. */
    private static void tap(Activity a, String text, int n) {
        tap(a.getWindow().getDecorView(), text, n);
    }

    private static void tap(View root, String text, int n) {
        List<String> out = new ArrayList<>();
        List<View> views = new ArrayList<>();
        collect(root, out, views);
        View v = null;
        for (int i = 0, k = 0; i < out.size(); i++) {
            if (out.get(i).equals(text) && k++ == n) v = views.get(i);
        }
        if (v == null) throw new AssertionError("no " + text + " in " + out);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }
}
