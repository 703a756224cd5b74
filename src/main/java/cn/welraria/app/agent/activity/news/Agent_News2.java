/*
 * Shows a paged list of capital-flow messages with pull-to-refresh and pull-up load-more, and
 * marks them all read when an EventBus event asks for it. Each page load sends userId, messageType
 * "0", pageNumber and pageSize through tu.interQuery with what code 1. The handler parses the
 * reply and appends its items to list, which the adapter shares. A "newsType2" event opens a
 * loading dialog and sends a one-key-read request with what code 2; on a success code the handler
 * resets paging and reloads page 1. The counters one_data, hasData and pageNumber are shared by
 * onResume, the refresh listeners and the handler.
 */
package cn.welraria.app.agent.activity.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseFragment;
import cn.welraria.app.MessageEvent;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.Agent_NewsAdapter2;
import cn.welraria.app.agent.bean.get.Agent_GetCapitalFlowsMessageBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现消息
 */
public class Agent_News2 extends BaseFragment implements View.OnClickListener {
    private View view;
    private SmartRefreshLayout self_swipe;
    private RecyclerView id_recycle;
    private Agent_NewsAdapter2 agent_newsAdapter2; //流水消息适配器
    private List<Agent_GetCapitalFlowsMessageBean.MessageListBean> list; //流水消息数据存放

    private int one_data=0; //代表第一条数据
    /**
     * Reflects only the latest page reply: true when it held at least one item, false when it was
     * empty; load-more checks it before asking for another page.
     */
    private boolean hasData=false;//是否还有数据
    /**
     * Load-more is the only place that raises it; onResume, pull-to-refresh and a successful
     * one-key read all put it back to 1.
     */
    private int pageNumber=1; //当前页
    private int pageSize=10;//每页的条数

