/*
 * Shows a list of common-problem entries in a RecyclerView, with each row showing a problem and
 * its answer. Tapping a row opens P_CommonProblem_InfoActivity with that entry's url and a
 * left-slide transition. The adapter keeps the list reference it is given, so that list sets both
 * the row count and the order of binding. The context must be an Activity, because the click
 * handler casts it to apply the transition.
 */
package cn.welraria.app.publicactivity.adapter;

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
import cn.welraria.app.bean.Common_ProblemBean;
import cn.welraria.app.publicactivity.P_CommonProblem_InfoActivity;

import java.util.List;

public class P_CommonProblemAdapter extends RecyclerView.Adapter<P_CommonProblemAdapter.ViewHolder> {
    //菜单项被点击的接口
    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;
    private String title_name;
    private List<Common_ProblemBean.ProxyListBean> list;
    private Context context;

    public P_CommonProblemAdapter(Context context, List<Common_ProblemBean.ProxyListBean> list) {
        // The inflater is built once from the context and reused for every row that
        // onCreateViewHolder creates.
        mInflater = LayoutInflater.from(context);
        this.title_name = title_name;
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickLitener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public P_CommonProblemAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed with attachToRoot false, so the row gets the RecyclerView's layout
        // params while RecyclerView still does the attaching.
        View view = mInflater.inflate(R.layout.p_common_problem, viewGroup, false);
        P_CommonProblemAdapter.ViewHolder holder = new P_CommonProblemAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(P_CommonProblemAdapter.ViewHolder viewHolder, int i) {
        // The bean is final so the click listener captures this position's entry. The listener is
        // replaced on every bind, so a recycled holder opens the url of the entry it currently
        // shows.
        final Common_ProblemBean.ProxyListBean proxyListBean = list.get(i);

        viewHolder.name.setText(proxyListBean.getProblem());
        viewHolder.text.setText(proxyListBean.getAnswer());
        viewHolder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context, P_CommonProblem_InfoActivity.class);
                // The detail screen reads the link under the "url" key.
                intent.putExtra("url",proxyListBean.getUrl());
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, and an empty list shows no rows.
        return list.size();
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear;
        public TextView name,text;

        public ViewHolder(View view) {
            super(view);
            // The row views are looked up once per holder, so binding does not repeat
            // findViewById.
            linear =view.findViewById(R.id.linear);
            name = view.findViewById(R.id.name);
            text = view.findViewById(R.id.text);
        }

    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }



}
