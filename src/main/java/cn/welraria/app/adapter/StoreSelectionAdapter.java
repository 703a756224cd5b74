/*
 * Reuses AllStoreAdapter's rows, which show each store's short name, and narrows its four-argument
 * click callback to just the view and the position.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.view.View;

import cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean;

import java.util.List;

/**
 * 门店选择列表：行与 AllStoreAdapter 相同（门店简称），回调只给位置。
 */
public class StoreSelectionAdapter extends AllStoreAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public StoreSelectionAdapter(Context context, List<Agent_ApplyMerchantsBean.ItemsBean> list) {
        super(context, list);
    }

    /**
     * The wrapper drops the ID and StoreName that the parent callback supplies. Callers that need
     * them can look them up from the list at the reported position.
     */
    public void setOnItemClickLitener(final OnItemClickListener listener) {
        super.setOnItemClickLitener(new AllStoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String ID, String StoreName) {
                listener.onItemClick(view, position);
            }
        });
    }
}
