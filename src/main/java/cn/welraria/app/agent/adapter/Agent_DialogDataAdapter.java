/*
 * Shows agents as rows of a name and a checkbox, and keeps the multi-selection in a set of the
 * bound agent objects rather than in the rows. Binding restores each checkbox from set membership,
 * so recycled rows show the right state. A checkbox tap adds or removes that agent, then passes
 * the whole list and the tapped position to the listener.
 */
package cn.welraria.app.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.get.Agent_GetAgents0Bean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

//代理列表条目的适配器
public class Agent_DialogDataAdapter extends RecyclerView.Adapter<Agent_DialogDataAdapter.ViewHolder> {

    private Context mContext;
    private List<Agent_GetAgents0Bean.AgentListBean> mList;
    private LayoutInflater mInflater;
    private Agent_DialogDataAdapter.OnItemClickListener mOnItemClick;
    /**
     * Holds agent objects, not positions, so membership follows the bean's equals and hashCode as
     * HashSet uses them.
     */
    private Set<Agent_GetAgents0Bean.AgentListBean> mChecked = new HashSet<>();

    public Agent_DialogDataAdapter(Context context, List<Agent_GetAgents0Bean.AgentListBean> list){
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    //定义接口
    public interface OnItemClickListener{
        void onItemClick(View view , List<Agent_GetAgents0Bean.AgentListBean> list, int pos);
    }

    //1.先实现创建viewholder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_agent_dialog_data,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    //2.绑定显示
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String agentName = mList.get(position).getAgentName();
        holder.tvDataStat.setText(agentName);
        // The state is restored before the new click listener is attached. setChecked does not
        // fire onClick, so binding never changes the set.
        holder.cbDataStat.setChecked(mChecked.contains(mList.get(position)));
        holder.cbDataStat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled itself when onClick runs, so isChecked()
                // reports the new state.
                if (((CheckBox) v).isChecked()) {
                    mChecked.add(mList.get(position));
                } else {
                    mChecked.remove(mList.get(position));
                }
                mOnItemClick.onItemClick(v,mList,position);
            }
        });
    }

    //3.返回条目数量
    @Override
    public int getItemCount() {
        return mList.size()>0?mList.size():0;
    }

    //4.定义内部类继承自viewholder
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private CheckBox cbDataStat;
        private TextView tvDataStat;
        public ViewHolder(View view) {
            super(view);
            cbDataStat = view.findViewById(R.id.cb_agent_dialog_data);
            tvDataStat = view.findViewById(R.id.tv_agent_dialog_data);
        }
    }

    /**
     * Call this before any checkbox can be tapped, because the click handler calls the listener
     * without checking it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClick = onItemClickListener;
    }
}
