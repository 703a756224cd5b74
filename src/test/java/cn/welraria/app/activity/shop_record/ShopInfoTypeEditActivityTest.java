/*
 * Tests open ShopInfoTypeEditActivity on store 72's record, fetched from the server and altered
 * before launch, and check what the submit button refuses. open builds the edited bean and the
 * launch extras, and choose picks an entry from the list dialog the form raises. The two tests
 * differ only in the stored account type and is_type they pass.
 */
package cn.welraria.app.activity.shop_record;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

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
public class ShopInfoTypeEditActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** A record stored with a public account, changed to a private one: the holder's ID photo is asked for. */
    @Test
    public void privateAccountChosenHereNeedsTheHolderId() throws Exception {
        // The record is stored with account type "1", and is_type "1" gives the form with the
        // merchant and account type pickers.
        Activity form = open("1", "1");
        AppDriver.click(form, R.id.MerchType);
        choose("个体工商户");
        AppDriver.click(form, R.id.AccountType);
        choose("法人私账");
        assertEquals(View.VISIBLE, form.findViewById(R.id.accountIdentity1Img).getVisibility());
        // The toast is cleared so that the assert reads only what the submit raised.
        ShadowToast.reset();
        AppDriver.click(form, R.id.button);
        assertEquals("请上传开户人身份证正面", ShadowToast.getTextOfLatestToast());
    }

    /** In rate setting, an Alipay rate below the loaded minimum is refused. */
    @Test
    public void alipayRateBelowTheMinimumIsRefused() throws Exception {
        Activity form = open("1", "0");
        AppDriver.type(form, R.id.ZfbT1Rate, "0.1");
        ShadowToast.reset();
        AppDriver.click(form, R.id.button);
        assertEquals("请输入支付宝费率不得低于0.38", ShadowToast.getTextOfLatestToast());
    }

    /** The rejected individual branch 72 as its edit screen gets it, with the stored account type. */
    private static Activity open(String accountType, String isType) throws Exception {
        AppDriver.logIn("shop201", "123456");
        Agent_BranchShopInfoBean bean = new Gson().fromJson(AppDriver.get("/Store/GetStoreInfo?storeId=72"), Agent_BranchShopInfoBean.class);
        bean.setStoreContactType("1");
        bean.setAccountType(accountType);
        bean.setAccountIdentity1Img("");
        // The id is passed under both "storeID" and "storeId", so the screen finds it under either
        // spelling.
        Activity form = AppDriver.launch(ShopInfoTypeEditActivity.class, new Intent().putExtra("bean", bean)
                .putExtra("storeID", "72").putExtra("storeId", "72").putExtra("is_type", isType).putExtra("state", "3"));
        AppDriver.pass(100);
        return form;
    }

    /**
     * The list dialog is located by its terminal_recycle view, the entry is clicked by visible
     * text, and determine closes the choice.
     */
    private static void choose(String entry) {
        Dialog d = AppDriver.pick(R.id.terminal_recycle, 0);
        AppDriver.clickText(d.getWindow().getDecorView(), entry);
        d.findViewById(R.id.determine).performClick();
    }
}
