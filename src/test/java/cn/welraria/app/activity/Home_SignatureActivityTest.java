/*
 * Checks the signature flow reached from the home screen's agreement dialog, ending with the
 * backend reporting that the agreement is signed.
 */
package cn.welraria.app.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Home_SignatureActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** The home's agreement dialog opens the pad; an empty pad is refused; a drawn signature is uploaded and stored. */
    @Test
    public void signAgreementFromHomeDialog() throws Exception {
        Activity home = AppDriver.logIn("shop001", "123456");
        // The dialog holding R.id.button is the agreement dialog, and its button starts the pad.
        AppDriver.showing(R.id.button).findViewById(R.id.button).performClick();
        Activity pad = AppDriver.follow(home);
        assertEquals(Home_SignatureActivity.class, pad.getClass());

        // Pressing the submit button before anything is drawn must be refused with a toast.
        AppDriver.click(pad, R.id.button);
        assertEquals("没有签名", ShadowToast.getTextOfLatestToast());

        View board = pad.findViewById(R.id.add_content);
        // All four events share t as their down time, so they form one gesture; their event times
        // step by 10 ms and trace a stroke through (20,20), (80,60) and (140,40).
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 140, 40, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 140, 40, 0));
        AppDriver.click(pad, R.id.button);
        // The pad finishes only after the upload, so the toast is checked after the wait.
        AppDriver.await(pad::isFinishing);
        assertEquals("电子协议签署成功", ShadowToast.getTextOfLatestToast());
        // The status is read back from the backend's home page endpoint, where "1" shows the
        // signature was stored.
        assertEquals("1", AppDriver.get("/HomePage/HomePage").get("SignatureStatus").getAsString());
    }
}