    //无数据布局
    private LinearLayout o_linear_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must hold the ids looked up in initView and in No_Date, or those
        // lookups return null.
        view=inflater.inflate(R.layout.agent_fg_news1,container,false);
        initView(view);
        // init creates list and the adapter, so it has to run here, before onResume clears list
        // and notifies the adapter.
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment drops the loaded pages and fetches page 1 again, so a user
        // who paged to page 3 and came back sees at most 10 items.
        one_data=0;
        pageNumber=1;
        list.clear();
        agent_newsAdapter2.notifyDataSetChanged();
        query_GetCapitalFlowsMessage();
    }

    //初始化
    private void initView(View view) {
        o_linear_nodata=view.findViewById(R.id.o_linear_nodata);
        self_swipe=view.findViewById(R.id.self_swipe);
        id_recycle=view.findViewById(R.id.id_recycle);
    }
    private void init() {

        //刷新与加载
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // one_data is reset, so an empty pull-refresh result shows the no-data layout.
                one_data=0;
                pageNumber=1;
                list.clear();
                agent_newsAdapter2.notifyDataSetChanged();
                query_GetCapitalFlowsMessage();
                // The refresh spinner is closed right after the request is sent, not from the
                // handler.
                refreshlayout.finishRefresh();
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example with pages of 10, 10 and 0 items: after the third reply hasData is
                // false, so the next pull-up only shows the toast and pageNumber stays at 3.
                if (hasData){
                    pageNumber ++ ;
                    query_GetCapitalFlowsMessage();
                }else {
                    Toast.makeText(getContext(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();
            }
        });


        list=new ArrayList<>();
        id_recycle.setHasFixedSize(true);
        //给recycleview设置布局管理器
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        id_recycle.setLayoutManager(layoutManager);
        // The adapter keeps this same list instance, so the handler's add and clear calls followed
        // by notifyDataSetChanged are what redraw the rows.
        agent_newsAdapter2=new Agent_NewsAdapter2(getContext(),list);
        id_recycle.setAdapter(agent_newsAdapter2);

        // The guard keeps init from registering twice; EventBus rejects a second register of the
        // same subscriber, and unregister happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only button_nodata is wired to this listener, inside No_Date, and it closes the host
        // activity.
        switch (v.getId()){
            case R.id.button_nodata: //返回按钮
                getActivity().finish();
                break;
        }
    }

    /**
     * 消息接收的方法
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage()!=null){
            if (messageEvent.getMessage().equals("newsType2")){ //提现消息
                // The dialog is kept in the inherited mdialog and closed at the end of
                // handleMessage once the reply arrives.
                mdialog = LoadingDialog.create(getContext(),"加载中.....");
                query_MessageOneKeyRead();
            }
        }
    }

    /**
     * 一键已读
     */
    private void query_MessageOneKeyRead(){
        // The inherited data map is shared by both requests, so it is cleared first to keep keys
        // from the previous request out of this one.
        data.clear();
        data.put("userId",sp.getUserInfo_id());
        data.put("type","2");
        Log.e("123","一键已读发送："+data.toString());
        // The reply is tagged with what code 2 and handled in the handler's case 2.
        tu.interQuery("/Agent/nsg/MessageOneKeyRead.ashx",data,handler,2);
    }

    //查询流水消息
    private void query_GetCapitalFlowsMessage(){
        // Sends the current pageNumber; callers set pageNumber and one_data before calling this.
        data.clear();
        data.put("userId",sp.getUserInfo_id());
        data.put("messageType","0");
        data.put("pageNumber",pageNumber);
        data.put("pageSize",pageSize);
        Log.e("123","提现消息发送："+data.toString());
        tu.interQuery("/Agent/nsg/GetCapitalFlowsMessage.ashx",data,handler,1);
    }

    private Handler handler=new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Once the fragment is detached there is no context for toasts or views, so the reply
            // is dropped.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what){
                case 0:
                    Toast.makeText(getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1://提现消息
                    ReturnJson returnJson= (ReturnJson) msg.obj;
                    if (tu.checkCode(getContext(),returnJson)){
                        Log.e("123","提现消息返回："+returnJson.getData().toString());
                        Agent_GetCapitalFlowsMessageBean messageBean=new Gson().fromJson(returnJson.getData().toString(), Agent_GetCapitalFlowsMessageBean.class);
                        // Example: after a refresh one_data is 0; an empty reply shows the no-data
                        // layout. An empty reply on a later load-more, with one_data at 1 or more,
                        // takes the else branch and hides that layout instead.
                        if (messageBean.getMessageList().size()<=0&&one_data==0){
                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        // Counts responses since the last reset in onResume, refresh or one-key
                        // read; any value above 0 stops an empty page from showing the no-data
                        // layout.
                        one_data++;
                        if (messageBean.getMessageList().size()>0){
                            for (int i=0;i<messageBean.getMessageList().size();i++){
                                // Each item is copied into a new bean in constructor order: ID,
                                // title, money, bank name, card number, operating time, fail
                                // reason and state.
                                list.add(new Agent_GetCapitalFlowsMessageBean.MessageListBean(
                                        messageBean.getMessageList().get(i).getID(),//消息ID
                                        messageBean.getMessageList().get(i).getTitle(),//标题
                                        messageBean.getMessageList().get(i).getMoney(),//金额
                                        messageBean.getMessageList().get(i).getBankName(),//所属银行
                                        messageBean.getMessageList().get(i).getBankCardNO(),//银行卡号
                                        messageBean.getMessageList().get(i).getOperatingTime(),//操作时间
                                        messageBean.getMessageList().get(i).getFailReason(),//失败原因
                                        messageBean.getMessageList().get(i).getMessageState()//消息状态
                                ));
                            }
                            hasData=true;
                            agent_newsAdapter2.notifyDataSetChanged();
                        }else {
                            hasData=false;
                            agent_newsAdapter2.notifyDataSetChanged();
                        }
                    }
                    break;
                case 2: //一键已读
                    ReturnJson returnJson1= (ReturnJson) msg.obj;
                    // Only on a success code are paging and the list reset and page 1 requested
                    // again; the server message is shown as a toast either way.
                    if (returnJson1.getCode().equals(ActivityResultType.HTTP_Code)){
                        one_data=0;
                        pageNumber=1;
                        list.clear();
                        agent_newsAdapter2.notifyDataSetChanged();
                        query_GetCapitalFlowsMessage();
                    }
                    Toast.makeText(getContext(), returnJson1.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Runs after each case, so replies to page loads also reach closeDialog, not only the
            // one-key read.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending handler messages are dropped so no reply touches the views after destroy, and
        // the EventBus registration made in init is undone.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
    /**
     * 无数据调用的方法
     */
    public void  No_Date(View view){
        image_nodata=view.findViewById(R.id.image);
        text_nodata=view.findViewById(R.id.text);
        button_nodata=view.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);

        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }
}
