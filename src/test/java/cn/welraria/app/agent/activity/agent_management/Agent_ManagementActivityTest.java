/*
 * Covers the sub-agent management screens: registering a sub-agent by SMS code, seeing it in the
 * list and detail screens, editing its contact, local refusals of out-of-range rates, and the
 * keyword filter. The registered-count shown in the Opened_text tab label is parsed by count and
 * compared before and after registering. Screens are relaunched with launch to force a fresh
 * server load instead of relying on the old instance to refresh. The rate fields are filled by
 * key, one character at a time, and settle runs after each test.
 */
package cn.welraria.app.agent.activity.agent_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.welraria.app.AppDriver.has;
import static cn.welraria.app.AppDriver.shown;
import static cn.welraria.app.AppDriver.tap;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Agent_ManagementActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** Lets replies still on their way reach this test's screens, not the next test's. */
    @After
    public void settle() throws InterruptedException {
        AppDriver.settle();
    }

    /** Register a sub-agent by SMS code, find it among the registered ones, view it and edit its contact. */
    @Test
    public void registerViewAndEditASubAgent() {
        Activity home = AppDriver.logIn("agent001", "123456");
        AppDriver.click(home, R.id.agent_agent_management_linear);
        Activity agents = AppDriver.follow(home);
        AppDriver.await(() -> has(agents, "城东收单服务部"));
        TextView registered = agents.findViewById(R.id.Opened_text);
        // The registered count before adding, so the later wait can require exactly one more.
        int before = count(registered);
        ((ViewGroup) agents.findViewById(R.id.title)).getChildAt(2).performClick();
        Activity open = AppDriver.follow(agents);
        AppDriver.pass(300);
        AppDriver.type(open, R.id.AgentName, "南山收单服务部");
        AppDriver.type(open, R.id.UserName, "agent16a");
        AppDriver.type(open, R.id.AgentMobile, "13816160001");
        AppDriver.type(open, R.id.UserPassword, "123456");
        key(open, R.id.CrediCardRation, "0.40");
        key(open, R.id.PayCardRation, "0.55");
        key(open, R.id.CapValue, "20");
        key(open, R.id.CashbackPer, "10");
        AppDriver.click(open, R.id.send_code);
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
        AppDriver.type(open, R.id.VerificationCode, AppDriver.smsCode("13816160001", "11"));
        AppDriver.click(open, R.id.button);
        // A successful registration closes the screen; its toast is read only after that.
        AppDriver.await(open::isFinishing);
        assertEquals("代理商开通成功", ShadowToast.getTextOfLatestToast());

        // A new instance of the list is launched so it loads again from the server.
        Activity again = AppDriver.launch(Agent_ManagementActivity.class, new Intent());
        AppDriver.await(() -> has(again, "南山收单服务部"));
        AppDriver.await(() -> count(again.findViewById(R.id.Opened_text)) == before + 1);
        tap(again, "南山收单服务部", 0);
        Activity info = AppDriver.follow(again);
        AppDriver.await(() -> has(info, "13816160001"));
        // The detail screen shows each entered value with its unit: rates with "%", the cap with
        // "元", the cashback with "%".
        assertTrue(shown(info).containsAll(java.util.Arrays.asList("0.40%", "0.55%", "20元", "10%")));

        ((ViewGroup) info.findViewById(R.id.title)).getChildAt(2).performClick();
        Activity edit = AppDriver.follow(info);
        assertEquals("13816160001", ((TextView) edit.findViewById(R.id.agentMobile)).getText().toString());
        AppDriver.type(edit, R.id.agentContacts, "周南");
        AppDriver.click(edit, R.id.button);
        AppDriver.await(edit::isFinishing);
        // The detail screen is relaunched with its original intent so the new contact is read back
        // from the server.
        Activity shown = AppDriver.launch(Agent_Management_InfoActivity.class, info.getIntent());
        AppDriver.await(() -> has(shown, "周南"));
        assertTrue(has(shown, "13816160001"));
    }

    /** Rates outside the allowed range and a wrong SMS code are refused. */
    @Test
    public void registrationRefusals() {
        AppDriver.logIn("agent001", "123456");
        Activity open = AppDriver.launch(OpenAgentActivity.class, new Intent());
        AppDriver.pass(300);
        AppDriver.type(open, R.id.AgentName, "北城服务部");
        AppDriver.type(open, R.id.UserName, "agent16b");
        AppDriver.type(open, R.id.AgentMobile, "13816160002");
        AppDriver.type(open, R.id.UserPassword, "123456");
        // A code is typed without sending one, so the local checks run first and the code is
        // refused only at the end.
        AppDriver.type(open, R.id.VerificationCode, "000000");
        // 0.20 is under the 0.3 minimum for the scan rate.
        key(open, R.id.CrediCardRation, "0.20");
        key(open, R.id.PayCardRation, "0.55");
        key(open, R.id.CapValue, "20");
        key(open, R.id.CashbackPer, "10");
        AppDriver.click(open, R.id.button);
        assertEquals("请输入扫码费率不得低于0.3", ShadowToast.getTextOfLatestToast());
        key(open, R.id.CrediCardRation, "0.40");
        // 31 is over the card cap limit of 30.
        key(open, R.id.CapValue, "31");
        AppDriver.click(open, R.id.button);
        assertEquals("刷卡封顶不能大于30", ShadowToast.getTextOfLatestToast());
        key(open, R.id.CapValue, "20");
        // A lone "." fails the cashback check with the "below 0%" message.
        key(open, R.id.CashbackPer, ".");
        AppDriver.click(open, R.id.button);
        assertEquals("押金返现百分比不能小于0%", ShadowToast.getTextOfLatestToast());
        key(open, R.id.CashbackPer, "10");
        AppDriver.click(open, R.id.button);
        // With every field in range the request reaches the server, which rejects the unsent code
        // and keeps the screen open.
        AppDriver.await(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(open.isFinishing());
    }

    /** The keyword filter narrows the registered agents. */
    @Test
    public void keywordFilter() {
        AppDriver.logIn("agent001", "123456");
        Activity agents = AppDriver.launch(Agent_ManagementActivity.class, new Intent());
        AppDriver.await(() -> has(agents, "城东收单服务部"));
        // text_2 opens the filter; text_1 later returns to the full list.
        AppDriver.click(agents, R.id.text_2);
        AppDriver.type(agents, R.id.edit_search, "不存在的代理");
        AppDriver.click(agents, R.id.button);
        AppDriver.await(() -> has(agents, "暂无数据"));
        // With no match the tab label must carry a count of 0, not just lose its rows.
        assertEquals(0, count(agents.findViewById(R.id.Opened_text)));
        AppDriver.click(agents, R.id.text_1);
        AppDriver.await(() -> has(agents, "城东收单服务部"));
    }

    /** Types key by key, as the rate fields drop pasted text. */
    private static void key(Activity a, int id, String text) {
        TextView v = a.findViewById(id);
        // Clearing first makes each call replace the field's text rather than extend it.
        v.setText("");
        for (char c : text.toCharArray()) v.append(String.valueOf(c));
    }

    /**
     * Reads the number between the first "(" and the next ")" of a tab label, so a label ending in
     * "(12)" gives 12; a label without "(" gives -1, which never equals a real count.
     */
    private static int count(TextView tab) {
        String t = tab.getText().toString();
        return t.contains("(") ? Integer.parseInt(t.substring(t.indexOf('(') + 1, t.indexOf(')'))) : -1;
    }
}
