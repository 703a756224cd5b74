/*
 * Robolectric test of the agent's two-step real-name flow. Step one fills in the name, ID, bank
 * card and phone, and picks the bank and branch by answering the activities it starts. It then
 * confirms the province dialog, requests an SMS code and submits. Step two needs three ID photos,
 * each supplied through the photo helper. The test ends when the backend reports IDCardState "2",
 * and the TemporaryFolder rule holds the generated images.
 */
package cn.welraria.app.agent.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Agent_RealNameActivity0Test {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** A photo of w x h pixels taken for the view; ID card photos of a sample's size are the ones the OCR stand-in reads. */
    private void photo(Activity a, int view, int n, int w, int h) throws Exception {
        // Reset first so that the wait below judges a dialog shown for this photo, not one left
        // from an earlier step.
        ShadowDialog.reset();
        AppDriver.click(a, view);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        File f = AppDriver.photo(tmp.newFile("id" + n + ".png"), w, h);
        shadowOf(a).receiveResult(camera, 101, new Intent().putExtra("path", f.getPath()));
        // The fixed pass lets any dialog raised by the photo handling appear first; otherwise the
        // wait could end at once, before such a dialog exists.
        AppDriver.pass(300);
        AppDriver.await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void realNameIsSubmittedInTwoStepsWithThreePhotos() throws Exception {
        Activity step1 = AppDriver.fromMine(AppDriver.logIn("agent510", "123456"), R.id.cash_record_linear);
        assertEquals(Agent_RealNameActivity0.class, step1.getClass());
        AppDriver.type(step1, R.id.realName, "钱明");
        AppDriver.type(step1, R.id.IDcardNo, "440106199001011234");
        AppDriver.type(step1, R.id.bankCardNO, "6222020200112345678");
        AppDriver.type(step1, R.id.userMobile, "13800000510");
        AppDriver.click(step1, R.id.bank);
        // The bank picker is answered with Bank_Head_Result and bankName and bankNoId extras.
        shadowOf(step1).receiveResult(shadowOf(step1).getNextStartedActivityForResult().intent, ActivityResultType.Bank_Head_Result,
                new Intent().putExtra("bankName", "中国工商银行").putExtra("bankNoId", "1"));
        // Discards the entry in the plain started-activity queue so that later lookups start past
        // it.
        shadowOf(step1).getNextStartedActivity();
        ShadowDialog.reset();
        AppDriver.click(step1, R.id.bankProvince);
        // Gives the province dialog time to be built before dialogWith looks for the dialog
        // holding R.id.sure.
        AppDriver.pass(1000);
        Dialog city = AppDriver.dialogWith(R.id.sure);
        // Confirms whatever the dialog has selected by default; the wait then requires the
        // province field to be non-empty.
        city.findViewById(R.id.sure).performClick();
        AppDriver.await(() -> ((TextView) step1.findViewById(R.id.bankProvince)).getText().length() > 0);
        AppDriver.click(step1, R.id.bankBranch);
        shadowOf(step1).receiveResult(shadowOf(step1).getNextStartedActivityForResult().intent, ActivityResultType.Bank_Branch_Result,
                new Intent().putExtra("bankName", "中国工商银行广州天河支行").putExtra("bankNoId", "1").putExtra("bankCode", "102440100001"));
        shadowOf(step1).getNextStartedActivity();
        ShadowToast.reset();
        // Waiting for the toast makes sure the code was requested before AppDriver.smsCode is
        // asked for it.
        AppDriver.click(step1, R.id.new_add_code);
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
        AppDriver.type(step1, R.id.verificationCode, AppDriver.smsCode("13800000510", "12"));
        AppDriver.click(step1, R.id.button);
        Activity step2 = AppDriver.follow(step1);
        assertEquals(Agent_RealNameActivity1.class, step2.getClass());

        // Submitting with no photos is refused with the front-photo prompt.
        AppDriver.click(step2, R.id.button);
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        AppDriver.allowCamera();
        // An ID photo the OCR cannot read is refused and not kept.
        ShadowToast.reset();
        // After the refusal the front photo still counts as missing, which the next tap and
        // assertion confirm.
        photo(step2, R.id.frontIDCard, 0, 60, 40);
        assertEquals("未识别到身份证人像面信息，请重新拍摄", ShadowToast.getTextOfLatestToast());
        AppDriver.click(step2, R.id.button);
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        // Each photo gets its own index in the file name because TemporaryFolder.newFile fails on
        // a name that already exists.
        photo(step2, R.id.frontIDCard, 1, 856, 540);
        photo(step2, R.id.reverseIDCard, 2, 858, 540);
        photo(step2, R.id.handHeldIDCard, 3, 60, 40);
        ShadowDialog.reset();
        AppDriver.click(step2, R.id.button);
        // Polls the backend rather than the UI; idCardState turns checked exceptions into
        // AssertionError so it can be used inside the lambda.
        AppDriver.await(() -> "2".equals(idCardState()));
    }

    private static String idCardState() {
        try {
            return AppDriver.get("/User/GetMyInfo").getAsJsonObject("AgentInfo").get("IDCardState").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
