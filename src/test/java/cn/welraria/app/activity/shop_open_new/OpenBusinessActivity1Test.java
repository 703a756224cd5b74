/*
 * Walks the multi-step merchant opening wizard and checks the refusals on single steps. The full
 * test logs in, picks the options on the opening screen, supplies photos that the wizard reads by
 * OCR, fills in names, area, category, bank and attachments, signs, and then verifies the stored
 * store through server queries. The refusal tests launch step 1 or step 3 directly, with the
 * extras the wizard would have passed along.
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
import cn.welraria.app.activity.ResultActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenBusinessActivity1Test {
    /**
     * Each test writes its picture files into this folder, which JUnit deletes after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppDriver.start();
        // Camera use is allowed before each test because the steps take pictures.
        AppDriver.allowCamera();
    }

    /** Home "开店" → 独立 个体 法人对私 → licence and ID read by OCR, phone → names, area, MCC → card, bank → attachments → signature → under review. */
    @Test
    public void merchantOpensIndividualBranchThroughTheWizard() throws Exception {
        Activity home = AppDriver.logIn("shop201", "123456");
        AppDriver.view(home, MainFragment0.class, R.id.refund_linear).performClick();
        Activity open = AppDriver.follow(home);
        // The choices are clicked in order: independent store, individual type, then the
        // trade-mode options.
        AppDriver.click(open, R.id.linear1_text1, R.id.linear2_text2, R.id.transactionModeText2, R.id.L_transactionModeText1);
        AppDriver.click(open, R.id.button);
        Activity step1 = AppDriver.follow(open);
        assertEquals(OpenBusinessActivity1.class, step1.getClass());

        // The image sizes differ between the licence, the two sides of the ID card and the bank
        // card; the server's recognition reply is what fills the fields checked below.
        AppDriver.takePicture(step1, step1.findViewById(R.id.BusinessLicense), tmp.newFile("licence.png"), 1000, 710);
        AppDriver.takePicture(step1, step1.findViewById(R.id.ID_card_Front), tmp.newFile("front.png"), 860, 540);
        AppDriver.takePicture(step1, step1.findViewById(R.id.ID_card_Reverse), tmp.newFile("back.png"), 858, 540);
        assertEquals("92440304MA5G7HQW3E", AppDriver.text(step1, R.id.bizLicense));
        assertEquals("林小梅", AppDriver.text(step1, R.id.legalName));
        AppDriver.click(step1, R.id.address_text);
        AppDriver.pick(R.id.wheelLayout, R.id.sure);
        AppDriver.type(step1, R.id.mobile, "13912340201");
        AppDriver.click(step1, R.id.replace_phone_code);
        // The code button is disabled once the code has been sent, so the test waits for that
        // before reading the code.
        AppDriver.await(() -> !step1.findViewById(R.id.replace_phone_code).isEnabled());
        AppDriver.type(step1, R.id.phone_code, AppDriver.smsCode("13912340201", "7"));
        AppDriver.click(step1, R.id.button);
        Activity step2 = AppDriver.follow(step1);
        assertEquals(OpenBusinessActivity2.class, step2.getClass());

        AppDriver.type(step2, R.id.FullName, "深圳市福田区晨光文具二店");
        AppDriver.type(step2, R.id.merchName, "晨光文具二店");
        AppDriver.click(step2, R.id.OpenAccount_text);
        AppDriver.pick(R.id.wheelLayout, R.id.sure);
        AppDriver.type(step2, R.id.merchAddress, "华强北路20号");
        // The category field answers with a toast until its data is ready, so the click is retried
        // with a cleared toast until no toast appears.
        AppDriver.await(() -> {
            ShadowToast.reset();
            AppDriver.click(step2, R.id.operateTypeName);
            return ShadowToast.getLatestToast() == null;
        });
        // The category dialog shows its first level in terminal_recycle, and the item at index 0
        // is opened.
        Dialog mcc = AppDriver.pick(R.id.terminal_recycle, 0);
        AppDriver.clickText(mcc.getWindow().getDecorView(), "书店");
        mcc.findViewById(R.id.determine).performClick();
        AppDriver.click(step2, R.id.button);
        Activity step3 = AppDriver.follow(step2);
        assertEquals(OpenBusinessActivity3.class, step3.getClass());

        AppDriver.takePicture(step3, step3.findViewById(R.id.DoorPhoto), tmp.newFile("card.png"), 850, 536);
        assertEquals("6222020200188776655", AppDriver.text(step3, R.id.accountNo));
        AppDriver.chooseBank(step3, R.id.bankName, "中国建设银行");
        AppDriver.chooseBank(step3, R.id.bankNo, "中国建设银行北京海淀支行");
        // CapValue is filled once the bank branch is chosen, and the step is submitted only after
        // that.
        AppDriver.await(() -> AppDriver.text(step3, R.id.CapValue).length() > 0);
        AppDriver.click(step3, R.id.button);
        Activity step4 = AppDriver.follow(step3);
        assertEquals(OpenBusinessActivity4.class, step4.getClass());

        RecyclerView atts = step4.findViewById(R.id.recycle);
        AppDriver.await(() -> atts.getAdapter() != null);
        for (int i = 0; i < atts.getAdapter().getItemCount(); i++) {
            // The list is laid out again on each pass because a picture taken in an earlier row
            // can change the rows.
            AppDriver.layout(atts);
            View row = atts.getChildAt(i);
            // Only rows that hold an ImageView and no nested recycle list get a picture.
            if (row.findViewById(R.id.ImageView) != null && row.findViewById(R.id.recycle) == null) {
                AppDriver.takePicture(step4, row.findViewById(R.id.ImageView), tmp.newFile("att" + i + ".png"));
            }
        }
        AppDriver.layout(atts);
        // The last laid-out child is the footer, whose H5_Text1 is clicked before its own submit
        // button.
        View foot = atts.getChildAt(atts.getChildCount() - 1);
        foot.findViewById(R.id.H5_Text1).performClick();
        foot.findViewById(R.id.button).performClick();
        Activity step5 = AppDriver.follow(step4);
        assertEquals(OpenBusinessActivity5.class, step5.getClass());

        AppDriver.sign(step5);
        AppDriver.click(step5, R.id.button);
        Activity result = AppDriver.follow(step5);
        assertEquals(ResultActivity.class, result.getClass());
        JsonObject item = AppDriver.get("/Store/GetStoreList?StoreState=2&Keywords=%E6%99%A8%E5%85%89%E6%96%87%E5%85%B7%E4%BA%8C%E5%BA%97&PageNumber=1&PageSize=10")
                .getAsJsonArray("Items").get(0).getAsJsonObject();
        JsonObject store = AppDriver.get("/Store/GetStoreInfo?storeId=" + item.get("ID").getAsString());
        assertEquals("92440304MA5G7HQW3E", store.get("BizLicense").getAsString());
        assertEquals("6222020200188776655", store.get("AccountNo").getAsString());
        // Besides the licence and account numbers read by OCR, the stored store must have
        // MerchType "2".
        assertEquals("2", store.get("MerchType").getAsString());
    }

    /** A picture the server cannot read fills nothing and says so; the step then asks for the missing licence data. */
    @Test
    public void unreadablePictureAndMissingLicenceAreRefused() throws Exception {
        AppDriver.logIn("shop201", "123456");
        // The extras stand in for what the opening screen would send, including isModify "1" and
        // RegType "1".
        Activity step1 = AppDriver.launch(OpenBusinessActivity1.class, new android.content.Intent().putExtra("type", "0")
                .putExtra("types", "1").putExtra("TraDing", "2").putExtra("storeID", "71").putExtra("is_type", "1")
                .putExtra("isJinjian", "1").putExtra("AgentUserName", "").putExtra("isModify", "1")
                .putExtra("TerminalNo", "").putExtra("RegType", "1"));
        // A 640 by 480 picture gives no readable licence, so a toast is shown and bizLicense stays
        // empty.
        AppDriver.takePicture(step1, step1.findViewById(R.id.BusinessLicense), tmp.newFile("blurred.png"), 640, 480);
        assertEquals("未识别到营业执照信息，请拍摄完整清晰的营业执照", ShadowToast.getTextOfLatestToast());
        assertEquals("", AppDriver.text(step1, R.id.bizLicense));
        AppDriver.click(step1, R.id.button);
        // With the licence data still missing, submitting asks first for the licence start date.
        assertEquals("请选择执照开始日期", ShadowToast.getTextOfLatestToast());
    }

    /** A company's corporate account: submitting before the account licence is uploaded asks for it. */
    @Test
    public void companyCorporateAccountAsksForTheLicencePhoto() {
        AppDriver.logIn("shop201", "123456");
        // TraDing "1" selects the corporate account, whose licence photo is checked when the step
        // is submitted.
        Activity step3 = AppDriver.launch(OpenBusinessActivity3.class, new android.content.Intent().putExtra("type", "0")
                .putExtra("types", "0").putExtra("TraDing", "1").putExtra("storeID", "71").putExtra("is_type", "1")
                .putExtra("isModify", "1"));
        AppDriver.pass(100);
        ShadowToast.reset();
        AppDriver.click(step3, R.id.button);
        assertEquals("请上传开户许可证", ShadowToast.getTextOfLatestToast());
    }

    /** A company's private account needs the corporate account's licence photo too, with the bank card already in. */
    @Test
    public void companyPrivateAccountAsksForTheCorporateLicencePhoto() throws Exception {
        AppDriver.logIn("shop201", "123456");
        // TraDing "2" selects the private account; the extras also carry the phone and the
        // business city that the bank lookups use.
        Activity step3 = AppDriver.launch(OpenBusinessActivity3.class, new android.content.Intent().putExtra("type", "0")
                .putExtra("types", "0").putExtra("TraDing", "2").putExtra("storeID", "71").putExtra("is_type", "1")
                .putExtra("isModify", "1").putExtra("isJinjian", "1").putExtra("Mobile", "13912340201").putExtra("province_Business", "广东省")
                .putExtra("city_Business", "广州市").putExtra("cityID_Business", "4401"));
        AppDriver.takePicture(step3, step3.findViewById(R.id.DoorPhoto), tmp.newFile("card.png"), 850, 536);
        AppDriver.chooseBank(step3, R.id.bankName, "中国工商银行");
        AppDriver.chooseBank(step3, R.id.bankNo, "中国工商银行广州天河支行");
        // The second pair of bank fields is for the corporate account, which the private-account
        // case also needs.
        AppDriver.chooseBank(step3, R.id.bankName1, "中国工商银行");
        AppDriver.chooseBank(step3, R.id.bankNo1, "中国工商银行广州天河支行");
        AppDriver.await(() -> AppDriver.text(step3, R.id.CapValue).length() > 0);
        ShadowToast.reset();
        AppDriver.click(step3, R.id.button);
        // A pause follows the click because the refusal comes after a wait here, unlike the
        // corporate case above.
        AppDriver.pass(100);
        assertEquals("请上传开户许可证", ShadowToast.getTextOfLatestToast());
    }
}
