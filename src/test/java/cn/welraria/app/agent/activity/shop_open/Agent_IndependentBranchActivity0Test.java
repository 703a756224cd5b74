/*
 * Opens four store-record forms with one shared intent, backs out of each, and checks after every
 * form that the application's registered receivers are back to the count taken before the first
 * one opened. The bean comes from the store-info reply for store 3, with its contact type set to
 * "1", and travels to each form as the "bean" extra.
 */
package cn.welraria.app.agent.activity.shop_open;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.welraria.app.AppDriver;
import cn.welraria.app.activity.shop_record.ShopInfoTypeEditActivity;
import cn.welraria.app.activity.shop_record.UpXiaoWeiOpenBranch0;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Agent_IndependentBranchActivity0Test {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** Leaving a form with an SMS-code countdown by the back button leaves no countdown receiver behind. */
    @Test
    public void leavingReleasesTheCodeReceiver() throws Exception {
        AppDriver.logIn("agent001", "123456");
        Agent_BranchShopInfoBean bean = new Gson().fromJson(AppDriver.get("/Store/GetStoreInfo?storeId=3"), Agent_BranchShopInfoBean.class);
        bean.setStoreContactType("1");
        // The id goes in under both "storeID" and "storeId", so the same intent can serve every
        // screen in the loop whichever spelling it reads.
        Intent record = new Intent().putExtra("bean", bean).putExtra("storeID", "3").putExtra("storeId", "3")
                .putExtra("is_type", "1").putExtra("state", "3");
        int before = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        for (Class<? extends Activity> screen : java.util.Arrays.asList(Agent_IndependentBranchActivity0.class,
                Agent_No_IndependentBranchActivity0.class, UpXiaoWeiOpenBranch0.class, ShopInfoTypeEditActivity.class)) {
            // setup carries the activity through create, start and resume before back is pressed.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, record).setup();
            c.get().onBackPressed();
            c.pause().stop().destroy();
            // The screen's simple name is the assertion message, so a failure names the form that
            // left a receiver registered.
            assertEquals(screen.getSimpleName(), before, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        }
    }
}
