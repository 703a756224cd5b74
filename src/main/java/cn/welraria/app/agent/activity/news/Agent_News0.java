/*
 * Shows a paged list of system messages fetched from the server in a pull-to-refresh RecyclerView,
 * and marks them all read on request. Every list request goes through query_GetSystemMessage, and
 * its reply comes back to the shared handler as message 1. Resume, pull-down and a successful
 * mark-all-read each reset pageNumber, one_data and the list before reloading page 1. Pull-up asks
 * for the next page only while the last reply had items. An EventBus "newsType0" event opens a
 * loading dialog and sends the mark-all-read request, whose reply arrives as message 2.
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
import cn.welraria.app.agent.adapter.Agent_NewsAdapter0;
import cn.welraria.app.agent.bean.get.Agent_GetSystemMessageBean;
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
 * 代理商-消息中心-系统消息
 */

public class Agent_News0 extends BaseFragment implements View.OnClickListener {

    /**
     * Container for the empty-state hint; it is made visible only when the first reply after a
     * reset has no items.
     */
    private LinearLayout o_linear_nodata;//没数据
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    /**
     * Counts list replies since the last reset, so zero means the next reply is for page 1.
     */
    private int one_data = 0;//用来判断是不是第一次获取数据
    private SmartRefreshLayout self_swipe;//刷新布局
    private RecyclerView id_recycle;

    /**
     * True when the latest reply held at least one item; the load-more listener reads it to decide
     * whether to request another page.
     */
    private boolean hasData = false;

    /**
     * One-based page number sent as PageNumber.
     */
    private int pageNumber = 1; //当前页,下拉变1   上啦加1;
    private int pageSize = 10; //页面大小

    /**
     * Root view, kept so No_Date can look up the empty-state widgets later from the handler.
     */
    private View view;

