/*
 * Checks that P_Terminal_StateActivity chooses its title and button text from the "state" extra,
 * shows the "message" extra as it is, and closes on the button. A state of "1" gives the success
 * texts and "2" gives the failure texts.
 */
package cn.welraria.app.publicactivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class P_Terminal_StateActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void unbindResultShowsSuccessOrFailure() {
        Activity ok = AppDriver.launch(P_Terminal_StateActivity.class,
                new Intent().putExtra("state", "1").putExtra("message", "终端已解绑"));
        // All three texts must appear together: the title, the passed message and the button
        // label.
        assertTrue(AppDriver.texts(ok).containsAll(java.util.Arrays.asList("解绑成功", "终端已解绑", "返回")));
        AppDriver.click(ok, R.id.button);
        assertTrue(ok.isFinishing());
        Activity failed = AppDriver.launch(P_Terminal_StateActivity.class,
                new Intent().putExtra("state", "2").putExtra("message", "验证码错误"));
        assertTrue(AppDriver.texts(failed).containsAll(java.util.Arrays.asList("解绑失败", "验证码错误", "重新解绑")));
        // The failure screen must not also show the success title.
        assertFalse(AppDriver.texts(failed).contains("解绑成功"));
    }
}
