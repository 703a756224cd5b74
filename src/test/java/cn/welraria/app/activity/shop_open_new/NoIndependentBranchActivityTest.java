/*
 * Covers the form for opening a non-independent branch. One test goes from the merchant home
 * through the opening screen, fills the form, confirms it with an SMS code, and then queries the
 * server's store list for the new branch. The other checks the local short-name rule, the server's
 * refusal of a name that is already taken, and the refusal of a wrong code. fill() does the shared
 * typing, area picking and code request.
 */
package cn.welraria.app.activity.shop_open_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainFragment0;
import cn.welraria.app.activity.ResultActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoIndependentBranchActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** Home "开店" → 非独立 → short name, area, address, phone and SMS code → a branch under review. */
    @Test
    public void merchantOpensDependentBranch() throws Exception {
        Activity home = AppDriver.logIn("shop001", "123456");
        // The entry view is found inside the MainFragment0 shown on the home activity.
        AppDriver.view(home, MainFragment0.class, R.id.refund_linear).performClick();
        Activity open = AppDriver.follow(home);
        AppDriver.click(open, R.id.linear1_text2);
        // The toast is reset before each click so that an old toast does not count; the loop
        // repeats until a click produces no toast, meaning the opening screen accepted the choice
        // and moved on.
        AppDriver.await(() -> {
            ShadowToast.reset();
            AppDriver.click(open, R.id.button);
            return ShadowToast.getLatestToast() == null;
        });
        Activity form = AppDriver.follow(open);
        assertEquals(NoIndependentBranchActivity.class, form.getClass());
        fill(form, "鲜果时光五分店", "13912340401");
        // The code is the one the test server issued for this phone, fetched through
        // AppDriver.smsCode.
        AppDriver.type(form, R.id.edit_code, AppDriver.smsCode("13912340401", "7"));
        AppDriver.click(form, R.id.button);
        Activity result = AppDriver.follow(form);
        assertEquals(ResultActivity.class, result.getClass());
        // The result screen is opened with type "1".
        assertEquals("1", result.getIntent().getStringExtra("type"));

        // The search uses StoreState=2 and the branch's keyword, so the first item is expected to
        // be the new branch.
        JsonObject list = AppDriver.get("/Store/GetStoreList?StoreState=2&Keywords=%E4%BA%94%E5%88%86%E5%BA%97&PageNumber=1&PageSize=10");
        JsonObject item = list.getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals("鲜果时光五分店", item.get("StoreName").getAsString());
        // The server must record the branch with StoreType "3".
        assertEquals("3", item.get("StoreType").getAsString());
    }

    /** The form's checks, the server's taken short name and a wrong SMS code are refused. */
    @Test
    public void takenNameAndWrongCodeAreRefused() {
        AppDriver.logIn("shop001", "123456");
        Activity form = AppDriver.launch(NoIndependentBranchActivity.class, AppDriver.openingIntent()
                .putExtra("type", "1").putExtra("types", "0").putExtra("storeID", "1"));
        AppDriver.type(form, R.id.fullName, "鲜");
        AppDriver.click(form, R.id.button);
        // A one-character short name is refused locally, before any request.
        assertEquals("请输入两位以上的简称", ShadowToast.getTextOfLatestToast());
        fill(form, "鲜果时光二分店", "13912340402");
        AppDriver.type(form, R.id.edit_code, AppDriver.smsCode("13912340402", "7"));
        AppDriver.click(form, R.id.button);
        // The short name is unique on the server, so the refusal arrives in a reply and is
        // awaited.
        AppDriver.await(() -> "该商户简称已存在，请更换".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        AppDriver.type(form, R.id.fullName, "鲜果时光六分店");
        // The typed code is made sure to differ from the issued one: "111111" if the real code is
        // "000000", otherwise "000000".
        AppDriver.type(form, R.id.edit_code, "000000".equals(AppDriver.smsCode("13912340402", "7")) ? "111111" : "000000");
        AppDriver.click(form, R.id.button);
        AppDriver.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("验证码"));
        // After a refusal the submit button is enabled again so the user can retry.
        assertTrue(form.findViewById(R.id.button).isEnabled());
    }

    /** Fills name, the first area of the picker, address and phone, and asks for the SMS code. */
    static void fill(Activity form, String name, String phone) {
        AppDriver.type(form, R.id.fullName, name);
        AppDriver.click(form, R.id.address_text);
        Dialog[] picker = new Dialog[1];
        AppDriver.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // A dialog counts as the picker only while it is showing and its wheelLayout has
                // children, meaning the areas have loaded; if several match, the last one in the
                // list is kept.
                if (d.isShowing() && d.findViewById(R.id.wheelLayout) != null
                        && ((android.view.ViewGroup) d.findViewById(R.id.wheelLayout)).getChildCount() > 0) picker[0] = d;
            }
            return picker[0] != null;
        });
        // Confirming without turning the wheels takes the first area.
        picker[0].findViewById(R.id.sure).performClick();
        AppDriver.type(form, R.id.address, "天河北路1号");
        AppDriver.type(form, R.id.edit_phone, phone);
        // Clearing the toasts makes the await below wait for the reply to this send-code request
        // rather than an earlier toast.
        ShadowToast.reset();
        AppDriver.click(form, R.id.send_code);
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);
    }
}
