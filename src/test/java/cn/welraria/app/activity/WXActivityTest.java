/*
 * Tests WXActivity with a WeChat package and launch provider registered inside Robolectric. It
 * checks that the screen stays open with its button, that one tap reaches the mini-program launch
 * exactly once, and that taps leave a single refresh receiver that goes away when the screen is
 * destroyed.
 */
package cn.welraria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import com.tencent.mm.opensdk.constants.ConstantsAPI;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

    /** WeChat on the phone, as far as the SDK looks at it: its package with its certificate, and its launch provider counting the requests. */
    public static class WeChat extends ContentProvider {
        /**
         * Counts queries on the mini-program launch path; install resets it, so a count starts at
         * zero in the test that calls install.
         */
        static int launches;

        static void install() throws Exception {
            // Reads by reflection the private static signature the SDK expects, so the installed
            // package's certificate matches it.
            Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            certificate.setAccessible(true);
            PackageInfo wechat = new PackageInfo();
            wechat.packageName = "com.tencent.mm";
            wechat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
            // Registers this provider under the authority the SDK queries.
            Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");
            launches = 0;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets an empty cursor with a retCode column, but only the launch path is
            // counted.
            if (uri.getPath().equals("/launchWXMiniprogram")) launches++;
            return new MatrixCursor(new String[]{"retCode"});
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void oneTapOpensTheMiniProgramOnce() throws Exception {
        WeChat.install();
        WXActivity screen = AppDriver.launch(WXActivity.class, new Intent());
        AppDriver.click(screen, R.id.text);
        // One tap must reach the launch provider exactly once.
        assertEquals(1, WeChat.launches);
    }

    @Test
    public void tapsRegisterOneRefreshReceiverThatLeavesWithTheScreen() {
        // buildActivity keeps the controller, so the test can later drive the screen through
        // pause, stop and destroy.
        ActivityController<WXActivity> screen = Robolectric.buildActivity(WXActivity.class, new Intent()).setup();
        // The button id is passed twice, yet only one refresh receiver may be registered.
        AppDriver.click(screen.get(), R.id.text, R.id.text);
        assertEquals(1, refreshReceivers());
        screen.pause().stop().destroy();
        assertEquals(0, refreshReceivers());
    }

    private static int refreshReceivers() {
        // Counts the receivers registered with the application that match WeChat's refresh action.
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(ConstantsAPI.ACTION_REFRESH_WXAPP)).size();
    }
}
