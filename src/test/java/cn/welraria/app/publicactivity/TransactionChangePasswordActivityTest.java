/*
 * Checks changing the pay password with the old one, through the three fields edit1 (old), edit2
 * (new) and edit3 (repeat). The first test changes the password and then changes it back, checking
 * the success dialog each time. The second checks the local mismatch refusal, then the server's
 * refusal of a wrong old password. The change helper always types the same new value into both
 * new-password fields.
 */
package cn.welraria.app.publicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransactionChangePasswordActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
        // Every test runs as shop107 with login password 123456; pay passwords are separate and
        // start at 123456.
        AppDriver.logIn("shop107", "123456");
    }

    @Test
    public void payPasswordChangesWithTheOldOne() {
        Activity change = change("123456", "654321");
        Dialog done = AppDriver.latestDialog(R.id.textView1);
        assertEquals("修改交易密码成功！", ((TextView) done.findViewById(R.id.textView1)).getText().toString());
        done.findViewById(R.id.dialog_button).performClick();
        assertEquals(true, change.isFinishing());

        // Changing back to 123456 also proves 654321 was really stored, since it is accepted as
        // the old password.
        change("654321", "123456");
        assertEquals("修改交易密码成功！", ((TextView) AppDriver.latestDialog(R.id.textView1).findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void mismatchAndWrongOldPasswordAreRefused() {
        Activity change = AppDriver.launch(TransactionChangePasswordActivity.class, new Intent());
        AppDriver.type(change, R.id.edit1, "123456");
        AppDriver.type(change, R.id.edit2, "654321");
        AppDriver.type(change, R.id.edit3, "654322");
        // With the two new values differing, the screen refuses locally before checking the old
        // password.
        AppDriver.click(change, R.id.button);
        assertEquals("新密码不一致", ShadowToast.getTextOfLatestToast());
        change = change("999999", "654321");
        // The wrong old password is only known once the server answers, so the test waits for the
        // toast instead of reading it at once.
        AppDriver.await(() -> "原交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
    }

    private static Activity change(String old, String now) {
        Activity change = AppDriver.launch(TransactionChangePasswordActivity.class, new Intent());
        AppDriver.type(change, R.id.edit1, old);
        AppDriver.type(change, R.id.edit2, now);
        AppDriver.type(change, R.id.edit3, now);
        AppDriver.click(change, R.id.button);
        return change;
    }
}
