/*
 * Shows a paged list of a shop's members from the server, narrowed by a name or phone search and
 * by amount and purchase-count bounds. The search and filter bounds come back from
 * MVP_SearchActivity and MVP_ScreenActivity as result codes 100 and 99. Each request goes through
 * query_GetShopMemberss with the current criteria and pageNumber, and the reply arrives in
 * handler, which appends rows to shopUserListBeans and refreshes the adapter. It also sets hasData
 * and shows or hides the empty-state panel. Pull-to-refresh and any return from a child screen
 * clear the list and restart from page 1, while load-more moves forward a page at a time.
 */
package cn.welraria.app.activity.mvp_managemen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.MVP_ManagermentAdapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetShopMemberssBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:会员管理
 *
 */

@SuppressLint("Registered")
public class MVP_ManagementActivity extends BaseActivity implements View.OnClickListener{

    private TitlebarView titlebarView;
    private RecyclerView mvp_recycle;
    private LinearLayout mvp_linear;
    private LinearLayout o_linear_nodata;
    private SmartRefreshLayout self_swipe;
    private MVP_ManagermentAdapter mvp_managermentAdapter;
    private List<GetShopMemberssBean.ShopUserListBean> shopUserListBeans;
    private LinearLayout search_linear;

    /**
     * Counts responses handled since the last reset. Once it is non-zero, an empty later page no
     * longer shows the "no data" panel. It is reset in onActivityResult and on
     * pull-to-refresh.
     */
    private int one_data = 0;
    /**
     * True when the latest successful page had at least one row; load-more only asks for another
     * page while it is true, so the first empty page ends paging.
     */
    private boolean hasData = false; //是否有下一页
    /**
     * Set to 1 only when the first response after a reset has no rows; nothing in this class sets
     * it back to 0, and while it is 1 the title bar's right action does nothing.
     */
    private int isData = 0; //是否有数据  0：有数据 1：没有数据

    //筛选要用的参数
    private String userPhoneOrUserName = "";  //用户手机号或昵称
    private String shoppingAmountMin = "";  //购物金额最小值
    private String shoppingAmountMax = "";  //购物金额最大值
    private String shoppingNumberMin = "";  //购物额次数最小值
    private String shoppingNumberMax = "";  //购物额次数最大值

