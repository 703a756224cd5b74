/*
 * Walks the store-address flow end to end. It goes from the settings screen into address_manage,
 * on to the edit screen that it opens, then to a map search whose picked place comes back as an
 * AddressBean result. The edit is saved, and the backend is queried for the stored street and
 * coordinates. address_manage is then paused and resumed so that its reload shows the new street.
 * Location permissions are granted before the map opens. The map result is delivered to the edit
 * screen by hand through receiveResult, because Robolectric does not route activity results
 * between activities.
 */
package cn.welraria.app.activity.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.bean.AddressBean;

import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class address_manageTest {
    @Before
    public void setUp() {
        AppDriver.start();
    }

    @Test
    public void storeStreetAddressIsPickedFromTheMapSearch() throws Exception {
        Activity setUp = AppDriver.settings();
        AppDriver.click(setUp, R.id.address_linear);
        Intent i = shadowOf(setUp).getNextStartedActivity();
        // Building address_manage from the captured intent keeps its controller, which the end of
        // the test needs for pause() and resume().
        ActivityController<address_manage> c = Robolectric.buildActivity(address_manage.class, i).setup();
        AppDriver.await(() -> AppDriver.texts(c.get()).contains("天河路100号"));
        ((ViewGroup) c.get().findViewById(R.id.title)).getChildAt(2).performClick();
        // Child 2 of the title bar is clicked as its right-hand action; the activity it starts is
        // the edit screen.
        Activity modify = AppDriver.follow(c.get());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver.click(modify, R.id.rl_detail_address);
        Activity map = AppDriver.follow(modify);
        AppDriver.awaitToast("定位失败"); // the location stand-in has no fix

        AppDriver.type(map, R.id.editSearch, "科技园");
        ListView list = map.findViewById(R.id.lv);
        AppDriver.await(() -> {
            AppDriver.layoutTall(map);
            return AppDriver.texts(map).contains("广州市科技园");
        });
        // The first suggestion is captured before the click, so its coordinates can later be
        // compared with what the backend stored.
        PoiInfo place = (PoiInfo) list.getItemAtPosition(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // with no location fix the picked place still names the province and city searched in
        AddressBean picked = (AddressBean) shadowOf(map).getResultIntent().getSerializableExtra("addressBean");
        assertEquals("广东省广州市", picked.getProvince() + picked.getCity());
        // The map's result code and intent are replayed into the edit screen, which must then show
        // the picked street in R.id.address.
        shadowOf(modify).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("广州市科技园", AppDriver.text(modify, R.id.address));
        AppDriver.click(modify, R.id.button);
        AppDriver.await(modify::isFinishing);
        AppDriver.awaitToast("修改成功");

        JsonObject st = AppDriver.get("/Store/GetStoreAddress?storeId=1");
        assertEquals("广州市科技园", st.get("StoreAddress").getAsString());
        // Both sides are joined into one "lat,lng" string, so a swapped latitude and longitude
        // also fails the comparison.
        assertEquals(place.location.latitude + "," + place.location.longitude, st.get("Lat").getAsString() + "," + st.get("Lng").getAsString());
        // Pausing and resuming address_manage is what makes it load the address again; the await
        // below waits until the refreshed street shows.
        c.pause().resume();
        AppDriver.await(() -> AppDriver.texts(c.get()).contains("广州市科技园"));
        // terminal_address is compared as one string holding province, city and district together.
        assertEquals("广东省广州市天河区", AppDriver.text(c.get(), R.id.terminal_address));
    }
}
