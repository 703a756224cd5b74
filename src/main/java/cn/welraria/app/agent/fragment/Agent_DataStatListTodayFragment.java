/*
 * Shows a paged merchant list for the agent side, fetched from the GetMerchants endpoint twenty
 * rows at a time and drawn by a RecyclerView inside a SmartRefreshLayout. Each onResume and each
 * pull-to-refresh clears the list and restarts at page 1. Load-more asks for the next page only
 * while the last reply had rows. Replies come back through the handler, which appends rows,
 * toggles the empty view and rolls the page number back when a request fails. The page counter,
 * the list, the more-data flag and the empty-view counter are shared by these paths, so both reset
 * paths clear them together.
 */
package cn.welraria.app.agent.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseFragment;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.Agent_DataStatListAdapter;
import cn.welraria.app.agent.bean.Agent_DataStatListBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理端 统计（商家列表）
 */

public class Agent_DataStatListTodayFragment extends BaseFragment {

    private View view;
    /**
     * Set true by any reply with at least one row and false by an empty one. A final page shorter
     * than pageSize still leaves it true, so one more load-more is sent, and its empty reply
     * clears the flag.
     */
    private boolean hasMoreData = false;

    //无数据视图
    private LinearLayout o_linear_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;

    private RecyclerView rvAgentToday;
    private SmartRefreshLayout srlAgentToday;

    /**
     * 1-based page sent with each request. Load-more raises it before the call, and a failed or
     * rejected reply lowers it again, never below 1.
     */
    private int pageNumber = 1;  //页数
    private int pageSize = 20;
    /**
     * Rows shown by mAdapter; each change to this list here is followed by notifyDataSetChanged.
     */
    private List<Agent_DataStatListBean.ItemsBean> mList;
    private Agent_DataStatListAdapter mAdapter;

    /**
     * Counts non-empty responses since the last onResume or pull-to-refresh. The empty view is
     * shown only while this is still 0, so an empty later page never hides rows already loaded.
     */
    private int one_data = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.agent_fragment_data_stat_list, container, false);

        initView(view);


        return view;
    }


    private void  initView(View v){
        o_linear_nodata = v.findViewById(R.id.o_linear_nodata);

        rvAgentToday = v.findViewById(R.id.rv_agent_stat);
        srlAgentToday = v.findViewById(R.id.srl_agent_stat);

        // init has to run here, before onResume, because onResume clears mList and notifies
        // mAdapter, and both of those are created in init.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();

        one_data = 0;

        mdialog = LoadingDialog.create(getActivity(), "加载中.....");

        //当fragment从后台重新到前台时数据重新加载；
        mList.clear();
        mAdapter.notifyDataSetChanged();
        pageNumber = 1;
        loadData();

    }

    private void init() {

        // 设置下拉刷新
        srlAgentToday.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //重置计数，刷新后无数据时重新显示无数据视图
                one_data = 0;
                pageNumber = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                loadData(); //网络请求数据
                // The refresh indicator is closed as soon as the request is sent, not when the
                // reply arrives.
                refreshLayout.finishRefresh();
            }
        });

        //设置上拉加载
        srlAgentToday.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Without more data no request is made and the page number stays put, so only a
                // later refresh or resume reloads the list.
                if (hasMoreData){
                    pageNumber++;
                    loadData(); //网络请求数据
                }else {
                    Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });

        mList = new ArrayList<>();
        rvAgentToday.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new Agent_DataStatListAdapter(getActivity(), mList);
        rvAgentToday.setAdapter(mAdapter);
    }

    private void loadData(){
        // data is a shared request map, so it is cleared first to drop keys left over from any
        // earlier call.
        data.clear();
        data.put("userId", sp.getUserInfo_id()); //用户id
        data.put("queryType", "0");
        data.put("pageNumber",pageNumber); // 页数
        data.put("pageSize",pageSize); // 数量

        Log.e("123", "商家列表发送的数据："+data.toString());
        // The handler treats a message with what 1 as the reply to this call and what 0 as a
        // failure.
        tu.interQuery("/Agent/Merchant/GetMerchants.ashx", data, handler, 1);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 页面已离开时不再处理回复
            if (getActivity() == null) {
                return false;
            }
            switch(msg.what)
            {
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Rolling back the failed page lets the next load-more ask for the same page
                    // again; page 1 is never lowered.
                    if (pageNumber > 1) pageNumber--;

                    break;
                case 1:
                    ReturnJson json_1 = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), json_1)) {
                        //Token 验证成功
                        Log.e("123", "商户列表返回的数据："+json_1.getData().toString());
                        Gson gson = new Gson();
                        Agent_DataStatListBean listBean = gson.fromJson(json_1.getData().toString(), Agent_DataStatListBean.class);
                        // Example: if the first reply after a reset has zero rows, one_data is
                        // still 0 and the empty view shows. If page 1 had rows, one_data is 1, so
                        // an empty page 3 keeps those rows visible.
                        if (listBean.getList().size() <= 0 && one_data == 0) {
                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }else {
                            one_data++;
                            o_linear_nodata.setVisibility(View.GONE);
                        }

                        //如果后台传来的list数组长度大于0，就证明有数据，下一页数据也可以加载
                        if (listBean.getList().size() > 0){
                            for(int i=0; i< listBean.getList().size(); i++){
                                // Each parsed item is copied field by field into a new row object
                                // before it is appended.
                                mList.add(new Agent_DataStatListBean.Agent_DataListBean(
                                        listBean.getList().get(i).getId(),
                                        listBean.getList().get(i).getStoreName(),
                                        listBean.getList().get(i).getAgentName(),
                                        listBean.getList().get(i).getAddTime(),
                                        listBean.getList().get(i).getStoreState(),
                                        listBean.getList().get(i).getStoreType()));
                            }
                            hasMoreData = true;
                            mAdapter.notifyDataSetChanged();
                        }else { //否则就告诉他没有数据了，不用再请求后台了
                            hasMoreData = false;
                        }
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
            }
            // The loading dialog is closed after a success or failure reply. A reply that arrives
            // after the fragment has left its activity returns earlier and does not reach this
            // line.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    /**
     * 设置空数据显示视图
     */
    public void No_Date(View view) {

        //无数据时显示的空视图
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);

        // The click listener is set again each time the empty view is shown; the button closes the
        // hosting activity rather than retrying the request.
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Agent_DataStatListTodayFragment.this.getActivity().finish();

                Log.e("zzz","button_nodata");
            }
        });

        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
