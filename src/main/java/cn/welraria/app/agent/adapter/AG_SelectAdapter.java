/*
 * Shows agents to choose from, one row per agent with a name and an avatar. A tap on a row opens
 * the terminal-selection screen for that agent. The type, style and name strings given at
 * construction are never shown in the rows; every tap forwards them unchanged in the intent, along
 * with the chosen agent's id and name.
 */
package cn.welraria.app.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.activity.terminal_management.AG_Select_TerminalActivity;
import cn.welraria.app.agent.bean.Agent_ListBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class AG_SelectAdapter extends RecyclerView.Adapter<AG_SelectAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Agent_ListBean.ItemsBean> list;
    /**
     * A caller-supplied name that is forwarded under the key "name"; it is kept apart from the
     * agent's own name.
     */
    private String name = "";
    private String type;
    private String style;

    public AG_SelectAdapter(Context context, List<Agent_ListBean.ItemsBean> list, String type, String style, String name) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.mContext = context;
        this.type = type;
        this.style = style;
        this.name = name;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mInflater.inflate(R.layout.agent_select_list, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Agent_ListBean.ItemsBean bean = list.get(position);
        holder.name.setText(bean.getName());
        // No placeholder or fallback is set here, so the image is whatever the avatar URL loads.
        Glide.with(mContext).load(bean.getAvatarUrl()).into(holder.imageView);
        // The whole row container takes the tap, not just the image or the text.
        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AG_Select_TerminalActivity.class);
                intent.putExtra("id", bean.getID());
                intent.putExtra("type", type);
                intent.putExtra("style", style);
                intent.putExtra("name", name);
                // The intent carries two names: "name" is the constructor's value, while
                // "agent_name" is the name of the agent on this row.
                intent.putExtra("agent_name", bean.getName());
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // No guard is applied here, so the list must be non-null when the RecyclerView first asks
        // for the count.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout relative;
        ImageView imageView;
        TextView name;

        public ViewHolder(View view) {
            super(view);
            relative = view.findViewById(R.id.relative);
            imageView = view.findViewById(R.id.imageView);
            name = view.findViewById(R.id.name);
        }
    }
}
