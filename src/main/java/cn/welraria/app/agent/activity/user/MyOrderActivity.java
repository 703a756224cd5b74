/*
 * Shows the agent's order list with pull-to-refresh and load-more paging. Requests go through
 * MyOrderViewModle, which is given tu and this activity. Each result arrives through its LiveData,
 * observed in initData, and is appended to list, the backing store of MyOrderAdapter. one_data and
 * hasMoreData carry state between results: the first controls the empty-state panel and the second
 * gates load-more. A refresh empties the list and resets both the page number and one_data before
 * requesting again.
 */
package cn.welraria.app.agent.activity.user;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.MyOrderAdapter;
import cn.welraria.app.agent.viewmodel.MyOrderViewModle;
import cn.welraria.app.bean.GetOrderListBean;
import cn.welraria.app.databinding.AgActivityMyorderBinding;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    private MyOrderViewModle myOrderViewModle;

    private TitlebarView titlebarView;

    private AgActivityMyorderBinding agActivityMyorderBinding;

    private LinearLayout o_linear,o_linear_nodata;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recycle;

    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;

    /**
     * Holds the layout passed to the last refresh or load-more callback, so the observer can end
     * its animation; it stays null until the user first pulls.
     */
    private RefreshLayout myRefreshLayout;
    private int one_data=0;//已收到的结果次数，为0时才显示无数据
    private boolean hasMoreData=false;//控制刷新是否能加载跟多

    private MyOrderAdapter myOrderAdapter;

    private List<GetOrderListBean.ItemsBean> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        agActivityMyorderBinding= DataBindingUtil.setContentView(this, R.layout.ag_activity_myorder);
        // AndroidViewModelFactory keys the view model to this activity's ViewModelStore, so the
        // same instance is returned after a configuration change.
        myOrderViewModle= new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(MyOrderViewModle.class);
        myOrderViewModle.init(tu,this);
        agActivityMyorderBinding.setLifecycleOwner(this);
        // init must come before initData because the observer writes into list and myOrderAdapter,
        // which init creates. The loading dialog is created before the first request so the
        // observer has one to close.
        initView();
        init();
        initData();
        mdialog=LoadingDialog.create(this,"加载中.....");
        myOrderViewModle.query_GetOrderList();//刷新请求

    }

    private void initView() {
        titlebarView=findViewById(R.id.title_bar);
        o_linear=findViewById(R.id.o_linear);
        o_linear_nodata=findViewById(R.id.o_linear_nodata);
        smartRefreshLayout=findViewById(R.id.smartRefreshLayout);
        recycle=findViewById(R.id.recycle);
    }

    public void init() {
        statusBarCompat=new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        //刷新功能
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is emptied and the adapter notified before the request, so old rows
                // vanish at once. one_data is reset so that an empty first page shows the
                // empty-state panel again.
                list.clear();
                myOrderAdapter.notifyDataSetChanged();
                myRefreshLayout=refreshlayout;
                one_data=0;
                myOrderViewModle.setPageNumber(1);
                myOrderViewModle.query_GetOrderList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                myRefreshLayout=refreshLayout;
                // hasMoreData becomes true only once a result shows more items than the list holds.
                // Before the first result, or after the last page, load-more sends nothing.
                if (hasMoreData==true){
                    myOrderViewModle.setPageNumber(2);
                    myOrderViewModle.query_GetOrderList_next();
                }

            }
        });
        //设置回弹动画时长
        smartRefreshLayout.setReboundDuration(ActivityResultType.smartRefreshLayoutTime);
        list=new ArrayList<>();
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so
        // the parent is not laid out again on each change.
        recycle.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle.setLayoutManager( layoutManager);
        // list is handed to the adapter and afterwards only mutated in place, never reassigned, so
        // each change is announced with notifyDataSetChanged.
        myOrderAdapter=new MyOrderAdapter(this,list);
        recycle.setAdapter(myOrderAdapter);
    }
    public void initData(){
        myOrderViewModle.getMutableLiveData().observe(this, new Observer<GetOrderListBean>() {
            @Override
            public void onChanged(GetOrderListBean getOrderListBean) {
                // Both finish calls run on every emission, including null, so whichever animation
                // started the request stops.
                if (myRefreshLayout!=null){
                    myRefreshLayout.finishRefresh();
                    myRefreshLayout.finishLoadMore();
                }

                if (getOrderListBean!=null){
                    LoadingDialog.closeDialog(mdialog);
                    // The empty-state panel shows only when the first result after start or
                    // refresh has no items. For example, with one_data at 1, a later empty page
                    // hides the panel and keeps the rows already listed.
                    if (getOrderListBean.getItems().size()<=0&&one_data==0){
                        No_Date();
                        o_linear_nodata.setVisibility(View.VISIBLE);
                    }else{
                        o_linear_nodata.setVisibility(View.GONE);
                    }
                    one_data++;

                    for (int i=0;i<getOrderListBean.getItems().size();i++){
                        // Each item is copied into a new ItemsBean with its eight fields before
                        // being appended to list.
                        list.add(new GetOrderListBean.ItemsBean(
                                getOrderListBean.getItems().get(i).getID(),
                                getOrderListBean.getItems().get(i).getOrderNo(),
                                getOrderListBean.getItems().get(i).getGoodName(),
                                getOrderListBean.getItems().get(i).getGoodLogo(),
                                getOrderListBean.getItems().get(i).getGoodAmount(),
                                getOrderListBean.getItems().get(i).getOrderAmount(),
                                getOrderListBean.getItems().get(i).getOrderCount(),
                                getOrderListBean.getItems().get(i).getOrderState()));
                    }
                    myOrderAdapter.notifyDataSetChanged();
                    // Paging stops once the list holds at least TotalCount rows. For example,
                    // TotalCount 25 with 10 rows sets hasMoreData to true, while 25 rows sets it
                    // to false. REFRESH_FOOTER_NOTHING is a static field, so its text applies to
                    // every ClassicsFooter.
                    if (list.size()>=getOrderListBean.getTotalCount()){
                        hasMoreData=false;
                        ClassicsFooter.REFRESH_FOOTER_NOTHING="-- 没有数据了 --";
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }else {
                        hasMoreData=true;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_nodata:
                finish();break;
        }
    }

    //无数据方法
    public void No_Date(){
        // The empty-state views are looked up on each call rather than in initView. The button is
        // wired to onClick, which finishes the screen.
        image_nodata=this.findViewById(R.id.image);
        text_nodata=this.findViewById(R.id.text);
        button_nodata=this.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }
}
