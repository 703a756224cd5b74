/*
 * Shows a paged list of stores requested with StoreState "3" (the value the host activity assigns
 * to its third tab) and appends every page into one list shown by the RecyclerView adapter.
 * onCreateView, pull-to-refresh and, in one case, onResume all reset pageNumber to 1, clear the
 * list and call query_ApplyMerchants. Load-more asks for the next page only after the previous
 * response had items. The request answers through handler, which parses the JSON, copies items
 * into the list, shows or hides the empty view and steps pageNumber back when a request fails.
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
import cn.welraria.app.agent.adapter.Agent_BusinessManagement2Adapter;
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

//已驳回
public class Agent_BusinessManagement2 extends BaseFragment implements View.OnClickListener {
    private View view;

    private RecyclerView id_recycle;
    private Agent_BusinessManagement2Adapter adapter;
    private List<Agent_ApplyMerchantsBean.ItemsBean> list;

    /**
     * Counts successful responses since the last reset; the no-data view can appear only while
     * this is still 0, that is, for the first page.
     */
    private int one_data=0;
    /**
     * True when the latest successful page held at least one item; load-more checks it, so before
     * any non-empty page arrives it only shows the toast.
     */
    private boolean hasData=false;
    /**
     * One-based page index, raised before a load-more request and lowered again on failure so a
     * retry asks for the same page.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private String storeID = "";//商户ID
    private String storeState = "";//商户状态
    /**
     * Keywords and storeType are sent from queryStr and storeType, which nothing in this class
     * changes, so both go out as empty strings.
     */
    private String queryStr = "";//查询字段
    private String startDate = "";//开始时间
    private String entDate = "";//结束时间
    private String storeType = "";//列表类型

    private SmartRefreshLayout self_swipe;
    private Button button_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;
    private LinearLayout o_linear_nodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.agent_businessmanagement2, container, false);
        initView(view);
        // init must run before list.clear(), because list is only created inside init.
        init();
        one_data=0;
        pageNumber = 1;
        list.clear();
        query_ApplyMerchants();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 only when the list holds exactly one row; with any other size,
        // returning to the fragment keeps what is shown.
        if(list.size()==1) {
            one_data = 0;
            pageNumber = 1;
            list.clear();
            // Notifying before the request stops the adapter from drawing rows that were just
            // cleared while the response is pending.
            adapter.notifyDataSetChanged();
            query_ApplyMerchants();
        }
    }

    private void initView(View view) {
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);
        self_swipe = view.findViewById(R.id.self_swipe);
        id_recycle = view.findViewById(R.id.id_recycle);
    }

    private void init() {
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                one_data=0;
                pageNumber = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                query_ApplyMerchants();
                // The spinner is finished right away, not when the response arrives.
                refreshlayout.finishRefresh();
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // If the last page came back empty, no request is sent and pageNumber is not
                // raised.
                if (hasData) {
                    pageNumber++;
                    query_ApplyMerchants();
                } else {
                    Toast.makeText(getContext(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();
            }
        });
        // The list is created here, after the listeners are set and before it is handed to the
        // adapter.
        list = new ArrayList<>();
        id_recycle.setHasFixedSize(true);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        id_recycle.setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new Agent_BusinessManagement2Adapter(getContext(), list);
        id_recycle.setAdapter(adapter);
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
     * Builds the query in the inherited data map, cleared first so keys from an earlier call are
     * not reused; pageSize is 10.
     */
    private void query_ApplyMerchants() {
        data.clear();
        data.put("StoreState", "3");
        data.put("Keywords", queryStr);
        data.put("storeType", storeType);
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        // The last argument, 1, is the message code that the handler parses as a ReturnJson.
        tu.interQuery_Get("/Store/GetStoreList", data, handler, 1);
    }


    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Once the fragment is detached the message is dropped, and the dialog close at the
            // end is skipped too.
            if (getActivity() == null) {
                return false;
            }
            switch (message.what) {
                case 0:
                    Toast.makeText(getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // On a network error, a page that was just raised for load-more is taken back.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) message.obj;
                    if (tu.checkCode(getContext(), returnJson)) {
                        Log.e("123", "已驳回店铺返回："+returnJson.getData().toString());
                        Agent_ApplyMerchantsBean Bean = new Gson().fromJson(returnJson.getData().toString(), Agent_ApplyMerchantsBean.class);
                        // Example: a first page with 0 items shows the empty view; a later page
                        // with 0 items after a full first page hides it and sets hasData to false.
                        if (Bean.getItems().size() <= 0&& one_data==0) {
                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }else{
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        // Counts every successful response, empty or not, so only the first one
                        // after a reset can show the empty view.
                        one_data++;
                        if (Bean.getItems().size() > 0) {
                            for (int i = 0; i < Bean.getItems().size(); i++) {
                                // Each parsed item is copied field by field into a new ItemsBean
                                // before it is appended.
                                Agent_ApplyMerchantsBean.ItemsBean item = new Agent_ApplyMerchantsBean.ItemsBean(
                                        Bean.getItems().get(i).getID(),
                                        Bean.getItems().get(i).getStoreName(),
                                        Bean.getItems().get(i).getStoreCode(),
                                        Bean.getItems().get(i).getStoreType(),
                                        Bean.getItems().get(i).getStoreContacts(),
                                        Bean.getItems().get(i).getStoreState(),
                                        Bean.getItems().get(i).getInPartState(),
                                        Bean.getItems().get(i).getInPartType(),
                                        Bean.getItems().get(i).getInPartPlusDesc(),
                                        Bean.getItems().get(i).getStoreAbbreviation());
                                list.add(item);
                            }
                            hasData = true;
                            adapter.notifyDataSetChanged();
                        } else {
                            hasData = false;
                        }
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
            }
            // Runs for every handled message, success or error, as long as the fragment is
            // attached.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so no response is handled after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    //暂无数据
    public void No_Date(View view) {
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }
}
