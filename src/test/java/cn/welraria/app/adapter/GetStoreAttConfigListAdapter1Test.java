/*
 * Checks that a picture list handed to GetStoreAttConfigListAdapter1 after layout reaches the
 * footer row's inner list. The adapter is bound to a RecyclerView in a bare activity, with two
 * config items and an empty string list. After setStrings, the inner RecyclerView of the last
 * laid-out child is expected to hold the two pictures plus the add button.
 */
package cn.welraria.app.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetStoreAttConfigListAdapter1Test {
    @Test
    public void newPictureListReachesTheFooter() {
        // A plain Activity is enough as the adapter's context; no app screen is needed.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<Agent_BranchShopInfoBean.GetStoreAttConfigListBean> items = new ArrayList<>();
        items.add(new Agent_BranchShopInfoBean.GetStoreAttConfigListBean("门头照", "", "DoorImg", "", "", "", true));
        items.add(new Agent_BranchShopInfoBean.GetStoreAttConfigListBean("其他资料", "", "OtherImg", "", "", "", false));
        GetStoreAttConfigListAdapter1 adapter = new GetStoreAttConfigListAdapter1(screen, items, new ArrayList<String>(), "0");
        RecyclerView form = new RecyclerView(screen);
        form.setLayoutManager(new LinearLayoutManager(screen));
        form.setAdapter(adapter);
        // Laying out first creates the rows, so setStrings runs on an adapter whose footer already
        // exists and must update it.
        AppDriver.laidOut(form);
        adapter.setStrings(Arrays.asList("/files/a.png", "/files/b.png"));
        // The footer row is the last child laid out; its inner list is found by the recycle id.
        RecyclerView pictures = form.getChildAt(form.getChildCount() - 1).findViewById(R.id.recycle);
        // the two pictures and the add button
        assertEquals(3, pictures.getAdapter().getItemCount());
    }
}
