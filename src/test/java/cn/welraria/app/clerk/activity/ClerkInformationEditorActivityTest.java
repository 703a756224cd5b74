/*
 * Robolectric tests of the clerk profile editor, opened from the me tab. The first test swaps the
 * avatar through a simulated camera result and waits by reflection for the private picture field
 * to hold an uploaded path. It then renames the clerk and saves, reopens the editor from a fresh
 * ClerkMainActivity to check that both changes were kept, and saves the first nickname back. The
 * second test checks that an empty nickname is refused with a toast and that the editor stays
 * open.
 */
package cn.welraria.app.clerk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.clerk.ClerkMainActivity;
import cn.welraria.app.util.CameraActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClerkInformationEditorActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppDriver.start();
        // Camera permission is granted for every test, so tapping the image row goes on to start
        // CameraActivity.
        AppDriver.allowCamera();
    }

    @Test
    public void newAvatarAndNicknameAreSavedToTheProfile() throws Exception {
        Activity editor = openEditor(AppDriver.me(AppDriver.logIn("clerk002", "123456")));
        assertEquals("周收银", AppDriver.text(editor, R.id.account_edit));

        // Drains earlier for-result intents so that the one popped next comes from the image tap.
        while (shadowOf(editor).getNextStartedActivityForResult() != null) { }
        AppDriver.click(editor, R.id.ChoiceImage_linear);
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        File photo = tmp.newFile("photo.png");
        // Fills the temp file with the bytes decoded from the embedded Base64 text, so the
        // returned path points at a non-empty file.
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        shadowOf(editor).receiveResult(camera.intent, 101, new Intent().putExtra("path", photo.getPath()));
        java.lang.reflect.Field picture = ClerkInformationEditorActivity.class.getDeclaredField("picture");
        picture.setAccessible(true);
        // Ends once the private picture field holds a value containing /files/.
        AppDriver.await(() -> {
            try {
                return String.valueOf(picture.get(editor)).contains("/files/");
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        AppDriver.type(editor, R.id.account_edit, "周收银员");
        awaitFinishedAfterSave(editor);

        // The editor is reached again through a newly launched ClerkMainActivity, so the values it
        // shows come through that new instance and not the first screen.
        Activity again = openEditor(AppDriver.me(AppDriver.launch(ClerkMainActivity.class, new Intent())));
        assertEquals("周收银员", AppDriver.text(again, R.id.account_edit));
        // The reopened editor receives the picture through its picture extra, which must now hold
        // the uploaded path.
        assertTrue(again.getIntent().getStringExtra("picture").contains("/files/"));
        // The first nickname is saved back so that later runs with the same account start from the
        // value asserted above.
        AppDriver.type(again, R.id.account_edit, "周收银");
        awaitFinishedAfterSave(again);
    }

    @Test
    public void emptyNicknameIsRefused() {
        Activity editor = openEditor(AppDriver.me(AppDriver.logIn("clerk001", "123456")));
        AppDriver.type(editor, R.id.account_edit, "");
        AppDriver.click(editor, R.id.button);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // Still open after the refusal, in contrast to a successful save, which finishes the
        // editor.
        assertTrue(!editor.isFinishing());
    }

    private static Activity openEditor(Activity me) {
        // Drains earlier started intents so that follow picks up the editor opened by this tap.
        while (shadowOf(me).getNextStartedActivity() != null) { }
        AppDriver.click(me, R.id.info_edit_linear);
        Activity editor = AppDriver.follow(me);
        assertEquals(ClerkInformationEditorActivity.class, editor.getClass());
        return editor;
    }

    private static void awaitFinishedAfterSave(Activity editor) {
        AppDriver.click(editor, R.id.button);
        // A successful save is detected only by the editor finishing, so a save that fails without
        // finishing makes the wait time out.
        AppDriver.await(editor::isFinishing);
    }
}
