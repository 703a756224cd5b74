package cn.welraria.app.agent.activity.terminal_management.new1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AG_TerminalManagementTest {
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

    /** N13: menu → a team type's terminals → detail with QR → unbind by the store's SMS code. */
    @Test
    public void teamTerminalDetailQrAndUnbind() {
        Activity home = AppDriver.logIn("agent001", "123456");
        AppDriver.click(home, R.id.Terminal_management);
        Activity menu = AppDriver.follow(home);
        AppDriver.click(menu, R.id.shop_settle);
        AppDriver.await(() -> texts(menu).stream().filter("云喇叭"::equals).count() == 2);
        tap(menu, "云喇叭", 1);
        Activity list = AppDriver.follow(menu);
        assertEquals(AG_TManagement_TypeActivity.class, list.getClass());
        AppDriver.await(() -> has(list, "编号：TC240007"));
        tap(list, "编号：TC240007", 0);
        Activity info = AppDriver.follow(list);
        AppDriver.await(() -> has(info, "已绑定"));
        assertTrue(texts(info).toString(), texts(info).containsAll(java.util.Arrays.asList("TC240007", "老街面馆", "城东收单服务部")));

        AppDriver.click(info, R.id.ll_dialog);
        View qr = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(qr).contains("NO:TC240007"));
        ShadowDialog.getLatestDialog().dismiss();

        AppDriver.click(info, R.id.SaveButton);
        Dialog unbind = ShadowDialog.getLatestDialog();
        assertTrue(texts(unbind.getWindow().getDecorView()).contains("将发送验证码至该商户（139****0004)"));
        unbind.findViewById(R.id.replace_phone_code).performClick();
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
        ((TextView) unbind.findViewById(R.id.phone_code)).setText(AppDriver.smsCode("13900000004", "13"));
        unbind.findViewById(R.id.button2).performClick();
        Activity done = AppDriver.follow(info);
        assertEquals(P_Terminal_StateActivity.class, done.getClass());
        assertTrue(texts(done).contains("解绑成功"));

        Activity again = AppDriver.launch(AG_TManagement_InfoActivity.class, info.getIntent());
        AppDriver.await(() -> has(again, "未绑定"));
    }

    /** N13 rules: counts and the filter (unbound, another type of the category); a wrong SMS code is refused. */
    @Test
    public void countsFilterAndWrongCode() {
        AppDriver.logIn("agent001", "123456");
        Activity l = AppDriver.launch(AG_TManagement_TypeActivity.class, menuIntent("2", "收款码牌", "0"));
        AppDriver.await(() -> has(l, "编号：TC240008"));
        assertTrue(texts(l).containsAll(java.util.Arrays.asList("编号：TC240002", "编号：TC240004")));
        TextView bound = l.findViewById(R.id.number1);
        TextView unbound = l.findViewById(R.id.number2);
        assertTrue(Integer.parseInt(bound.getText().toString()) >= 2 && Integer.parseInt(unbound.getText().toString()) >= 1);

        ((ViewGroup) l.findViewById(R.id.title)).getChildAt(2).performClick();
        AppDriver.click(l, R.id.text_search2);
        AppDriver.await(() -> has(l.findViewById(R.id.TerminalTypeRecycle), "碰一碰"));
        tap(l.findViewById(R.id.TerminalTypeRecycle), "碰一碰", 0);
        AppDriver.click(l, R.id.record_ok);
        Activity screen = AppDriver.follow(l);
        assertEquals(AG_TManagement_Type_ScreenActivity.class, screen.getClass());
        AppDriver.await(() -> has(screen, "编号：TC024012"));
        assertTrue(!has(screen, "编号：TC240002") && !has(screen, "编号：TC240008"));

        Intent detail = new Intent().putExtra("id", "4").putExtra("str", "收款码牌").putExtra("TManagement_type", "0").putExtra("type", "0");
        Activity info = AppDriver.launch(AG_TManagement_InfoActivity.class, detail);
        AppDriver.await(() -> has(info, "已绑定"));
        AppDriver.click(info, R.id.SaveButton);
        Dialog unbind = ShadowDialog.getLatestDialog();
        ((TextView) unbind.findViewById(R.id.phone_code)).setText("12");
        unbind.findViewById(R.id.button2).performClick();
        assertEquals("验证码不小于四位", ShadowToast.getTextOfLatestToast());
        ((TextView) unbind.findViewById(R.id.phone_code)).setText("000000");
        unbind.findViewById(R.id.button2).performClick();
        Activity failed = AppDriver.follow(info);
        assertTrue(texts(failed).containsAll(java.util.Arrays.asList("验证码错误或已过期", "重新解绑")));
    }

    /** N13: a direct unbound terminal's deposit is changed to another amount of its type. */
    @Test
    public void depositOfAnUnboundTerminal() {
        AppDriver.logIn("agent001", "123456");
        Intent detail = new Intent().putExtra("id", "10").putExtra("str", "智能POS").putExtra("TManagement_type", "0").putExtra("type", "0");
        Activity info = AppDriver.launch(AG_TManagement_InfoActivity.class, detail);
        AppDriver.await(() -> has(info, "修改押金"));
        AppDriver.pass(500);
        AppDriver.click(info, R.id.SaveButton);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(sheet, "199.00", 0);
        sheet.findViewById(R.id.determine).performClick();
        AppDriver.await(info::isFinishing);
        assertEquals("押金修改成功", ShadowToast.getTextOfLatestToast());
        Activity again = AppDriver.launch(AG_TManagement_InfoActivity.class, detail);
        AppDriver.await(() -> has(again, "修改押金"));
        assertEquals("199.00", ((TextView) again.findViewById(R.id.InventoryFlagType)).getText().toString());
    }

    private static Intent menuIntent(String id, String name, String type) {
        return new Intent().putExtra("ID", id).putExtra("name", name).putExtra("type", type);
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