    /**
     * The same list instance is given to the adapter, so clearing or appending here and then
     * calling notifyDataSetChanged is what updates the screen.
     */
    private List<Agent_GetSystemMessageBean.ItemsBean> list;
    private Agent_NewsAdapter0 agent_newsAdapter0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.agent_fg_news0, container, false);
        initView(view);

        init();

        return view;
    }

    /**
     * Reloads from page 1 on every resume, including the first one after onCreateView, so the list
     * never holds stale or duplicated pages.
     */
    @Override
    public void onResume() {
        super.onResume();
        one_data = 0;
        pageNumber = 1;
        list.clear();
        agent_newsAdapter0.notifyDataSetChanged();
        query_GetSystemMessage();
    }

    private void initView(View view) {
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);

        self_swipe = view.findViewById(R.id.self_swipe);
        id_recycle = view.findViewById(R.id.id_recycle);

    }

    /**
     * Must run after initView because it uses self_swipe and id_recycle, and it creates list
     * before any request can be answered.
     */
    private void init(){
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                one_data = 0;
                pageNumber = 1;
                list.clear();
                agent_newsAdapter0.notifyDataSetChanged();
                query_GetSystemMessage();
                // Called right after the request is sent, so the refresh spinner ends without
                // waiting for the server reply.
                refreshlayout.finishRefresh();//刷新完成
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, page 1 returns 10 items so hasData is true; pulling up requests
                // page 2; if that returns none, hasData turns false and the next pull-up only
                // shows the toast.
                if (hasData) {//如果有数据,处理加载
                    pageNumber++;
                    query_GetSystemMessage();
                } else {
                    Toast.makeText(getContext(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();//加载完成
            }
        });

        list = new ArrayList<>();
        id_recycle.setHasFixedSize(true);//设置RecyclerView是否为固定大小,防止子项内容改变时,影响整个RecycleView的大小变化
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());//创建布局管理器
        layout.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直展示
        id_recycle.setLayoutManager(layout);//设置布局管理器
        agent_newsAdapter0 = new Agent_NewsAdapter0(getContext(),list);
        id_recycle.setAdapter(agent_newsAdapter0);

        // The check avoids registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            //加上判断
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Only the empty-state button is handled, and No_Date is where its listener is attached.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_nodata:
                getActivity().finish();
                break;
        }
    }

    /**
     * msgType "1" selects the system-message kind for mark-all-read; the reply is handled as
     * message 2.
     */
    private void query_MessageOneKeyRead(){
        data.clear();
        data.put("msgType","1");
        Log.e("123","一键已读发送："+data.toString());
        tu.interQuery("/Message/OneKeyRead",data,handler,2);
    }
    /**
     * Sends the current pageNumber and pageSize; the reply is handled as message 1.
     */
    private void query_GetSystemMessage(){
        data.clear();
        data.put("PageNumber",pageNumber);
        data.put("PageSize",pageSize);
        Log.e("123","系统消息发送："+data.toString());
        tu.interQuery_Get("/Message/GetSystemMessages",data,handler,1);
    }

    /**
     * Routes server replies by msg.what: 1 is a list page, 2 is the mark-all-read result, and 0 is
     * a network failure.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Replies that arrive after the fragment is detached are dropped, because the cases
            // below need a Context.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what){
                case 1://获取系统消息返回
                    ReturnJson returnJson_system = (ReturnJson) msg.obj;
                    // The body is parsed only when checkCode accepts the reply.
                    if (tu.checkCode(getContext(),returnJson_system)){

                        Log.e("123","系统消息返回："+returnJson_system.getData().toString());
                        Gson gson = new Gson();
                        Agent_GetSystemMessageBean bean = gson.fromJson(returnJson_system.getData().toString(),Agent_GetSystemMessageBean.class);

                        //如果数据为空则显示提示
                        if (bean.getItems().size()<=0 && one_data == 0){
                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        // After a reset, an empty page 1 shows the hint. Every later reply, with
                        // one_data now 1 or more, hides it even if empty, so an empty page 3
                        // leaves the items already loaded visible.
                        one_data++;

                        // Each item is copied field by field into a new ItemsBean and appended, so
                        // earlier pages stay above newer ones.
                        if (bean.getItems().size()>0){
                            for (int i = 0; i < bean.getItems().size(); i++) {
                                Agent_GetSystemMessageBean.ItemsBean itemBeans = new Agent_GetSystemMessageBean.ItemsBean(
                                        bean.getItems().get(i).getID(),
                                        bean.getItems().get(i).getTitle(),
                                        bean.getItems().get(i).getContent(),
                                        bean.getItems().get(i).getSendingTime(),
                                        bean.getItems().get(i).getMessageState(),
                                        bean.getItems().get(i).getTransactionRecordID(),
                                        bean.getItems().get(i).getMsgType(),
                                        bean.getItems().get(i).getSuccessStatus(),
                                        bean.getItems().get(i).getAddTime());
                                list.add(itemBeans);
                            }
                            hasData = true;
                            agent_newsAdapter0.notifyDataSetChanged();
                        }else {
                            hasData = false;
                        }
                    }
                    break;
                case 2://一键已读返回
                    // On success the list is cleared and reloaded from page 1, so the read state
                    // shown matches the server.
                    ReturnJson returnJson_name = (ReturnJson) msg.obj;
                    if (returnJson_name.getCode().equals(ActivityResultType.HTTP_Code)){
                        sp_agent.setNewsRead("123");
                        one_data = 0;
                        list.clear();
                        agent_newsAdapter0.notifyDataSetChanged();
                        pageNumber = 1;
                        // pageSize is restored to its starting value before the reload.
                        pageSize = 10;
                        query_GetSystemMessage();
                    }
                    // The server message is shown whether or not the code matched.
                    Toast.makeText(getContext(), returnJson_name.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    Toast.makeText(getContext(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Runs after every case, so the dialog opened in onMessageEvent closes whatever the
            // reply.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    /**
     * Pending replies are removed so none reach the handler after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills the empty-state hint with its icon, text and a back button that finishes the activity.
     */
    public void No_Date(View view) {
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage()!= null){
            if (event.getMessage().equals("newsType0")){
                // The dialog is created before the request and closed by the handler once any
                // reply arrives.
                mdialog = LoadingDialog.create(getContext(),"加载中.....");
                query_MessageOneKeyRead();
            }
        }
    }

}
