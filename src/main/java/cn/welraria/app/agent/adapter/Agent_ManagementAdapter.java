/*
 * Lists agents, each row showing the agent's name, contact person and contact phone behind Chinese
 * labels. Tapping a row opens Agent_Management_InfoActivity for that agent. The type string given
 * to the constructor is stored and sent unchanged in every row's Intent, alongside the agent's ID.
 * Rows are inflated from agent_item_agent_management, and their views are cached in ViewHolder.
 */
package cn.welraria.app.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.activity.agent_management.Agent_Management_InfoActivity;
import cn.welraria.app.agent.bean.get.Agent_GetAgents0Bean;

import java.util.List;

public class Agent_ManagementAdapter extends RecyclerView.Adapter<Agent_ManagementAdapter.ViewHolder> {

    private List<Agent_GetAgents0Bean.ItemsBean> list;
    private LayoutInflater mInflater;
    private Context context;


    public Agent_ManagementAdapter(Context context, List<Agent_GetAgents0Bean.ItemsBean> list, String type) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        // Field initializers run before the constructor body, so this assignment replaces the ""
        // given where type is declared below.
        this.type = type;
    }

    /**
     * 重写三个方法
     */

    /**
     * 解析布局文件，返回ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.agent_item_agent_management, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    /**
     * 绑定数据，填充到item布局中
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener can capture this row's agent.
        final Agent_GetAgents0Bean.ItemsBean bean = list.get(position);
        holder.shop_item_name.setText(bean.getName());
        holder.shop_item_number.setText("联系人：" + bean.getAgentContacts());
        holder.shop_item_phone.setText("联系电话：" + bean.getAgentMobile());

        // The state text is cleared on every bind, so a recycled holder never keeps old state
        // text.
        holder.shop_item_state.setText("");

        // The whole row layout takes the tap, and each bind replaces the previous listener.
        holder.shop_item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Agent_Management_InfoActivity.class);
                // Concatenating with "" turns a null type into the text "null".
                intent.putExtra("type", type + "");
                intent.putExtra("agentID", bean.getID());
                // context must be an Activity, because the next line casts it to apply the slide
                // transition after the launch.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    /**
     * 返回item的个数
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Read by each row's click listener when it fires, not when it is bound.
     */
    private String type = "";

    /**
     * 自定义ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView
                shop_item_name,
                shop_item_number,
                shop_item_phone,
                shop_item_state;
        public LinearLayout shop_item_linear;

        public ViewHolder(View view) {
            super(view);
            shop_item_linear = view.findViewById(R.id.shop_item_linear);
            shop_item_name = view.findViewById(R.id.shop_item_name);
            shop_item_number = view.findViewById(R.id.shop_item_number);
            shop_item_phone = view.findViewById(R.id.shop_item_phone);
            shop_item_state = view.findViewById(R.id.shop_item_state);
        }

    }

}
