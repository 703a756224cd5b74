/*
 * Checks that the transaction-book adapter keeps the date header visible on a day whose
 * transaction total equals the day above it. It builds two days from inline JSON, shows them in a
 * laid-out RecyclerView and reads the second row's header visibility.
 */
package cn.welraria.app.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welraria.app.AppDriver;
import cn.welraria.app.R;
import cn.welraria.app.bean.get.GetShopTransactionBookBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickyHeaderAdapterTest {
    @Test
    public void dayWithTheSameCountAsTheDayBeforeKeepsItsDateHeader() {
        // Both days have TransactionTotal '3' and differ only in date and amount, so a header
        // hidden because of a repeated total would fail the final assertion. Gson's fromJson
        // accepts the unquoted names and single-quoted strings, and the empty StoreTradeRecord
        // lists keep each day to its header row.
        List<GetShopTransactionBookBean.StoreTradeRecordItemsBean> days = new Gson().fromJson(
                "[{BookDate:'2024-05-02',TransactionTotal:'3',TransactionAmount:12.5,StoreTradeRecord:[]},"
                        + "{BookDate:'2024-05-01',TransactionTotal:'3',TransactionAmount:8,StoreTradeRecord:[]}]",
                new TypeToken<List<GetShopTransactionBookBean.StoreTradeRecordItemsBean>>() { }.getType());
        RecyclerView book = new RecyclerView(RuntimeEnvironment.getApplication());
        book.setLayoutManager(new LinearLayoutManager(book.getContext()));
        book.setAdapter(new StickyHeaderAdapter(days, book.getContext()));
        // The rows must be laid out before getChildAt can return them.
        AppDriver.laidOut(book);
        // Child 1 is the 2024-05-01 row, which follows a day with the same total.
        assertEquals(View.VISIBLE, book.getChildAt(1).findViewById(R.id.header_linear).getVisibility());
    }
}
