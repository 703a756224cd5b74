/*
 * Robolectric tests walk the micro-merchant wizard: the home tile, then SmallOpen1 to SmallOpen4,
 * then the result screen. At the end they query the server to confirm the stored record. Each step
 * is reached with AppDriver.follow from the previous activity, so the steps must run in this
 * order. Photos are image files from the TemporaryFolder rule, and camera use is allowed in setUp.
 * A second test launches SmallOpen2 directly to check the rate floor.
 */
package cn.welraria.app.activity.shop_open_new;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainFragment0;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmallOpen1Test {
    /**
     * Each test gets its own folder for the picture files, and the rule removes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppDriver.start();
        // Camera use is allowed up front because steps 2 and 3 take pictures and must not stop at
        // a permission prompt.
        AppDriver.allowCamera();
    }

    /** Home "开店" → 独立 小微 → store, phone and SMS → card and ID photos read by OCR, bank → attachments → signature → under review. */
    @Test
    public void merchantOpensMicroBranch() throws Exception {
        Activity home = AppDriver.logIn("shop201", "123456");
        AppDriver.view(home, MainFragment0.class, R.id.refund_linear).performClick();
        Activity open = AppDriver.follow(home);
        // These three taps choose the independent branch, the micro type and a transaction mode,
        // which is the combination that leads to SmallOpen1.
        AppDriver.click(open, R.id.linear1_text1, R.id.linear2_text3, R.id.L_transactionModeText1);
        AppDriver.click(open, R.id.button);
        Activity step1 = AppDriver.follow(open);
        assertEquals(SmallOpen1.class, step1.getClass());
        AppDriver.type(step1, R.id.merchName, "云帆小卖部");
        AppDriver.type(step1, R.id.merMobile, "13912340301");
        AppDriver.click(step1, R.id.OpenAccount_text);
        // The picker opens as a wheel dialog, and pick confirms it with the sure button.
        AppDriver.pick(R.id.wheelLayout, R.id.sure);
        AppDriver.type(step1, R.id.merchAddress, "三里屯路5号");
        AppDriver.type(step1, R.id.bizScope, "日用百货");
        // The MCC tap is retried, with the toast cleared before each try, until a tap raises no
        // toast; the test takes that as the picker having opened.
        AppDriver.await(() -> {
            ShadowToast.reset();
            AppDriver.click(step1, R.id.MCC);
            return ShadowToast.getLatestToast() == null;
        });
        // The list dialog is found through its terminal_recycle view, the entry is clicked by its
        // visible text, and determine confirms it.
        Dialog mcc = AppDriver.pick(R.id.terminal_recycle, 0);
        AppDriver.clickText(mcc.getWindow().getDecorView(), "超市、便利店");
        mcc.findViewById(R.id.determine).performClick();
        AppDriver.click(step1, R.id.replace_phone_code);
        // The code button disabling itself marks the SMS request as sent, and only then is the
        // code for this phone number typed.
        AppDriver.await(() -> !step1.findViewById(R.id.replace_phone_code).isEnabled());
        AppDriver.type(step1, R.id.phone_code, AppDriver.smsCode("13912340301", "7"));
        AppDriver.click(step1, R.id.button);
        Activity step2 = AppDriver.follow(step1);
        assertEquals(SmallOpen2.class, step2.getClass());

        // With just the handheld and front photos taken, next stops at the ID start-date check.
        // The back photo is taken afterwards, and the account fields are then checked as filled
        // in.
        AppDriver.takePicture(step2, step2.findViewById(R.id.handHeldIDCard), tmp.newFile("card.png"), 850, 536);
        AppDriver.takePicture(step2, step2.findViewById(R.id.frontIDCard), tmp.newFile("front.png"), 860, 540);
        AppDriver.click(step2, R.id.button);
        assertEquals("请选择开户人身份证开始日期", ShadowToast.getTextOfLatestToast());
        AppDriver.takePicture(step2, step2.findViewById(R.id.reverseIDCard), tmp.newFile("back.png"), 858, 540);
        assertEquals("6222020200188776655", AppDriver.text(step2, R.id.accountNo));
        assertEquals("林小梅", AppDriver.text(step2, R.id.accountName));
        assertEquals("440305199309124628", AppDriver.text(step2, R.id.accountIdentityCard));
        AppDriver.chooseBank(step2, R.id.bankName, "中国建设银行");
        AppDriver.chooseBank(step2, R.id.bankNo, "中国建设银行北京海淀支行");
        // Next is pressed only once CapValue shows text after the bank choices.
        AppDriver.await(() -> AppDriver.text(step2, R.id.CapValue).length() > 0);
        AppDriver.click(step2, R.id.button);
        Activity step3 = AppDriver.follow(step2);
        assertEquals(SmallOpen3.class, step3.getClass());

        RecyclerView atts = step3.findViewById(R.id.recycle);
        AppDriver.await(() -> atts.getAdapter() != null);
        // Each attachment row that has an ImageView and no nested list gets a picture. The list is
        // laid out before each getChildAt so that index i refers to a current child view.
        for (int i = 0; i < atts.getAdapter().getItemCount(); i++) {
            AppDriver.layout(atts);
            View row = atts.getChildAt(i);
            if (row.findViewById(R.id.ImageView) != null && row.findViewById(R.id.recycle) == null) {
                AppDriver.takePicture(step3, row.findViewById(R.id.ImageView), tmp.newFile("att" + i + ".png"));
            }
        }
        AppDriver.layout(atts);
        // The last laid-out child is the footer, which holds the agreement tick and the submit
        // button.
        View foot = atts.getChildAt(atts.getChildCount() - 1);
        foot.findViewById(R.id.button).performClick();
        // Submit is refused until the H5_Text1 tap ticks the agreement; the second press then
        // proceeds to step 4.
        assertEquals("请勾选《示例支付商户注册及服务协议》", ShadowToast.getTextOfLatestToast());
        foot.findViewById(R.id.H5_Text1).performClick();
        foot.findViewById(R.id.button).performClick();
        Activity step4 = AppDriver.follow(step3);
        assertEquals(SmallOpen4.class, step4.getClass());

        AppDriver.click(step4, R.id.button);
        // An empty signature pad is refused, so AppDriver.sign must come before the final press.
        assertEquals("没有签名", ShadowToast.getTextOfLatestToast());
        AppDriver.sign(step4);
        AppDriver.click(step4, R.id.button);
        Activity result = AppDriver.follow(step4);
        assertEquals(cn.welraria.app.activity.ResultActivity.class, result.getClass());
        // The new store is looked up by keyword among stores in StoreState 2, and the first hit's
        // StoreType and InPartType must match the micro branch choices made above.
        com.google.gson.JsonObject item = AppDriver.get("/Store/GetStoreList?StoreState=2&Keywords=%E4%BA%91%E5%B8%86%E5%B0%8F%E5%8D%96%E9%83%A8&PageNumber=1&PageSize=10")
                .getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals("12", item.get("StoreType").getAsString());
        assertEquals("3", item.get("InPartType").getAsString());
    }

    /** With rates shown, an Alipay rate below the loaded minimum is refused. */
    @Test
    public void alipayRateBelowTheMinimumIsRefused() {
        AppDriver.logIn("shop201", "123456");
        // SmallOpen2 is launched without the wizard, with extras naming store 71 and this phone
        // number.
        Activity step2 = AppDriver.launch(SmallOpen2.class, new android.content.Intent().putExtra("type", "0")
                .putExtra("types", "2").putExtra("storeID", "71").putExtra("is_type", "0").putExtra("isModify", "1")
                .putExtra("mobile", "13912340301"));
        // Typing waits until CapValue shows text, so the fields are not overwritten by data the
        // screen loads itself.
        AppDriver.await(() -> AppDriver.text(step2, R.id.CapValue).length() > 0);
        AppDriver.type(step2, R.id.accountNo, "6222020200188776655");
        AppDriver.type(step2, R.id.accountIdentityCard, "440106199001011234");
        AppDriver.type(step2, R.id.accountIdentityExp_start, "20200101");
        AppDriver.type(step2, R.id.accountIdentityExp, "20400101");
        // A rate of 0.1 is below the 0.38 minimum named in the toast, so submit must refuse it.
        AppDriver.type(step2, R.id.zfbT1Rate, "0.1");
        AppDriver.click(step2, R.id.button);
        assertEquals("支付宝费率不得小于0.38", ShadowToast.getTextOfLatestToast());
    }
}
