/*
 * Exercises the "mine" tab: profile and balance figures, the voice-broadcast switch, withdrawal
 * and the customer-service QR save. The mine helper switches tabs and waits for the name to load
 * before any field is read. Expected values come from the server's GetMyInfo reply, and the voice
 * test reads the switch's current state first so it passes from either starting position.
 */
package cn.welraria.app.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.publicactivity.WithdrawalActivity;
import cn.welraria.app.view.SlideButton;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Agent_Fragment3Test {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /**
     * The name is filled by a server reply, so waiting for it means the page's other fields have
     * been set as well.
     */
    private static View mine(Activity home) {
        AppDriver.click(home, R.id.rb_info);
        View page = AppDriver.fragment(home, Agent_Fragment3.class).getView();
        TextView name = page.findViewById(R.id.agentName);
        AppDriver.await(() -> name.getText().length() > 0);
        return page;
    }

    @Test
    public void mineShowsBalancesSwitchesVoiceAndOpensWithdrawal() throws Exception {
        Activity home = AppDriver.logIn("agent001", "123456");
        View page = mine(home);
        JsonObject info = AppDriver.get("/User/GetMyInfo").getAsJsonObject("AgentInfo");
        assertEquals(info.get("Name").getAsString(), ((TextView) page.findViewById(R.id.agentName)).getText().toString());
        assertEquals(info.get("Mobile").getAsString(), ((TextView) page.findViewById(R.id.userMobile)).getText().toString());
        // The page shows the cash as the Java text of a double, so a value of 100 appears as
        // "100.0"; String.valueOf on getAsDouble yields the same form.
        assertEquals(String.valueOf(info.get("WithdrawableCash").getAsDouble()), ((TextView) page.findViewById(R.id.withdrawableCash)).getText().toString());
        assertEquals("已认证", ((TextView) page.findViewById(R.id.isRealName)).getText().toString());

        SlideButton voice = page.findViewById(R.id.slide_button);
        // The expected toast and the VoiceState stored on the server both depend on the state
        // before the click: on gives "已关闭" and "0", off gives "已开启" and "1".
        boolean was = voice.getCheck_start();
        ShadowToast.reset();
        voice.performClick();
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(was ? "语音播报已关闭" : "语音播报已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(was ? "0" : "1", AppDriver.get("/User/GetMyInfo").getAsJsonObject("AgentInfo").get("VoiceState").getAsString());

        page.findViewById(R.id.withdrawal_linear).performClick();
        Activity next = AppDriver.follow(home);
        assertEquals(WithdrawalActivity.class, next.getClass());
        // Withdrawal from the agent side opens WithdrawalActivity with type "1".
        assertEquals("1", next.getIntent().getStringExtra("type"));
    }

    @Test
    public void withdrawalWithoutABranchAsksForBankDetails() {
        // agent002 has no bank branch number, so withdrawal must ask for bank details instead of
        // opening WithdrawalActivity.
        Activity home = AppDriver.logIn("agent002", "123456");
        View page = mine(home);
        // Lets the profile reply finish so the click sees the missing branch.
        AppDriver.pass(500);
        page.findViewById(R.id.withdrawal_linear).performClick();
        Dialog ask = AppDriver.dialogWith(R.id.rejected_text);
        assertNotNull(ask);
        assertEquals("没有添加开户支行号，请补充资料", ((TextView) ask.findViewById(R.id.rejected_text)).getText().toString());
        // The dialog's second button leads to the bank card change screen.
        ask.findViewById(R.id.button2).performClick();
        assertEquals(cn.welraria.app.agent.activity.bankcard.Agent_BankChangeActivity.class, AppDriver.follow(home).getClass());
    }

    @Test
    public void serviceQrCodeIsSavedOnceTheHostIsGrantedStorage() {
        Activity home = AppDriver.logIn("agent001", "123456");
        View page = mine(home);
        AppDriver.pass(500);
        page.findViewById(R.id.service_wechat).performClick();
        Dialog qr = AppDriver.dialogWith(R.id.imageView);
        assertNotNull(qr);
        qr.findViewById(R.id.dialog_button).performClick();
        // Saving the QR to storage first asks the host activity for WRITE_EXTERNAL_STORAGE.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertNotNull(asked);
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Robolectric records the request but does not answer it, so the test grants the
        // permissions and hands a matching all-granted result to the activity itself.
        shadowOf(home.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        ShadowToast.reset();
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("图片保存成功！", ShadowToast.getTextOfLatestToast());
    }
}
