/*
 * Tests the voice settings screen opened from the store home. It toggles the missed-order
 * reminder, links a speaker to terminals, and presses the toggle with an expired token. The toggle
 * tests compare the missed-orders value in preferences before and after the tap, and a new login
 * proves that the server kept the change. The speaker path goes from the speaker list to the
 * terminal-link screen, then to a freshly launched speaker list to see the new count.
 */
package cn.welraria.app.activity.voice_settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoiceSettingsActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void switchMissedOrdersAndLinkASpeakerToTerminals() {
        Activity home = AppDriver.storeHome("shop001");
        String before = new SharedPreferencesUtil(home).getUserInfo_missedOrders();
        AppDriver.click(home, R.id.NFC_linear);
        Activity voice = AppDriver.follow(home);
        assertEquals(VoiceSettingsActivity.class, voice.getClass());
        AppDriver.click(voice, R.id.slide_button1);
        // The switch flips the stored value: "1" becomes "0", and anything else, including "",
        // becomes "1". The expected toast follows the same new value.
        String now = "1".equals(before) ? "0" : "1";
        AppDriver.await(() -> ShadowToast.getLatestToast() != null
                && ShadowToast.getTextOfLatestToast().equals("1".equals(now) ? "漏单提醒已开启" : "漏单提醒已关闭"));
        // the server keeps it: a new login reads it back
        new SharedPreferencesUtil(home).setUserInfo_missedOrders("");
        // Blanking the local value first means the non-empty value awaited next can only have been
        // written by this login.
        SharedPreferencesUtil sp = new SharedPreferencesUtil(AppDriver.logIn("shop001", "123456"));
        AppDriver.await(() -> !sp.getUserInfo_missedOrders().isEmpty());
        assertEquals(now, sp.getUserInfo_missedOrders());

        AppDriver.click(voice, R.id.service_wechat);
        Activity speakers = AppDriver.follow(voice);
        assertEquals(BroadcastSettingsActivity.class, speakers.getClass());
        AppDriver.await(() -> AppDriver.texts(speakers).contains("云喇叭 YLB20240001"));
        // Before any change, the speaker is shown with two terminals already linked.
        assertTrue(AppDriver.texts(speakers).contains("已选：2台"));
        AppDriver.tap(speakers.findViewById(R.id.recyclerView), "云喇叭 YLB20240001");
        Activity links = AppDriver.follow(speakers);
        assertEquals(AssociatedTerminalActivity.class, links.getClass());
        AppDriver.await(() -> AppDriver.texts(links).contains("确认(已选2台)"));
        // Tapping a linked terminal deselects it, taking the count on the button from 2 to 1.
        AppDriver.tap(links.findViewById(R.id.recyclerView), "智能POS");
        assertTrue(AppDriver.texts(links).contains("确认(已选1台)"));
        AppDriver.click(links, R.id.button);
        AppDriver.await(links::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // A freshly launched list must show the new count, so the change was saved by the server
        // and not only in the screen that made it.
        Activity again = AppDriver.launch(BroadcastSettingsActivity.class, new android.content.Intent());
        AppDriver.await(() -> AppDriver.texts(again).contains("已选：1台"));
    }

    @Test
    public void missedOrdersSwitchAfterTheLoginRanOutGoesToLogin() {
        Activity home = AppDriver.storeHome("shop001");
        AppDriver.click(home, R.id.NFC_linear);
        Activity voice = AppDriver.follow(home);
        // The token is replaced after the screen has opened, so only the switch's own request
        // carries the bad token.
        new SharedPreferencesUtil(home).setUserInfo_Token("expired");
        AppDriver.click(voice, R.id.slide_button1);
        // The screen started after the refused request is expected to be LoginActivity.
        assertEquals(LoginActivity.class, AppDriver.screen(AppDriver.next(voice)));
    }

    @Test
    public void rejectedMissedOrdersSwitchKeepsTheStoredSetting() {
        Activity home = AppDriver.storeHome("shop001");
        SharedPreferencesUtil sp = new SharedPreferencesUtil(home);
        String before = sp.getUserInfo_missedOrders();
        AppDriver.click(home, R.id.NFC_linear);
        Activity voice = AppDriver.follow(home);
        // the login has run out: the server refuses the change
        sp.setUserInfo_Token("expired");
        AppDriver.click(voice, R.id.slide_button1);
        // With the change refused the screen is expected to finish, and the stored value must
        // still equal what it was before the tap.
        AppDriver.await(voice::isFinishing);
        assertEquals(before, sp.getUserInfo_missedOrders());
    }
}
