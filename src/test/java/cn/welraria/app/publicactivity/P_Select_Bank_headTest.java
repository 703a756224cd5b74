/*
 * Checks bank selection: P_Select_Bank_head filters the bank list by name and returns the chosen
 * bank, and its bankNoId feeds P_Select_Bank_branch. That screen filters branches for one area and
 * returns the branch code and name. Two further tests make sure rows from an earlier search do not
 * stay on screen after a search that matches nothing, where only the empty panel o_linear_nodata
 * should show.
 */
package cn.welraria.app.publicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class P_Select_Bank_headTest {
    @Before
    public void setUp() {
        AppDriver.start();
        AppDriver.logIn("shop001", "123456");
    }

    @Test
    public void pickedBankAndBranchGoBackToTheForm() {
        Activity head = AppDriver.launch(P_Select_Bank_head.class, new Intent());
        // Six banks load first; typing into the name field alone narrows them, without a search
        // button.
        AppDriver.await(() -> rows(head) == 6);
        AppDriver.type(head, R.id.name, "建设");
        AppDriver.await(() -> rows(head) == 1);
        AppDriver.clickText(head, "中国建设银行");
        assertTrue(head.isFinishing());
        // The result travels back through the result code and intent, and bankNoId from it becomes
        // the bankno extra of the branch screen.
        assertEquals(ActivityResultType.Bank_Head_Result, shadowOf(head).getResultCode());
        Intent bank = shadowOf(head).getResultIntent();
        assertEquals("中国建设银行", bank.getStringExtra("bankName"));

        // The branch screen needs bankno, province, city and areaId extras; here they name
        // Guangzhou with areaId 4401.
        Activity branch = AppDriver.launch(P_Select_Bank_branch.class, new Intent()
                .putExtra("bankno", bank.getStringExtra("bankNoId")).putExtra("province", "广东省")
                .putExtra("city", "广州市").putExtra("areaId", "4401"));
        AppDriver.await(() -> rows(branch) == 1);
        AppDriver.type(branch, R.id.name, "深圳");
        // No branch matches "深圳", so the empty panel shows.
        AppDriver.await(() -> branch.findViewById(R.id.o_linear_nodata).getVisibility() == View.VISIBLE);
        assertTrue(AppDriver.texts(branch).contains("暂无数据"));
        // A matching query must hide the panel again before the branch row can be tapped.
        AppDriver.type(branch, R.id.name, "天河");
        AppDriver.await(() -> branch.findViewById(R.id.o_linear_nodata).getVisibility() == View.GONE);
        AppDriver.clickText(branch, "中国建设银行广州天河支行");
        assertEquals(ActivityResultType.Bank_Branch_Result, shadowOf(branch).getResultCode());
        assertEquals("105440100005", shadowOf(branch).getResultIntent().getStringExtra("bankCode"));
        assertEquals("中国建设银行广州天河支行", shadowOf(branch).getResultIntent().getStringExtra("bankName"));
    }

    @Test
    public void banksOfAnEarlierSearchGoWhenNothingMatches() {
        Activity head = AppDriver.launch(P_Select_Bank_head.class, new Intent());
        AppDriver.await(() -> rows(head) == 6);
        AppDriver.type(head, R.id.name, "花旗");
        AppDriver.await(() -> head.findViewById(R.id.o_linear_nodata).getVisibility() == View.VISIBLE);
        // Tapping the bank that was listed before the failed search must find nothing and must not
        // close the screen.
        assertFalse(AppDriver.tap(head.getWindow().getDecorView(), "中国建设银行"));
        assertFalse(head.isFinishing());
    }

    @Test
    public void branchesOfAnEarlierSearchGoWhenNothingMatches() {
        Activity branch = AppDriver.launch(P_Select_Bank_branch.class, new Intent()
                .putExtra("bankno", "2").putExtra("province", "广东省").putExtra("city", "广州市").putExtra("areaId", "4401"));
        AppDriver.await(() -> rows(branch) == 1);
        AppDriver.type(branch, R.id.name, "深圳");
        AppDriver.await(() -> branch.findViewById(R.id.o_linear_nodata).getVisibility() == View.VISIBLE);
        // the old row is gone: the message is the empty panel's, and tapping it picks nothing
        assertFalse(AppDriver.tap(branch.getWindow().getDecorView(), "暂无数据"));
        // The screen stays open because nothing was picked.
        assertFalse(branch.isFinishing());
    }

    /**
     * Unlike the FAQ helper, this one does not force a layout; it returns -1 until an adapter is
     * set.
     */
    private static int rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
