package cn.welraria.app.agent.activity.branch_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Agent_BusinessManagementActivityTest {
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

    /** N15: merchants by state; an open store's branches and terminals. */
    @Test
    public void merchantsByStateBranchesAndTerminals() {
        Activity home = AppDriver.logIn("agent001", "123456");
        AppDriver.click(home, R.id.agent_business_management_linear);
        Activity merchants = AppDriver.follow(home);
        AppDriver.await(() -> has(merchants, "鲜果时光二分店(分店)"));
        assertTrue(has(merchants, "鲜果时光水果店(主店)"));
        AppDriver.click(merchants, R.id.Examine_linear);
        AppDriver.await(() -> has(merchants, "便利小站(主店)"));
        AppDriver.click(merchants, R.id.Reject_linear);
        AppDriver.await(() -> has(merchants, "阳光书店(主店)"));

        // A store's screen (Agent_MyShopActivity, another area) opens these lists with the store id.
        Activity branches = AppDriver.launch(Agent_BranchManagementActivity.class, new Intent().putExtra("id", "1").putExtra("is_type", "0"));
        AppDriver.await(() -> has(branches, "鲜果时光二分店(分店)"));
        assertFalse(has(branches, "鲜果时光三分店(分店)"));

        Activity terminals = AppDriver.launch(Agent_TerminalActivity.class, new Intent().putExtra("store_id", "1"));
        AppDriver.await(() -> has(terminals, "编号：TC240001"));
        assertTrue(has(terminals, "编号：TC024003") && !has(terminals, "编号：TC240004"));
    }

    /** N15: the filter narrows the tab's merchants by keyword and store type; no match shows the empty page. */
    @Test
    public void filterByKeywordAndType() {
        AppDriver.logIn("agent001", "123456");
        Activity merchants = AppDriver.launch(Agent_BusinessManagementActivity.class, new Intent());
        ((ViewGroup) merchants.findViewById(R.id.title)).getChildAt(2).performClick();
        AppDriver.type(merchants, R.id.edit_search, "鲜果");
        AppDriver.click(merchants, R.id.text_search2);
        AppDriver.click(merchants, R.id.button);
        Activity found = AppDriver.follow(merchants);
        assertEquals(Agent_BusinessManagementScreenActivity.class, found.getClass());
        AppDriver.await(() -> has(found, "鲜果时光二分店(分店)"));
        assertFalse(has(found, "鲜果时光水果店(主店)"));

        ((ViewGroup) merchants.findViewById(R.id.title)).getChildAt(2).performClick();
        AppDriver.type(merchants, R.id.edit_search, "书店");
        AppDriver.click(merchants, R.id.button);
        Activity none = AppDriver.follow(merchants);
        AppDriver.await(() -> has(none, "暂无数据"));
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
