/*
 * Tests the About Us screen. It checks that the hotline, version and update state are shown, that
 * tapping the hotline opens the dialer with a tel: URI, and that the WeChat entry opens a QR
 * dialog whose button saves the picture. A second test taps update before the version has loaded
 * and expects the screen to carry on and show the up-to-date state.
 */
package cn.welraria.app.publicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void hotlineQrCodesAndVersionAreShown() {
        Activity about = AppDriver.launch(AboutUsActivity.class, new Intent());
        // The hotline arrives after launch, so it is awaited before the other texts are checked.
        AppDriver.await(() -> AppDriver.texts(about).contains("400-800-1234"));
        assertTrue(AppDriver.texts(about).contains("版本号v1.0.0"));
        assertTrue(AppDriver.texts(about).contains("已是最新版"));

        AppDriver.click(about, R.id.tv_agent_about_phone);
        Intent dial = shadowOf(about).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getData().toString());

        AppDriver.click(about, R.id.WeChat_linear);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("示例应用客服微信", ((TextView) qr.findViewById(R.id.textView1)).getText().toString());
        // Granted just before saving, because the dialog's button writes the QR picture to
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        qr.findViewById(R.id.dialog_button).performClick();
        AppDriver.await(() -> "图片保存成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void updateTappedWhileTheVersionLoadsKeepsTheScreen() {
        // tapped as soon as the screen is made, before the version has come back
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, new Intent()).create().get();
        AppDriver.click(about, R.id.UpdateState);
        // The screen must stay open and still show the up-to-date text once the version arrives.
        AppDriver.await(() -> AppDriver.texts(about).contains("已是最新版"));
    }
}
