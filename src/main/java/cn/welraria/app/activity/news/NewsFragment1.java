/*
 * Shows notices as a list that loads page by page in a pull-to-refresh RecyclerView. onCreateView
 * inflates the layout, finds the views and wires the listeners and adapter. Each onResume then
 * empties the list and asks for page 1, while refresh and load-more ask for further pages through
 * query_GetNotice. The handler takes the replies, appends items to the list shared with
 * NewsAdapter1, switches the no-data panel and closes the loading dialog. pageNumber, hasMoreData
 * and one_data are shared between the listeners and the handler, and a failed request steps
 * pageNumber back so the same page is asked for again.
 */
package cn.welraria.app.activity.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.welraria.app.adapter.NewsAdapter1;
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

public class NewsFragment1 extends BaseFragment implements View.OnClickListener {

    private View view;
    private SmartRefreshLayout self_swipe;
    private RecyclerView news_recycle;
    private NewsAdapter1 newsadapter1;
    /**
     * Backing list handed to NewsAdapter1 in init. It is created there, before the first onResume
     * clears it, and the handler appends to it and then notifies the adapter.
     */
    private List<Agent_GetNoticeBean.ItemsBean> noticeMessageListBeans;

    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    private LinearLayout o_linear_nodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.news1,container,false);
        initView(view);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new loading dialog is created on each resume, and the handler closes it once a message
        // arrives.
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        // Clearing and resetting here means that coming back to the fragment always reloads from
        // page 1 instead of adding the same items to the old list a second time.
        noticeMessageListBeans.clear();
        newsadapter1.notifyDataSetChanged();
        pageNumber = 1;
        one_data = 0;
        query_GetNotice();
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        o_linear_nodata=view.findViewById(R.id.o_linear_nodata);
        self_swipe=view.findViewById(R.id.self_swipe);
        news_recycle=view.findViewById(R.id.news_recycle);
    }

    private void init(){

        //刷新
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNumber=1;
                one_data=0;
                noticeMessageListBeans.clear();
                newsadapter1.notifyDataSetChanged();
                query_GetNotice();
                // The refresh indicator stops as soon as the request is issued, without waiting
                // for the reply.
                refreshlayout.finishRefresh();
            }
        });

        //加载更多
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // hasMoreData is true only when the last reply held items. After an empty page,
                // further pulls show a toast and request nothing.
                if (hasMoreData){
                    // With pageNumber at 2, a pull asks for page 3. If that request fails, the
                    // handler steps back to 2, so the next pull asks for page 3 again.
                    pageNumber++;
                    query_GetNotice();
                }else {
                    Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                }

                refreshlayout.finishLoadMore();
            }
        });

        noticeMessageListBeans=new ArrayList<>();
        news_recycle.setHasFixedSize(true);
        news_recycle.setLayoutManager(mLayoutManager);
        newsadapter1=new NewsAdapter1(getActivity(),noticeMessageListBeans);
        news_recycle.setAdapter(newsadapter1);


    }

    private void query_GetNotice(){
        // The shared data map is emptied first so keys left by an earlier query don't stay next to
        // the page number and size.
        data.clear();
        data.put("PageNumber",pageNumber);
        data.put("PageSize",pageSize);
        tu.interQuery_Get("/Message/GetNoticeList", data, handler, 1);
    }


    /**
     * Starts false, so a load-more pull made before any non-empty reply only shows the toast.
     */
    private boolean hasMoreData=false;
    private int pageNumber=1;
    /**
     * Each request asks for 10 items.
     */
    private int pageSize=10;
    private int one_data=0;
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // A reply that arrives once the fragment has no activity is ignored, and in that case
            // the loading dialog is not closed here.
            if (getActivity() == null) {
                return false;
            }

            switch (message.what) {
                case 0:
                    //失败
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) message.obj;
                    // If checkCode rejects the reply, the list is left untouched and only
                    // pageNumber is stepped back in the else branch below.
                    if (tu.checkCode(getActivity(), returnJson)) {//正常返回
                        Log.e("123", "公告消息返回的数据：" + returnJson.getData().toString());
                        Agent_GetNoticeBean agent_getNoticeBean = new Gson().fromJson(returnJson.getData().toString(), Agent_GetNoticeBean.class);
                        // one_data counts replies since the last onResume or refresh. The no-data
                        // panel appears only if the first reply is empty. A later empty page just
                        // means the end of the list, so the loaded items stay visible.
                        if (agent_getNoticeBean.getItems().size()>0||one_data!=0){
                            o_linear_nodata.setVisibility(View.GONE);
                        }else {
                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }
                        one_data++;
                        if(agent_getNoticeBean.getItems().size()>0){
                            // Each received item is copied into a new ItemsBean and appended, so
                            // pages build up in request order: with pageSize 10, page 1 fills
                            // positions 1–10 and page 2 fills 11–20.
                            for (int i=0;i<agent_getNoticeBean.getItems().size();i++){
                                noticeMessageListBeans.add(new Agent_GetNoticeBean.ItemsBean(
                                        agent_getNoticeBean.getItems().get(i).getID(),
                                        agent_getNoticeBean.getItems().get(i).getTitle(),
                                        agent_getNoticeBean.getItems().get(i).getContent(),
                                        agent_getNoticeBean.getItems().get(i).getTitleMap(),
                                        agent_getNoticeBean.getItems().get(i).getLinkUrl(),
                                        agent_getNoticeBean.getItems().get(i).getRemarks(),
                                        agent_getNoticeBean.getItems().get(i).getMessageType(),
                                        agent_getNoticeBean.getItems().get(i).getAddTime(),
                                        agent_getNoticeBean.getItems().get(i).getThumbnail()));
                            }
                            hasMoreData=true;
                            newsadapter1.notifyDataSetChanged();
                        }else {
                            // An empty page stops paging. Refresh and resume don't reset this
                            // flag, but the next non-empty reply sets it to true again.
                            hasMoreData=false;
                        }

                    }else if (pageNumber > 1) {
                        pageNumber--;
                    }

                    break;
            }
            // Runs for both failure and success, so the dialog closes whether or not items
            // arrived.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so no reply is handled after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 暂无数据
     * 没有数据时，初始化控件
     */
    public void No_Date(View view){
        //暂无数据控件的事件
        image_nodata=view.findViewById(R.id.image);
        // The no-data views are looked up in the given root each time the empty state is shown.
        text_nodata=view.findViewById(R.id.text);
        button_nodata=view.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "返回" button closes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }
}
