/*
 * Tests the clerk's settings screens against the backend at backend.url. They cover changing the
 * login phone in two SMS-verified steps, changing or resetting the login password, refusing bad
 * codes and passwords, ending the session on log-out, and unregistering countdown receivers.
 * Verification codes come from AppDriver.smsCode with a phone and a code type, after sendSms has
 * waited for the "sent" toast. Tests that change clerk002's phone or password undo it in a finally
 * block, posting directly with call and token, so later tests still log in with the seed
 * credentials. open and sendSms empty or reset the shadow queues and toasts first, so every wait
 * sees only the effect of its own tap.
 */
package cn.welraria.app.clerk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.clerk.ClerkMainActivity;
import cn.welraria.app.publicactivity.login_Password_ChangeActivity;
import cn.welraria.app.publicactivity.login_Password_ResetActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClerkSetUpActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void loginPhoneIsChangedInTwoStepsWithSmsCodes() throws Exception {
        Activity setup = openSetUp("clerk002", "123456");
        Activity step1 = open(setup, R.id.replace_phone_linear, ClerkReplacePhoneActivity.class);
        // Step one shows the phone already on file for clerk002.
        assertEquals("13800000007", AppDriver.text(step1, R.id.phone));
        sendSms(step1, R.id.replace_phone_code);
        // The current phone is verified with code type "4". Step two verifies the new phone with
        // type "5", matching restorePhone.
        AppDriver.type(step1, R.id.phone_code, AppDriver.smsCode("13800000007", "4"));
        AppDriver.type(step1, R.id.login_password, "123456");
        AppDriver.click(step1, R.id.button);
        Activity step2 = AppDriver.follow(step1);
        assertEquals(ClerkReplacePhoneActivity1.class, step2.getClass());

        AppDriver.type(step2, R.id.phone, "13900000077");
        sendSms(step2, R.id.replace_phone_code);
        AppDriver.type(step2, R.id.phone_code, AppDriver.smsCode("13900000077", "5"));
        AppDriver.click(step2, R.id.button);
        try {
            // the success dialog stays until its button is tapped, which leads to the login
            AppDriver.await(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button) != null);
            // While the dialog is open nothing has been started yet; the login screen only follows
            // the button tap.
            assertNull(shadowOf(step2).getNextStartedActivity());
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button).performClick();
            assertEquals(LoginActivity.class, AppDriver.follow(step2).getClass());
            // the new phone logs in
            assertEquals(ClerkMainActivity.class, AppDriver.logIn("13900000077", "123456").getClass());
        } finally {
            // Runs even when an assertion fails, so the seed phone is back before the next test.
            restorePhone();
        }
    }

    /** Puts clerk002's seed phone back, over HTTP as the app does. */
    private static void restorePhone() throws Exception {
        // The login still uses the unchanged password. Only the phone moved, from 13800000007 to
        // 13900000077.
        String token = token("clerk002", "123456");
        // Sending the codes reverses the roles: type "4" goes to the phone now on file and type
        // "5" goes to the seed phone it returns to.
        call("/Common/SendSmsCode", null, "PhoneNumber", "13900000077", "SmsCodeType", "4");
        call("/Common/SendSmsCode", null, "PhoneNumber", "13800000007", "SmsCodeType", "5");
        // One step-2 request carries the password and both codes. "100" is the success code, as
        // the log-out test also shows.
        assertEquals("100", call("/Cashier/My/ChangePhone.ashx", token, "step", "2", "primaryMobile", "13900000077",
                "verificationCode", AppDriver.smsCode("13900000077", "4"), "password", "123456",
                "newMobile", "13800000007", "newVerificationCode", AppDriver.smsCode("13800000007", "5")).get("Code").getAsString());
    }

    @Test
    public void loginPasswordIsChanged() throws Exception {
        Activity passwords = open(openSetUp("clerk002", "123456"), R.id.replace_log_password_linear, Clerklogin_PasswordActivity.class);
        Activity change = open(passwords, R.id.set_password, login_Password_ChangeActivity.class);
        AppDriver.type(change, R.id.edit1, "123456");
        AppDriver.type(change, R.id.edit2, "abc1234");
        AppDriver.type(change, R.id.edit3, "abc1234");
        AppDriver.click(change, R.id.button);
        AppDriver.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button) != null);
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button).performClick();
            assertEquals(LoginActivity.class, AppDriver.follow(change).getClass());
            assertEquals(ClerkMainActivity.class, AppDriver.logIn("clerk002", "abc1234").getClass());
        } finally {
            // The current password is now the changed one, so it is passed as the old password
            // when restoring.
            restorePassword("abc1234");
        }
    }

    @Test
    public void loginPasswordIsResetWithAnSmsCode() throws Exception {
        Activity passwords = open(openSetUp("clerk002", "123456"), R.id.replace_log_password_linear, Clerklogin_PasswordActivity.class);
        Activity code = open(passwords, R.id.reset_linear, ClerkCodeActivity.class);
        // The stored 13800000007 is shown with a +86 prefix and split into groups of three and
        // four digits.
        assertEquals("+86 138 0000 0007", AppDriver.text(code, R.id.phone));
        sendSms(code, R.id.again_send);
        // Code type "10" belongs to the password-reset flow.
        AppDriver.type(code, R.id.verificationCodeInput, AppDriver.smsCode("13800000007", "10"));
        AppDriver.click(code, R.id.button);
        Activity reset = AppDriver.follow(code);
        assertEquals(login_Password_ResetActivity.class, reset.getClass());
        AppDriver.type(reset, R.id.edit1, "reset12");
        AppDriver.type(reset, R.id.edit2, "reset12");
        AppDriver.click(reset, R.id.button);
        try {
            assertEquals(LoginActivity.class, AppDriver.follow(reset).getClass());
            assertEquals(ClerkMainActivity.class, AppDriver.logIn("clerk002", "reset12").getClass());
        } finally {
            restorePassword("reset12");
        }
    }

    @Test
    public void wrongCodesAndPasswordsAreRefused() {
        Activity setup = openSetUp("clerk002", "123456");
        Activity step1 = open(setup, R.id.replace_phone_linear, ClerkReplacePhoneActivity.class);
        // No code has been sent yet, so "000000" must be refused with the code error toast.
        AppDriver.type(step1, R.id.phone_code, "000000");
        AppDriver.type(step1, R.id.login_password, "123456");
        AppDriver.click(step1, R.id.button);
        AppDriver.await(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        sendSms(step1, R.id.replace_phone_code);
        AppDriver.type(step1, R.id.phone_code, AppDriver.smsCode("13800000007", "4"));
        // This time the code is valid, so only the password is wrong and the password error toast
        // is expected.
        AppDriver.type(step1, R.id.login_password, "654321");
        AppDriver.click(step1, R.id.button);
        AppDriver.await(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused attempt opened step two.
        assertNull(shadowOf(step1).getNextStartedActivity());

        Activity passwords = open(setup, R.id.replace_log_password_linear, Clerklogin_PasswordActivity.class);
        Activity code = open(passwords, R.id.reset_linear, ClerkCodeActivity.class);
        // The reset screen's code is shorter; "0000" was never sent and is refused.
        AppDriver.type(code, R.id.verificationCodeInput, "0000");
        AppDriver.click(code, R.id.button);
        AppDriver.await(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        Activity setup = openSetUp("clerk001", "123456");
        // The session token is read from the "UserInfo" preferences under "Token", with "" if it
        // is absent.
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("Token", "");
        // "100" before log-out and "200" afterwards shows the backend no longer accepts the same
        // token.
        assertEquals("100", call("/Cashier/Home/MyHomePage.ashx", token).get("Code").getAsString());
        AppDriver.click(setup, R.id.button);
        Activity login = AppDriver.follow(setup);
        assertEquals(LoginActivity.class, login.getClass());
        // FLAG_ACTIVITY_CLEAR_TASK removes the clerk's screens below the login screen.
        assertTrue((login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("200", call("/Cashier/Home/MyHomePage.ashx", token).get("Code").getAsString());
    }

    @Test
    public void phoneChangeScreenLetsGoOfItsTimerReceiverWhenClosed() {
        Activity setup = openSetUp("clerk002", "123456");
        AppDriver.click(setup, R.id.replace_phone_linear);
        // Built through a controller from the intent the setup screen started, so the test can
        // drive its lifecycle to destroy.
        ActivityController<ClerkReplacePhoneActivity> step1 =
                Robolectric.buildActivity(ClerkReplacePhoneActivity.class, AppDriver.next(setup)).setup();
        step1.pause().stop().destroy();
        // After destroy, no registered receiver matches the countdown action.
        assertEquals(0, timerReceivers(ClerkReplacePhoneActivity.CODE));
    }

    @Test
    public void codeScreenRegistersItsTimerReceiverOnceAndLetsGoOfItWhenClosed() {
        Activity passwords = open(openSetUp("clerk002", "123456"), R.id.replace_log_password_linear, Clerklogin_PasswordActivity.class);
        AppDriver.click(passwords, R.id.reset_linear);
        ActivityController<ClerkCodeActivity> code =
                Robolectric.buildActivity(ClerkCodeActivity.class, AppDriver.next(passwords)).setup();
        sendSms(code.get(), R.id.again_send);
        sendSms(code.get(), R.id.again_send);
        // Two sends still leave one receiver, so a repeated send does not register again.
        assertEquals(1, timerReceivers(ClerkCodeActivity.CODE));
        code.pause().stop().destroy();
        assertEquals(0, timerReceivers(ClerkCodeActivity.CODE));
    }

    /** How many registered receivers take the countdown broadcast with this action. */
    private static int timerReceivers(String action) {
        // Counts the registered receivers whose filters match an intent carrying only this action.
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)).size();
    }

    /** Taps the screen's "get code" and waits for the backend's answer. */
    private static void sendSms(Activity a, int id) {
        // Clears earlier toasts so that an identical toast from a previous send cannot end the
        // wait.
        ShadowToast.reset();
        AppDriver.click(a, id);
        AppDriver.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Activity openSetUp(String user, String password) {
        // Logs in, switches to the profile tab with AppDriver.me, and opens the set-up entry
        // there.
        return open(AppDriver.me(AppDriver.logIn(user, password)), R.id.set_up_linear, ClerkSetUpActivity.class);
    }

    private static Activity open(Activity from, int id, Class<? extends Activity> screen) {
        // Empties the queue so that follow returns the activity started by this click, not an
        // earlier one.
        while (shadowOf(from).getNextStartedActivity() != null) { }
        AppDriver.click(from, id);
        Activity next = AppDriver.follow(from);
        assertEquals(screen, next.getClass());
        return next;
    }

    /** Puts clerk002's seed password back, over HTTP as the app does. */
    private static void restorePassword(String current) throws Exception {
        assertEquals("100", call("/User/UpdatePassword", token("clerk002", current),
                "OldPassword", current, "NewsPassword", "123456").get("Code").getAsString());
    }

    private static String token(String user, String password) throws Exception {
        // Reads Data.Token.access_token from the login response. A failed login that has no Data
        // throws here.
        return call("/User/Login", null, "UserName", user, "password", password)
                .getAsJsonObject("Data").getAsJsonObject("Token").get("access_token").getAsString();
    }

    /** Posts a form to the backend stand-in, with the login token in the Token header. */
    private static JsonObject call(String path, String token, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        // Takes arguments as key/value pairs; an odd trailing key is dropped. Only values are
        // URL-encoded in UTF-8. For example, ("step","2","password","123456") gives
        // "step=2&password=123456", and no arguments give an empty body.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The Token header is sent only when a token is given; login and SMS calls pass null.
        if (token != null) c.setRequestProperty("Token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an HTTP error status, so a failing call ends the test with an
        // IOException.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The whole body is read as one token and must be a JSON object. Callers read its
            // "Code" or "Data" members.
            return new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
