/*
 * Shows a paged, pull-to-refresh list of merchant-opening statistics for query option "2", with a
 * store total above it. When the base class calls fetchData, the views are bound, the adapter is
 * attached to mList and page 1 is requested. Each refresh or load-more goes through loadData, and
 * the reply arrives on handler, which appends rows, updates the total and decides whether the
 * empty panel shows. pageNumber, hasMore and one_data are shared by the listeners and the handler.
 * Together they track the next page to ask for and whether any rows have arrived since the last
 * refresh.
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

public class AG_Merchant_OpeningFragment2 extends BasePageFragment {

    private View view;
    private TextView Statistics_title, Statistics_number;
    private SmartRefreshLayout srlAgentToday;
    //是否还有更多数据
    private boolean hasMore = false;
    /**
     * This is the 1-based page sent as PageNumber. Load-more moves it forward, and the handler
     * steps it back when a request fails.
     */
    private int                      pageNumber = 1;
    private int                      pageSize   = 20;
    private RecyclerView             rvAgentToday;
    private AG_Merchant_OpeningAdapter         mAdapter;
    private List<Agent_MerchantOening_StatisticsBean.ItemsBean> mList;
    private LinearLayout o_linear_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    //用于判断全局请求的第一次数据是否成功
    private int one_data = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in view because initView, init, No_Date and the handler all look up
        // children from it later.
        view = inflater.inflate(R.layout.ag_mopent_list, container, false);
        prepareFetchData();
        return view;
    }

    @Override
    public void fetchData() {
        // All view binding and the first request happen here, so none of the view fields are set
        // until the base class calls this.
        initView(view);
    }

    private void initView(View view) {
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);
        rvAgentToday = view.findViewById(R.id.rv_agent_stat);
        srlAgentToday = view.findViewById(R.id.srl_agent_stat);
        init();
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        loadData();
    }

    private void init() {
        srlAgentToday.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting one_data lets an empty first page show the no-data panel again. Old
                // rows are dropped before page 1 is requested.
                one_data = 0;
                pageNumber = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                loadData();
                // The refresh indicator finishes at once, not when the reply comes, and the
                // loading dialog covers the wait.
                refreshLayout.finishRefresh();
            }
        });

        srlAgentToday.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // hasMore only turns false after a page comes back empty. For example, page 3
                // returns 7 rows and hasMore stays true, so load-more asks for page 4. That page
                // returns 0 rows and sets hasMore false, so the next pull only shows the toast.
                if (hasMore) {
                    pageNumber++;
                    mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                    loadData();
                } else {
                    Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });

        mList = new ArrayList<>();
        rvAgentToday.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // The adapter shares mList, so rows the handler appends appear after notifyDataSetChanged.
        mAdapter = new AG_Merchant_OpeningAdapter(getActivity(), mList, "2");
        rvAgentToday.setAdapter(mAdapter);

        Statistics_title = view.findViewById(R.id.Statistics_title);
        Statistics_title.setText("商户数量总计：");
        Statistics_number = view.findViewById(R.id.Statistics_number);
    }

    private void loadData() {
        // The shared map is cleared so that parameters from an earlier request are not sent again.
        data.clear();
        data.put("option", "2");
        data.put("PageNumber", pageNumber);
        data.put("PageSize", pageSize);
        tu.interQuery_Get("/HomePage/OpenStoreStatistics", data, handler, 1);
    }

    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Returns before touching any view once the fragment has no activity.
            if (getActivity() == null) {
                return false;
            }
            switch (message.what) {
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // On an error reply the counter rolls back, from 3 to 2 for example, so the
                    // next load-more retries the same page.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson json = (ReturnJson) message.obj;
                    if (tu.checkCode(getActivity(), json)) {
                        Agent_MerchantOening_StatisticsBean openingBean = new Gson().fromJson(json.getData().toString(), Agent_MerchantOening_StatisticsBean.class);
                        // The panel shows only when no rows have arrived since the last refresh.
                        // For example, page 1 returns 20 rows, so one_data becomes 1 and the panel
                        // hides. If page 2 then returns 0 rows, one_data is not 0, so the panel
                        // stays hidden.
                        if (openingBean.getItems().size() > 0 || one_data != 0) {
                            one_data++;
                            o_linear_nodata.setVisibility(View.GONE);
                        } else {
                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }
                        if (openingBean.getItems().size() > 0) {
                            for (int i = 0; i < openingBean.getItems().size(); i++) {
                                // Each item is copied into a new ItemsBean that carries only the
                                // id, agent name, picture and number.
                                Agent_MerchantOening_StatisticsBean.ItemsBean itemsBean = new Agent_MerchantOening_StatisticsBean.ItemsBean(openingBean.getItems().get(i).getId(), openingBean.getItems().get(i).getAgentName(), openingBean.getItems().get(i).getPicture(), openingBean.getItems().get(i).getNumber());
                                mList.add(itemsBean);
                            }
                            hasMore = true;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            hasMore = false;
                        }

                        // The total is overwritten by every accepted reply, including empty pages.
                        Statistics_number.setText(StringUtil.formateRate1(openingBean.getStoreNumberTotal()));

                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
            }
            // Closing the dialog here covers both message kinds.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending replies so that handleMessage cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Fills the empty panel with a placeholder image, the text "暂无数据" and a "返回" button that
     * finishes the host activity. The listener is bound again on every empty first page.
     */
    public void No_Date(View view) {
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                Log.e("zzz", "button_nodata");
            }
        });
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
