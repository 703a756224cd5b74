/*
 * Covers the agent's business-opening screen, where the type, the parent store, the trade mode,
 * the SN and the payout time are chosen before the wizard's first screen is started. The tests
 * click option views in order through AppDriver.click, find store rows with row(), and inspect
 * either the intent of the next activity or the latest toast. The refusals check the local
 * validation order as well as replies that come from the server.
 */
package cn.welraria.app.activity.shop_open_new;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AG_OpenBusinessActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** Agent home "开通商户" → 分支机构 under a picked store, 企业, scan+card with an SN, payout time → the wizard gets SN and mode. */
    @Test
    public void agentOpensBranchUnderPickedStore() {
        // The agent's home activity is where the open-shop entry sits.
        Activity home = AppDriver.logIn("agent001", "123456");
        AppDriver.click(home, R.id.agent_open_shop_linear);
        Activity open = AppDriver.follow(home);
        assertEquals(AG_OpenBusinessActivity.class, open.getClass());
        AppDriver.click(open, R.id.linear1_text2);
        AppDriver.click(open, R.id.relative2_relative);
        RecyclerView stores = open.findViewById(R.id.linear2_recycle);
        // A one-element array lets the lambda store the found row, because a lambda may only
        // capture effectively final locals.
        View[] row = new View[1];
        AppDriver.await(() -> (row[0] = row(stores, "鲜果时光水果店")) != null);
        row[0].performClick();
        // The ids are clicked in the given order: company type, then the trade-mode choices with
        // the SN option.
        AppDriver.click(open, R.id.linear3_text1, R.id.transactionModeText1, R.id.L_transactionModeText2);
        AppDriver.type(open, R.id.et_sn_code, "POS2024010");
        AppDriver.pickPayoutTime(open);
        AppDriver.click(open, R.id.button);
        Intent next = AppDriver.next(open);
        assertEquals(OpenBusinessActivity1.class.getName(), next.getComponent().getClassName());
        // The picked store is passed on by its id, "1".
        assertEquals("1", next.getStringExtra("storeID"));
        assertEquals("POS2024010", next.getStringExtra("TerminalNo"));
        // This path sends RegType "0" to the wizard.
        assertEquals("0", next.getStringExtra("RegType"));
        // The payout-time choice is stored in the UserInfo preferences under the key
        // TimeingLement, with "1" for the chosen time.
        assertEquals("1", open.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("TimeingLement", ""));
    }

    /** A branch needs its store; a terminal already bound to another merchant is refused. */
    @Test
    public void branchNeedsStoreAndAFreeTerminal() {
        AppDriver.logIn("agent001", "123456");
        // Launching directly with is_open_zhudian "0" and isJinjian "1" skips the home entry.
        Activity open = AppDriver.launch(AG_OpenBusinessActivity.class,
                new Intent().putExtra("is_open_zhudian", "0").putExtra("isJinjian", "1"));
        AppDriver.click(open, R.id.linear1_text2, R.id.linear3_text1, R.id.transactionModeText1, R.id.L_transactionModeText1);
        AppDriver.click(open, R.id.button);
        // No store was picked, so the local check refuses before anything else happens.
        assertEquals("请选择所属店铺", ShadowToast.getTextOfLatestToast());
        // Switching to linear1_text1 gets past the store check; the SN is then checked by the
        // server, so the refusal arrives later and is awaited.
        AppDriver.click(open, R.id.linear1_text1, R.id.linear3_text1, R.id.transactionModeText1, R.id.L_transactionModeText2);
        AppDriver.type(open, R.id.et_sn_code, "POS2024003");
        AppDriver.click(open, R.id.button);
        AppDriver.await(() -> "该终端已绑定其他商户".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** 非法人开通 under a picked store hides the trade-mode row, so none is asked for → the non-independent branch form. */
    @Test
    public void agentOpensNonLegalBranchWithoutTradeMode() {
        AppDriver.logIn("agent001", "123456");
        Activity open = AppDriver.launch(AG_OpenBusinessActivity.class,
                new Intent().putExtra("is_open_zhudian", "0").putExtra("isJinjian", "1"));
        // The legal-person option is followed straight by the store picker, and no trade-mode id
        // is clicked because that row is hidden.
        AppDriver.click(open, R.id.linear1_text3, R.id.relative2_relative);
        RecyclerView stores = open.findViewById(R.id.linear2_recycle);
        View[] row = new View[1];
        AppDriver.await(() -> (row[0] = row(stores, "鲜果时光水果店")) != null);
        row[0].performClick();
        AppDriver.click(open, R.id.button);
        Intent next = AppDriver.next(open);
        assertEquals(NoIndependentBranchActivity.class.getName(), next.getComponent().getClassName());
        // The non-independent branch form receives the picked store's id.
        assertEquals("1", next.getStringExtra("storeID"));
    }

    /** Registering under a service account: create with nothing chosen names the first missing choice before any registration. */
    @Test
    public void registeringAsksForTheChoicesFirst() {
        AppDriver.logIn("agent001", "123456");
        Activity open = AppDriver.launch(AG_OpenBusinessActivity.class,
                new Intent().putExtra("is_open_zhudian", "0").putExtra("isJinjian", "0"));
        AppDriver.pass(100);
        AppDriver.click(open, R.id.button);
        AppDriver.pass(100);
        // When nothing is chosen, the first missing choice is the opening type, and its toast is
        // checked.
        assertEquals("请选择开通类型", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The list is measured at an exact width of 1000 and a height of at most 4000, then laid out,
     * so the RecyclerView creates child views in the test. The method returns the first child's
     * R.id.text view whose text contains the name, and the tests click that view as the row. It
     * returns null when no laid-out row matches yet, which keeps the caller's await polling.
     */
    private static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.text);
            if (t != null && t.getText().toString().contains(name)) return t;
        }
        return null;
    }
}
