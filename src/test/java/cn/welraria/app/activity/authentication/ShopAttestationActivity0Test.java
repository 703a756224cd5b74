/*
 * Runs the face check for a merchant's Alipay channel. ShopAttestationActivity0 must start the
 * LiveActivity of the liveness SDK, which is then built and set up under Robolectric with the
 * intent it was given. Its result code and intent are fed back to the check screen. That screen
 * must then open ResultActivity with the submitted-data message and leave the record for channel
 * "71" entry 2 at DataAuthState "21".
 */
package cn.welraria.app.activity.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.ResultActivity;

import com.junyufr.sdk.live.widget.LiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopAttestationActivity0Test {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** 认证 tab → Alipay row awaiting a face check → liveness passes → compared by the backend → "资料提交成功", channel under review. */
    @Test
    public void faceCheckSubmitsTheLivenessData() throws Exception {
        Activity home = AppDriver.openChannel("shop201", "支付宝");
        Activity check = AppDriver.follow(home);
        assertEquals(ShopAttestationActivity0.class, check.getClass());
        AppDriver.click(check, R.id.button);
        // The button only starts the SDK; the next started intent is captured so that the SDK
        // screen can be built from it.
        Intent live = shadowOf(check).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        Activity sdk = Robolectric.buildActivity(LiveActivity.class, live).setup().get();
        // Robolectric does not pass results back to the caller, so the SDK activity's result code
        // and intent are replayed into the check screen by hand.
        shadowOf(check).receiveResult(live, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        Activity result = AppDriver.follow(check);
        assertEquals(ResultActivity.class, result.getClass());
        assertTrue(AppDriver.has(result, "资料提交成功"));
        assertEquals("21", AppDriver.channel("71", 2).get("DataAuthState").getAsString());
    }
}
