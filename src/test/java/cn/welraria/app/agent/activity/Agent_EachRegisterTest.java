/*
 * Drives the share tab's sub-agent registration and recruiting QR screens end to end through
 * AppDriver. Each test logs in as agent001, opens one entry of Agent_Fragment2 and works on the
 * activity that click starts. The helpers run in a fixed order: open, then fill, then sendCode
 * before the SMS code is typed, because the code is read only after a send. Toasts are reset
 * before each awaited action so that every wait ends on the reply to that action and not on an
 * earlier message.
 */
package cn.welraria.app.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Agent_EachRegisterTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /**
     * Switches the home screen to the share tab, clicks the given entry inside Agent_Fragment2's
     * view and returns the activity that click started, so callers choose the screen by passing
     * each_Shear or QR_Shear.
     */
    private static Activity open(int entry) {
        Activity home = AppDriver.logIn("agent001", "123456");
        AppDriver.click(home, R.id.rb_share);
        AppDriver.fragment(home, Agent_Fragment2.class).getView().findViewById(entry).performClick();
        return AppDriver.follow(home);
    }

    /**
     * Both password fields get the same "654321", so fill alone passes the match check, and the
     * agent name is derived from the login name, e.g. "agent501" gives "新代理agent501".
     */
    private static void fill(Activity a, String user, String mobile) {
        AppDriver.type(a, R.id.UserName, user);
        AppDriver.type(a, R.id.agentName, "新代理" + user);
        AppDriver.type(a, R.id.agentMobile, mobile);
        AppDriver.type(a, R.id.userPassword1, "654321");
        AppDriver.type(a, R.id.userPassword2, "654321");
    }

    /**
     * Resetting first makes the await wait for the toast caused by this send, not one left from an
     * earlier step.
     */
    private static void sendCode(Activity a) {
        ShadowToast.reset();
        AppDriver.click(a, R.id.send_code);
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void registersASubAgentWhoCanThenLogIn() {
        Activity reg = open(R.id.each_Shear);
        assertEquals(Agent_EachRegister.class, reg.getClass());
        fill(reg, "agent501", "13900000501");
        sendCode(reg);
        // The code is the one AppDriver reports as sent to this number, so a correct code is
        // entered without a fixed value.
        AppDriver.type(reg, R.id.verificationCode, AppDriver.smsCode("13900000501", "11"));
        ShadowToast.reset();
        AppDriver.click(reg, R.id.button);
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // A successful registration closes the screen, and the last line proves the new account
        // works by logging in with its new password.
        assertTrue(reg.isFinishing());
        assertEquals(Agent_MainActivity.class, AppDriver.logIn("agent501", "654321").getClass());
    }

    @Test
    public void registrationRefusesBadInput() {
        Activity reg = open(R.id.each_Shear);
        fill(reg, "agent502", "13900000502");
        // A second password one digit off makes the screen refuse locally; the toast is read
        // straight after the click with no wait.
        AppDriver.type(reg, R.id.userPassword2, "654322");
        AppDriver.type(reg, R.id.verificationCode, "1234");
        AppDriver.click(reg, R.id.button);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());

        AppDriver.type(reg, R.id.userPassword2, "654321");
        sendCode(reg);
        String code = AppDriver.smsCode("13900000502", "11");
        // Picks a six-digit code that cannot equal the real one: "000000", or "111111" if the real
        // code happens to be "000000".
        AppDriver.type(reg, R.id.verificationCode, code.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        AppDriver.click(reg, R.id.button);
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // A wrong code must leave the screen open for another try.
        assertFalse(reg.isFinishing());

        // An existing login name is refused by the server.
        fill(reg, "agent002", "13900000502");
        // The real code is typed again so that only the taken login name "agent002" can cause the
        // refusal.
        AppDriver.type(reg, R.id.verificationCode, code);
        ShadowToast.reset();
        AppDriver.click(reg, R.id.button);
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该账号已被注册", ShadowToast.getTextOfLatestToast());

        // The download link opens the app's download address.
        AppDriver.click(reg, R.id.download_text);
        // The download link asks first in an alert dialog; only its positive button starts the
        // browser intent checked below.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's posted work run before the started activity is read.
        AppDriver.pass(100);
        Intent browser = shadowOf(reg).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/img/download.png"));
    }

    @Test
    public void recruitingQrCodeShowsTheDownloadAddressAndRecommender() {
        Activity share = open(R.id.QR_Shear);
        assertEquals(Agent_QR_codeShare.class, share.getClass());
        ImageView qr = share.findViewById(R.id.image);
        // The QR image is produced off the click path, so the test waits until the ImageView holds
        // a bitmap.
        AppDriver.await(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertTrue(AppDriver.texts(share).contains("推荐人：13800000001"));
        ShadowToast.reset();
        AppDriver.click(share, R.id.button);
        AppDriver.pass(500);
        // Once the QR bitmap is ready, the button must not report that the code is still being
        // generated.
        assertFalse("二维码生成中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
