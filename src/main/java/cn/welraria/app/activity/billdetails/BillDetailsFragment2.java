/*
 * Shows the user's withdrawal records page by page in a pull-to-refresh RecyclerView, with a
 * no-data panel when the first reply after resuming is empty. onCreateView runs initView and then
 * init, which creates the shared list, the adapter and the handler. onResume clears the rows and
 * requests page 1 from the withdrawal records endpoint. Each reply with what 1 that passes
 * tu.checkCode is appended to cashRecordBeanList. A rejected or failed page after the first moves
 * pageNumber back by one, so the next load-more asks for it again.
 */
package cn.welraria.app.activity.billdetails;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import cn.welraria.app.adapter.BillDetailsAdapter2;
import cn.welraria.app.agent.bean.Agent_WithdrawalsRecords;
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
 * 提现的界面
 */

public class BillDetailsFragment2 extends BaseFragment {

    private View view;//初始化控件
    private LinearLayout o_linear_nodata;//无数据显示的布局
    private SmartRefreshLayout self_swipe;//智能的刷新、加载
    private RecyclerView recyclerView;//RecyclerView

    private ImageView image_nodata;//无数据显示的图标
    private TextView text_nodata;//无数据显示的文字
    private Button button_nodata;//无数据显示的返回按钮

    private List<Agent_WithdrawalsRecords.WithdrawLogListBean> cashRecordBeanList;
    private BillDetailsAdapter2 cashRecordAdapter;//适配器

    /**
     * Number of accepted replies since the last onResume; only while it is 0 can an empty reply
     * bring up the no-data panel.
     */
    private int one_data=0;
    /**
     * Depends only on whether the last page had rows; the isLastPage value copied into each row
     * plays no part in it.
     */
    private boolean hasMore=false;//是否有更多数据
    private int pageNumber=1;  //  初始化页数
    /**
     * Sent with every request as the number of rows per page.
     */
    private int pageSize=10;  // 每页显示的数量
    private Handler handler;//初始化handler

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.activity_base_fragment, container, false);
        initView(view);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Kept in mdialog so that the handler closes it after any reply.
        mdialog= LoadingDialog.create(getActivity(),"加载中.....");
        // Clears the rows and resets paging before requesting page 1, so a return to the screen
        // never appends onto old rows.
        cashRecordBeanList.clear();
        cashRecordAdapter.notifyDataSetChanged();
        pageNumber=1;
        one_data=0;
        query_WithdrawalsRecords();
    }


    /**
     * 初始化控件
     * @param view   视图
     */
    private void initView(View view) {
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);
        self_swipe=view.findViewById(R.id.self_swipe);
        recyclerView=view.findViewById(R.id.recycle);
    }

    private void init(){
        //下拉刷新事件
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 is requested again, but one_data keeps its count, so an empty result
                // hides the panel instead of showing it.
                pageNumber=1;
                cashRecordBeanList.clear();
                cashRecordAdapter.notifyDataSetChanged();
                query_WithdrawalsRecords();
                // Ends the refresh gesture at once rather than when the reply arrives.
                refreshLayout.finishRefresh();
            }
        });
        //上拉加载事件
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: the last page had rows, so pageNumber goes from 2 to 3 and is
                // requested; after an empty page the pull only shows a toast.
                if(hasMore){
                    pageNumber++;
                    query_WithdrawalsRecords();
                }else{
                    Toast.makeText(getActivity(),"没有数据了",Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });

        cashRecordBeanList=new ArrayList<>();
        //recyclerView初始化
        recyclerView.setHasFixedSize(true);
        // mLayoutManager comes from the base class; it is not created in this file.
        recyclerView.setLayoutManager(mLayoutManager);
        //提现记录的 适配器
        cashRecordAdapter=new BillDetailsAdapter2(getActivity(),cashRecordBeanList);
        recyclerView.setAdapter(cashRecordAdapter);
//handler回调
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Drops replies that arrive once no activity is attached; the dialog is not closed
                // in that case.
                if(getActivity()==null){
                    return false;
                }
                switch (msg.what) {
                    case 0:
                        Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                        // Only pages after the first are rolled back, so pageNumber never drops
                        // below 1.
                        if(pageNumber>1){
                            pageNumber--;
                        }
                        break;
                    case 1:
                        ReturnJson json= (ReturnJson) msg.obj;
                        if(tu.checkCode(getActivity(),json)){
                            Log.e("123", "提现记录返回："+json.getData().toString());
                            Gson gson=new Gson();
                            Agent_WithdrawalsRecords cashRecord= gson.fromJson(json.getData().toString(), Agent_WithdrawalsRecords.class);

                            // Example: right after onResume an empty reply meets one_data 0, so
                            // No_Date fills the panel and shows it; any non-empty reply, or an
                            // empty one later, hides it.
                            if(cashRecord.getWithdrawLogList().size()<=0&&one_data==0){
                                No_Date();
                                o_linear_nodata.setVisibility(View.VISIBLE);
                            }else{
                                o_linear_nodata.setVisibility(View.GONE);
                            }
                            one_data++;
                            if(cashRecord.getWithdrawLogList().size()>0){
                                for(int i=0;i<cashRecord.getWithdrawLogList().size();i++){
                                    // Each row is rebuilt from nine fields of the reply entry:
                                    // logo, bank name, time, amount, card number, state key and
                                    // value, ID and the last-page flag.
                                    cashRecordBeanList.add(new Agent_WithdrawalsRecords.WithdrawLogListBean(
                                            cashRecord.getWithdrawLogList().get(i).getBankLogo(),cashRecord.getWithdrawLogList().get(i).getBankName(),
                                            cashRecord.getWithdrawLogList().get(i).getApplicationTime(),cashRecord.getWithdrawLogList().get(i).getWithdrawMoney(),cashRecord.getWithdrawLogList().get(i).getBankCardNO(),
                                            cashRecord.getWithdrawLogList().get(i).getWithdrawStateKey(),cashRecord.getWithdrawLogList().get(i).getWithdrawStateValue(),
                                            cashRecord.getWithdrawLogList().get(i).getID(),cashRecord.getWithdrawLogList().get(i).isLastPage()
                                    ));
                                }
                                hasMore=true;
                                cashRecordAdapter.notifyDataSetChanged();
                            }else{
                                hasMore=false;
                                // Unlike the rows branch, nothing is added here; notifying the
                                // adapter still redraws it after an earlier clear.
                                cashRecordAdapter.notifyDataSetChanged();
                            }
                        }else if(pageNumber>1){
                            pageNumber--;
                        }
                        break;
                }
                // Reached for every message what that gets past the activity check.
                LoadingDialog.closeDialog(mdialog);
                return false;
            }
        });

    }
    /**
     * 获取提现记录
     */
    private void query_WithdrawalsRecords() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        Log.e("123", "提现记录发送："+data.toString());
        // handler and 1 are passed to match the what 1 branch that parses
        // Agent_WithdrawalsRecords.
        tu.interQuery("/Agent/Withdrawals/WithdrawalsRecords.ashx", data, handler, 1);
    }
    /*
     * 无数据的页面
     */
    public void No_Date() {
        // Looks the views up in the inflated layout; the return button finishes the hosting
        // activity.
        image_nodata= view.findViewById(R.id.image);
        text_nodata= view.findViewById(R.id.text);
        button_nodata= view.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }
}
