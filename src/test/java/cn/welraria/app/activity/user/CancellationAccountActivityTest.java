/*
 * Drives the account-cancellation screen under Robolectric. Each test reaches the screen from the
 * settings screen through a confirmation dialog. One test requests a verification code and submits
 * the form; the other checks that a short phone number is refused. The shared open helper asserts
 * the screen's class, so a test fails early if the route changes.
 */
package cn.welraria.app.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CancellationAccountActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    private static Activity open() {
        Activity setUp = AppDriver.settings();
        AppDriver.click(setUp, R.id.cancellation_linear);
        Dialog ask = ShadowDialog.getLatestDialog();
        // The cancellation screen is reached only after the confirmation dialog's button is
        // pressed; getLatestDialog picks the dialog the click just showed.
        ask.findViewById(R.id.dialog_button).performClick();
        Activity cancel = AppDriver.follow(setUp);
        assertEquals(CancellationAccountActivity.class, cancel.getClass());
        return cancel;
    }

    @Test
    public void codeIsSentToThePhoneAndTheFormIsSubmitted() {
        Activity cancel = open();
        AppDriver.type(cancel, R.id.edit_phone, "13800000002");
        // Clearing toasts first lets the wait below tell a toast raised by this send apart from an
        // earlier one.
        ShadowToast.reset();
        AppDriver.click(cancel, R.id.send_code);
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
        // Once the code request has been answered, the send button is expected to be disabled.
        assertFalse(cancel.findViewById(R.id.send_code).isEnabled());
        // The code is read back for the same number that was typed, so the submitted form carries
        // a code issued for that phone.
        String code = AppDriver.smsCode("13800000002", "0");
        AppDriver.type(cancel, R.id.edit_name, "陈明");
        AppDriver.type(cancel, R.id.edit_code, code);
        AppDriver.click(cancel, R.id.button);
        // Success is judged only by the screen finishing; no toast text is checked here.
        AppDriver.await(cancel::isFinishing);
    }

    @Test
    public void aWrongPhoneGetsNoCode() {
        Activity cancel = open();
        AppDriver.type(cancel, R.id.edit_phone, "1380000");
        AppDriver.click(cancel, R.id.send_code);
        // A seven-digit number is refused without a request, so the toast is read straight after
        // the click, with no wait.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }
}
