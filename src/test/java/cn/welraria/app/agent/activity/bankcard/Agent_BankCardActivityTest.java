/*
 * Covers the agent's bank cards: the card list reached from settings, binding a new card by SMS
 * code, changing a card's bank and branch, and refusals on bad input. Bank, branch and head-office
 * choices come from separate picker activities, and their results are passed back by hand with
 * receiveResult because the shadow does not deliver them. Cards are identified by the masked form
 * showing their last four digits, and settle runs after each test.
 */
package cn.welraria.app.agent.activity.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.welraria.app.AppDriver.has;
import static cn.welraria.app.AppDriver.shown;
import static cn.welraria.app.AppDriver.tap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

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
        AppDriver.settle();
    }

    /** The card list from the settings; bind a card by SMS code; change it to another bank and branch. */
    @Test
    public void listBindAndChangeACard() {
        Activity home = AppDriver.logIn("agent001", "123456");
        AppDriver.click(home, R.id.set_up_linear);
        Activity settings = AppDriver.follow(home);
        AppDriver.click(settings, R.id.bank_card_linear);
        Activity cards = AppDriver.follow(settings);
        // 5432 is the card agent001 already has bound.
        AppDriver.await(() -> has(cards, "**** **** **** 5432"));

        AppDriver.click(cards, R.id.bank_linear_no);
        Activity bind = AppDriver.follow(cards);
        // The bank picker needs the screen's bank list, which arrives from the server, so the test
        // waits until the field is set before opening it.
        AppDriver.await(() -> ReflectionHelpers.getField(bind, "bankListBeans") != null);
        AppDriver.click(bind, R.id.open_account_text);
        // The bank picker is a dialog; its decor view is searched for the bank name and its
        // determine button.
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
        List<String> shown = shown(list);
        // Counts the "更换" buttons that appear before the new card's number, giving that card's
        // button index; if the new card is the second card, one button comes before it and row is
        // 1.
        int row = (int) shown.subList(0, shown.indexOf("**** **** **** 2222")).stream().filter("更换"::equals).count();
        tap(list, "更换", row);
        Activity change = AppDriver.follow(list);
        AppDriver.click(change, R.id.open_account_text);
        Activity head = AppDriver.follow(change);
        AppDriver.await(() -> has(head, "中国建设银行"));
        tap(head, "中国建设银行", 0);
        // The head-office picker's result code and intent are handed back to the change screen as
        // the reply to its pending request.
        shadowOf(change).receiveResult(shadowOf(change).getNextStartedActivityForResult().intent, shadowOf(head).getResultCode(), shadowOf(head).getResultIntent());
        AppDriver.click(change, R.id.bankProvince);
        Dialog city = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CityPickerDialog_new).findFirst().get();
        // Lets the city picker fill its wheels before its current choice is confirmed.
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
        // The first toast after the send must differ from the earlier bind message, so the wait
        // ends on this send's reply.
        AppDriver.await(() -> ShadowToast.getLatestToast() != null && !"银行卡绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // The change uses its own SMS code, fetched separately from the binding one.
        AppDriver.type(change, R.id.verificationCode, AppDriver.smsCode("13800000001", "3"));
        AppDriver.click(change, R.id.button);
        AppDriver.await(change::isFinishing);
        assertEquals("银行卡修改成功", ShadowToast.getTextOfLatestToast());

        Activity after = AppDriver.launch(Agent_BankCardActivity.class, new Intent().putExtra("istype", "1"));
        AppDriver.await(() -> has(after, "**** **** **** 3333"));
        // After the change the 2222 card is replaced by the 3333 card at the new bank, and the
        // 5432 card remains.
        assertTrue(has(after, "中国建设银行") && has(after, "**** **** **** 5432") && !has(after, "**** **** **** 2222"));
    }

    /** A wrong card number or SMS code binds nothing. */
    @Test
    public void bindRefusals() {
        AppDriver.logIn("agent001", "123456");
        Activity bind = AppDriver.launch(Agent_BinBankCardActivity.class, new Intent());
        AppDriver.await(() -> ReflectionHelpers.getField(bind, "bankListBeans") != null);
        AppDriver.click(bind, R.id.open_account_text);
        View banks = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(banks, "中国农业银行", 0);
        banks.findViewById(R.id.determine).performClick();
        // Five digits fail the card format check before any request is made.
        AppDriver.type(bind, R.id.bankCardNO, "12345");
        AppDriver.click(bind, R.id.button);
        assertEquals("银行卡格式错误", ShadowToast.getTextOfLatestToast());
        AppDriver.type(bind, R.id.bankCardNO, "6228480011114444");
        AppDriver.type(bind, R.id.verificationCode, "0000");
        AppDriver.click(bind, R.id.button);
        // The wrong code goes to the server; waiting for the loading dialog to close means the
        // reply has been handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        AppDriver.await(() -> !loading.isShowing());
        Activity list = AppDriver.launch(Agent_BankCardActivity.class, new Intent().putExtra("istype", "1"));
        AppDriver.await(() -> has(list, "**** **** **** 5432"));
        // The bind screen stays open and the 4444 card never appears in the list.
        assertFalse(bind.isFinishing() || has(list, "**** **** **** 4444"));
    }
}
