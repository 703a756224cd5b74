/*
 * Paged list of terminal transfer records, where the "style" extra picks issued ("1") or returned
 * ("2") records and the "type" extra gives the terminal type id. onResume and pull-to-refresh both
 * reset to page 1, clear the list and request again; load-more raises pageNumber only while
 * hasMoreData is true. Replies to the GET "/Terminal/TransferRecord" reach the handler, which
 * appends items to the list shared with the adapter and rolls pageNumber back on failure. one_data
 * counts parsed replies since the last reset, so the no-data view appears only when the first page
 * comes back empty.
 */
package cn.welraria.app.agent.activity.terminal_management;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.AG_Agent_RecordAdapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.TransferRecordBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AG_Agent_RecordActivity extends BaseActivity {

    //view
    private TitlebarView titlebarView;
    /**
     * Padded by the status bar height in init so content sits below the translucent status bar.
     */
    private RelativeLayout o_linear;
    private RecyclerView merchant_Recycle;
    private SmartRefreshLayout srlBranchManagement;
    private LinearLayout title_linear;
    /**
     * Made visible only when the first page after a reset has no items.
     */
    private LinearLayout o_linear_nodata;

    private AG_Agent_RecordAdapter agent_branchManagementAdapter;
    /**
     * Set true whenever a page returns items and false after an empty page. For example, with 23
     * records and a page size of 10, pages 1 to 3 return 10, 10 and 3 rows; a fourth load-more
     * request returns 0 rows and ends paging.
     */
    private boolean hasMoreData=false;
    /**
     * One-based page index sent as PageNumber.
     */
    private int pageNumber=1;
    private int pageSize=10;
    private List<TransferRecordBean.ItemsBean> list;
    private String type="";
    private String is_type="";
    /**
     * Reset to 0 on each reload and incremented for each reply that passes checkCode.
     */
    private int one_data=0;//是否第一次加载



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ag_agent_record);
        initView();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // onResume also runs right after onCreate, so the first load happens here, and returning
        // to this screen reloads from page 1.
        one_data=0;
        pageNumber=1;
        mdialog=LoadingDialog.create(this,"加载中.....");
        // The list is created in init during onCreate, before onResume, and is cleared so old rows
        // are not shown while the new page loads.
        list.clear();
        agent_branchManagementAdapter.notifyDataSetChanged();
        query_TransferRecord();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear =  findViewById(R.id.o_linear);
        title_linear=findViewById(R.id.title_linear);
        merchant_Recycle=findViewById(R.id.merchant_Recycle);
        o_linear_nodata=findViewById(R.id.o_linear_nodata);
        srlBranchManagement=findViewById(R.id.srl_branch_managment);
        // The "type" extra is the terminal type id, sent as terminalTypeId.
        type=getIntent().getStringExtra("type");
        is_type=getIntent().getStringExtra("style");//1：下拨记录；2：回拨记录
        // Any style other than "1" or "2" leaves the title unset.
        switch (is_type){
            case "1":
                titlebarView.setTitle("下拨记录");
                break;
            case "2":
                titlebarView.setTitle("回拨记录");
                break;
        }
    }

    private void init(){
        //刷新
        srlBranchManagement.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh repeats the same reset as onResume.
                pageNumber=1;
                one_data=0;
                list.clear();
                agent_branchManagementAdapter.notifyDataSetChanged();

                //请求接口
                mdialog=LoadingDialog.create(AG_Agent_RecordActivity.this,"加载中.....");
                query_TransferRecord();

                // The refresh animation ends right away, not when the reply arrives; the loading
                // dialog covers the wait.
                refreshlayout.finishRefresh();
            }
        });
        //加载更多
        srlBranchManagement.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //请求接口
                if(hasMoreData){
                    // The page is raised before the request, and the handler lowers it again if
                    // the request fails.
                    pageNumber++;
                    mdialog=LoadingDialog.create(AG_Agent_RecordActivity.this,"加载中.....");
                    query_TransferRecord();
                }else{
                    Toast.makeText(AG_Agent_RecordActivity.this,"没有数据了",Toast.LENGTH_SHORT).show();
                }

                // Load-more always ends immediately, whether or not a request was sent.
                refreshlayout.finishLoadMore();
            }
        });

        //状态栏设置
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);//设置状态栏全透明
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        /**
         * 标题栏设置
         */
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // The adapter keeps a reference to this same list, so the handler's appends and clears
        // only need notifyDataSetChanged.
        list=new ArrayList<>();
        merchant_Recycle.setHasFixedSize(true);
        merchant_Recycle.setLayoutManager(mLayoutManager);
        // The adapter also receives the record kind and the intent's "name" extra.
        agent_branchManagementAdapter=new AG_Agent_RecordAdapter(this, list,is_type,getIntent().getStringExtra("name"));
        merchant_Recycle.setAdapter(agent_branchManagementAdapter);
    }

    //查询下拨/回拨列表接口
    private void query_TransferRecord(){
        data.clear();
        data.put("PageNumber",pageNumber);//第几页
        data.put("PageSize",pageSize);//每页大小
        data.put("type",is_type);//记录类型，1、下拨记录 ，2、回拨记录
        data.put("terminalTypeId",type);//终端类型ID
        Log.e("123","下拨/回拨列表发送："+data.toString());
        // Sent as a GET; message code 1 routes the reply to the handler's success branch.
        tu.interQuery_Get("/Terminal/TransferRecord",data,handler,1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages still queued so a late reply is not handled after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    //返回值处理
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
                case 0:
                    Toast.makeText(AG_Agent_RecordActivity.this, R.string.app_error,Toast.LENGTH_SHORT).show();
                    // Rolling back lets the next load-more ask for the same page again; for
                    // example, a failed page 3 returns pageNumber to 2, and the next request asks
                    // for 3.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1:
                    ReturnJson json=(ReturnJson)msg.obj;
                    if(tu.checkCode(AG_Agent_RecordActivity.this,json)){
                        Log.e("123","下拨/回拨列表返回："+json.getData().toString());
                        //请求成功
                        TransferRecordBean bean=new Gson().fromJson(json.getData().toString(),TransferRecordBean.class);

                        // An empty page after the first reply only stops paging; the no-data view
                        // is tied to the first reply after a reset.
                        if(bean.getItems().size()<=0&&one_data==0){
                            //暂无数据
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }else{
                            o_linear_nodata.setVisibility(View.GONE);
                        }

                        // Counts every accepted reply, empty or not, so later empty pages do not
                        // show the no-data view.
                        one_data++;

                        //判断是否有数据
                        if(bean.getItems().size()>0){
                            //有数据
                            for(int i=0;i<bean.getItems().size();i++){
                                // Each item is copied into a new ItemsBean with its id, agent
                                // name, count, avatar URL and time.
                                list.add(new TransferRecordBean.ItemsBean(
                                        bean.getItems().get(i).getId(),
                                        bean.getItems().get(i).getAgentName(),
                                        bean.getItems().get(i).getCount(),
                                        bean.getItems().get(i).getAvatarUrl(),
                                        bean.getItems().get(i).getTime()
                                ));
                            }
                            hasMoreData=true;
                            agent_branchManagementAdapter.notifyDataSetChanged();
                        }else{
                            //没有数据了
                            hasMoreData=false;
                        }
                    }else if(pageNumber>1){
                        pageNumber--;
                    }
                    break;

            }
            // Runs for every message, so the loading dialog closes on both success and failure.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    /**
     * These views are looked up each time No_Date runs, not in initView.
     */
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    //无数据界面
    public void No_Date(){
        image_nodata=findViewById(R.id.image);
        text_nodata=findViewById(R.id.text);
        button_nodata=findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }
}
