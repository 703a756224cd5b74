/*
 * Walks a merchant from the merchant centre to the store short-name screen, checks both refusals
 * and then checks the saved result. An empty name is refused on the spot, and a new name without
 * the change-order photo is refused too. With the photo attached, the screen finishes and the
 * backend's store info shows both the new name and a stored file path. The open helper logs in and
 * waits for the centre to load its store before following the row. firstRow forces a layout pass
 * so that the photo slot in the list exists.
 */
package cn.welraria.app.activity.myshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.user.MerchantCenterActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopAbbreviationActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppDriver.start();
        // The camera is allowed before any screen starts, because the test later takes a picture.
        AppDriver.allowCamera();
    }

    /** Merchant centre → 店铺简称 → a name is required, then the change-order photo → saved on the store. */
    @Test
    public void merchantRenamesStoreWithChangeOrderPhoto() throws Exception {
        Activity rename = open();
        // The field starts out holding the store's current name from the store the centre loaded.
        assertEquals("云帆小厨", AppDriver.text(rename, R.id.account_edit));
        AppDriver.type(rename, R.id.account_edit, "");
        AppDriver.click(rename, R.id.button);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        AppDriver.type(rename, R.id.account_edit, "云帆小厨体育东店");
        AppDriver.click(rename, R.id.button);
        AppDriver.await(() -> "请上传变更申请单".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The picture goes into the first row of the attachment list, which holds the change-order
        // photo.
        AppDriver.takePicture(rename, firstRow(rename).findViewById(R.id.ImageView), tmp.newFile("order.png"));
        AppDriver.click(rename, R.id.button);
        AppDriver.await(rename::isFinishing);
        assertEquals("云帆小厨体育东店", AppDriver.get("/Store/GetStoreInfo").get("StoreName").getAsString());
        // Only checks that the stored image value contains "/files/", not its full path.
        assertTrue(AppDriver.get("/Store/GetStoreInfo").get("ChangeOrderImg").getAsString().contains("/files/"));
    }

    private Activity open() {
        AppDriver.logIn("shop201", "123456");
        MerchantCenterActivity centre = AppDriver.launch(MerchantCenterActivity.class, new Intent());
        // The row opens the rename screen with the store the centre has loaded.
        AppDriver.await(() -> ReflectionHelpers.getField(centre, "bean") != null);
        AppDriver.click(centre, R.id.ShopAbbreviation_linear);
        Activity rename = AppDriver.follow(centre);
        assertEquals(ShopAbbreviationActivity.class, rename.getClass());
        return rename;
    }

    /**
     * RecyclerView creates its row views only during layout. So the list is measured exactly 1000
     * wide and at most 2000 tall, then laid out to that height, before the first child is read.
     * With no rows, getChildAt(0) returns null.
     */
    public static View firstRow(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycle);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.getChildAt(0);
    }
}
