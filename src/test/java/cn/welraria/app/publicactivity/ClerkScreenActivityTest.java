/*
 * Tests the book's filter screen opened with type "2". The filter screen returns the picked day
 * range and pay method to the account book with result code 1000. It waits for the pay-method list
 * adapter, picks "微信", and confirms today in the date picker. The expected result is startDate and
 * endDate in yyyy-MM-dd form and payment_str "2". Reset must replace the list adapter and leave
 * payment_str empty.
 */
package cn.welraria.app.publicactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClerkScreenActivityTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void pickedDayAndPayMethodGoBackToTheBook() {
        AppDriver.logIn("clerk001", "123456");
        // The "type" extra of "2" is passed as the book passes it.
        Activity screen = AppDriver.launch(ClerkScreenActivity.class, new Intent().putExtra("type", "2"));
        RecyclerView methods = screen.findViewById(R.id.payment_method_list);
        // The pay methods load asynchronously; a non-null adapter means the list is ready to be
        // tapped.
        AppDriver.await(() -> methods.getAdapter() != null);
        AppDriver.clickText(screen, "微信");

        AppDriver.click(screen, R.id.start_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without changing the picker accepts its initial day, which the next assertion
        // shows is today.
        picker.findViewById(R.id.determine).performClick();
        Date now = new Date();
        // The shown date uses unpadded month and day, unlike the padded yyyy-MM-dd sent back.
        assertEquals(new SimpleDateFormat("yyyy年M月d日").format(now),
                ((TextView) screen.findViewById(R.id.start_time)).getText().toString());
        AppDriver.click(screen, R.id.screen_sure_btn);
        // 1000 is the result code the book receives with the filter.
        assertEquals(1000, shadowOf(screen).getResultCode());
        Intent filter = shadowOf(screen).getResultIntent();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(now);
        // Only a start day was picked, so the start and end dates are both today.
        assertEquals(today, filter.getStringExtra("startDate"));
        assertEquals(today, filter.getStringExtra("endDate"));
        // "微信" is sent back as payment code "2".
        assertEquals("2", filter.getStringExtra("payment_str"));
    }

    @Test
    public void resetDropsThePickedPayMethod() {
        AppDriver.logIn("clerk001", "123456");
        Activity screen = AppDriver.launch(ClerkScreenActivity.class, new Intent().putExtra("type", "2"));
        RecyclerView methods = screen.findViewById(R.id.payment_method_list);
        AppDriver.await(() -> methods.getAdapter() != null);
        AppDriver.clickText(screen, "微信");
        RecyclerView.Adapter<?> picked = methods.getAdapter();
        AppDriver.click(screen, R.id.screen_reset_btn);
        // Reset installs a new adapter instance, which is how the test knows the list has been
        // rebuilt.
        AppDriver.await(() -> methods.getAdapter() != picked);
        AppDriver.click(screen, R.id.screen_sure_btn);
        assertEquals(1000, shadowOf(screen).getResultCode());
        // After reset, no pay method is sent: payment_str is empty.
        assertEquals("", shadowOf(screen).getResultIntent().getStringExtra("payment_str"));
    }
}
