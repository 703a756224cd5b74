/*
 * Shows a paged list of store records fetched with storeState "2", with pull-to-refresh and
 * load-more from SmartRefreshLayout. onResume and pull-to-refresh both reset the page, the reply
 * counter and the list, then call query_ApplyOpenBranch. The reply reaches handler, which copies
 * each store into the list that RecordAdapter shares and notifies it. hasMoreData decides whether
 * load-more asks for the next page. The empty view shows only when the first reply after a reset
 * is empty.
 */
package cn.welraria.app.activity.shop_record;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.ApplyOpenBranchBean;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店记录
 */
public class RecordShopFragment0 extends BaseFragment implements View.OnClickListener {

    private LinearLayout o_linear_nodata;
    private SmartRefreshLayout self_swipe;
    private RecyclerView shop_recycle;

    private RecordAdapter recordAdapter0;

    /**
     * Counts replies since the last onResume or pull-to-refresh. The empty view is shown only when
     * the first of these replies is empty.
     */
    private int one_data = 0;
    /**
     * Starts false, so load-more before any reply only shows "没有数据了". It turns true after a reply
     * with at least one store and false after an empty one.
     */
    private boolean hasMoreData = false;
    /**
     * Starts at 1. onResume and pull-to-refresh set it back to 1.
     */
    private int pageNumber = 1;
    /**
     * Sent with every request. hasMoreData never compares a page's size to this value, so a short
     * page still allows another load. Example: page 1 gives 10 items and page 2 gives 3, so
     * hasMoreData stays true; page 3 gives 0, which turns it false.
     */
    private int pageSize = 10;
    /**
     * Built in init and passed to the adapter as the same object, so it is only cleared and
     * appended to, never reassigned; notifyDataSetChanged then redraws the rows from it.
     */
    private List<cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean.ItemsBean> list;

    /**
     * Kept so No_Date can find the empty-view widgets inside this fragment's layout.
     */
    private View view;
    //nodata
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView and init run here, before onResume, so list and recordAdapter0 exist when
        // onResume clears them.
        view = inflater.inflate(R.layout.activity_base_fragment, container, false);
        initView(view);
        init();
        return view;
    }


    //再次获取数据
    @Override
    public void onResume() {
        // Each resume drops what was loaded and starts again from page 1.
        super.onResume();
        one_data = 0;
        pageNumber = 1;
        list.clear();
        recordAdapter0.notifyDataSetChanged();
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
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh is called at once without waiting for the reply, so from then on
                // the loading dialog is what shows that a request is running.
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                one_data = 0;
                pageNumber = 1;
                list.clear();
                recordAdapter0.notifyDataSetChanged();
                query_ApplyOpenBranch();
                refreshLayout.finishRefresh();

            }
        });

        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (hasMoreData) {
                    // The page number is raised before the request and is lowered again in case 0
                    // if the request fails.
                    pageNumber += 1;
                    query_ApplyOpenBranch();
                } else
                    Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                // Ends the load-more animation at once, whether or not a request was sent.
                refreshLayout.finishLoadMore();
            }
        });

        list = new ArrayList<>();

        shop_recycle.setHasFixedSize(true);
        // mLayoutManager is used without being created in this class.
        shop_recycle.setLayoutManager(mLayoutManager);

        recordAdapter0 = new RecordAdapter(getActivity(), list, "2");
        shop_recycle.setAdapter(recordAdapter0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_nodata:
                // Reached only after No_Date has made this fragment the button's listener; it
                // closes the host activity.
                getActivity().finish();
                break;
        }


    }

    /**
     * 申请记录
     */
    private void query_ApplyOpenBranch() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        // The filter is fixed at "2" for every request from this fragment.
        data.put("storeState", "2");
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        Log.e("123", "申请记录发送：" + data.toString());
        // The reply comes back to handler as message 1.
        tu.interQuery("/Shop/Shop/ApplyOpenBranch.ashx", data, handler, 1);
    }


    //处理数据
    private Handler handler = new Handler(new Handler.Callback() {
        // Runs on the thread whose Looper was current when the fragment was built.
        @Override
        public boolean handleMessage(Message msg) {
            // Replies can arrive after the fragment has left its activity; it stops here, before
            // any Toast or view call that needs a context.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Example: load-more raises the page to 2 and the request fails, so the page
                    // goes back to 1 and the next load-more asks for page 2 again.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    // A reply that fails checkCode leaves the list as it is.
                    ReturnJson returnJson1 = (ReturnJson) msg.obj;
                    // On a failed check the list stays unchanged and the page number steps back.
                    if (tu.checkCode(getContext(), returnJson1) == true) {
                        Log.e("123", "申请记录返回：" + returnJson1.getData().toString());
                        // Example: after onResume sets one_data to 0, an empty first reply shows
                        // the empty view. A later empty load-more reply comes with one_data at 1
                        // or more, so the empty view is hidden and the rows already loaded stay on
                        // screen.
                        ApplyOpenBranchBean applyOpenBranchBean = new Gson().fromJson(returnJson1.getData().toString(), ApplyOpenBranchBean.class);

                        //第一次查询没有数据给个空界面
                        if (applyOpenBranchBean.getStoreList().size() <= 0 && one_data == 0) {
                            // 暂无数据出来
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else
                            o_linear_nodata.setVisibility(View.GONE);

                        // Counted after the empty check, so only the first reply after a reset can
                        // show the empty view.
                        one_data += 1;
                        if (applyOpenBranchBean.getStoreList().size() > 0) {
                            // Copies six fields of each store into a new StoreListBean and appends
                            // it after the rows already there.
                            for (int i = 0; i < applyOpenBranchBean.getStoreList().size(); i++) {
                                list.add(new ApplyOpenBranchBean.StoreListBean(applyOpenBranchBean.getStoreList().get(i).getID(),
                                        applyOpenBranchBean.getStoreList().get(i).getStoreName(), applyOpenBranchBean.getStoreList().get(i).getStoreContacts(),
                                        applyOpenBranchBean.getStoreList().get(i).getStoreType(), applyOpenBranchBean.getStoreList().get(i).getStoreCode(),
                                        applyOpenBranchBean.getStoreList().get(i).getStoreDesc()));
                            }
                            hasMoreData = true;
                            recordAdapter0.notifyDataSetChanged();
                        } else
                            hasMoreData = false;

                    } else if (pageNumber > 1) {
                        // Same step back as in message 0: a page that failed checkCode is asked
                        // for again on the next load-more.
                        pageNumber--;
                    }
                    break;
            }
            // Closes the loading dialog after each message that reaches the switch, whatever its
            // what value.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });


    //nodata
    public void No_Date() {
        // The label is always "返回", since this button always closes the activity.
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");


    }

}
