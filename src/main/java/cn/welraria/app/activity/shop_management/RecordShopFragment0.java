/*
 * Shows a paged list of stores requested with StoreState "2", with pull-to-refresh and load-more
 * provided by a SmartRefreshLayout. onResume and refresh both reset to page 1 and clear the list.
 * Load-more asks for the next page only while the previous reply had items. Every request goes
 * through query_ApplyOpenBranch with reply code 1. handleMessage parses each reply with Gson into
 * Agent_ApplyMerchantsBean, appends its items to list and toggles the empty-state layout; when a
 * request fails it steps pageNumber back, so the next load-more asks for the same page again.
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

public class RecordShopFragment0 extends BaseFragment implements View.OnClickListener {

    private View view;
    private SmartRefreshLayout self_swipe;
    /**
     * Counts replies since the last onResume or refresh reset. The empty-state view is shown only
     * when the first reply is empty, so an empty later page does not hide rows already listed.
     */
    private int one_data = 0;
    /**
     * True when the latest reply had at least one item. With pageSize 10: page 1 returns 10 items
     * and page 2 returns 3, and both set it true; page 3 returns 0 and sets it false, after which
     * load-more only shows a toast. It starts false and is not reset in onResume.
     */
    private boolean hasData = false;
    private int pageNumber = 1, pageSize = 10;
    private RecyclerView shop_recycle;
    private RecordAdapter recordAdapter0;
    private LinearLayout o_linear_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    /**
     * Backing list shared with recordAdapter0. It is created in init, which runs from onCreateView
     * before onResume first clears it.
     */
    private List<Agent_ApplyMerchantsBean.ItemsBean> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_base_fragment, container, false);
        initView(view);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads from page 1. Rows are cleared and the adapter is
        // notified at once, so old rows are gone while the request is pending.
        one_data = 0;
        pageNumber = 1;
        list.clear();
        recordAdapter0.notifyDataSetChanged();
        query_ApplyOpenBranch();
    }

    /**
     * View初始化
     *
     * @param view 控件绑定
     */
    private void initView(View view) {
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);//暂无数据
        shop_recycle = view.findViewById(R.id.recycle);
        self_swipe = view.findViewById(R.id.self_swipe);
    }

    /**
     * 初始化
     */
    private void init() {
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Unlike onResume, a refresh shows a loading dialog; handleMessage passes it to
                // LoadingDialog.closeDialog when the reply arrives.
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                one_data = 0;
                pageNumber = 1;
                list.clear();
                recordAdapter0.notifyDataSetChanged();
                query_ApplyOpenBranch();
                // The refresh indicator is finished right after the request is issued, not when
                // the reply comes back, so the dialog covers the wait.
                refreshlayout.finishRefresh();
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageNumber is raised before the request is sent; if the request fails,
                // handleMessage lowers it again.
                if (hasData) {
                    pageNumber++;
                    query_ApplyOpenBranch();
                } else {
                    Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();
            }
        });
        list = new ArrayList<>();
        shop_recycle.setHasFixedSize(true);
        shop_recycle.setLayoutManager(mLayoutManager);
        // mLayoutManager is inherited from BaseFragment. RecordAdapter is given the same "2" that
        // query_ApplyOpenBranch sends as StoreState.
        recordAdapter0 = new RecordAdapter(getActivity(), list, "2");
        shop_recycle.setAdapter(recordAdapter0);
    }

    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A reply that arrives after the fragment is detached is ignored. This early return
            // also skips closeDialog below.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0://服务器异常
                    Toast.makeText(getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Steps back so a failed page, for example 3, is requested again as 3 on the
                    // next load-more. Page 1 is never lowered to 0.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1://申请记录返回
                    ReturnJson r_1 = (ReturnJson) msg.obj;
                    if (tu.checkCode(getContext(), r_1)) {
                        Log.e("123", "申请记录返回：" + r_1.getData().toString());
                        Agent_ApplyMerchantsBean shopInfoBean = new Gson().fromJson(r_1.getData().toString(), Agent_ApplyMerchantsBean.class);
                        // The empty-state layout appears only for an empty first reply. Any
                        // non-empty reply hides it, and so does an empty later page.
                        if (shopInfoBean.getItems().size() <= 0 && one_data == 0) {
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        one_data++;
                        if (shopInfoBean.getItems().size() > 0) {
                            // Each item is rebuilt from its ten getters and appended, so each new
                            // page adds to the rows already shown. The adapter is notified once,
                            // after the loop.
                            for (int i = 0; i < shopInfoBean.getItems().size(); i++) {
                                list.add(new Agent_ApplyMerchantsBean.ItemsBean(
                                        shopInfoBean.getItems().get(i).getID(),
                                        shopInfoBean.getItems().get(i).getStoreName(),
                                        shopInfoBean.getItems().get(i).getStoreCode(),
                                        shopInfoBean.getItems().get(i).getStoreType(),
                                        shopInfoBean.getItems().get(i).getStoreContacts(),
                                        shopInfoBean.getItems().get(i).getStoreState(),
                                        shopInfoBean.getItems().get(i).getInPartState(),
                                        shopInfoBean.getItems().get(i).getInPartType(),
                                        shopInfoBean.getItems().get(i).getInPartPlusDesc(),
                                        shopInfoBean.getItems().get(i).getStoreAbbreviation()));
                            }
                            hasData = true;
                            recordAdapter0.notifyDataSetChanged();
                        } else {
                            hasData = false;
                        }
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
            }
            // Reached for every message once the activity check passes, whichever branch ran.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onClick(View v) {
        // Only the empty-state button is wired to this listener, in No_Date, and tapping it closes
        // the hosting activity.
        switch (v.getId()) {
            case R.id.button_nodata:
                getActivity().finish();
                break;
        }
    }


    /**
     * 申请记录
     */
    private void query_ApplyOpenBranch() {
        // data is inherited and reused by every request, so it is cleared first. pageNumber and
        // pageSize are put in as ints.
        data.clear();
        data.put("StoreState", "2");
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        // The 1 is the msg.what handled by case 1 in handleMessage.
        tu.interQuery_Get("/Store/GetStoreList", data, handler, 1);
    }

    /**
     * 暂无数据
     */
    public void No_Date() {
        // Looks the views up again on each call. It runs only when the first reply is empty, and
        // it fills in the icon, the text and a back button.
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }

}
