/*
 * Exercises the merchant's store management screen, which is reached from the store home button.
 * One test checks which stores are listed, filters them by a search keyword, then switches to the
 * application records, expands them and checks that a rejection reason is shown. The other types
 * two keywords quickly and checks that only the later search's result remains in the adapter.
 */
package cn.welraria.app.activity.shop_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopManagementActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void ownStoresListSearchAndApplicationRecords() {
        Activity home = AppDriver.storeHome("shop001");
        AppDriver.click(home, R.id.mvp_management_button);
        Activity shops = AppDriver.follow(home);
        assertEquals(ShopManagementActivity.class, shops.getClass());
        // The list loads asynchronously, so the test waits for one known store and then checks the
        // others at the same moment.
        AppDriver.await(() -> AppDriver.texts(shops).contains("鲜果时光二分店"));
        assertTrue(AppDriver.texts(shops).contains("鲜果时光水果店"));
        // This store is not in the own-stores list; it appears later under the application
        // records.
        assertFalse(AppDriver.texts(shops).contains("鲜果时光三分店"));

        AppDriver.type(shops, R.id.edit_search, "M440100002");
        // The wait condition requires both that the unmatched store is gone and that the matching
        // one is shown, so an unchanged list does not satisfy it.
        AppDriver.await(() -> !AppDriver.texts(shops).contains("鲜果时光水果店") && AppDriver.texts(shops).contains("鲜果时光二分店"));
        assertTrue(AppDriver.texts(shops).contains("鲜果时光二分店"));

        ((ViewGroup) shops.findViewById(R.id.title)).getChildAt(2).performClick();
        Activity records = AppDriver.follow(shops);
        assertEquals(RecordShopActivity.class, records.getClass());
        AppDriver.await(() -> AppDriver.texts(records).contains("鲜果时光三分店"));
        AppDriver.click(records, R.id.Examine_linear);
        // Expanding Examine_linear must show the rejection reason text.
        AppDriver.await(() -> AppDriver.texts(records).contains("驳回原因：门头照片不清晰，请重新上传"));
        assertTrue(AppDriver.texts(records).contains("鲜果时光四分店"));
    }

    @Test
    public void quickTypingListsOnlyTheLastKeywordsStores() {
        Activity home = AppDriver.storeHome("shop001");
        AppDriver.click(home, R.id.mvp_management_button);
        Activity shops = AppDriver.follow(home);
        AppDriver.await(() -> AppDriver.texts(shops).contains("鲜果时光二分店"));
        // the second keystroke comes before the first one's answer
        AppDriver.type(shops, R.id.edit_search, "M4401");
        AppDriver.type(shops, R.id.edit_search, "M440100002");
        AppDriver.pass(100);
        // The full keyword matches one store, so the adapter must end with exactly one item.
        assertEquals(1, ((RecyclerView) shops.findViewById(R.id.shop_recycle)).getAdapter().getItemCount());
    }
}
