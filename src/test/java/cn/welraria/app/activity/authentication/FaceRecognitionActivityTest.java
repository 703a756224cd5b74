/*
 * Checks the hand-held ID photo upload for a merchant's WeChat channel. The merchant lands on
 * FaceRecognitionActivity and presses submit three times: first with no photo, then with only the
 * front photo, then with both. The first two presses are refused, each with its own toast, and the
 * photo files come from a JUnit temporary folder. The outcome is then read back from the backend,
 * both from the channel record and from the stored face record.
 */
package cn.welraria.app.activity.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppDriver.start();
        AppDriver.allowCamera();
    }

    /** 认证 tab → WeChat row awaiting hand-held ID photos → both photos taken and submitted → channel under review. */
    @Test
    public void merchantUploadsHandHeldIdPhotos() throws Exception {
        Activity home = AppDriver.openChannel("shop201", "微信支付");
        Activity face = AppDriver.follow(home);
        assertEquals(FaceRecognitionActivity.class, face.getClass());
        // Submitting before any photo is taken must be refused with the front-photo toast; after
        // the front photo, the same press must ask for the back photo.
        AppDriver.click(face, R.id.button);
        assertEquals("请上传法人手持身份证正面", ShadowToast.getTextOfLatestToast());
        AppDriver.takePicture(face, face.findViewById(R.id.ID_card_Front), tmp.newFile("front.png"));
        AppDriver.click(face, R.id.button);
        assertEquals("请上传法人手持身份证反面", ShadowToast.getTextOfLatestToast());
        AppDriver.takePicture(face, face.findViewById(R.id.ID_card_Reverse), tmp.newFile("back.png"));
        AppDriver.click(face, R.id.button);
        AppDriver.await(face::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
        // The record read with AppDriver.channel("71", 1) must now hold DataAuthState "21". The
        // stored front image path must contain "/files/", showing that the upload reached the
        // server.
        assertEquals("21", AppDriver.channel("71", 1).get("DataAuthState").getAsString());
        assertTrue(AppDriver.get("/User/GetStoreFace").getAsJsonArray("Items").get(0)
                .getAsJsonObject().get("FrontImg").getAsString().contains("/files/"));
    }
}
