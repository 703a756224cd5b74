/*
 * Checks the agent home activity's tab bar against its four-page ViewPager in both directions, and
 * that one back press only warns. A tab click must move the pager and a pager move must check the
 * tab, and instantiateItem confirms which fragment sits on each page.
 */
package cn.welraria.app.agent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Agent_MainActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void tabsAndPagesFollowEachOther() {
        Agent_MainActivity home = (Agent_MainActivity) AppDriver.logIn("agent001", "123456");
        ViewPager pager = home.findViewById(R.id.viewPager);
        RadioGroup tabs = home.findViewById(R.id.rg_tab_bar);
        // Four pages, with page 0 shown after login.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The info tab maps to page 3, which holds Agent_Fragment3.
        AppDriver.click(home, R.id.rb_info);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(pager.getAdapter().instantiateItem(pager, 3) instanceof Agent_Fragment3);
        // Moving the pager directly must check the matching data tab, so the link runs from page
        // to tab too.
        pager.setCurrentItem(1);
        assertEquals(R.id.rb_data, tabs.getCheckedRadioButtonId());
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof Agent_Fragment1);
    }

    @Test
    public void oneBackPressOnTheHomeOnlyWarns() {
        Activity home = AppDriver.home("agent001", "123456");
        ShadowToast.reset();
        // A single back key press must show the "press again" toast and start nothing.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
