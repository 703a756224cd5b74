package cn.welraria.app.activity.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainActivity;
import cn.welraria.app.util.SharedPreferencesUtil;
import cn.welraria.app.util.SharedPreferencesUtil_Agent;
import cn.welraria.app.view.myviewpager.SuperViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void startImagesFromTheLastVisitShowThenTheHomeOpens() {
        AppDriver.logIn("shop001", "123456");
        SharedPreferencesUtil_Agent cache = new SharedPreferencesUtil_Agent(RuntimeEnvironment.getApplication());
        // Logging in fills the start-up image cache that the splash reads, so the test waits until
        // it is non-empty before launching.
        AppDriver.await(() -> cache.getStartUpDiagram().length() > 0);

        Activity splash = AppDriver.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        SuperViewPager pager = splash.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.image).getVisibility());
        // The pager must hold three pages, one per cached image for this account.
        assertEquals(3, pager.getAdapter().getCount());
        AppDriver.click(splash, R.id.tv);
        assertEquals(MainActivity.class, AppDriver.follow(splash).getClass());
    }

    @Test
    public void deepLinkChoosesTheHomeTab() {
        AppDriver.logIn("shop001", "123456");
        SharedPreferencesUtil sp = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
        // The test runs "2" and then "1", so a value left by the first pass cannot satisfy the
        // second pass's check.
        for (String type : new String[]{"2", "1"}) {
            Activity splash = AppDriver.launch(SplashActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("welraria://open?type=" + type)));
            AppDriver.click(splash, R.id.tv);
            assertEquals(MainActivity.class, AppDriver.follow(splash).getClass());
            // getISrenzheng must return the type taken from the link that opened this splash.
            assertEquals(type, sp.getISrenzheng());
        }
    }
}