    /**
     * 1-based page to request: load-more increments it, refresh and a return from search or filter
     * set it back to 1, and a failed page steps it back so that page can be retried.
     */
    private int pageNumber = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_management);
        initView();
        init();
        mdialog = LoadingDialog.create(this,"加载中.....");
        query_GetShopMemberss();
    }

    //初始化
    private void initView(){
        titlebarView = findViewById(R.id.title);
        mvp_linear = findViewById(R.id.mvp_linear);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        self_swipe = findViewById(R.id.self_swipe);

        search_linear = findViewById(R.id.search_linear);
        search_linear.setOnClickListener(this);

        mvp_recycle = findViewById(R.id.mvp_recycle);
    }

    private void init(){
        //颜色
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        // When the platform status bar height is found, the root gets that much top padding so
        // content sits below the translucent bar, and dark status icons are requested.
        int resourseId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourseId>0){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            mvp_linear.setPadding(0,getResources().getDimensionPixelSize(resourseId) , 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

                // The filter screen opens only while the list has not been found empty; request
                // code 10 is shared with search, so onActivityResult tells the two apart by result
                // code instead.
                if(isData == 0){

                    intent = new Intent(MVP_ManagementActivity.this,MVP_ScreenActivity.class);
                    startActivityForResult(intent,10);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }

            }
        });

        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                //重置筛选参数
                userPhoneOrUserName = ""; //用户手机号或昵称
                shoppingAmountMin = ""; //购物金额最小值
                shoppingAmountMax = ""; //购物金额最大值
                shoppingNumberMin = ""; //购物额次数最小值
                shoppingNumberMax = ""; //购物额次数最大值

                //重置参数，再次请求数据
                pageNumber = 1;
                one_data = 0;
                shopUserListBeans.clear();
                mvp_managermentAdapter.notifyDataSetChanged();
                query_GetShopMemberss();
                // The refresh spinner closes at once, without waiting for the response that
                // reaches handler later.
                refreshlayout.finishRefresh();

            }
        });

        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

                // With 25 members and pageSize 10, pages 1 to 3 return 10, 10 and 5 rows and each
                // leaves hasData true, so another pull asks for page 4. That page comes back empty
                // and sets hasData false, and only the pull after that shows the toast.
                if(hasData){
                    ++pageNumber;
                    query_GetShopMemberss();
                }else{
                    Toast.makeText(MVP_ManagementActivity.this,"没有数据了",Toast.LENGTH_SHORT).show();
                }

                refreshlayout.finishLoadMore();
            }
        });

        // The adapter is built on this same list, so adds or clears followed by
        // notifyDataSetChanged are what update the screen.
        shopUserListBeans = new ArrayList<>();

        mvp_recycle.setHasFixedSize(true);
        mvp_recycle.setLayoutManager(mLayoutManager);
        mvp_managermentAdapter = new MVP_ManagermentAdapter(this,shopUserListBeans);
        mvp_recycle.setAdapter(mvp_managermentAdapter);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.search_linear:

                intent = new Intent(this,MVP_SearchActivity.class);
                startActivityForResult(intent,10);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);


                break;
            // This button only gets its listener once No_Date has run.
            case R.id.button_nodata:

                finish();

                break;
        }
    }

    //返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any result from either child screen: 100 carries the search text, 99 the four
        // filter bounds. Any other code, such as leaving search by its back arrow, keeps the old
        // criteria but still reloads from page 1.
        super.onActivityResult(requestCode, resultCode, data);

        // Search and filter each overwrite only their own criteria, so a search keeps bounds
        // chosen earlier and a filter keeps the search text.
        if(resultCode == 100){ //搜索
            //重置参数，再次请求数据
            userPhoneOrUserName = data.getStringExtra("userPhoneOrUserName");
        }

        if(resultCode == 99){ //晒选
            //重置参数，再次请求数据
            shoppingAmountMin = data.getStringExtra("shoppingAmountMin"); //购物金额最小值
            shoppingAmountMax = data.getStringExtra("shoppingAmountMax"); //购物金额最大值
            shoppingNumberMin = data.getStringExtra("shoppingNumberMin"); //购物额次数最小值
            shoppingNumberMax = data.getStringExtra("shoppingNumberMax"); //购物额次数最大值
        }

        // A new loading dialog is made for the reload; handler closes mdialog when the reply
        // arrives.
        mdialog = LoadingDialog.create(this,"加载中.....");

        //初始化参数
        pageNumber = 1;
        one_data = 0;
        shopUserListBeans.clear();
        mvp_managermentAdapter.notifyDataSetChanged();
        query_GetShopMemberss();

    }


    //大商—会员管理
    private void query_GetShopMemberss(){

        // The shared request map is cleared so keys from other requests don't go along; every
        // criterion is sent each time, as an empty string when unset.
        data.clear();
        data.put("userId", sp.getUserInfo_id()); //商家userId
        data.put("userPhoneOrUserName",userPhoneOrUserName);  //用户手机号或昵称
        data.put("shoppingAmountMin",shoppingAmountMin); //购物金额最小值
        data.put("shoppingAmountMax",shoppingAmountMax); //购物金额最大值
        data.put("shoppingNumberMin",shoppingNumberMin); //购物额次数最小值
        data.put("shoppingNumberMax",shoppingNumberMax); //购物额次数最大值
        data.put("pageNumber",pageNumber);
        data.put("pageSize",pageSize);

        Log.e("123","会员管理发送的数据："+data.toString());

        // The reply comes back through handler as message 1, or as message 0 when the request
        // fails.
        tu.interQuery("/Shop/Shop/GetShopMemberss.ashx", data, handler, 1);
    }




    //没有数据 --》 返回
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    /**
     * Fills the empty-state panel with an image, a text and a back button that finishes the
     * activity, looking the views up again on each call.
     */
    public void No_Date(){
        image_nodata=findViewById(R.id.image);
        text_nodata=findViewById(R.id.text);
        button_nodata=findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }


    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case 1: //大商—会员管理

                    ReturnJson rj_GetShopMemberss = (ReturnJson) msg.obj;
                    if (tu.checkCode(MVP_ManagementActivity.this, rj_GetShopMemberss)) {

                        Log.e("123","会员管理返回的数据："+rj_GetShopMemberss.getData().toString());

                        GetShopMemberssBean getShopMemberssBean = new Gson().fromJson(rj_GetShopMemberss.getData().toString(),GetShopMemberssBean.class);
                        // The empty state appears only when the first response after a reset has
                        // no rows; once one_data is non-zero, an empty later page just ends paging
                        // and leaves the list shown.
                        if(getShopMemberssBean.getShopUserList().size()>0 || one_data != 0){
                            o_linear_nodata.setVisibility(View.GONE);
                        }else{

                            isData = 1;

                            // Clearing the right title text goes with isData = 1, which already
                            // blocks the filter action.
                            titlebarView.setRightText("");
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }

                        ++one_data;

                        if(getShopMemberssBean.getShopUserList().size()>0){


                            for(int i = 0; i < getShopMemberssBean.getShopUserList().size(); ++i){
                                // Each row is rebuilt from its seven fields and appended, so pages
                                // pile up in order behind earlier ones.
                                shopUserListBeans.add(new GetShopMemberssBean.ShopUserListBean(
                                        getShopMemberssBean.getShopUserList().get(i).getID(),
                                        getShopMemberssBean.getShopUserList().get(i).getUserPhoto(),
                                        getShopMemberssBean.getShopUserList().get(i).getUserName(),
                                        getShopMemberssBean.getShopUserList().get(i).getUserPhone(),
                                        getShopMemberssBean.getShopUserList().get(i).getNumberConsumptions(),
                                        getShopMemberssBean.getShopUserList().get(i).getRecentArrival(),
                                        getShopMemberssBean.getShopUserList().get(i).getTotalAmount()));
                            }

                            hasData = true;

                            mvp_managermentAdapter.notifyDataSetChanged();

                        }else{
                            hasData = false; //下拉加载的时候才使用到
                        }
                    } else if (pageNumber > 1) {
                        // When the server reports failure, a page past the first is stepped back,
                        // so a failed page 3 leaves pageNumber at 2 and the next load-more asks
                        // for 3 again.
                        pageNumber--;
                    }
                    break;

                case 0: //请求出错
                    Toast.makeText(MVP_ManagementActivity.this,R.string.app_error,Toast.LENGTH_SHORT).show();
                    // A request error undoes a load-more the same way.
                    if (pageNumber > 1) pageNumber--;
                    break;
            }
            // The dialog closes for every message; returning false lets the Handler run its own
            // handleMessage as well.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });



}
