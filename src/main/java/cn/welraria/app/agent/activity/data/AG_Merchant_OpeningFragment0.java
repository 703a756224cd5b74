/*
 * Shows a paged list of merchant opening statistics and a store total for option "0" of the
 * "/HomePage/OpenStoreStatistics" query. onCreateView only inflates the layout and calls
 * prepareFetchData. fetchData binds the views, wires pull-to-refresh and load-more, and requests
 * page 1. Each reply reaches the handler, which appends the reply's items to mList (the list the
 * adapter shows), updates the total and sets hasData. pageNumber, hasData and one_data are shared
 * by the listeners and the handler: refresh resets them, load-more advances the page, and a failed
 * or rejected reply moves the page back.
 */
package cn.welraria.app.agent.activity.data;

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

import cn.welraria.app.BasePageFragment;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.AG_Merchant_OpeningAdapter;
import cn.welraria.app.agent.bean.Agent_MerchantOening_StatisticsBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.MyLinearLayoutManager;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AG_Merchant_OpeningFragment0 extends BasePageFragment {
    private View view;
    private RecyclerView rvAgentToday;
    private SmartRefreshLayout srlAgentToday;

    private List<Agent_MerchantOening_StatisticsBean.ItemsBean> mList;
    private AG_Merchant_OpeningAdapter mAdapter;
    /**
     * Set by the handler to whether the last reply had any items, and load-more only asks for
     * another page while it is true. A short page still allows one more request: 25 rows arrive as
     * pages of 20, then 5, then 0, and only the empty third page stops further requests.
     */
    private boolean hasData = false;
    private int pageNumber = 1, pageSize = 20;
    /**
     * Counts replies since the last refresh that did not show the empty panel. While it is 0, an
     * empty reply means the whole result is empty and the no-data panel is shown. A later empty
     * page only hides the panel.
     */
    private int one_data = 0;
private TextView Statistics_title,Statistics_number;
private LinearLayout o_linear_nodata; //没有数据

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getActivity() == null) {
                return false;
            }
            // Case 0 reports a failed request, and case 1 carries a ReturnJson in msg.obj.
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Undoes the increment made by load-more so the next attempt asks for the same
                    // page. For example, a failed page 3 leaves pageNumber at 2. Page 1 is never
                    // decremented.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), returnJson)) {

                        Log.e("123","商户列表返回的数据："+returnJson.getData().toString());
                        Agent_MerchantOening_StatisticsBean bean = new Gson().fromJson(returnJson.getData().toString(), Agent_MerchantOening_StatisticsBean.class);

                        if (bean.getItems().size() <= 0 && one_data == 0) {

                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            one_data++;
                            o_linear_nodata.setVisibility(View.GONE);
                        }


                        // Items are copied into new ItemsBean objects and appended, so pages build
                        // up in mList until a refresh clears it.
                        if (bean.getItems().size() > 0) {
                            for (int i = 0; i < bean.getItems().size(); i++) {
                                mList.add(new Agent_MerchantOening_StatisticsBean.ItemsBean(bean.getItems().get(i).getId(),bean.getItems().get(i).getAgentName(),bean.getItems().get(i).getPicture(),bean.getItems().get(i).getNumber()));
                            }
                            hasData = true;
                            mAdapter.notifyDataSetChanged();

                        } else {
                            hasData = false;
                        }
                        // The total is read from every accepted reply, including empty pages.
                        Statistics_number.setText(StringUtil.formateRate1(bean.getStoreNumberTotal()));

                    } else if (pageNumber > 1) {
                        // A reply rejected by checkCode also rolls the page back, so load-more
                        // retries the same page.
                        pageNumber--;
                    }
                    break;
            }

            //关闭加载框
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ag_mopent_list, container, false);
        prepareFetchData();
        return view;
    }

    @Override
    public void fetchData() {
        initView(view);
    }

    private void initView(View view) {
        o_linear_nodata=view.findViewById(R.id.o_linear_nodata);
        rvAgentToday = view.findViewById(R.id.rv_agent_stat);

        srlAgentToday = view.findViewById(R.id.srl_agent_stat);
        init();

        // The dialog is created before the request, and the handler closes it after each message
        // it handles while attached to an activity.
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");

        loadData();
    }

    private void init() {
        srlAgentToday.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Resetting one_data lets an empty first page show the no-data panel again.
                one_data = 0;
                pageNumber = 1;
                // The list is emptied before the request so page 1 replaces it. The adapter is
                // notified of the emptied list at once.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                loadData();
                // The refresh indicator is ended as soon as loadData returns, and the handler
                // closes the loading dialog later.
                layout.finishRefresh();
            }
        });
        srlAgentToday.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Moves to the next page only if the last reply had items. Otherwise it shows a
                // toast and leaves pageNumber unchanged.
                if (hasData) {
                    pageNumber++;

                    mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                    loadData();
                } else {
                    Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                layout.finishLoadMore();
            }
        });

        // mList and mAdapter are created here, before initView calls loadData, so both exist
        // before any reply is handled.
        mList = new ArrayList<>();
        rvAgentToday.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // The adapter gets the same "0" that loadData sends as the option.
        mAdapter = new AG_Merchant_OpeningAdapter(getActivity(), mList,"0");
        rvAgentToday.setAdapter(mAdapter);
        Statistics_title=view.findViewById(R.id.Statistics_title);
        Statistics_title.setText("商户数量总计：");
        Statistics_number=view.findViewById(R.id.Statistics_number);

    }

    private void loadData() {
        // The inherited parameter map is cleared first so keys from an earlier request do not
        // carry over. Each request asks for pageNumber with 20 rows per page.
        data.clear();
        data.put("option", "0");//商户开通统计
        data.put("PageNumber", pageNumber);
        data.put("PageSize", pageSize);

        tu.interQuery_Get("/HomePage/OpenStoreStatistics", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued messages are dropped so no reply is handled after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    /**
     * Fills the no-data panel inside the given view with an icon, a text and a back button that
     * finishes the host activity. It runs on every empty first reply and binds the views again
     * each time.
     */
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
