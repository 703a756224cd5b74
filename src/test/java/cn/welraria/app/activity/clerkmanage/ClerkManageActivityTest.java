/*
 * Covers shop001's clerk list. The tests add a clerk through two picker dialogs and the password
 * fields, then open, rename and delete that clerk, and they also check the refusals of the add
 * form. Pickers are driven by tapping an entry in the dialog a field opens. Results are confirmed
 * through an AlertDialog found by its title, whose text is gathered by walking the dialog's view
 * tree. The list activity stays open throughout, and after each change made on the screens above
 * it, the tests wait for that list to show the new state.
 */
package cn.welraria.app.activity.clerkmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClerkManageActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    private static Activity clerks() {
        Activity home = AppDriver.logIn("shop001", "123456");
        AppDriver.click(home, R.id.news_linear);
        Activity list = AppDriver.follow(home);
        assertEquals(ClerkManageActivity.class, list.getClass());
        // Waiting for dy001 makes every test start from a loaded list; the delete test later uses
        // dy001 to tell a reloaded list from an empty one.
        AppDriver.await(() -> AppDriver.texts(list).contains("dy001"));
        return list;
    }

    /** Picks an entry in the bottom dialog that the field opens (loaded from the server on first use). */
    private static void pick(Activity a, int field, String entry) {
        // The dialog shown before the click is remembered, so the wait below can tell a newly
        // opened dialog from it.
        Dialog before = ShadowDialog.getLatestDialog();
        AppDriver.click(a, field);
        // tap comes last in the condition, so it is tried only on a new dialog that is showing.
        // The wait repeats until the entry is found and tapped, which also covers entries that
        // appear only after the dialog opens.
        AppDriver.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && AppDriver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry));
        View determine = ShadowDialog.getLatestDialog().findViewById(R.id.determine);
        // Only dialogs that have a determine button get it pressed; in the others the tap alone
        // makes the choice.
        if (determine != null) determine.performClick();
    }

    /** Waits for the result alert with the title and confirms it. */
    private static void confirm(String title, String message) {
        // The alert appears only after the request completes, so the wait polls until the latest
        // dialog is a showing AlertDialog with the title among its texts.
        AppDriver.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(title));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains(message));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Walks the tree depth first: a view's own text is added before the texts of its children, in
     * child order.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void addEditAndDeleteAClerk() {
        Activity list = clerks();
        AppDriver.click(list, R.id.addClerk);
        Activity add = AppDriver.follow(list);
        pick(add, R.id.selectClerkStatus, "收银员");
        AppDriver.type(add, R.id.clerkName, "g4clk1");
        pick(add, R.id.QueryDays, "7天");
        AppDriver.type(add, R.id.password1, "abc123");
        // The refusal test shows that this field must be six digits ("交易密码为6位数字"), so six digits
        // are typed here.
        AppDriver.type(add, R.id.password2, "654321");
        AppDriver.click(add, R.id.button);
        confirm("添加成功", "店员添加成功");
        AppDriver.await(add::isFinishing);
        // Once the add screen finishes, the list must show the new clerk and its "查询天数：7天" line.
        AppDriver.await(() -> AppDriver.texts(list).contains("g4clk1"));
        assertTrue(AppDriver.texts(list).contains("查询天数：7天"));

        AppDriver.tap(list.findViewById(R.id.recycle), "g4clk1");
        Activity info = AppDriver.follow(list);
        assertEquals(ClerkInfoActivity.class, info.getClass());
        assertTrue(AppDriver.texts(info).contains("g4clk1"));
        AppDriver.click(info, R.id.button);
        Activity edit = AppDriver.follow(info);
        AppDriver.type(edit, R.id.clerkName, "g4clk2");
        AppDriver.click(edit, R.id.button);
        confirm("修改成功", "店员信息已修改");
        AppDriver.await(() -> AppDriver.texts(list).contains("g4clk2"));
        // the clerk logs in under the new name with the login password given; then the owner again
        assertEquals(MainActivity.class, AppDriver.logIn("g4clk2", "abc123").getClass());
        AppDriver.logIn("shop001", "123456");

        ((ViewGroup) info.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        // The title bar's right-hand action opens a dialog whose delete button starts the removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        confirm("删除成功", "店员已删除");
        // The wait needs the renamed clerk gone and dy001 still present, so a list that is empty
        // or not yet loaded does not pass as a delete.
        AppDriver.await(() -> !AppDriver.texts(list).contains("g4clk2") && AppDriver.texts(list).contains("dy001"));
        assertTrue(AppDriver.texts(list).contains("dy001"));
    }

    @Test
    public void addRefusedWithoutRoleOrWithABadTradePassword() {
        Activity list = clerks();
        AppDriver.click(list, R.id.addClerk);
        Activity add = AppDriver.follow(list);
        AppDriver.type(add, R.id.clerkName, "g4bad");
        AppDriver.type(add, R.id.password1, "abc123");
        AppDriver.type(add, R.id.password2, "abcdef");
        // The refusals come in this order: a missing role, then missing query days, both as
        // toasts, then the non-numeric trade password, refused in an alert.
        AppDriver.click(add, R.id.button);
        assertEquals("请选择店员身份", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.selectClerkStatus, "店员");
        AppDriver.click(add, R.id.button);
        assertEquals("请选择查询天数", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.QueryDays, "当天");
        AppDriver.click(add, R.id.button);
        confirm("添加失败", "交易密码为6位数字");
        // The clock is advanced 100 ms so that any pending finish would have run before the test
        // checks that the form stayed open.
        AppDriver.pass(100);
        assertFalse(add.isFinishing());
    }

    @Test
    public void roleDialogConfirmedWithoutATapKeepsTheRoleShown() {
        Activity list = clerks();
        AppDriver.click(list, R.id.addClerk);
        Activity add = AppDriver.follow(list);
        pick(add, R.id.selectClerkStatus, "收银员");
        AppDriver.click(add, R.id.selectClerkStatus);
        // The dialog is confirmed without tapping an entry, and the field must keep the role
        // chosen before.
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();
        assertEquals("收银员", AppDriver.text(add, R.id.selectClerkStatus));
    }
}
