/*
 * Lists the user's open-branch application records in a pageable list. Each onResume or
 * pull-to-refresh clears the list, resets to page 1 and posts a query through the shared data map.
 * The handler parses the reply, appends the store entries to the list the adapter holds, and shows
 * or hides the no-data view. Load-more bumps pageNumber and queries again only while hasData is
 * true. A failed page rolls pageNumber back so that page is asked for again.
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

public class RecordShopFragment1 extends BaseFragment implements View.OnClickListener {
    private View view;
    private RecyclerView shop_recycle;
    private SmartRefreshLayout self_swipe;
    private LinearLayout o_linear_nodata;
    private List<cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean.ItemsBean> list;
    private RecordAdapter recordAdapter;

    private int one_data = 0;   //第一次进入判断是否有数据用
    private boolean hasData = false;   //true，有数据（可加載）。  false 没有数据
    private int pageNumber = 1;   //页码，默认1
    private int pageSize = 10;   //每页数量，默认10

    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;

    /**
     * Message 1 carries the ReturnJson for the request code passed to interQuery, and message 0 is
     * handled as a failed request. It returns early once the fragment is detached, because
     * getContext would then be null.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Undoes the increment made by load-more so the next pull asks for the same
                    // page: a failed page 3 leaves pageNumber at 2, and the next load-more
                    // requests 3 again. Page 1 is never taken below 1.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(getContext(), returnJson)) {
                        Log.e("123", "申请记录返回：" + returnJson.getData().toString());
                        ApplyOpenBranchBean bean = new Gson().fromJson(returnJson.getData().toString(), ApplyOpenBranchBean.class);
                        // The no-data view appears only when the first reply after a reset is
                        // empty. An empty later page (one_data already 1 or more) hides it
                        // instead, since rows from earlier pages are still listed.
                        if (bean.getStoreList().size() <= 0 && one_data == 0) {
                            //无数据
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        one_data++;
                        if (bean.getStoreList().size() > 0) {
                            for (int i = 0; i < bean.getStoreList().size(); i++) {
                                // Each entry is added to the same list the adapter was built with,
                                // so notifyDataSetChanged below shows the new rows after the
                                // existing ones.
                                list.add(new ApplyOpenBranchBean.StoreListBean(bean.getStoreList().get(i).getID(),
                                        bean.getStoreList().get(i).getStoreName(),
                                        bean.getStoreList().get(i).getStoreContacts(),
                                        bean.getStoreList().get(i).getStoreType(),
                                        bean.getStoreList().get(i).getStoreCode(),
                                        bean.getStoreList().get(i).getStoreDesc()));
                            }
                            // Any non-empty page enables load-more, even one shorter than
                            // pageSize. For example, a last page of 3 items still sets true, so
                            // one more request is made, and its empty reply sets false.
                            hasData = true;
                            recordAdapter.notifyDataSetChanged();
                        } else {
                            hasData = false;
                        }
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_base_fragment, container, false);
        // initView must run first, because init attaches listeners to the views it finds. init
        // must also create list and recordAdapter before onResume clears and notifies them.
        initView(view);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rebuilds the list from page 1, so returning from another screen shows fresh
        // records.
        one_data = 0;
        pageNumber = 1;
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
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");

                one_data = 0;
                pageNumber = 1;
                list.clear();
                recordAdapter.notifyDataSetChanged();
                query_ApplyOpenBranch();   //申请记录
                // The refresh spinner is finished at once rather than when the reply arrives. The
                // loading dialog created above stays open until the handler closes it.
                refreshlayout.finishRefresh();
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //有数据，可加載
                if (hasData) {
                    pageNumber += 1;
                    query_ApplyOpenBranch();
                } else {
                    Toast.makeText(getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();
            }
        });

        list = new ArrayList<>();
        shop_recycle.setHasFixedSize(true);
        shop_recycle.setLayoutManager(mLayoutManager);   //取  BaseFragment 里面的
        recordAdapter = new RecordAdapter(getContext(), list, "3");
        shop_recycle.setAdapter(recordAdapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_nodata:
                getActivity().finish();
                break;
            default:
                break;
        }
    }


    /*----------------------接口调用--------------------------*/
    //申请记录
    private void query_ApplyOpenBranch() {
        // data is a shared map, so it is cleared first to keep keys from an earlier request out of
        // this one. The reply returns to handler as message 1.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeState", "3");
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);

        Log.e("123", "申请记录发送：" + data.toString());
        tu.interQuery("/Shop/Shop/ApplyOpenBranch.ashx", data, handler, 1);
    }


    /*----------------------接口调用  END--------------------------*/

    //    无数据页面
    public void No_Date() {
        // Fills the no-data layout with its icon, its text and a back button whose click reaches
        // onClick and finishes the host activity. Calling it again only rebinds the same views.
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);

        button_nodata.setOnClickListener(this);

        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");

    }

}
