/*
 * Shows a paged, pull-to-refresh list of stores fetched with StoreState 1. onCreateView wires the
 * views, resets the paging state and sends the first request. A pull-down resets to page 1 and
 * fetches again; a pull-up asks for the next page only if the previous reply had items. Replies
 * arrive at the handler, which appends parsed items to the list given to the adapter, shows or
 * hides the empty-state panel and closes the loading dialog. A failed reply steps pageNumber back,
 * so the next pull-up requests the same page again.
 */
package cn.welraria.app.agent.activity.branch_management;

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

import cn.welraria.app.BaseFragment;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.Agent_BusinessManagement0Adapter;
import cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.MyLinearLayoutManager;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *  * 功能描述：已开通商户列表页面
 *
 */

public class Agent_BusinessManagement0 extends BaseFragment implements View.OnClickListener{

    private View view;
    //控件
    private LinearLayout o_linear_nodata;  //没有数据显示
    private SmartRefreshLayout self_swipe;  //刷新控件
    private RecyclerView id_recycle;  //列表
    private Button button_nodata;  //按钮
    private TextView text_nodata;  //文本内容
    private ImageView image_nodata; //图片

    //数据
    private Agent_BusinessManagement0Adapter agent_newsAdapter0; // 适配器
    /**
     * Created in init() and passed to the adapter. After that it is only cleared or appended to,
     * never reassigned, and it stays null until init() runs.
     */
    private List<Agent_ApplyMerchantsBean.ItemsBean> list; //数据资源
    /**
     * Counts parsed successful replies since the last reset. The empty panel can only appear for
     * the reply received while this is still 0.
     */
    private int one_data = 0; //请求的次数
    /**
     * Set true whenever the latest parsed reply had at least one item, even a short page. With
     * pageSize 10 and a reply of 4 items, the next pull-up still asks for the next page, and only
     * that empty reply turns this false.
     */
    private boolean hasMoreData = false; //上次请求是否有数据
    private int pageNumber =1;  //页数
    private int pageSize = 10;   //数据条数
    private String storeID = "";  //店铺ID
    private String storeState =""; //商户状态
    private String queryStr= ""; //搜索关键字
    private String startDate = ""; //开始时间
    private String entDate = "";   //结束时间
    private String storeType = "";   //店铺类型



    /**
     * A message with what 0 is handled as a failed request and what 1 as a list reply. Any other
     * value skips both and just closes the dialog.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Drops replies that arrive after the fragment is detached, when getContext() and the
            // views can no longer be used. The dialog is not closed on this path.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Undoes the pull-up increment so the failed page is requested again. A
                    // failure on page 3 leaves pageNumber at 2, and the next pull-up asks for 3
                    // again. Page 1 is never decremented.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    Log.e("123", "已开通店铺返回：" + json.getData().toString());
                    if (tu.checkCode(getContext(), json)) {
                        Agent_ApplyMerchantsBean bean = new Gson().fromJson(json.getData().toString(), Agent_ApplyMerchantsBean.class);
                        // Only the first reply after a reset can show the empty panel. An empty
                        // later page, with one_data above 0, hides it instead.
                        if (bean.getItems().size() <= 0 && one_data==0) {
                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        one_data++;

                        // Items are appended, so pages build up in the order they arrive. The
                        // adapter is notified only when something was added.
                        if (bean.getItems().size() > 0) {
                            for (int i = 0; i < bean.getItems().size(); i++) {
                                list.add(new Agent_ApplyMerchantsBean.ItemsBean(
                                        bean.getItems().get(i).getID(),
                                        bean.getItems().get(i).getStoreName(),
                                        bean.getItems().get(i).getStoreCode(),
                                        bean.getItems().get(i).getStoreType(),
                                        bean.getItems().get(i).getStoreContacts(),
                                        bean.getItems().get(i).getStoreState(),
                                        bean.getItems().get(i).getInPartState(),
                                        bean.getItems().get(i).getInPartType(),
                                        bean.getItems().get(i).getInPartPlusDesc(),
                                        bean.getItems().get(i).getStoreAbbreviation()
                                        ));
                            }
                            hasMoreData = true;
                            agent_newsAdapter0.notifyDataSetChanged();
                        } else {
                            hasMoreData = false;
                        }
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
            }
            // Runs for every message that passes the detach check, whatever its what value.
            LoadingDialog.closeDialog(mdialog);//关闭等待框
            return false;
        }
    }).get());


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.agent_businessmanagement0, container, false);
        // initView must run before init, because init attaches listeners to self_swipe and
        // id_recycle. init also creates list, so list.clear() below depends on it.
        initView(view);  //控件初始化
        init(); //控件监听初始化
        one_data = 0; //请求的次数
        pageNumber =1;  //页数
        list.clear();
        query_ApplyMerchants();  //请求网络
        return view;
    }

    /**
     * 功能描述：控件初始化
     *
     */
    private void initView(View view) {
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);
        self_swipe = view.findViewById(R.id.self_swipe);
        id_recycle = view.findViewById(R.id.id_recycle);
    }

    /**
     * 功能描述：控件监听初始化
     *
     */
    private void init() {
        //下拉控件监听事件
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same reset as onCreateView. The adapter is notified at once so the old rows
                // disappear before the new reply arrives.
                one_data = 0; //请求的次数
                pageNumber =1;  //页数
                list.clear();
                agent_newsAdapter0.notifyDataSetChanged();
                query_ApplyMerchants();
                // The refresh indicator is finished as soon as the request is sent, not when the
                // reply comes back.
                refreshLayout.finishRefresh();
            }
        });
        //上拉控件监听事件
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // hasMoreData still holds the value from the last parsed reply, so a pull-up while
                // a request is pending uses that older value.
                if (hasMoreData) {
                    pageNumber++;
                    query_ApplyMerchants();
                }else {
                    Toast.makeText(getContext(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });
        //*******************列表控件控件初始化*********************************************************************
        list = new ArrayList<>();  //初始化数据资源
        id_recycle.setHasFixedSize(true);    //固定大小
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());   //布局类型
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);    //默认：竖排
        id_recycle.setLayoutManager(new MyLinearLayoutManager(getContext(),LinearLayout.VERTICAL,false));
        agent_newsAdapter0 = new Agent_BusinessManagement0Adapter(getContext(), list);
        id_recycle.setAdapter(agent_newsAdapter0);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_nodata:
                getActivity().finish();
                break;
        }
    }


    /**
     * 功能描述：查询已开通商户列表
     *
     */
    private void query_ApplyMerchants(){
        // The parameters are rebuilt on every call, so pageNumber and the filter fields are read
        // at send time. StoreState 1 selects this list, and Keywords and storeType carry the
        // current field values, which start as empty strings.
        data.clear();
        data.put("StoreState","1");
        data.put("Keywords", queryStr);
        data.put("storeType", storeType);
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        // The handler is passed with the value 1. The handler's case 1 branch is the one that
        // parses a list reply.
        tu.interQuery_Get("/Store/GetStoreList", data, handler, 1);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //关闭Handle
        handler.removeCallbacksAndMessages(null);
    }


    //无数据显示
    public void No_Date(View view) {
        // Looks the widgets up inside the inflated page, so the empty panel's image, text and
        // button must exist in this layout. It runs again each time the first reply after a reset
        // is empty.
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the hosting activity, leaving the screen rather than retrying.
                getActivity().finish();
            }
        });
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }
}
