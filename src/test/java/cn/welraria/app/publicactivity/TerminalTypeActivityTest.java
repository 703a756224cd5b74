/*
 * Checks the terminal-type picker. Submitting with nothing selected is refused with a toast.
 * Picking a type returns RESULT_OK with the type's name and ids in the result intent. The second
 * test taps submit on a screen that has only been created, before the type list can arrive, to
 * show that the check also holds while loading.
 */
package cn.welraria.app.publicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TerminalTypeActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void pickedTypeGoesBackToTheTerminalList() {
        AppDriver.logIn("shop001", "123456");
        Activity types = AppDriver.launch(TerminalTypeActivity.class, new Intent());
        RecyclerView list = types.findViewById(R.id.recyclerView);
        // Waits only for the adapter to exist; the count of four types is then read at once.
        AppDriver.await(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());
        // Submitting before any selection is refused with a toast.
        AppDriver.click(types, R.id.button);
        assertEquals("请选择终端类型", ShadowToast.getTextOfLatestToast());

        AppDriver.clickText(types, "智能POS");
        AppDriver.click(types, R.id.button);
        assertTrue(types.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
        Intent picked = shadowOf(types).getResultIntent();
        assertEquals("智能POS", picked.getStringExtra("Name"));
        // For "智能POS" the ID, TerminalType and PayType extras all carry "3".
        assertEquals("3", picked.getStringExtra("ID"));
        assertEquals("3", picked.getStringExtra("TerminalType"));
        assertEquals("3", picked.getStringExtra("PayType"));
    }

    @Test
    public void submitTappedWhileTheTypesLoadAsksForAType() {
        AppDriver.logIn("shop001", "123456");
        // tapped as soon as the screen is made, before the types have come back
        Activity types = Robolectric.buildActivity(TerminalTypeActivity.class, new Intent()).create().get();
        AppDriver.click(types, R.id.button);
        assertEquals("请选择终端类型", ShadowToast.getTextOfLatestToast());
        assertFalse(types.isFinishing());
    }
}
