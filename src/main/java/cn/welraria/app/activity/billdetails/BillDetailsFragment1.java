/*
 * Shows a paged list of wallet log entries in a pull-to-refresh RecyclerView and falls back to a
 * no-data panel when the first reply is empty. onCreateView runs initView and then init, which
 * builds the list, the adapter and the handler. onResume then resets paging and requests page 1,
 * so every return to the screen reloads from scratch. Load-more advances pageNumber only while
 * hasMore is set. The handler appends each reply to cashRecordBeanList and steps pageNumber back
 * when a page after the first fails.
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
import cn.welraria.app.adapter.BillDetailsAdapter1;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.WalletLogBean;
import cn.welraria.app.util.MyLinearLayoutManager;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 手续费返现的的界面
 */

public class BillDetailsFragment1 extends BaseFragment {

    private View view;//初始化控件
    private LinearLayout o_linear_nodata;//无数据显示的布局
    private SmartRefreshLayout self_swipe;//智能的刷新、加载
    private RecyclerView recyclerView;//RecyclerView

    private ImageView image_nodata;//无数据显示的图标
    private TextView text_nodata;//无数据显示的文字
    private Button button_nodata;//无数据显示的返回按钮

    private List<WalletLogBean.WithdrawLogListBean> cashRecordBeanList;
    private BillDetailsAdapter1 cashRecordAdapter;//适配器

    /**
     * Counts replies accepted since the last onResume. The no-data panel is shown only for an
     * empty reply while this is still 0, so an empty later page leaves the loaded rows on screen.
     */
    private int one_data=0;
    /**
     * Set true after any non-empty page and false after an empty one, so load-more keeps asking
     * until a page comes back empty.
     */
    private boolean hasMore=false;//是否有更多数据
    private int pageNumber=1;  //  初始化页数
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
        // Stored in mdialog so the handler can close it once the reply has been handled.
        mdialog= LoadingDialog.create(getActivity(),"加载中.....");
        // The list and adapter exist here because init, which creates them, runs in onCreateView
        // before onResume.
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
                // Refresh does not reset one_data, so an empty result here hides the no-data panel
                // rather than showing it.
                pageNumber=1;
                cashRecordBeanList.clear();
                cashRecordAdapter.notifyDataSetChanged();
                query_WithdrawalsRecords();
                // Called straight after the request is issued, without waiting for the reply.
                refreshLayout.finishRefresh();
            }
        });
            //上拉加载事件
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: page 2 returned rows, so hasMore is true and the next pull asks for
                // page 3; if page 3 is empty, hasMore turns false and later pulls only show a
                // toast.
                if(hasMore){
                    pageNumber++;
                    query_WithdrawalsRecords();
                }else{
                    Toast.makeText(getActivity(),"没有数据了",Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });

        // Passed to the adapter below; the code only clears and appends to this one instance and
        // then calls notifyDataSetChanged.
        cashRecordBeanList=new ArrayList<>();
        //recyclerView初始化
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity(),1, false));
        //提现记录的 适配器
        cashRecordAdapter=new BillDetailsAdapter1(getActivity(),cashRecordBeanList);
        recyclerView.setAdapter(cashRecordAdapter);
//handler回调
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A reply can arrive after the fragment is detached; with no activity the message
                // is dropped and the dialog is left as it is.
                if(getActivity()==null){
                    return false;
                }
                switch (msg.what) {
                    case 0:
                        Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                        // A failed load-more rolls pageNumber back so the next pull asks for the
                        // same page again; page 1 is never decremented.
                        if(pageNumber>1){
                            pageNumber--;
                        }
                        break;
                    case 1:
                        ReturnJson json= (ReturnJson) msg.obj;
                        if(tu.checkCode(getActivity(),json)){
                            Log.e("123", "手续费返回返回："+json.getData().toString());
                            Gson gson=new Gson();
                            WalletLogBean cashRecord= gson.fromJson(json.getData().toString(),WalletLogBean.class);

                            // Example: the first reply after onResume has 0 rows, one_data is 0,
                            // so the panel is filled and shown; an empty page after that finds
                            // one_data at 1 or more and hides the panel.
                            if(cashRecord.getWithdrawLogList().size()<=0&&one_data==0){
                                No_Date();
                                o_linear_nodata.setVisibility(View.VISIBLE);
                            }else{
                                o_linear_nodata.setVisibility(View.GONE);
                            }
                            one_data++;
                            if(cashRecord.getWithdrawLogList().size()>0){
                                for(int i=0;i<cashRecord.getWithdrawLogList().size();i++){
                                    // Each copy keeps only the changed money, add time, trade
                                    // number and trade money of the reply's entry.
                                    cashRecordBeanList.add(new WalletLogBean.WithdrawLogListBean(
                                            cashRecord.getWithdrawLogList().get(i).getChangeMoney(),cashRecord.getWithdrawLogList().get(i).getAddTime(),
                                            cashRecord.getWithdrawLogList().get(i).getTradeNum(),cashRecord.getWithdrawLogList().get(i).getTradeMoney()
                                    ));
                                }
                                hasMore=true;
                                cashRecordAdapter.notifyDataSetChanged();
                            }else{
                                hasMore=false;
                            }
                        }else if(pageNumber>1){
                            pageNumber--;
                        }
                    break;
                }
                // Runs for every message what, including unknown ones, so the dialog is closed
                // whatever the reply was.
                LoadingDialog.closeDialog(mdialog);
                return false;
            }
        });

    }
    /**
     * 手续费返现
     */
    private void query_WithdrawalsRecords() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        // Counts from 1, as set in onResume and on refresh.
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        Log.e("123", "手续费返回发送："+data.toString());
        tu.interQuery("/Shop/Withdrawals/WalletLog.ashx", data, handler, 1);
    }

    /*
     * 无数据的页面
     */
    public void No_Date() {
        // Reached only for an empty first reply; the button it sets up finishes the hosting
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
