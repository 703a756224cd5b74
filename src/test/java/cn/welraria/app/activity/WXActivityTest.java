package cn.welraria.app.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void openedFromTheAppTheScreenStaysWithItsButton() {
        WXActivity screen = AppDriver.launch(WXActivity.class, new Intent());
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.text).isShown());
    }
}
