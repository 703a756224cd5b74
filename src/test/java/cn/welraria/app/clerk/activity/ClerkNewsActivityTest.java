/*
 * Robolectric test that the clerk notice list shows three titles in the expected order. Pulling up
 * past them must leave the list unchanged while the screen reports that there is no more data.
 * titles lays the activity out tall first so that every row has a bound view to read.
 */
package cn.welraria.app.clerk.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClerkNewsActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void noticesAreListedNewestFirstAndPagingStopsAtTheEnd() {
        Activity home = AppDriver.home("clerk001", "123456");
        AppDriver.click(home, R.id.news_image);
        Activity news = AppDriver.follow(home);
        assertEquals(ClerkNewsActivity.class, news.getClass());
        List<String> expected = Arrays.asList("系统升级公告", "新功能上线：碰一碰收款", "节假日结算安排");
        AppDriver.await(() -> titles(news).equals(expected));

        // the next page is empty; after it the list says there is no more
        AppDriver.await(() -> {
            AppDriver.pullUp(news, R.id.self_swipe);
            AppDriver.pass(100);
            return "没有数据了".equals(ShadowToast.getTextOfLatestToast());
        });
        // The empty next page must not add or repeat any rows.
        assertEquals(expected, titles(news));
    }

    private static List<String> titles(Activity a) {
        // Laid out tall so that rows beyond the normal screen height are bound and their text
        // views can be read.
        AppDriver.layoutTall(a);
        List<String> out = new ArrayList<>();
        for (View v : AppDriver.views(a, R.id.text)) out.add(((TextView) v).getText().toString());
        return out;
    }
}
