/*
 * Robolectric test of the clerk's about-us screen, opened from the me tab. Tapping the hotline
 * text must start an ACTION_DIAL intent with a tel: URI of the same number. The update check must
 * show no alert. The WeChat row's dialog must save its image and report success with a toast.
 * setUp grants both storage permissions so that saving is not held up by a permission request.
 */
package cn.welraria.app.clerk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClerkAboutUsActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void aboutUsDialsTheHotlineAndSavesTheServiceCode() {
        Activity me = AppDriver.me(AppDriver.logIn("clerk001", "123456"));
        AppDriver.click(me, R.id.about_us_linear);
        Activity about = AppDriver.follow(me);
        assertEquals(ClerkAboutUsActivity.class, about.getClass());
        TextView phone = about.findViewById(R.id.tv_clerk_about_phone);
        // The number is filled in after the screen opens, so the test waits for it before tapping.
        AppDriver.await(() -> "400-800-1234".equals(phone.getText().toString()));

        phone.performClick();
        // ACTION_DIAL only opens the dialer with the number; it does not place a call.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        // the versions agree: no update is offered
        AppDriver.click(about, R.id.UpdateState);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AppDriver.click(about, R.id.WeChat_linear);
        Dialog code = ShadowDialog.getLatestDialog();
        assertEquals("示例宝客服微信", ((TextView) code.findViewById(R.id.textView1)).getText().toString());
        // The success toast arrives when the save finishes, hence the wait instead of a direct
        // assertion.
        code.findViewById(R.id.dialog_button).performClick();
        AppDriver.await(() -> "图片保存成功！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
