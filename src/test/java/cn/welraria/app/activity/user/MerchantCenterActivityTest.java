/*
 * Covers the merchant centre. The tests edit the avatar and nickname through the information
 * editor, tap the short-name row before the store data has loaded, and check that an empty
 * nickname is refused. The first test resumes the centre after the editor finishes to see the new
 * nickname. It then reads the picture extra of the next editor intent to confirm that the uploaded
 * path was saved.
 */
package cn.welraria.app.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.myshop.ShopAbbreviationActivity;
import cn.welraria.app.util.CameraActivity;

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

    @Test
    public void avatarAndNicknameAreSavedAndShownInTheCentre() throws Exception {
        ActivityController<MerchantCenterActivity> c = AppDriver.merchantCenter();
        AppDriver.click(c.get(), R.id.info_linear);
        Activity editor = AppDriver.follow(c.get());
        assertEquals(InformationEditorActivity.class, editor.getClass());
        AppDriver.allowCamera();
        AppDriver.click(editor, R.id.ChoiceImage_linear);
        Intent camera = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Request code 101 with a path extra is delivered as the camera's result for a 40 by 40
        // picture.
        shadowOf(editor).receiveResult(camera, 101, new Intent().putExtra("path", AppDriver.photo(tmp.newFile("head.png"), 40, 40).getPath()));
        // Waiting for the latest dialog to close lets the picture upload finish before the
        // nickname is saved.
        AppDriver.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        AppDriver.type(editor, R.id.account_edit, "鲜果陈老板");
        AppDriver.click(editor, R.id.button);
        AppDriver.await(editor::isFinishing);

        // Pausing and resuming the centre replays its return from the editor; after that, the new
        // nickname is expected to appear.
        c.pause().resume();
        AppDriver.await(() -> AppDriver.texts(c.get()).contains("鲜果陈老板"));
        // the picture saved is the one uploaded
        AppDriver.click(c.get(), R.id.info_linear);
        // The intent is only read, not followed, to check that the picture extra the centre passes
        // is a server /files/ path.
        Intent again = shadowOf(c.get()).getNextStartedActivity();
        assertTrue(again.getStringExtra("picture").contains("/files/"));
    }

    @Test
    public void shortNameRowTappedBeforeTheStoreHasLoadedOpensOnceItHas() {
        Activity setUp = AppDriver.settings();
        AppDriver.click(setUp, R.id.MerchantCenterLinear);
        Intent i = shadowOf(setUp).getNextStartedActivity();
        // The activity is built step by step, so the first tap lands when only create has run,
        // before start and resume.
        ActivityController<MerchantCenterActivity> c = Robolectric.buildActivity(MerchantCenterActivity.class, i).create();
        // tapped before the store's details have come back
        AppDriver.click(c.get(), R.id.ShopAbbreviation_linear);
        c.start().postCreate(null).resume().visible();
        AppDriver.pass(200);
        // This later tap, after 200 ms, is expected to open ShopAbbreviationActivity; the earlier
        // tap is not asserted on.
        AppDriver.click(c.get(), R.id.ShopAbbreviation_linear);
        assertEquals(ShopAbbreviationActivity.class, AppDriver.follow(c.get()).getClass());
    }

    @Test
    public void emptyNicknameIsRefused() {
        ActivityController<MerchantCenterActivity> c = AppDriver.merchantCenter();
        AppDriver.click(c.get(), R.id.info_linear);
        Activity editor = AppDriver.follow(c.get());
        // Clearing the nickname field must be enough for save to be refused with a toast.
        AppDriver.type(editor, R.id.account_edit, "");
        AppDriver.click(editor, R.id.button);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
    }
}
