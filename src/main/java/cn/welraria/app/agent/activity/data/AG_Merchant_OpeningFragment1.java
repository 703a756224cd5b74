/*
 * Shows a paged list of merchant opening statistics and a store total for option "1" of the
 * "/HomePage/OpenStoreStatistics" query. onCreateView only inflates the layout and calls
 * prepareFetchData. fetchData binds the views, sets up refresh and load-more, and asks for page 1.
 * The handler appends each reply's items to mList, which the adapter displays, updates the total
 * and records in hasData whether the page had rows. The listeners and the handler share
 * pageNumber, hasData and one_data: refresh resets them, load-more moves the page forward, and
 * failures move it back.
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

public class AG_Merchant_OpeningFragment1 extends BasePageFragment {
    private View view;
    private RecyclerView rvAgentToday;
    private SmartRefreshLayout srlAgentToday;

    private List<Agent_MerchantOening_StatisticsBean.ItemsBean> mList;
    private AG_Merchant_OpeningAdapter mAdapter;
    /**
     * True only if the last reply had at least one item, and it gates load-more. With 45 rows,
     * pages of 20, 20 and 5 keep it true, and it turns false only when a fourth, empty page
     * arrives.
     */
    private boolean hasData = false;
    private int pageNumber = 1, pageSize = 20;
    /**
     * Number of replies since the last refresh that skipped the empty panel. Only while it is 0
     * does an empty reply count as an empty result and show the panel. Empty later pages just keep
     * the panel hidden.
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
            // Message code 0 means the request failed, and code 1 brings a ReturnJson in msg.obj.
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Reverts the page that load-more advanced so the same page is requested
                    // again. For example, a failed page 2 leaves pageNumber at 1.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), returnJson)) {

                        Agent_MerchantOening_StatisticsBean bean = new Gson().fromJson(returnJson.getData().toString(), Agent_MerchantOening_StatisticsBean.class);
                        if (bean.getItems().size() <= 0 && one_data == 0) {

                            No_Date(view);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            one_data++;
                            o_linear_nodata.setVisibility(View.GONE);
                        }


                        // Each item is copied into a new ItemsBean and appended, so successive
                        // pages accumulate until a refresh empties mList.
                        if (bean.getItems().size() > 0) {
                            for (int i = 0; i < bean.getItems().size(); i++) {
                                mList.add(new Agent_MerchantOening_StatisticsBean.ItemsBean(bean.getItems().get(i).getId(),bean.getItems().get(i).getAgentName(),bean.getItems().get(i).getPicture(),bean.getItems().get(i).getNumber()));
                            }
                            hasData = true;
                            mAdapter.notifyDataSetChanged();

                        } else {
                            hasData = false;
                        }
                        // The store total is updated from every reply that passes checkCode, empty
                        // or not.
                        Statistics_number.setText(StringUtil.formateRate1(bean.getStoreNumberTotal()));

                    } else if (pageNumber > 1) {
                        // If checkCode rejects the reply, the page is rolled back as well, so a
                        // retry repeats it.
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
        // The dialog is opened before loadData, and the handler closes it after each message while
        // an activity is attached.
        mdialog = LoadingDialog.create(getActivity(), "加载中.....");

        loadData();
    }

    private void init() {
        srlAgentToday.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Zeroing one_data lets an empty first page after a refresh show the no-data panel
                // again.
                one_data = 0;
                pageNumber = 1;
                // Cleared before reloading so page 1 replaces old rows. The adapter is notified
                // of the clear right away.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                loadData();
                // The refresh indicator ends once loadData returns, and the loading dialog is
                // closed later by the handler.
                layout.finishRefresh();
            }
        });
        srlAgentToday.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Asks for the next page only if the previous reply had rows. Otherwise it shows a
                // toast and pageNumber stays as it is.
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

        // The list and adapter are built before initView calls loadData, so the handler can always
        // append to mList.
        mList = new ArrayList<>();
        rvAgentToday.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // The adapter receives the same "1" that loadData sends as the option.
        mAdapter = new AG_Merchant_OpeningAdapter(getActivity(), mList,"1");
        rvAgentToday.setAdapter(mAdapter);
        Statistics_title=view.findViewById(R.id.Statistics_title);
        Statistics_title.setText("商户数量总计：");
        Statistics_number=view.findViewById(R.id.Statistics_number);
    }

    private void loadData() {
        // The shared parameter map is cleared so keys from an earlier request do not carry over.
        // The request asks for page pageNumber with 20 rows.
        data.clear();
        data.put("option", "1");
        data.put("PageNumber", pageNumber);
        data.put("PageSize", pageSize);

        tu.interQuery_Get("/HomePage/OpenStoreStatistics", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued messages so no reply is handled once the fragment is destroyed.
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
     * Sets the icon, text and back button of the no-data panel inside the given view. The button
     * finishes the host activity. It runs on each empty first reply and binds the views again
     * every time.
     */
    public void No_Date(View view) {
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                // finish() only asks the activity to end, so this log line still runs after it.
                Log.e("zzz","button_nodata");
            }
        });
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");

    }

}
