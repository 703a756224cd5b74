/*
 * Tests the authentication tab for shop001's store 1: changing settlement type, WeChat
 * verification, opening D0, Alipay no-password debit, changing settlement time, and the no-store
 * case. The flows tap rows of the tab's RecyclerView, find each dialog that appears through
 * dialogWith, and check the result against backend state read through AppDriver. Rows and list
 * items are reached by scrolling to each adapter position and waiting for its view holder, because
 * a RecyclerView binds views only for positions it has laid out.
 */
package cn.welraria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainFragment2Test {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** The settlement header opens the type dialog; another type is submitted and the result screen shows it. */
    @Test
    public void changeSettlementType() throws Exception {
        Activity home = open();
        RecyclerView rows = (RecyclerView) AppDriver.view(home, MainFragment2.class, R.id.recycle);
        // Waits until the list holds more than two rows before any row is tapped.
        AppDriver.await(() -> rows.getChildCount() > 2);
        // The target is always the other type: current "2" gives T1结算, and anything else gives
        // D1结算.
        String current = auth(home).getAsJsonObject("getTheStoreRateType").get("ClickPayRouting").getAsString();
        String want = "2".equals(current) ? "T1结算" : "D1结算";
        rows.getChildAt(0).findViewById(R.id.HeadLinear).performClick();
        Dialog d = dialogWith(R.id.D1Linear, null);
        RecyclerView types = d.findViewById(R.id.recycle);
        // Only the first three positions of the type list are searched, and the matching item's
        // D1Linear is clicked.
        for (int i = 0; i < 3; i++) {
            types.scrollToPosition(i);
            // The loop index is copied to a local that never changes, so the lambda can capture
            // it.
            int at = i;
            AppDriver.await(() -> types.findViewHolderForAdapterPosition(at) != null);
            View item = types.findViewHolderForAdapterPosition(i).itemView;
            if (want.contentEquals(((TextView) item.findViewById(R.id.RateTitle)).getText())) {
                item.findViewById(R.id.D1Linear).performClick();
            }
        }
        d.findViewById(R.id.nextButton).performClick();
        Activity result = AppDriver.follow(home);
        assertEquals(ResultActivity.class, result.getClass());
        assertEquals("修改成功", result.getIntent().getStringExtra("title"));
        // After submitting, D1 is stored as "2" and T1 as "1", so the expected routing is the
        // opposite of the one read before.
        assertEquals(want.startsWith("D1") ? "2" : "1", auth(home).getAsJsonObject("getTheStoreRateType").get("ClickPayRouting").getAsString());
    }

    /** WeChat verification: the step dialogs close, show the merchant number (copied) and submit for review. */
    @Test
    public void weChatVerification() throws Exception {
        Activity home = open();
        RecyclerView rows = (RecyclerView) AppDriver.view(home, MainFragment2.class, R.id.recycle);
        AppDriver.await(() -> rows.getChildCount() > 2);
        View wechat = row(rows, "微信支付");
        wechat.findViewById(R.id.Linear_rate).performClick();
        // Passing null lets any showing dialog that holds the view match.
        Dialog step1 = dialogWith(R.id.WeCharImage, null);
        assertEquals("微信认证D1结算", ((TextView) step1.findViewById(R.id.title)).getText().toString());
        step1.findViewById(R.id.closeLinear).performClick();
        assertFalse(step1.isShowing());

        // The row is looked up again, so the tap goes to the view currently bound at that
        // position.
        row(rows, "微信支付").findViewById(R.id.Linear_rate).performClick();
        // The closed first dialog is passed as the one to skip, so only a newly shown dialog
        // counts.
        dialogWith(R.id.WeCharImage, step1).findViewById(R.id.nextButton).performClick();
        Dialog step2 = dialogWith(R.id.MerchantNumberText, null);
        assertEquals("微信商户号：1650000001", ((TextView) step2.findViewById(R.id.MerchantNumberText)).getText().toString());
        step2.findViewById(R.id.copyText).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        step2.findViewById(R.id.nextButton).performClick();
        AppDriver.await(() -> !step2.isShowing());
        // The WeChat channel record (channel 1 of store 1) must read DataAuthState "8" after the
        // submission.
        assertEquals("8", AppDriver.channel("1", 1).get("DataAuthState").getAsString());
    }

    /** Opening D0: the D0 row shows the agreement dialog; confirming opens D0. */
    @Test
    public void openD0() throws Exception {
        Activity home = open();
        RecyclerView rows = (RecyclerView) AppDriver.view(home, MainFragment2.class, R.id.recycle);
        AppDriver.await(() -> rows.getChildCount() > 2);
        row(rows, "D0秒到").findViewById(R.id.Linear_rate).performClick();
        Dialog d0 = dialogWith(R.id.StepsContentThreeOne, null);
        assertEquals("开通后当日交易资金当日到账。", ((TextView) d0.findViewById(R.id.StepsContentThreeOne)).getText().toString());
        d0.findViewById(R.id.nextButton).performClick();
        AppDriver.await(() -> "D0秒到开通成功".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming D0 must leave channel 3 of store 1 with DataAuthState "15".
        assertEquals("15", AppDriver.channel("1", 3).get("DataAuthState").getAsString());
    }

    /** Alipay no-password debit: the two step dialogs and the confirmation confirm it. */
    @Test
    public void alipayNoPasswordDebit() throws Exception {
        Activity home = open();
        RecyclerView rows = (RecyclerView) AppDriver.view(home, MainFragment2.class, R.id.recycle);
        AppDriver.await(() -> rows.getChildCount() > 2);
        row(rows, "支付宝").findViewById(R.id.Linear_rate).performClick();
        // Three dialogs in sequence, each found by the button it holds: the first step, the
        // authorisation and the final confirmation.
        dialogWith(R.id.keep_image, null).findViewById(R.id.next_button).performClick();
        dialogWith(R.id.btn_confirm_auth, null).findViewById(R.id.btn_confirm_auth).performClick();
        dialogWith(R.id.btn_ok, null).findViewById(R.id.btn_ok).performClick();
        // The lambda cannot throw the checked exception of channel, so the exception is wrapped in
        // an AssertionError, which fails the test.
        AppDriver.await(() -> {
            try {
                return "1".equals(AppDriver.channel("1", 2).get("AlipayCreditState").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Settlement time: the Alipay row's time opens the picker; the next time is saved. */
    @Test
    public void changeSettlementTime() throws Exception {
        Activity home = open();
        RecyclerView rows = (RecyclerView) AppDriver.view(home, MainFragment2.class, R.id.recycle);
        AppDriver.await(() -> rows.getChildCount() > 2);
        View alipay = row(rows, "支付宝");
        assertEquals("时间：09:00", ((TextView) alipay.findViewById(R.id.tv_time)).getText().toString());
        alipay.findViewById(R.id.ll_time).performClick();
        Dialog picker = dialogWith(R.id.pickerscrlllview, null);
        View wheel = picker.findViewById(R.id.pickerscrlllview);
        // The touch point lies one item height below the wheel's centre: a 300 px wheel with 40 px
        // items gives y = 190.
        float below = wheel.getHeight() / 2f + ((cn.welraria.app.datepicker.view.WheelView) wheel).getItemHeight();
        long t = android.os.SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart form a tap rather than a drag, so the item
        // under it is chosen.
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, below, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, below, 0));
        // One second of app time lets the wheel settle and update the row before the row's time is
        // read.
        AppDriver.pass(1000);
        assertEquals("时间：10:00", ((TextView) alipay.findViewById(R.id.tv_time)).getText().toString());
        picker.findViewById(R.id.determine).performClick();
        // The picker is skipped so that the confirmation dialog shown after it is found.
        Dialog done = dialogWith(R.id.btnText, picker);
        assertEquals("结算时间已修改为10:00，次日生效", ((TextView) done.findViewById(R.id.textView)).getText().toString());
        // The backend's Alipay channel record must hold the new time text.
        assertEquals("时间：10:00", AppDriver.channel("1", 2).get("DuctionText").getAsString());
    }

    /** An account without a store opens the tab: nothing is loaded for it, so no loading box stays up. */
    @Test
    public void noStoreLeavesNoLoadingBox() {
        Activity home = AppDriver.logInNewAccount();
        AppDriver.click(home, R.id.rb_authentication);
        AppDriver.pass(1000);
        // Only dialogs still showing, built on home and containing the loading text fail the test;
        // dialogs of other screens are ignored by comparing base contexts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == home
                    && AppDriver.has(d.getWindow().getDecorView(), "加载中....."));
        }
    }

    /**
     * Logs in shop001 and waits until a store ID has been saved before switching to the
     * authentication tab.
     */
    private static Activity open() {
        Activity home = AppDriver.logIn("shop001", "123456");
        AppDriver.await(() -> !"".equals(new cn.welraria.app.util.SharedPreferencesUtil(home).getUserInfo_storeID()));
        AppDriver.click(home, R.id.rb_authentication);
        return home;
    }

    /** The showing dialog holding the view (other than the one given). */
    private static Dialog dialogWith(int id, Dialog not) {
        // A one-element array carries the match out of the lambda, which cannot assign a local
        // variable; when several dialogs match, the last one shown wins.
        Dialog[] found = new Dialog[1];
        AppDriver.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d != not && d.isShowing() && d.findViewById(id) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Scrolls through every adapter position and returns the first row whose Title matches; rows
     * without a Title view are skipped, and an AssertionError is thrown if nothing matches.
     */
    private static View row(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            int at = i;
            AppDriver.await(() -> rows.findViewHolderForAdapterPosition(at) != null);
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            TextView t = row.findViewById(R.id.Title);
            if (t != null && title.contentEquals(t.getText())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * The activity is not used: the auth data is always that of store 1.
     */
    private static JsonObject auth(Activity home) throws Exception {
        return AppDriver.get("/Store/GetStoreDataAuth?storeId=1");
    }
}
