package cn.welraria.app.activity.authentication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import com.junyufr.sdk.live.widget.LiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopAttestationActivity0Test {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** O10: 认证 tab → Alipay row awaiting a face check → liveness screen; its stand-in ends without data → "识别中断", nothing sent. */
    @Test
    public void faceCheckEndsOnTheLivenessErrorPath() throws Exception {
        Activity home = AppDriver.openChannel("shop201", "支付宝");
        Activity check = AppDriver.follow(home);
        assertEquals(ShopAttestationActivity0.class, check.getClass());
        AppDriver.click(check, R.id.button);
        Intent live = shadowOf(check).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        Activity sdk = Robolectric.buildActivity(LiveActivity.class, live).setup().get();
        shadowOf(check).receiveResult(live, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        assertEquals("识别中断", ShadowToast.getTextOfLatestToast());
        AppDriver.pass(500);
        for (Intent i = shadowOf(check).getNextStartedActivity(); i != null; i = shadowOf(check).getNextStartedActivity()) {
            assertEquals(null, i.getComponent());
        }
        assertEquals("20", AppDriver.channel("71", 2).get("DataAuthState").getAsString());
    }
}
