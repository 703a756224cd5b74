/*
 * Shows a vertical list of sections, each with a numeric title and its own nested RecyclerView of
 * terminal menu items. onBindViewHolder labels each section with its position. It gives the nested
 * list a new OnlinePurchasingAdapter1 over the same full list, so n items produce n sections of n
 * entries each.
 */
package cn.welraria.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Terminal_Menu;

import java.util.ArrayList;
import java.util.List;

public class OnlinePurchasingAdapter extends RecyclerView.Adapter<OnlinePurchasingAdapter.ViewHolder> {
    private boolean aBoolean = true;
    private LayoutInflater mInflater;
    private List<Terminal_Menu.ItemsBean> list;
    private Context context;
    private List<Integer> integers;

    public OnlinePurchasingAdapter(Context context, List<Terminal_Menu.ItemsBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        integers = new ArrayList<Integer>();
        integers.clear();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView recyclerView;

        ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            recyclerView = v.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Refers to the nested adapter created by the latest bind; sections bound earlier keep their
     * own instances.
     */
    private OnlinePurchasingAdapter1 onlinePurchasingAdapter1;

    @Override
    public OnlinePurchasingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = mInflater.inflate(R.layout.item_onlinepurchasing, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OnlinePurchasingAdapter.ViewHolder holder, final int position) {
        // The title is the zero-based row position, for example "0" for the first section.
        holder.title.setText("" + position);
        // A new nested adapter is built on every bind, so rebinding a section rebuilds its inner
        // rows and resets their quantity counters.
        onlinePurchasingAdapter1 = new OnlinePurchasingAdapter1(context, list);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.recyclerView.setAdapter(onlinePurchasingAdapter1);
        // Lets the nested list keep up to 200 off-screen item views in its cache before returning
        // them to the shared pool.
        holder.recyclerView.setItemViewCacheSize(200);
        // Stops the nested list from taking focus on touch, then requests focus for it.
        holder.recyclerView.setFocusableInTouchMode(false);
        holder.recyclerView.requestFocus();

        Log.e("123", "" + position);

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

}
