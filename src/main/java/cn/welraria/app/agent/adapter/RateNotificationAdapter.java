/*
 * Lists rate-change entries for display only, with no click handling. Each row shows the rate's
 * name followed by a colon, plus its old and new values read from the entry's nested value object.
 */
package cn.welraria.app.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_HomeBean;

import java.util.List;

/**
 * 费率通知适配器
 */
public class RateNotificationAdapter extends RecyclerView.Adapter<RateNotificationAdapter.ViewHolder> {
    private List<Agent_HomeBean.AgentRateBean.RateBean> list;
    private LayoutInflater mInflater;
    private Context context;

    public RateNotificationAdapter(Context context, List<Agent_HomeBean.AgentRateBean.RateBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    //创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_ratenotification, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Agent_HomeBean.AgentRateBean.RateBean bean = list.get(position);
        // ": " is appended so the name reads as a label in front of the values.
        viewHolder.name.setText(bean.getChiName() + ": ");
        // Both values are read through getValue(), so each entry needs a non-null value object.
        viewHolder.Old.setText(bean.getValue().getOld());
        viewHolder.New.setText(bean.getValue().getNew());
    }


    //创建一个Item布局的控件类，相当于ListView中getView函数中的ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView Old;
        TextView New;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            Old = view.findViewById(R.id.Old);
            New = view.findViewById(R.id.New);
        }
    }

    //获取Item的个数
    @Override
    public int getItemCount() {
        return list.size();
    }

}
