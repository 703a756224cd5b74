/*
 * Robolectric test for the agent's profile screen and its editor. It logs in, opens the info
 * screen from Mine, and checks the agent code and parent agent name once they load. It then opens
 * the editor through the title bar and feeds it a simulated camera result. It waits by reflection
 * for the private picture field to hold an uploaded path, changes the nickname and saves. The
 * saved values are checked through the backend's GetMyInfo answer, and the TemporaryFolder rule
 * owns the photo file.
 */
package cn.welraria.app.agent.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.util.CameraActivity;

import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Agent_My_InfoActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void infoIsShownAndAvatarAndNicknameAreSaved() throws Exception {
        Activity home = AppDriver.logIn("agent002", "123456");
        Activity info = AppDriver.fromMine(home, R.id.info_edit_linear);
        assertEquals(Agent_My_InfoActivity.class, info.getClass());
        TextView code = info.findViewById(R.id.agentCode);
        AppDriver.await(() -> code.getText().length() > 0);
        assertEquals("DL000002", code.getText().toString());
        assertEquals("星河支付服务有限公司", ((TextView) info.findViewById(R.id.parentAgentName)).getText().toString());

        ((ViewGroup) info.findViewById(R.id.title)).getChildAt(2).performClick();
        Activity editor = AppDriver.follow(info);
        assertEquals(Agent_InformationEditorActivity.class, editor.getClass());
        // Granted before the tap so that the editor can go on to start CameraActivity, which the
        // next lines expect.
        AppDriver.allowCamera();
        AppDriver.click(editor, R.id.ChoiceImage_linear);
        Intent camera = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        File photo = AppDriver.photo(tmp.newFile("face.png"), 40, 40);
        // Returns the captured camera intent with result code 101 and a path extra pointing at the
        // generated 40x40 photo.
        shadowOf(editor).receiveResult(camera, 101, new Intent().putExtra("path", photo.getPath()));
        // picture is private, so it is read by reflection; the wait ends once its value contains
        // /files/, which the saved Picture is also required to contain.
        java.lang.reflect.Field picture = Agent_InformationEditorActivity.class.getDeclaredField("picture");
        picture.setAccessible(true);
        AppDriver.await(() -> {
            try {
                return String.valueOf(picture.get(editor)).contains("/files/");
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        AppDriver.type(editor, R.id.account_edit, "王代理新");
        // Cleared so that the wait below can only be ended by a toast from this save.
        ShadowToast.reset();
        AppDriver.click(editor, R.id.button);
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Checked against the backend, not the screen, so the assertions show that the name and
        // picture were stored.
        JsonObject me = AppDriver.get("/User/GetMyInfo").getAsJsonObject("AgentInfo");
        assertEquals("王代理新", me.get("Name").getAsString());
        assertTrue(me.get("Picture").getAsString(), me.get("Picture").getAsString().contains("/files/"));
    }
}
