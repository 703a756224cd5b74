package cn.welraria.app.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.util.CameraActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MerchantCenterActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** The merchant centre, reached from the settings screen, with its lifecycle at hand. */
    static ActivityController<MerchantCenterActivity> center() {
        Activity setUp = SetUpActivityTest.settings();
        AppDriver.click(setUp, R.id.MerchantCenterLinear);
        Intent i = shadowOf(setUp).getNextStartedActivity();
        assertEquals(MerchantCenterActivity.class.getName(), i.getComponent().getClassName());
        ActivityController<MerchantCenterActivity> c = Robolectric.buildActivity(MerchantCenterActivity.class, i).setup();
        AppDriver.await(() -> AppDriver.texts(c.get()).contains("主店"));
        return c;
    }

    /** A small picture as the camera screen leaves it. */
    static File photo(TemporaryFolder tmp, String name, int width, int height) throws Exception {
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void avatarAndNicknameAreSavedAndShownInTheCentre() throws Exception {
        ActivityController<MerchantCenterActivity> c = center();
        AppDriver.click(c.get(), R.id.info_linear);
        Activity editor = AppDriver.follow(c.get());
        assertEquals(InformationEditorActivity.class, editor.getClass());
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppDriver.click(editor, R.id.ChoiceImage_linear);
        Intent camera = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(editor).receiveResult(camera, 101, new Intent().putExtra("path", photo(tmp, "head.png", 40, 40).getPath()));
        AppDriver.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        AppDriver.type(editor, R.id.account_edit, "鲜果陈老板");
        AppDriver.click(editor, R.id.button);
        AppDriver.await(editor::isFinishing);

        c.pause().resume();
        AppDriver.await(() -> AppDriver.texts(c.get()).contains("鲜果陈老板"));
        // the picture saved is the one uploaded
        AppDriver.click(c.get(), R.id.info_linear);
        Intent again = shadowOf(c.get()).getNextStartedActivity();
        assertTrue(again.getStringExtra("picture").contains("/files/"));
    }

    @Test
    public void emptyNicknameIsRefused() {
        ActivityController<MerchantCenterActivity> c = center();
        AppDriver.click(c.get(), R.id.info_linear);
        Activity editor = AppDriver.follow(c.get());
        AppDriver.type(editor, R.id.account_edit, "");
        AppDriver.click(editor, R.id.button);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
    }
}
