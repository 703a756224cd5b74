package cn.welraria.app.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.datepicker.CityPickerDialog;
import cn.welraria.app.datepicker.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class address_manageTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    /** Changes the store's district on the edit screen (region picker) and saves; returns the address screen. */
    private static void changeDistrict(ActivityController<address_manage> c, int town, String shown) {
        ((ViewGroup) c.get().findViewById(R.id.title)).getChildAt(2).performClick();
        Activity modify = AppDriver.follow(c.get());
        assertEquals(address_modify.class, modify.getClass());
        AppDriver.click(modify, R.id.BusinessLicenseNo_Time);
        Dialog picker = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CityPickerDialog) picker = d;
        }
        Dialog p = picker;
        AppDriver.await(() -> p.findViewById(R.id.town) != null);
        ((WheelView) p.findViewById(R.id.province)).setCurrentItem(1);
        ((WheelView) p.findViewById(R.id.town)).setCurrentItem(town);
        p.findViewById(R.id.sure).performClick();
        assertTrue(modify.findViewById(R.id.button).isEnabled());
        AppDriver.click(modify, R.id.button);
        AppDriver.await(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        c.pause().resume();
        AppDriver.await(() -> AppDriver.texts(c.get()).contains(shown));
    }

    @Test
    public void storeAddressIsChangedAndShownBack() {
        Activity setUp = AppDriver.settings();
        AppDriver.click(setUp, R.id.address_linear);
        Intent i = shadowOf(setUp).getNextStartedActivity();
        ActivityController<address_manage> c = Robolectric.buildActivity(address_manage.class, i).setup();
        AppDriver.await(() -> AppDriver.texts(c.get()).contains("广东省广州市天河区"));
        assertTrue(AppDriver.texts(c.get()).contains("天河路100号"));

        changeDistrict(c, 0, "广东省广州市越秀区");
        assertTrue(AppDriver.texts(c.get()).contains("天河路100号"));
        // and back, as the seed has it
        changeDistrict(c, 1, "广东省广州市天河区");
    }
}
