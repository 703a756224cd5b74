/*
 * Checks that the reconciliation cycle chosen in the ledger settings screen is saved to the server
 * and comes back after a new login, and that saving with no change is refused. setCycle drives the
 * screen from the settings page. cycleAtLogin clears the stored billing time and logs in again, so
 * the value it returns can only have come from that login.
 */
package cn.welraria.app.activity.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Ledger_settingsActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** Opens the cycle screen from the settings, picks the cycle and saves it. */
    private static void setCycle(String title) {
        Activity setUp = AppDriver.settings();
        AppDriver.click(setUp, R.id.ledger_setting);
        Activity ledger = AppDriver.follow(setUp);
        assertEquals(Ledger_settingsActivity.class, ledger.getClass());
        // A short pause lets the screen load its current setting before the cycle dialog is
        // opened.
        AppDriver.pass(200);
        AppDriver.click(ledger, R.id.time_text);
        Dialog cycles = ShadowDialog.getLatestDialog();
        // Retried until the cycle label is present in the dialog and tapped.
        AppDriver.await(() -> AppDriver.tap(cycles.getWindow().getDecorView(), title));
        cycles.findViewById(R.id.determine).performClick();
        assertEquals(title, ((TextView) ledger.findViewById(R.id.time_text)).getText().toString());
        AppDriver.click(ledger, R.id.button);
        AppDriver.await(ledger::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    /** The cycle the merchant's home reads from the server after a new login. */
    private static String cycleAtLogin() {
        Activity home = AppDriver.logIn("shop001", "123456");
        SharedPreferencesUtil sp = new SharedPreferencesUtil(home);
        // Blanking the stored value first means that a non-empty value after the second login must
        // have been written by that login.
        sp.setBillingTime("");
        Activity again = AppDriver.logIn("shop001", "123456");
        AppDriver.await(() -> !new SharedPreferencesUtil(again).getBillingTime().isEmpty());
        // sp was made from the first home activity but reads the same preferences, so it sees the
        // value the second login wrote.
        return sp.getBillingTime();
    }

    @Test
    public void reconciliationCycleIsSavedAndReadBackAtLogin() {
        setCycle("06:00-次日06:00");
        // The label 06:00-次日06:00 is read back as "6" and 00:00-23:59 as "0"; saving both in turn
        // shows that the second save replaced the first.
        assertEquals("6", cycleAtLogin());
        setCycle("00:00-23:59");
        assertEquals("0", cycleAtLogin());
    }

    @Test
    public void saveWithoutAChoiceIsRefused() {
        Activity setUp = AppDriver.settings();
        AppDriver.click(setUp, R.id.ledger_setting);
        Activity ledger = AppDriver.follow(setUp);
        // Pressing save right after opening, without touching the time, is answered with the
        // refusal toast.
        AppDriver.click(ledger, R.id.button);
        assertEquals("请先修改时间", ShadowToast.getTextOfLatestToast());
    }
}
