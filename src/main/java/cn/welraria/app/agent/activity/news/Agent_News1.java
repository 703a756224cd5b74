/*
 * Shows a paged list of notices fetched from the server in a pull-to-refresh RecyclerView, and
 * supports marking them all read. query_GetNotice sends each list request, and the shared handler
 * receives the reply as message 1 and appends the items to the adapter's list. Resume, pull-down
 * and a successful mark-all-read each reset paging and the list, then reload page 1. Pull-up moves
 * to the next page only while the last reply had items. An EventBus "newsType1" event opens a
 * loading dialog and sends the mark-all-read request, whose reply is message 2.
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
import cn.welraria.app.agent.adapter.Agent_NewsAdapter1;
import cn.welraria.app.agent.bean.get.Agent_GetNoticeBean;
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
 * 代理商-消息中心-系统公告
 */

public class Agent_News1 extends BaseFragment implements View.OnClickListener {

    /**
     * Empty-state container, visible only when the first reply after a reset has no items.
     */
    private LinearLayout o_linear_nodata;//没数据
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    /**
     * Number of list replies since the last reset; zero marks the next reply as page 1.
     */
    private int one_data = 0;//用来判断是不是第一次获取数据
    private SmartRefreshLayout self_swipe;//刷新布局
    private RecyclerView id_recycle;

    /**
     * Set from the size of the latest reply and read by the load-more listener.
     */
    private boolean hasData = false;

    /**
     * One-based page sent as PageNumber; it is not lowered back after an empty page.
     */
    private int pageNumber = 1; //当前页,下拉变1   上啦加1;
    private int pageSize = 10; //页面大小

    /**
     * Root view, reused by No_Date to find the empty-state widgets.
     */
    private View view;

    /**
     * Shared with the adapter by reference, so changes here show after notifyDataSetChanged.
     */
    private List<Agent_GetNoticeBean.ItemsBean> list;
    private Agent_NewsAdapter1 agent_newsAdapter1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.agent_fg_news1, container, false);
        initView(view);

        init();

        return view;
    }

    /**
     * Reloads page 1 on every resume so returning to the screen does not duplicate pages.
     */
    @Override
    public void onResume() {
        super.onResume();
        one_data = 0;
        pageNumber = 1;
        list.clear();
        agent_newsAdapter1.notifyDataSetChanged();
        query_GetNotice();
    }

    private void initView(View view) {
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);

        self_swipe = view.findViewById(R.id.self_swipe);
        id_recycle = view.findViewById(R.id.id_recycle);

    }

    /**
     * Depends on initView having bound self_swipe and id_recycle, and creates list before the
     * first query.
     */
    private void init(){
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                one_data = 0;
                pageNumber = 1;
                list.clear();
                agent_newsAdapter1.notifyDataSetChanged();
                query_GetNotice();
                // Ends the spinner as soon as the request is sent, not when the reply arrives.
                refreshlayout.finishRefresh();//刷新完成
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, with 10 items on page 1, pull-up requests page 2; a reply with no
                // items clears hasData, and later pull-ups only show the toast.
                if (hasData) {//如果有数据,处理加载
                    pageNumber++;
                    query_GetNotice();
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
        agent_newsAdapter1 = new Agent_NewsAdapter1(getContext(),list);
        id_recycle.setAdapter(agent_newsAdapter1);

        // The check prevents a second registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            //加上判断
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Handles only the empty-state back button wired in No_Date.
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
     * msgType "0" selects the notice kind for mark-all-read; the reply is handled as message 2.
     */
    private void query_MessageOneKeyRead(){
        data.clear();
        data.put("msgType","0");
        Log.e("123","一键已读发送："+data.toString());
        tu.interQuery("/Message/OneKeyRead",data,handler,2);
    }
    /**
     * The reply for this page is handled as message 1.
     */
    private void query_GetNotice(){
        data.clear();
        data.put("PageNumber",pageNumber);
        data.put("PageSize",pageSize);
        tu.interQuery_Get("/Message/GetNoticeList",data,handler,1);
    }

    /**
     * Dispatches on msg.what: 1 is a notice page, 2 is the mark-all-read result, and 0 is a
     * network failure.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Ignores replies once the fragment has no activity, since the cases need a Context.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what){
                case 1://获取公告返回
                    ReturnJson returnJson_system = (ReturnJson) msg.obj;
                    // Parses the body only when checkCode accepts the reply.
                    if (tu.checkCode(getContext(),returnJson_system)){

                        Log.e("123","公告消息返回："+returnJson_system.getData().toString());
                        Gson gson = new Gson();
                        Agent_GetNoticeBean bean = gson.fromJson(returnJson_system.getData().toString(),Agent_GetNoticeBean.class);

                        //如果数据为空则显示提示
                        if (bean.getItems().size()<=0 && one_data == 0){
                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        // After a reset, only the first reply can show the hint. Later replies
                        // hide it even when empty, so items from earlier pages stay in view.
                        one_data++;

                        // Items are copied one by one into new ItemsBean objects and appended
                        // after those already loaded.
                        if (bean.getItems().size()>0){
                            for (int i = 0; i < bean.getItems().size(); i++) {
                                Agent_GetNoticeBean.ItemsBean itemBeans = new Agent_GetNoticeBean.ItemsBean(
                                        bean.getItems().get(i).getID(),
                                        bean.getItems().get(i).getTitle(),
                                        bean.getItems().get(i).getContent(),
                                        bean.getItems().get(i).getTitleMap(),
                                        bean.getItems().get(i).getLinkUrl(),
                                        bean.getItems().get(i).getRemarks(),
                                        bean.getItems().get(i).getMessageType(),
                                        bean.getItems().get(i).getAddTime(),
                                        bean.getItems().get(i).getThumbnail());
                                list.add(itemBeans);
                            }
                            hasData = true;
                            agent_newsAdapter1.notifyDataSetChanged();
                        }else {
                            hasData = false;
                            // Notifies the adapter even for an empty page, so a cleared list is
                            // redrawn.
                            agent_newsAdapter1.notifyDataSetChanged();
                        }
                    }
                    break;
                case 2://一键已读返回
                    ReturnJson returnJson_name = (ReturnJson) msg.obj;
                    // On success the list is cleared and reloaded from page 1 with the current
                    // pageSize.
                    if (returnJson_name.getCode().equals(ActivityResultType.HTTP_Code)){
                        one_data = 0;
                        list.clear();
                        agent_newsAdapter1.notifyDataSetChanged();
                        pageNumber = 1;
                        query_GetNotice();
                    }
                    // Shows the server's message for both success and failure.
                    Toast.makeText(getContext(), returnJson_name.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    Toast.makeText(getContext(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Runs after every case, so the dialog from onMessageEvent closes on any reply.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    /**
     * Removes queued replies so none are handled after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets up the empty-state icon, text and back button.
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
            if (event.getMessage().equals("newsType1")){
                // The dialog shows until the handler receives the mark-all-read reply.
                mdialog = LoadingDialog.create(getContext(),"加载中.....");
                query_MessageOneKeyRead();
            }
        }
    }

}
