/*
 * Shows a paged list of revenue messages with pull-to-refresh and pull-up load-more, and marks
 * them all read when a "newsType3" EventBus event arrives. Page requests carry userId, messageType
 * "1", pageNumber and pageSize and are tagged with what code 1. The handler converts the reply
 * with Gson into Message_RevenueBean and appends its items to list, which Agent_NewsAdapter3
 * shows. The one-key-read request uses type "3" and what code 2; its success path clears the list
 * and reloads page 1. onResume, the listeners and the handler all read and reset the shared
 * one_data, hasData and pageNumber fields.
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
import cn.welraria.app.agent.adapter.Agent_NewsAdapter3;
import cn.welraria.app.agent.bean.Message_RevenueBean;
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
 * 收益消息
 */
public class Agent_News3 extends BaseFragment implements View.OnClickListener {
    private View view;
    private SmartRefreshLayout self_swipe;
    private RecyclerView id_recycle;
    private Agent_NewsAdapter3 agent_newsAdapter3; //收益消息适配器
    private List<Message_RevenueBean.MessageListBean> list; //收益消息数据存放

    private int one_data=0; //代表第一条数据
    /**
     * Set by each page reply: true if the reply had any item, false if it was empty; load-more
     * checks it before asking for another page.
     */
    private boolean hasData=false;//是否还有数据
    /**
     * Raised only by load-more; reset to 1 by onResume, pull-to-refresh and a successful one-key
     * read.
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
        // Reuses the same layout id as the other news fragment, so the ids read in initView and
        // No_Date have to exist in it.
        view=inflater.inflate(R.layout.agent_fg_news1,container,false);
        initView(view);
        // list and the adapter are built in init, which has to finish before onResume uses them.
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume discards loaded pages and starts again from page 1 with an empty list.
        one_data=0;
        pageNumber=1;
        list.clear();
        agent_newsAdapter3.notifyDataSetChanged();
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
                agent_newsAdapter3.notifyDataSetChanged();
                query_GetCapitalFlowsMessage();
                // The refresh animation ends as soon as the request is issued; the rows fill in
                // later when the handler gets the reply.
                refreshlayout.finishRefresh();
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example with pages of 10 then 3 items: hasData is still true after the short
                // page, so one more pull-up requests page 3, and only an empty reply turns it
                // false.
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
        // The adapter holds this list object; later clear and add calls on it only show up after
        // notifyDataSetChanged.
        agent_newsAdapter3=new Agent_NewsAdapter3(getContext(),list);
        id_recycle.setAdapter(agent_newsAdapter3);

        // init can run again when the view is rebuilt, while unregister only happens in onDestroy,
        // so registration is guarded against a duplicate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // This button only gets this listener inside No_Date; pressing it finishes the
            // activity.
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
            if (messageEvent.getMessage().equals("newsType3")){ //收益消息
                // The dialog opened here is stored in mdialog and closed at the end of
                // handleMessage.
                mdialog = LoadingDialog.create(getContext(),"加载中.....");
                query_MessageOneKeyRead();
            }
        }
    }

    /**
     * 一键已读
     */
    private void query_MessageOneKeyRead(){
        // data is one map shared by both requests, so it is emptied before new keys go in.
        data.clear();
        data.put("userId",sp.getUserInfo_id());
        // Type "3" pairs with the "newsType3" event that calls this method.
        data.put("type","3");
        Log.e("123","一键已读发送："+data.toString());
        tu.interQuery("/Agent/nsg/MessageOneKeyRead.ashx",data,handler,2);
    }

    private void query_GetCapitalFlowsMessage(){
        // Reads pageNumber as it stands; onResume, refresh, load-more and the one-key-read handler
        // adjust it before calling.
        data.clear();
        data.put("userId",sp.getUserInfo_id());
        data.put("messageType","1");
        data.put("pageNumber",pageNumber);
        data.put("pageSize",pageSize);
        Log.e("123","收益消息发送："+data.toString());
        tu.interQuery("/Agent/nsg/Message_Revenue.ashx",data,handler,1);
    }

    private Handler handler=new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // After detach there is no activity for toasts or views, so the message is ignored.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what){
                case 0:
                    Toast.makeText(getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1://收益消息
                    ReturnJson returnJson= (ReturnJson) msg.obj;
                    if (tu.checkCode(getContext(),returnJson)){
                        Log.e("123","收益消息返回："+returnJson.getData().toString());
                        Message_RevenueBean messageBean=new Gson().fromJson(returnJson.getData().toString(), Message_RevenueBean.class);
                        // The no-data layout only appears for an empty reply while one_data is
                        // still 0. Example: the first reply after a resume holds 0 items, so it
                        // shows; a later empty load-more reply, with one_data at 1 or more, hides
                        // the layout.
                        if (messageBean.getMessageList().size()<=0&&one_data==0){
                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        // Raised on every handled page reply, so only the first reply after a
                        // reset can trigger the no-data layout.
                        one_data++;
                        if (messageBean.getMessageList().size()>0){
                            for (int i=0;i<messageBean.getMessageList().size();i++){
                                // Builds a fresh bean per item with ID, title, revenue amount,
                                // bank name, card number, operating time and state, in constructor
                                // order.
                                list.add(new Message_RevenueBean.MessageListBean(
                                        messageBean.getMessageList().get(i).getID(),//消息ID
                                        messageBean.getMessageList().get(i).getTitle(),//标题
                                        messageBean.getMessageList().get(i).getMoney(),//收益金额
                                        messageBean.getMessageList().get(i).getBankName(),//所属银行
                                        messageBean.getMessageList().get(i).getBankCardNO(),//银行卡号
                                        messageBean.getMessageList().get(i).getOperatingTime(),//操作时间
                                        messageBean.getMessageList().get(i).getMessageState()//消息状态
                                ));
                            }
                            hasData=true;
                            agent_newsAdapter3.notifyDataSetChanged();
                        }else {
                            hasData=false;
                        }
                    }
                    break;
                case 2: //一键已读
                    ReturnJson returnJson1= (ReturnJson) msg.obj;
                    // Only code "100" resets one_data and the page, empties the list and reloads;
                    // the returned message is toasted in every case.
                    if (returnJson1.getCode().equals(ActivityResultType.HTTP_Code)){
                        one_data=0;
                        pageNumber=1;
                        list.clear();
                        agent_newsAdapter3.notifyDataSetChanged();
                        query_GetCapitalFlowsMessage();
                    }
                    Toast.makeText(getContext(), returnJson1.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Called after every handled case, including page replies.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued handler messages and the EventBus registration so neither reaches this
        // fragment after destroy.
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
