/*
 * Tests of terminal management: the list opened from the store home, filtering through
 * TerminalScreenActivity, and binding by scanning a plate. The list is held in an
 * ActivityController so it can be paused and resumed like a real screen. giveResult returns
 * results in the system's pause, result, resume order, and next builds whatever screen the given
 * one started.
 */
package cn.welraria.app.activity.terminal_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.new_version.ResultActivity;
import cn.welraria.app.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TerminalManagementActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** The terminal list, opened from the merchant's home as the user does. */
    private static ActivityController<Activity> terminals() throws Exception {
        Activity home = AppDriver.storeHome("shop001");
        AppDriver.click(home, R.id.terminal_management_button);
        ActivityController<Activity> c = next(home);
        assertEquals(TerminalManagementActivity.class, c.get().getClass());
        // The list counts as loaded once the TC240001 row is shown.
        AppDriver.await(() -> AppDriver.texts(c.get()).contains("编号：TC240001"));
        return c;
    }

    /** Waits for the screen to start the next one and starts it, keeping its lifecycle at hand. */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> next(Activity from) throws Exception {
        // The one-element array lets the lambda store the Intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] i = new Intent[1];
        AppDriver.await(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The started class is looked up by name and built with setup, which takes it through
        // create, start and resume.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(i[0].getComponent().getClassName()), i[0]).setup();
    }

    /** Hands a result back to the screen that asked for it, as the system does on return: pause, result, resume. */
    private static void giveResult(ActivityController<Activity> to, Intent request, int code, Intent result) {
        // Pausing before the result and resuming after matches the order a device uses, so work
        // the list does on resume sees the result.
        to.pause();
        shadowOf(to.get()).receiveResult(request, code, result);
        to.resume();
    }

    private static int rows(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.terminal_recycle)).getAdapter().getItemCount();
    }

    @Test
    public void listAndFilterByTypeAndNumber() throws Exception {
        ActivityController<Activity> c = terminals();
        Activity list = c.get();
        int all = rows(list);
        // At least six terminals must exist before filtering, so that a single remaining row
        // proves the filter worked.
        assertTrue(all >= 6);
        AppDriver.click(list, R.id.search_linear);
        Activity screen = AppDriver.follow(list);
        assertEquals(TerminalScreenActivity.class, screen.getClass());
        AppDriver.await(() -> AppDriver.texts(screen).contains("收款码牌"));
        RecyclerView types = screen.findViewById(R.id.screen_recycle);
        AppDriver.await(() -> types.getChildCount() > 0);
        for (int i = 0; i < types.getChildCount(); i++) {
            android.view.View v = types.getChildAt(i).findViewById(R.id.screen_text);
            // The plate type is tapped by its label, wherever it sits in the list.
            if ("收款码牌".equals(((android.widget.TextView) v).getText().toString())) v.performClick();
        }
        AppDriver.type(screen, R.id.edit_search, "0004");
        AppDriver.click(screen, R.id.text_search);
        // The search finishes the filter screen, and its result code and Intent are then handed
        // back to the list.
        assertTrue(screen.isFinishing());
        ShadowActivity s = shadowOf(screen);
        giveResult(c, screen.getIntent(), s.getResultCode(), s.getResultIntent());
        AppDriver.await(() -> AppDriver.texts(list).contains("编号：TC240004"));
        // Exactly one row must remain: the plate type combined with "0004".
        assertEquals(1, rows(list));
    }

    @Test
    public void bindByScanningTheCodePlate() throws Exception {
        ActivityController<Activity> c = terminals();
        Activity list = c.get();
        // the first tap asks for the camera; once the user allows it, the scanner opens
        AppDriver.click(list, R.id.terminal_apply_button);
        // The first tap only requests the camera permission, which is read back here.
        ShadowActivity.PermissionsRequest ask = shadowOf(list).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Calling onRequestPermissionsResult directly plays the user's approval; this is what
        // makes the list start the scanner.
        list.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult scan = shadowOf(list).getNextStartedActivityForResult();
        // The same start also sits in the plain started queue, and draining it keeps the later
        // follow from returning the scanner.
        shadowOf(list).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(123, scan.requestCode);
        int before = rows(list);
        // The first scan returns an address carrying codeno, while the repeat below passes the
        // bare number, so both forms reach the bind request.
        giveResult(c, scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "http://127.0.0.1/Pay/Code?codeno=TC240008"));
        Activity result = AppDriver.follow(list);
        assertEquals(ResultActivity.class, result.getClass());
        assertTrue(AppDriver.texts(result).contains("绑定成功"));
        // back on the list, the terminal is there
        c.pause().resume();
        AppDriver.await(() -> rows(list) == before + 1);

        // the same plate again is refused
        giveResult(c, scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "TC240008"));
        Activity refused = AppDriver.follow(list);
        // The refusal screen gets "0" as its result and the server's message as extras.
        assertEquals("0", refused.getIntent().getStringExtra("result"));
        assertEquals("该终端已绑定本门店", refused.getIntent().getStringExtra("message"));
        assertTrue(AppDriver.texts(refused).contains("绑定失败"));
    }
}
