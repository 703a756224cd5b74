/*
 * Tests launch UpXiaoWeiOpenBranch0 on a store record fetched from the server and edited before
 * launch. They check the account type the form shows and the rate floor it enforces on submit.
 * Each test logs in as a different agent and loads a store that agent can reach.
 */
package cn.welraria.app.activity.shop_record;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpXiaoWeiOpenBranch0Test {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** A saved record with a public account shows that account type, the one the form sends on. */
    @Test
    public void savedAccountTypeIsShown() throws Exception {
        AppDriver.logIn("agent001", "123456");
        Agent_BranchShopInfoBean bean = new Gson().fromJson(AppDriver.get("/Store/GetStoreInfo?storeId=3"), Agent_BranchShopInfoBean.class);
        bean.setStoreContactType("1");
        // Account type "1" must be shown as the public-account label, which is also the value the
        // form sends on.
        bean.setAccountType("1");
        Activity form = AppDriver.launch(UpXiaoWeiOpenBranch0.class, new Intent()
                .putExtra("bean", bean).putExtra("storeID", "3").putExtra("is_type", "0"));
        assertEquals("公账", AppDriver.text(form, R.id.accountType));
    }

    /** In rate setting, an Alipay rate below the loaded minimum is refused. */
    @Test
    public void alipayRateBelowTheMinimumIsRefused() throws Exception {
        AppDriver.logIn("agent002", "123456");
        // Store 73 is fetched under agent002's session, the same session that then opens the form.
        Agent_BranchShopInfoBean bean = new Gson().fromJson(AppDriver.get("/Store/GetStoreInfo?storeId=73"), Agent_BranchShopInfoBean.class);
        bean.setStoreContactType("1");
        Activity form = AppDriver.launch(UpXiaoWeiOpenBranch0.class, new Intent()
                .putExtra("bean", bean).putExtra("storeID", "73").putExtra("is_type", "0"));
        // The pause lets the screen load its minimum rates before the low rate is typed.
        AppDriver.pass(100);
        AppDriver.type(form, R.id.zfbT1Rate111, "0.1");
        // The toast is cleared first, so an earlier toast cannot satisfy the check.
        ShadowToast.reset();
        AppDriver.click(form, R.id.button);
        assertEquals("请输入支付宝费率不得低于0.38", ShadowToast.getTextOfLatestToast());
    }
}
