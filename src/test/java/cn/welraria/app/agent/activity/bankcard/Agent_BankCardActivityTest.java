package cn.welraria.app.agent.activity.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.datepicker.CityPickerDialog_new;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Agent_BankCardActivityTest {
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

    /** N18: the card list from the settings; bind a card by SMS code; change it to another bank and branch. */
    @Test
    public void listBindAndChangeACard() {
        Activity home = AppDriver.logIn("agent001", "123456");
        AppDriver.click(home, R.id.set_up_linear);
        Activity settings = AppDriver.follow(home);
        AppDriver.click(settings, R.id.bank_card_linear);
        Activity cards = AppDriver.follow(settings);
        AppDriver.await(() -> has(cards, "**** **** **** 5432"));

        AppDriver.click(cards, R.id.bank_linear_no);
        Activity bind = AppDriver.follow(cards);
        AppDriver.await(() -> ReflectionHelpers.getField(bind, "bankListBeans") != null);
        AppDriver.click(bind, R.id.open_account_text);
        View banks = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(banks, "招商银行", 0);
        banks.findViewById(R.id.determine).performClick();
        AppDriver.type(bind, R.id.bankCardNO, "6225880011112222");
        AppDriver.click(bind, R.id.new_add_code);
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
        AppDriver.type(bind, R.id.verificationCode, AppDriver.smsCode("13800000001", "2"));
        AppDriver.click(bind, R.id.button);
        AppDriver.await(bind::isFinishing);
        assertEquals("银行卡绑定成功", ShadowToast.getTextOfLatestToast());

        Activity list = AppDriver.launch(Agent_BankCardActivity.class, new Intent().putExtra("istype", "1"));
        AppDriver.await(() -> has(list, "**** **** **** 2222"));
        List<String> shown = texts(list);
        int row = (int) shown.subList(0, shown.indexOf("**** **** **** 2222")).stream().filter("更换"::equals).count();
        tap(list, "更换", row);
        Activity change = AppDriver.follow(list);
        AppDriver.click(change, R.id.open_account_text);
        Activity head = AppDriver.follow(change);
        AppDriver.await(() -> has(head, "中国建设银行"));
        tap(head, "中国建设银行", 0);
        shadowOf(change).receiveResult(shadowOf(change).getNextStartedActivityForResult().intent, shadowOf(head).getResultCode(), shadowOf(head).getResultIntent());
        AppDriver.click(change, R.id.bankProvince);
        Dialog city = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CityPickerDialog_new).findFirst().get();
        AppDriver.pass(500);
        city.findViewById(R.id.sure).performClick();
        assertTrue(has(change, "北京市 北京市"));
        AppDriver.click(change, R.id.bankBranch);
        Activity branch = AppDriver.follow(change);
        AppDriver.await(() -> has(branch, "中国建设银行北京海淀支行"));
        tap(branch, "中国建设银行北京海淀支行", 0);
        shadowOf(change).receiveResult(shadowOf(change).getNextStartedActivityForResult().intent, shadowOf(branch).getResultCode(), shadowOf(branch).getResultIntent());
        AppDriver.type(change, R.id.bankCardNO, "6217000099993333");
        AppDriver.type(change, R.id.edit_phone, "13800000001");
        AppDriver.click(change, R.id.new_add_code);
        AppDriver.await(() -> ShadowToast.getLatestToast() != null && !"银行卡绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.type(change, R.id.verificationCode, AppDriver.smsCode("13800000001", "3"));
        AppDriver.click(change, R.id.button);
        AppDriver.await(change::isFinishing);
        assertEquals("银行卡修改成功", ShadowToast.getTextOfLatestToast());

        Activity after = AppDriver.launch(Agent_BankCardActivity.class, new Intent().putExtra("istype", "1"));
        AppDriver.await(() -> has(after, "**** **** **** 3333"));
        assertTrue(has(after, "中国建设银行") && has(after, "**** **** **** 5432") && !has(after, "**** **** **** 2222"));
    }

    /** N18 rules: a wrong card number or SMS code binds nothing. */
    @Test
    public void bindRefusals() {
        AppDriver.logIn("agent001", "123456");
        Activity bind = AppDriver.launch(Agent_BinBankCardActivity.class, new Intent());
        AppDriver.await(() -> ReflectionHelpers.getField(bind, "bankListBeans") != null);
        AppDriver.click(bind, R.id.open_account_text);
        View banks = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(banks, "中国农业银行", 0);
        banks.findViewById(R.id.determine).performClick();
        AppDriver.type(bind, R.id.bankCardNO, "12345");
        AppDriver.click(bind, R.id.button);
        assertEquals("银行卡格式错误", ShadowToast.getTextOfLatestToast());
        AppDriver.type(bind, R.id.bankCardNO, "6228480011114444");
        AppDriver.type(bind, R.id.verificationCode, "0000");
        AppDriver.click(bind, R.id.button);
        Dialog loading = ShadowDialog.getLatestDialog();
        AppDriver.await(() -> !loading.isShowing());
        Activity list = AppDriver.launch(Agent_BankCardActivity.class, new Intent().putExtra("istype", "1"));
        AppDriver.await(() -> has(list, "**** **** **** 5432"));
        assertFalse(bind.isFinishing() || has(list, "**** **** **** 4444"));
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
