/*
 * Drives the account-rename screen through the running app: it logs in, asks for an SMS code,
 * reads that code back with AppDriver.smsCode, and submits. One test renames an account and checks
 * that the new name logs in and the old one is reported as missing. Another walks through the
 * local checks in the order the screen applies them, then tries a wrong code. The last checks that
 * the submit button turns on once the new name is filled in after the other fields. setUp calls
 * AppDriver.start before every test.
 */
package cn.welraria.app.publicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainActivity;
import cn.welraria.app.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditLoginAccountActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void newAccountNameReplacesTheOldOne() {
        AppDriver.logIn("shop101", "123456");
        Activity edit = AppDriver.launch(EditLoginAccountActivity.class, new Intent());
        // Before any input, the phone field shows the logged-in account name, which is what this
        // screen edits.
        assertEquals("shop101", ((TextView) edit.findViewById(R.id.phone)).getText().toString());
        AppDriver.click(edit, R.id.replace_phone_code);
        AppDriver.awaitToast("验证码已发送");
        AppDriver.type(edit, R.id.new_phone, "shop101new");
        AppDriver.type(edit, R.id.login_password, "shop101new");
        // The code is fetched for the account's bound phone, 13900000101, not for the typed name,
        // because that is where it was sent.
        AppDriver.type(edit, R.id.phone_code, AppDriver.smsCode("13900000101", "5"));
        AppDriver.click(edit, R.id.button);
        assertEquals(LoginActivity.class, AppDriver.follow(edit).getClass());
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());

        // Both halves are needed to show a rename: the new name reaches MainActivity, and the old
        // name now gets "account does not exist".
        assertEquals(MainActivity.class, AppDriver.logIn("shop101new", "123456").getClass());
        LoginActivity login = AppDriver.launch(LoginActivity.class, new Intent());
        AppDriver.type(login, R.id.login_phone, "shop101");
        AppDriver.type(login, R.id.login_password, "123456");
        AppDriver.click(login, R.id.login_button);
        AppDriver.awaitToast("账号不存在");
    }

    @Test
    public void badNamesAndWrongCodeAreRefused() {
        AppDriver.logIn("shop001", "123456");
        Activity edit = AppDriver.launch(EditLoginAccountActivity.class, new Intent());
        AppDriver.type(edit, R.id.new_phone, "abc");
        AppDriver.type(edit, R.id.login_password, "abc");
        AppDriver.type(edit, R.id.phone_code, "1234");
        // "abc" is shorter than six characters, so the length check refuses it before the match
        // check or the code is looked at.
        AppDriver.click(edit, R.id.button);
        assertEquals("账号不得少于六位", ShadowToast.getTextOfLatestToast());
        // Only the first field changes; the confirmation still reads "abc", so a long enough name
        // now fails the match check instead.
        AppDriver.type(edit, R.id.new_phone, "shop001x");
        AppDriver.click(edit, R.id.button);
        assertEquals("请保持账号一致", ShadowToast.getTextOfLatestToast());

        AppDriver.click(edit, R.id.replace_phone_code);
        AppDriver.awaitToast("验证码已发送");
        String code = AppDriver.smsCode("13800000002", "5");
        AppDriver.type(edit, R.id.login_password, "shop001x");
        // Adding one and wrapping at 10000 gives a four-digit code that always differs from the
        // sent one; for example, 9999 becomes (9999 + 1) % 10000 = 0, formatted as "0000".
        AppDriver.type(edit, R.id.phone_code, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        AppDriver.click(edit, R.id.button);
        AppDriver.awaitToast("验证码错误或已过期");
        // A refused code keeps the screen open so the user can retry.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void submitTurnsOnWhenTheNewNameIsTypedLast() {
        AppDriver.logIn("shop001", "123456");
        Activity edit = AppDriver.launch(EditLoginAccountActivity.class, new Intent());
        AppDriver.type(edit, R.id.phone_code, "1234");
        AppDriver.type(edit, R.id.login_password, "shop001x");
        // The code and confirmation are filled, but the new-name field is still empty, so the
        // button stays off.
        assertFalse(edit.findViewById(R.id.button).isEnabled());
        AppDriver.type(edit, R.id.new_phone, "shop001x");
        assertTrue(edit.findViewById(R.id.button).isEnabled());
    }
}
