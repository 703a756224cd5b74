package cn.welraria.app.activity.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainActivityTest;
import cn.welraria.app.activity.MainFragment2;
import cn.welraria.app.activity.myshop.ShopAbbreviationActivityTest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppDriver.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** O11: 认证 tab → WeChat row awaiting hand-held ID photos → both photos taken and submitted → channel under review. */
    @Test
    public void merchantUploadsHandHeldIdPhotos() throws Exception {
        Activity home = openChannel("shop201", "微信支付");
        Activity face = AppDriver.follow(home);
        assertEquals(FaceRecognitionActivity.class, face.getClass());
        AppDriver.click(face, R.id.button);
        assertEquals("请上传法人手持身份证正面", ShadowToast.getTextOfLatestToast());
        ShopAbbreviationActivityTest.takePicture(face, face.findViewById(R.id.ID_card_Front), tmp.newFile("front.png"));
        AppDriver.click(face, R.id.button);
        assertEquals("请上传法人手持身份证反面", ShadowToast.getTextOfLatestToast());
        ShopAbbreviationActivityTest.takePicture(face, face.findViewById(R.id.ID_card_Reverse), tmp.newFile("back.png"));
        AppDriver.click(face, R.id.button);
        AppDriver.await(face::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
        assertEquals("21", channel(face, "71", 1).get("DataAuthState").getAsString());
        assertTrue(MainActivityTest.get(face, "/User/GetStoreFace", "").getAsJsonArray("Items").get(0)
                .getAsJsonObject().get("FrontImg").getAsString().contains("/files/"));
    }

    /** Logs in, opens the 认证 tab and taps the channel's row. */
    static Activity openChannel(String user, String title) {
        Activity home = AppDriver.logIn(user, "123456");
        AppDriver.click(home, R.id.rb_authentication);
        RecyclerView rows = (RecyclerView) MainActivityTest.view(home, MainFragment2.class, R.id.recycle);
        View[] row = new View[1];
        AppDriver.await(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView t = rows.getChildAt(i).findViewById(R.id.Title);
                if (t != null && title.contentEquals(t.getText())) row[0] = rows.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].findViewById(R.id.Linear_rate).performClick();
        return home;
    }

    static JsonObject channel(Activity a, String store, int type) throws Exception {
        for (JsonElement e : MainActivityTest.get(a, "/Store/GetStoreDataAuth", "storeId=" + store)
                .getAsJsonObject("getTheDataAuthOutput").getAsJsonArray("Item")) {
            if (e.getAsJsonObject().get("ChannelType").getAsInt() == type) return e.getAsJsonObject();
        }
        throw new AssertionError("no channel " + type);
    }
}
