/*
 * Shows a paged list of store records requested with StoreState "3". It loads the first page of
 * ten whenever the fragment resumes or the user pulls to refresh, and the next page on pull-up
 * while the last reply held items. Each request goes through tu.interQuery_Get with what-code 1.
 * Replies arrive on handler, which parses them with Gson, appends the items to list and tells
 * recordAdapter to redraw. The fields one_data, hasData and pageNumber carry state between
 * replies, and a failed request rolls pageNumber back so the same page is asked for again.
 */
package cn.welraria.app.activity.shop_management;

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
import cn.welraria.app.adapter.RecordAdapter;
import cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean;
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

public class RecordShopFragment1 extends BaseFragment implements View.OnClickListener {

    private View view;
    private LinearLayout o_linear_nodata;
    private RecyclerView shop_recycle;
    private SmartRefreshLayout self_swipe;
    private List<Agent_ApplyMerchantsBean.ItemsBean> list;
    private RecordAdapter recordAdapter;
    /**
     * Replies handled since the last resume or refresh; zero means the next reply is for page 1
     * and decides whether the placeholder shows.
     */
    private int one_data = 0;
    /**
     * True when the last reply had at least one item; pull-up only advances the page while this is
     * set.
     */
    private boolean hasData = false;

    /**
     * Page number sent with the next request, starting at 1 and reset to 1 on resume and refresh.
     */
    private int pageNumber =1;
    private int pageSize =10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_base_fragment, container, false);
        initView(view);
        // init must run here, before onResume, because onResume clears list and notifies
        // recordAdapter, and both are created in init.
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        one_data = 0;
        pageNumber =1;
        // Clearing before the query makes the list start over from page 1 each time the fragment
        // comes back into view, so earlier pages are not appended a second time.
        list.clear();
        recordAdapter.notifyDataSetChanged();
        query_ApplyOpenBranch();
    }

    private void initView(View view) {
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);
        shop_recycle = view.findViewById(R.id.recycle);
        self_swipe = view.findViewById(R.id.self_swipe);
    }

    private void init() {

        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The dialog is kept in mdialog so that handler can close it once the reply
                // arrives.
                mdialog = LoadingDialog.create(getActivity(),"加载中.....");
                one_data = 0;
                pageNumber =1;
                list.clear();
                recordAdapter.notifyDataSetChanged();
                query_ApplyOpenBranch();
                // The refresh animation ends at once rather than on the reply; the loading dialog
                // stays up until handler runs.
                refreshlayout.finishRefresh();
            }
        });

        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: page 2 returned ten items, so hasData is true and pageNumber becomes 3;
                // if page 3 then returns no items, hasData turns false and later pull-ups only
                // show the toast.
                if(hasData) {
                    pageNumber++;
                    query_ApplyOpenBranch();
                }else{
                    Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();
            }
        });


        // The same list object is handed to RecordAdapter below; handler appends to it and then
        // calls notifyDataSetChanged.
        list = new ArrayList<>();
        shop_recycle.setHasFixedSize(true);
        shop_recycle.setLayoutManager(mLayoutManager);
        recordAdapter = new RecordAdapter(getContext(),list,"3");
        shop_recycle.setAdapter(recordAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the placeholder's button is given this listener, in No_Date; pressing it closes
            // the host activity.
            case R.id.button_nodata:
                getActivity().finish();
                break;
            default:
                break;
        }
    }


    private void query_ApplyOpenBranch() {

        // data is reused between requests, so it is cleared first to drop keys left from an
        // earlier call.
        data.clear();
        data.put("StoreState","3");
        data.put("pageNumber",pageNumber);
        data.put("pageSize",pageSize);
        // handler treats what 0 as a failed request and what 1 as a reply to this query.
        tu.interQuery_Get("/Store/GetStoreList", data, handler, 1);
    }


    private Handler handler = new Handler(new WeakReference<Handler.Callback>( new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A reply that arrives after the fragment is detached is dropped, since the code below
            // needs a Context and the inflated views.
            if (getActivity() == null) {
                return false;
            }

            switch (msg.what) {
                case 0:
                    Toast.makeText(getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Rolling back makes the next pull-up ask for the page that failed; for
                    // example, if page 3 fails, pageNumber returns to 2 and the next pull-up
                    // requests 3 again.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson ri = (ReturnJson) msg.obj;
                    if (tu.checkCode(getContext(), ri)) {

                        Log.e("123", "申请记录返回：" + ri.getData().toString());

                        Gson gson = new Gson();
                        Agent_ApplyMerchantsBean agent_recordMerchantsBean = gson.fromJson(ri.getData().toString(), Agent_ApplyMerchantsBean.class);

                        // one_data counts replies since the last resume or refresh, so the
                        // placeholder shows only when the first reply is empty.
                        if (agent_recordMerchantsBean.getItems().size() > 0 || one_data != 0) {
                            o_linear_nodata.setVisibility(View.GONE);
                        } else {
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }
                        one_data++;

                        // Each parsed item is copied field by field into a new ItemsBean before it
                        // is appended.
                        if(agent_recordMerchantsBean.getItems().size()>0){
                            for (int i=0;i<agent_recordMerchantsBean.getItems().size();i++){
                                list.add(new Agent_ApplyMerchantsBean.ItemsBean(
                                        agent_recordMerchantsBean.getItems().get(i).getID(),
                                        agent_recordMerchantsBean.getItems().get(i).getStoreName(),
                                        agent_recordMerchantsBean.getItems().get(i).getStoreCode(),
                                        agent_recordMerchantsBean.getItems().get(i).getStoreType(),
                                        agent_recordMerchantsBean.getItems().get(i).getStoreContacts(),
                                        agent_recordMerchantsBean.getItems().get(i).getStoreState(),
                                        agent_recordMerchantsBean.getItems().get(i).getInPartState(),
                                        agent_recordMerchantsBean.getItems().get(i).getInPartType(),
                                        agent_recordMerchantsBean.getItems().get(i).getInPartPlusDesc(),
                                        agent_recordMerchantsBean.getItems().get(i).getStoreAbbreviation()
                                        ));

                            }
                            hasData=true;
                            recordAdapter.notifyDataSetChanged();
                        }else{
                            // An empty page leaves list unchanged and stops paging until a resume
                            // or refresh starts again from page 1.
                            hasData=false;
                        }
                    } else if (pageNumber > 1) {
                        // A reply rejected by checkCode also rolls the page back, the same as a
                        // failed request.
                        pageNumber--;
                    }
                    break;
            }
            // Runs for every message, including what values not handled above, so the dialog does
            // not stay open.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Discards replies still queued for handler once the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Fills the placeholder with an icon, a text and a return button; the caller then makes
     * o_linear_nodata visible.
     */
    public void No_Date() {
        ImageView image_nodata = view.findViewById(R.id.image);
        TextView text_nodata = view.findViewById(R.id.text);
        Button button_nodata = view.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }

}
