/*
 * Follows a merchant from the store entry in the home fragment to the store details, and checks
 * three requests. The first is a T0 settlement application confirmed in a dialog. The second is a
 * card-trading application, which the backend accepts once and refuses the second time. The third
 * resubmits a rejected branch through the five-step opening wizard with a new licence photo. The
 * open helper waits for the screen's bean and a merchant number before a test acts. Each test ends
 * by reading store 71 or 72 back from the backend.
 */
package cn.welraria.app.activity.myshop.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainFragment0;
import cn.welraria.app.activity.ResultActivity;
import cn.welraria.app.activity.payment.T0successfullyActivity;
import cn.welraria.app.activity.shop_open_new.OpenBusinessActivity1;
import cn.welraria.app.activity.shop_open_new.OpenBusinessActivity4_1;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyShopActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppDriver.start();
        // The camera is allowed up front, because the resubmission test takes a licence picture.
        AppDriver.allowCamera();
    }

    /** Home "我的店铺" → the store's details → 结算 tab → apply for T0 → success page; the store now has a T0 application. */
    @Test
    public void merchantViewsStoreAndAppliesForT0() throws Exception {
        Activity shop = open("shop201");
        assertTrue(AppDriver.texts(shop).toString(), AppDriver.texts(shop).contains("M440100071"));
        // The settle tab must be selected before ModifyTransactionStatus is clicked.
        AppDriver.click(shop, R.id.shop_settle);
        AppDriver.click(shop, R.id.ModifyTransactionStatus);
        // The click opens a confirmation dialog, and button2 in it confirms the application.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.button2).performClick();
        Activity done = AppDriver.follow(shop);
        assertEquals(T0successfullyActivity.class, done.getClass());
        assertEquals("申请已提交，请等待审核", done.getIntent().getStringExtra("message"));
        // T0ApplyState "1" on store 71 shows that the backend stored the application.
        assertEquals("1", AppDriver.get("/Store/GetStoreInfo?storeId=71").get("T0ApplyState").getAsString());
    }

    /** 申请开通刷卡交易 → the result page; the store's card application is held, and a second one is refused. */
    @Test
    public void merchantAppliesForCardTradingOnce() throws Exception {
        Activity shop = open("shop201");
        // The wait requires the apply button to be shown, not just present, before its label is
        // checked.
        AppDriver.await(() -> shop.findViewById(R.id.button) != null && shop.findViewById(R.id.button).isShown());
        assertTrue(AppDriver.texts(shop).contains("申请开通刷卡交易"));
        AppDriver.click(shop, R.id.button);
        Activity done = AppDriver.follow(shop);
        assertEquals(T0successfullyActivity.class, done.getClass());
        assertEquals("申请成功", done.getIntent().getStringExtra("text123456"));
        assertEquals("1", AppDriver.get("/Store/GetStoreInfo?storeId=71").get("CardApplyState").getAsString());

        // Pressing the same button again on the same store must lead to a failure page carrying
        // the backend's reason.
        AppDriver.click(shop, R.id.button);
        Activity again = AppDriver.follow(shop);
        assertEquals("申请失败", again.getIntent().getStringExtra("text123456"));
        assertEquals("已提交过刷卡交易申请，请等待审核", again.getIntent().getStringExtra("message"));
    }

    /** A rejected branch (opened from the records list) → 修改 → new licence photo, the rest kept → resubmitted, under review. */
    @Test
    public void merchantResubmitsRejectedStore() throws Exception {
        AppDriver.logIn("shop201", "123456");
        // Launched directly with the extras the records list passes: store 72, state "3" and
        // is_type "1".
        Activity shop = AppDriver.launch(MyShopActivity.class, new Intent()
                .putExtra("storeID", "72").putExtra("state", "3").putExtra("is_type", "1"));
        // Both the bean and the rejection notice must be present before the edit action in the
        // title bar is clicked.
        AppDriver.await(() -> ((MyShopActivity) shop).getBean() != null);
        AppDriver.await(() -> AppDriver.texts(shop).contains("请修改信息后重新进件"));
        ((ViewGroup) shop.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        Activity step1 = AppDriver.follow(shop);
        assertEquals(OpenBusinessActivity1.class, step1.getClass());
        // Only the licence photo, 1000 by 700, is replaced; the first step's other fields are left
        // as loaded.
        AppDriver.takePicture(step1, step1.findViewById(R.id.BusinessLicense), tmp.newFile("licence.png"), 1000, 700);
        AppDriver.click(step1, R.id.button);
        Activity step2 = AppDriver.follow(step1);
        AppDriver.click(step2, R.id.button);
        Activity step3 = AppDriver.follow(step2);
        // Waits until CapValue is filled with the kept data before this step is submitted.
        AppDriver.await(() -> AppDriver.text(step3, R.id.CapValue).length() > 0);
        AppDriver.click(step3, R.id.button);
        Activity step4 = AppDriver.follow(step3);
        assertEquals(OpenBusinessActivity4_1.class, step4.getClass());
        RecyclerView atts = step4.findViewById(R.id.recycle);
        AppDriver.await(() -> AppDriver.loaded(step4, "bean"));
        AppDriver.layout(atts);
        // The last laid-out child is the footer, with the agreement link and the submit button;
        // the link is clicked first.
        View foot = atts.getChildAt(atts.getChildCount() - 1);
        foot.findViewById(R.id.H5_Text1).performClick();
        foot.findViewById(R.id.button).performClick();
        Activity step5 = AppDriver.follow(step4);
        AppDriver.sign(step5);
        AppDriver.click(step5, R.id.button);
        assertEquals(ResultActivity.class, AppDriver.follow(step5).getClass());
        JsonObject store = AppDriver.get("/Store/GetStoreInfo?storeId=72");
        assertEquals("2", store.get("StoreState").getAsString());
        // The licence and account numbers must still equal the rejected submission's values, and
        // StoreState "2" shows it is under review again.
        assertEquals("91440106MA59C3XK2L", store.get("BizLicense").getAsString());
        assertEquals("6222021001122334466", store.get("AccountNo").getAsString());
    }

    /**
     * Logs in with the shared password and taps the store entry in the home's MainFragment0. It
     * then waits until MyShopActivity has its bean and shows a text containing "M44".
     */
    static Activity open(String user) {
        Activity home = AppDriver.logIn(user, "123456");
        AppDriver.view(home, MainFragment0.class, R.id.warehouse_linear).performClick();
        Activity shop = AppDriver.follow(home);
        assertEquals(MyShopActivity.class, shop.getClass());
        AppDriver.await(() -> ((MyShopActivity) shop).getBean() != null && AppDriver.texts(shop).toString().contains("M44"));
        return shop;
    }
}
