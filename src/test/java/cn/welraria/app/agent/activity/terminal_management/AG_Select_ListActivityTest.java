/*
 * Covers issuing terminals to a sub-agent and calling a number range back from one, moving between
 * screens by the text they show. The has, shown and tap helpers from AppDriver find, list and
 * click views by text, and each step awaits a text before tapping it. The two tests depend on
 * backend data: TC110001 and TC110002 are issued in the first, and TC110004 is called back in the
 * second and then has to appear on the type "0" list.
 */
package cn.welraria.app.agent.activity.terminal_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.welraria.app.AppDriver.has;
import static cn.welraria.app.AppDriver.shown;
import static cn.welraria.app.AppDriver.tap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class AG_Select_ListActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** Lets replies still on their way reach this test's screens, not the next test's. */
    @After
    public void settle() throws InterruptedException {
        AppDriver.settle();
    }

    /** Ticked terminals are issued to a sub-agent; the issue record lists them. */
    @Test
    public void issueTickedTerminalsAndReadTheRecord() {
        Activity home = AppDriver.logIn("agent001", "123456");
        AppDriver.click(home, R.id.Terminal_management);
        Activity menu = AppDriver.follow(home);
        AppDriver.await(() -> has(menu, "碰一碰"));
        // The trailing index picks which match of the text is tapped; 0 is the first.
        tap(menu, "碰一碰", 0);
        Activity type = AppDriver.follow(menu);
        AppDriver.await(() -> has(type, "编号：TC110001"));
        AppDriver.click(type, R.id.OpenBranch);
        Activity agents = AppDriver.follow(type);
        AppDriver.await(() -> has(agents, "城东收单服务部"));
        tap(agents, "城东收单服务部", 0);
        Activity pick = AppDriver.follow(agents);
        AppDriver.await(() -> has(pick, "编号：TC110002"));
        AppDriver.click(pick, R.id.btn);
        // Pressing the button with nothing ticked must give the "select a terminal" toast.
        assertEquals("请选择终端", ShadowToast.getTextOfLatestToast());
        tap(pick, "编号：TC110001", 0);
        tap(pick, "编号：TC110002", 0);
        // The button text carries the ticked count, which is two once both rows are tapped.
        assertEquals("确认下发(2台)", ((TextView) pick.findViewById(R.id.btn)).getText().toString());
        AppDriver.click(pick, R.id.btn);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shown(confirm.getWindow().getDecorView()).contains("请确认是否将【2】台碰一碰下发给【城东收单服务部】！"));
        // button2 confirms the dialog, and the result screen is then followed from the pick
        // screen.
        confirm.findViewById(R.id.button2).performClick();
        Activity result = AppDriver.follow(pick);
        assertTrue(shown(result).contains("下发成功"));
        // After the issue the list shows TC110003 and neither issued number, so the issued
        // terminals have left it.
        AppDriver.await(() -> has(pick, "编号：TC110003"));
        assertFalse(has(pick, "编号：TC110001") || has(pick, "编号：TC110002"));

        ((ViewGroup) agents.findViewById(R.id.title)).getChildAt(2).performClick();
        Activity records = AppDriver.follow(agents);
        AppDriver.await(() -> has(records, "下发数量：2 台"));
        tap(records, "下发数量：2 台", 0);
        Activity detail = AppDriver.follow(records);
        AppDriver.await(() -> has(detail, "编号：TC110002"));
        // The record's detail must list both issued numbers.
        assertTrue(has(detail, "编号：TC110001"));
    }

    /** A number range is called back from a sub-agent; an empty range is refused before the call. */
    @Test
    public void callBackARange() {
        AppDriver.logIn("agent001", "123456");
        // The type screen is launched directly with its extras, here type "1", skipping the menu.
        Activity type = AppDriver.launch(AG_TManagement_TypeActivity.class,
                new Intent().putExtra("ID", "4").putExtra("name", "碰一碰").putExtra("type", "1"));
        AppDriver.click(type, R.id.CheckBranches);
        Activity agents = AppDriver.follow(type);
        AppDriver.await(() -> has(agents, "城东收单服务部"));
        tap(agents, "城东收单服务部", 0);
        Activity pick = AppDriver.follow(agents);
        AppDriver.await(() -> has(pick, "编号：TC110004"));

        ((ViewGroup) pick.findViewById(R.id.title)).getChildAt(2).performClick();
        // Child 2 of the pick screen's title bar opens the range dialog.
        Dialog range = ShadowDialog.getLatestDialog();
        ((TextView) range.findViewById(R.id.give_start)).setText("TC120001");
        ((TextView) range.findViewById(R.id.give_end)).setText("TC120009");
        range.findViewById(R.id.give_btn).performClick();
        // TC120001 to TC120009 matches no terminal listed for this agent, so the refusal toast
        // appears and the same dialog is reused for a second try.
        AppDriver.await(() -> "筛选数量为0台，请重新筛选".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) range.findViewById(R.id.give_start)).setText("TC110004");
        ((TextView) range.findViewById(R.id.give_end)).setText("TC110004");
        // The second range is a single number, with start and end both TC110004.
        range.findViewById(R.id.give_btn).performClick();
        AppDriver.await(() -> shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("终端回拨"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shown(confirm.getWindow().getDecorView()).contains("请确认是否将【城东收单服务部】【1】台碰一碰回拨！"));
        confirm.findViewById(R.id.button2).performClick();
        Activity result = AppDriver.follow(pick);
        assertTrue(shown(result).contains("回拨成功"));
        // After the callback the agent's pick list shows its empty state.
        AppDriver.await(() -> has(pick, "暂无数据"));

        // Launched again with type "0", the same ID must list TC110004.
        Activity mine = AppDriver.launch(AG_TManagement_TypeActivity.class,
                new Intent().putExtra("ID", "4").putExtra("name", "碰一碰").putExtra("type", "0"));
        AppDriver.await(() -> has(mine, "编号：TC110004"));
    }
}
