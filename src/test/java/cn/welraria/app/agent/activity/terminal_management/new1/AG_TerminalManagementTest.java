/*
 * Exercises terminal management: reaching a terminal's detail from the menu's team tab, its QR
 * dialog, unbinding with the store's SMS code, the bound and unbound counts and the type filter, a
 * wrong code, a deposit change, a terminal whose details failed to load, and leaving the menu
 * before its reply. Views are found by text through AppDriver's has, shown and tap, and several
 * tests launch the list or detail screen directly with the intent extras those screens read.
 * Expected numbers and names are fixed strings, so the tests depend on the backend's terminal
 * data.
 */
package cn.welraria.app.agent.activity.terminal_management.new1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.welraria.app.AppDriver.has;
import static cn.welraria.app.AppDriver.shown;
import static cn.welraria.app.AppDriver.tap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.publicactivity.P_Terminal_StateActivity;
import cn.welraria.app.agent.activity.terminal_management.AG_TManagement_InfoActivity;
import cn.welraria.app.agent.activity.terminal_management.AG_TManagement_TypeActivity;
import cn.welraria.app.agent.activity.terminal_management.AG_TManagement_Type_ScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AG_TerminalManagementTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** Lets replies still on their way reach this test's screens, not the next test's. */
    @After
    public void settle() throws InterruptedException {
        AppDriver.settle();
    }

    /** Menu → a team type's terminals → detail with QR → unbind by the store's SMS code. */
    @Test
    public void teamTerminalDetailQrAndUnbind() {
        Activity home = AppDriver.logIn("agent001", "123456");
        AppDriver.click(home, R.id.Terminal_management);
        Activity menu = AppDriver.follow(home);
        // shop_settle selects the team tab, after which the menu shows two "云喇叭" entries; the
        // await waits for both so index 1 can be tapped.
        AppDriver.click(menu, R.id.shop_settle);
        AppDriver.await(() -> shown(menu).stream().filter("云喇叭"::equals).count() == 2);
        tap(menu, "云喇叭", 1);
        Activity list = AppDriver.follow(menu);
        assertEquals(AG_TManagement_TypeActivity.class, list.getClass());
        AppDriver.await(() -> has(list, "编号：TC240007"));
        tap(list, "编号：TC240007", 0);
        Activity info = AppDriver.follow(list);
        AppDriver.await(() -> has(info, "已绑定"));
        // shown(info).toString() is the failure message, so a missing value prints the whole list
        // of texts.
        assertTrue(shown(info).toString(), shown(info).containsAll(java.util.Arrays.asList("TC240007", "老街面馆", "城东收单服务部")));

        AppDriver.click(info, R.id.ll_dialog);
        View qr = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shown(qr).contains("NO:TC240007"));
        // The QR dialog is dismissed before the unbind button is clicked.
        ShadowDialog.getLatestDialog().dismiss();

        AppDriver.click(info, R.id.SaveButton);
        Dialog unbind = ShadowDialog.getLatestDialog();
        // The masked number in the prompt has to match the store's phone ending 0004, the number
        // whose code is fetched below.
        assertTrue(shown(unbind.getWindow().getDecorView()).contains("将发送验证码至该商户（139****0004)"));
        unbind.findViewById(R.id.replace_phone_code).performClick();
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
        ((TextView) unbind.findViewById(R.id.phone_code)).setText(AppDriver.smsCode("13900000004", "13"));
        unbind.findViewById(R.id.button2).performClick();
        Activity done = AppDriver.follow(info);
        assertEquals(P_Terminal_StateActivity.class, done.getClass());
        assertTrue(shown(done).contains("解绑成功"));

        // Relaunching with the first detail's own intent loads the same terminal, which must now
        // read unbound.
        Activity again = AppDriver.launch(AG_TManagement_InfoActivity.class, info.getIntent());
        AppDriver.await(() -> has(again, "未绑定"));
    }

    /** Counts and the filter (unbound, another type of the category); a wrong SMS code is refused. */
    @Test
    public void countsFilterAndWrongCode() {
        AppDriver.logIn("agent001", "123456");
        // menuIntent builds the list screen's extras: ID "2", the category name and type "0".
        Activity l = AppDriver.launch(AG_TManagement_TypeActivity.class, menuIntent("2", "收款码牌", "0"));
        AppDriver.await(() -> has(l, "编号：TC240008"));
        assertTrue(shown(l).containsAll(java.util.Arrays.asList("编号：TC240002", "编号：TC240004")));
        TextView bound = l.findViewById(R.id.number1);
        TextView unbound = l.findViewById(R.id.number2);
        // The counts are checked as at least 2 bound and at least 1 unbound, so extra terminals in
        // the data do not fail it.
        assertTrue(Integer.parseInt(bound.getText().toString()) >= 2 && Integer.parseInt(unbound.getText().toString()) >= 1);

        ((ViewGroup) l.findViewById(R.id.title)).getChildAt(2).performClick();
        AppDriver.click(l, R.id.text_search2);
        AppDriver.await(() -> has(l.findViewById(R.id.TerminalTypeRecycle), "碰一碰"));
        tap(l.findViewById(R.id.TerminalTypeRecycle), "碰一碰", 0);
        AppDriver.click(l, R.id.record_ok);
        Activity screen = AppDriver.follow(l);
        assertEquals(AG_TManagement_Type_ScreenActivity.class, screen.getClass());
        AppDriver.await(() -> has(screen, "编号：TC024012"));
        // The filtered screen shows TC024012 but neither TC240002 nor TC240008 from the unfiltered
        // list.
        assertTrue(!has(screen, "编号：TC240002") && !has(screen, "编号：TC240008"));

        // Detail extras: the terminal's id, the category name as "str", and "0" for both
        // TManagement_type and type.
        Intent detail = new Intent().putExtra("id", "4").putExtra("str", "收款码牌").putExtra("TManagement_type", "0").putExtra("type", "0");
        Activity info = AppDriver.launch(AG_TManagement_InfoActivity.class, detail);
        AppDriver.await(() -> has(info, "已绑定"));
        AppDriver.click(info, R.id.SaveButton);
        Dialog unbind = ShadowDialog.getLatestDialog();
        ((TextView) unbind.findViewById(R.id.phone_code)).setText("12");
        unbind.findViewById(R.id.button2).performClick();
        // A two-digit code is refused on the spot with the "at least four digits" toast.
        assertEquals("验证码不小于四位", ShadowToast.getTextOfLatestToast());
        ((TextView) unbind.findViewById(R.id.phone_code)).setText("000000");
        // "000000" passes the length check but is wrong, so the flow reaches a failure screen
        // offering to unbind again.
        unbind.findViewById(R.id.button2).performClick();
        Activity failed = AppDriver.follow(info);
        assertTrue(shown(failed).containsAll(java.util.Arrays.asList("验证码错误或已过期", "重新解绑")));
    }

    /** A direct unbound terminal's deposit is changed to another amount of its type. */
    @Test
    public void depositOfAnUnboundTerminal() {
        AppDriver.logIn("agent001", "123456");
        Intent detail = new Intent().putExtra("id", "10").putExtra("str", "智能POS").putExtra("TManagement_type", "0").putExtra("type", "0");
        Activity info = AppDriver.launch(AG_TManagement_InfoActivity.class, detail);
        AppDriver.await(() -> has(info, "修改押金"));
        // The 500 ms pass comes after the deposit label appears and before the button is clicked.
        AppDriver.pass(500);
        AppDriver.click(info, R.id.SaveButton);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // 199.00 is tapped in the sheet, and determine then confirms it.
        tap(sheet, "199.00", 0);
        sheet.findViewById(R.id.determine).performClick();
        // The detail has to finish after the change, and the success toast is checked only then.
        AppDriver.await(info::isFinishing);
        assertEquals("押金修改成功", ShadowToast.getTextOfLatestToast());
        Activity again = AppDriver.launch(AG_TManagement_InfoActivity.class, detail);
        AppDriver.await(() -> has(again, "修改押金"));
        // A fresh launch must read the saved deposit back into InventoryFlagType as 199.00.
        assertEquals("199.00", ((TextView) again.findViewById(R.id.InventoryFlagType)).getText().toString());
    }

    /** Tapping the QR row of a terminal whose details did not load says there is no link. */
    @Test
    public void qrRowWithoutDetails() {
        AppDriver.logIn("agent001", "123456");
        // With id "999" the details do not load; the first toast comes from that failed load and
        // is cleared so the QR click's toast is the latest.
        Intent detail = new Intent().putExtra("id", "999").putExtra("str", "收款码牌").putExtra("TManagement_type", "0").putExtra("type", "0");
        Activity info = AppDriver.launch(AG_TManagement_InfoActivity.class, detail);
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
        ShadowToast.reset();
        AppDriver.click(info, R.id.ll_dialog);
        assertEquals("暂无链接", ShadowToast.getTextOfLatestToast());
    }

    /** Leaving the menu at once from the team tab, before its reply arrives, leaves the app running. */
    @Test
    public void leaveTheMenuBeforeItsReply() {
        Activity home = AppDriver.logIn("agent001", "123456");
        AppDriver.click(home, R.id.Terminal_management);
        // The menu is built from AppDriver.next(home), the intent home started, so the test holds
        // the controller and can destroy the activity itself.
        ActivityController<AG_TerminalManagement> menu = Robolectric.buildActivity(AG_TerminalManagement.class, AppDriver.next(home)).setup();
        AppDriver.click(menu.get(), R.id.shop_settle);
        // The menu is destroyed right after the team tab click, before its reply, and the 500 ms
        // pass then gives the late reply time to come in.
        menu.pause().stop().destroy();
        AppDriver.pass(500);
        // Reaching this assertion after the pass shows the late reply did not stop the test.
        assertTrue(menu.get().isDestroyed());
    }

    /**
     * Puts the three arguments under "ID", "name" and "type", the keys the list screen's extras
     * use in this file.
     */
    private static Intent menuIntent(String id, String name, String type) {
        return new Intent().putExtra("ID", id).putExtra("name", name).putExtra("type", type);
    }
}
