/*
 * Tests the clerk profile tab: it shows the clerk's role and store, stores the clerk's phone in
 * shared preferences, and keeps the voice-broadcast switch across relaunches. The switch starts
 * on, is turned off, is seen still off on a relaunched screen, and is then turned back on.
 */
package cn.welraria.app.clerk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.clerk.ClerkMainActivity;
import cn.welraria.app.util.SharedPreferencesUtil;
import cn.welraria.app.view.SlideButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClerkInfoFragmentTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void profileShowsTheClerkAndTheVoiceSwitchIsKept() {
        Activity me = AppDriver.me(AppDriver.logIn("clerk001", "123456"));
        // The role label includes the store name in brackets.
        assertTrue(AppDriver.texts(me).contains("收银员（鲜果时光水果店）"));
        // the clerk's phone is kept for the SMS screens
        assertEquals("13800000003", new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).getUserInfo_userMobile());
        SlideButton voice = me.findViewById(R.id.slide_button);
        // The switch starts on for this clerk.
        assertTrue(voice.getCheck_start());

        voice.performClick();
        AppDriver.await(() -> "语音播报已关闭".equals(ShadowToast.getTextOfLatestToast()));
        // A new main activity is launched to show that the off state was saved, not just kept on
        // the old screen.
        Activity again = AppDriver.me(AppDriver.launch(ClerkMainActivity.class, new Intent()));
        SlideButton voice2 = again.findViewById(R.id.slide_button);
        assertFalse(voice2.getCheck_start());

        voice2.performClick();
        AppDriver.await(() -> "语音播报已开启".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(voice2.getCheck_start());
    }
}
