/*
 * Exercises the agent's merchant details screen, reached through the merchant list on the agent
 * home. The tests apply for card trading with a terminal number returned from the scanner, open a
 * branch under a main store, and resubmit a rejected micro merchant through its wizard until it is
 * under review again. The open helper logs in and can switch tab. It then searches the whole
 * window for a text equal to the store name, clicks the enclosing row, and waits until a merchant
 * number shows. find and showing are polled through AppDriver.await. The final assertions of the
 * first and third tests read back from the backend what the screens submitted.
 */
package cn.welraria.app.activity.myshop.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.ResultActivity;
import cn.welraria.app.activity.payment.T0successfullyActivity;
import cn.welraria.app.activity.shop_open_new.SmallOpen1;
import cn.welraria.app.activity.shop_open_new.SmallOpen3_1;
import cn.welraria.app.activity.shop_open_new.OpenBusinessActivity;
import cn.welraria.app.activity.shop_open_new.OpenBusinessActivity1;
import cn.welraria.app.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Agent_MyShopActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CALENDAR, Manifest.permission.CAMERA);
    }

    /** Agent home → 商户管理 → a store's row → its details → 申请开通刷卡交易 with a scanned SN → result page; the server holds it. */
    @Test
    public void agentViewsMerchantAndAppliesForCardTrading() throws Exception {
        Activity shop = open("agent001", "鲜果时光二分店(分店)");
        // The message argument prints every text on the screen if the merchant number is missing.
        assertTrue(AppDriver.texts(shop).toString(), AppDriver.texts(shop).contains("M440100002"));
        AppDriver.click(shop, R.id.button);
        // Waits for the apply dialog, which is recognised by its terminal number field et_code.
        Dialog apply = showing(R.id.et_code);
        apply.findViewById(R.id.layout_scan).performClick();
        Intent scan = shadowOf(shop).getNextStartedActivity();
        while (scan.getComponent() == null) scan = shadowOf(shop).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Returns "POS2024010" as the scanner's result; the dialog must then copy it into its
        // et_code field.
        shadowOf(shop).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "POS2024010"));
        assertEquals("POS2024010", ((EditText) apply.findViewById(R.id.et_code)).getText().toString());
        // Clicking closeText sends the application on; the next screen followed is the result
        // page.
        apply.findViewById(R.id.closeText).performClick();
        Activity done = AppDriver.follow(shop);
        assertEquals(T0successfullyActivity.class, done.getClass());
        assertEquals("申请成功", done.getIntent().getStringExtra("text123456"));
        // Store 2 on the backend must now hold the scanned terminal number.
        assertEquals("POS2024010", AppDriver.get("/Store/GetStoreInfo?storeId=2").get("CardTerminalNo").getAsString());
    }

    /** A merchant's details → 新开分店 → type choice for a branch of that store → the wizard's first step for it. */
    @Test
    public void agentOpensBranchUnderMerchant() {
        Activity shop = open("agent001", "鲜果时光水果店(主店)");
        AppDriver.click(shop, R.id.tv_open_branch);
        Activity open = AppDriver.follow(shop);
        assertEquals(OpenBusinessActivity.class, open.getClass());
        // The type-choice screen receives the main store's id, "1".
        assertEquals("1", open.getIntent().getStringExtra("storeId"));
        // Clicks one option view in each group before submitting; the extras checked below come
        // from these picks.
        for (int id : new int[]{R.id.linear1_text1, R.id.linear2_text2, R.id.transactionModeText2, R.id.L_transactionModeText1}) {
            AppDriver.click(open, id);
        }
        AppDriver.click(open, R.id.button);
        // Only the intent for the next step is checked, with the store id carried over under the
        // key storeID.
        Intent next = AppDriver.next(open);
        assertEquals(OpenBusinessActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("storeID"));
        assertEquals("1", next.getStringExtra("types"));
        assertEquals("2", next.getStringExtra("TraDing"));
        assertEquals("0", next.getStringExtra("is_type"));
    }

    /** 驳回 tab → a rejected 小微 merchant → 修改 → its data kept through the 小微 wizard → signed, under review again. */
    @Test
    public void agentResubmitsRejectedMicroMerchant() throws Exception {
        // The store is listed under the rejected tab, which is selected through the tab argument.
        Activity shop = open("agent002", "晨曦便利店(小微主店)", R.id.Reject_linear);
        // The third child of the title bar reads "修改" only after the rejected store has loaded, so
        // the wait comes before the click.
        AppDriver.await(() -> "修改".contentEquals(((TextView) ((ViewGroup) shop.findViewById(R.id.title_bar)).getChildAt(2)).getText()));
        ((ViewGroup) shop.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        Activity step1 = AppDriver.follow(shop);
        assertEquals(SmallOpen1.class, step1.getClass());
        AppDriver.click(step1, R.id.button);
        Activity step2 = AppDriver.follow(step1);
        // Waits until CapValue is filled with the kept data before submitting this step.
        AppDriver.await(() -> AppDriver.text(step2, R.id.CapValue).length() > 0);
        AppDriver.click(step2, R.id.button);
        Activity step3 = AppDriver.follow(step2);
        assertEquals(SmallOpen3_1.class, step3.getClass());
        RecyclerView atts = step3.findViewById(R.id.recycle);
        // Before layout, the attachment list must have an adapter and the screen must have loaded
        // its "bean" field.
        AppDriver.await(() -> atts.getAdapter() != null && AppDriver.loaded(step3, "bean"));
        AppDriver.layout(atts);
        // The last laid-out child is the footer, which holds the agreement link and the submit
        // button; the link is clicked before submitting.
        View foot = atts.getChildAt(atts.getChildCount() - 1);
        foot.findViewById(R.id.H5_Text1).performClick();
        foot.findViewById(R.id.button).performClick();
        Activity step4 = AppDriver.follow(step3);
        AppDriver.sign(step4);
        AppDriver.click(step4, R.id.button);
        assertEquals(ResultActivity.class, AppDriver.follow(step4).getClass());
        com.google.gson.JsonObject store = AppDriver.get("/Store/GetStoreInfo?storeId=73");
        // StoreState "2", with the identity card number unchanged, shows the store is back under
        // review with its data kept.
        assertEquals("2", store.get("StoreState").getAsString());
        assertEquals("440305199501015678", store.get("AccountIdentityCard").getAsString());
    }

    /** Logs the agent in, opens 商户管理 and the row of the store. */
    static Activity open(String agent, String row, int... tab) {
        Activity home = AppDriver.logIn(agent, "123456");
        AppDriver.click(home, R.id.agent_business_management_linear);
        Activity merchants = AppDriver.follow(home);
        // Clicks each tab id given. The first two tests pass none, so the list is searched as it
        // first opens.
        for (int t : tab) AppDriver.click(merchants, t);
        // A one-slot array lets the lambda, which can only capture effectively final locals, hand
        // back the match.
        View[] found = new View[1];
        AppDriver.await(() -> (found[0] = find(merchants.getWindow().getDecorView(), row)) != null);
        // The tree is climbed from the matched text up to shop_item_linear, and that row view is
        // clicked rather than the text itself.
        View v = found[0];
        while (v.getId() != R.id.shop_item_linear) v = (View) v.getParent();
        v.performClick();
        Activity shop = AppDriver.follow(merchants);
        assertEquals(Agent_MyShopActivity.class, shop.getClass());
        // "M44" is the prefix of the merchant numbers the tests assert, so seeing it means the
        // details have loaded.
        AppDriver.await(() -> AppDriver.texts(shop).toString().contains("M44"));
        return shop;
    }

    /**
     * Searches depth first from v and returns the first TextView whose text equals the string
     * exactly, or null. A RecyclerView on the way is measured 1000 wide and at most 4000 tall and
     * laid out first, because its rows exist only after layout.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, 1000, v.getMeasuredHeight());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Polls the shown dialogs until one that is still showing contains the given view id, then
     * returns it. Each match overwrites the slot, so if several dialogs match, the one later in
     * getShownDialogs wins.
     */
    static Dialog showing(int id) {
        Dialog[] found = new Dialog[1];
        AppDriver.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
