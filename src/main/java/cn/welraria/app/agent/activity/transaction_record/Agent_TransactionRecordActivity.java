/*
 * Shows the signed-in agent's transaction records as a paged list with pull-to-refresh and pull-up
 * paging, plus a slide-in filter panel whose Search button checks the inputs and passes them to
 * Agent_TransactionRecord_searActivity. Requests go out through query_MerchantTransaction and
 * query_AgentList, and replies come back to one Handler keyed by message what: 1 for a transaction
 * page, 2 for an agent page, 0 for an error. Transaction paging shares list, pageNumber,
 * hasMoreData and one_data, while the agent picker dialog uses agentListBeans, View_pageIndex and
 * agentHasMore. onCreate must bind the views before init wires them, and onResume resets paging
 * and loads page 1 on every return to the screen.
 */
package cn.welraria.app.agent.activity.transaction_record;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.Agent_TransactionRecordAdapter;
import cn.welraria.app.agent.adapter.dialogbottom.AG_TManagement_TypeBotton;
import cn.welraria.app.agent.bean.Agent_list;
import cn.welraria.app.agent.bean.Trade_List;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.DatePickerUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.TimeUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.ShadowContainer;
import cn.welraria.app.view.TitlebarView;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

//交易流水

public class Agent_TransactionRecordActivity extends BaseActivity implements View.OnClickListener{
    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private ShadowContainer shadow_linear;

    private RecyclerView id_recycle;
    private LinearLayout client_linear;
    private RelativeLayout client_relative;
    private Button ResetButton,button;
    private TextView zhifubao,weixing;//交易方式
    private TextView select_agent, date_text;
    //代理商弹出框适配器
    private AG_TManagement_TypeBotton ag_tManagement_typeBotton;
    private LinearLayout o_linear_nodata;
    private SmartRefreshLayout self_swipe;
    private EditText edit_search,minTotal_1,maxTotal_1;
    /**
     * Counts transaction replies handled since the last reset to page 1. Only while it is 0 can an
     * empty reply show the no-data view, so an empty later page leaves the rows already shown in
     * place.
     */
    private int one_data = 0;
    private Agent_TransactionRecordAdapter transactionRecordAdapter;
    private List<Trade_List.ItemsBean> list;
    /**
     * Set true when the last transaction page held at least one item and false when it came back
     * empty; it alone decides whether pull-up asks for the next page. The agent dialog's load-more
     * reads agentHasMore instead.
     */
    private boolean hasMoreData=false;
    /**
     * Set from the last agent reply: true if it held any agents. The dialog's pull-up asks for the
     * next agent page only while this is true.
     */
    private boolean agentHasMore=false;
    /**
     * pageNumber is 1-based. Pages hold 20 rows.
     */
    private int pageNumber = 1,pageSize = 20;
    /**
     * Filter values read by query_MerchantTransaction. The Search case fills them from the panel
     * and clears them again after starting the search screen, and an empty string is still sent as
     * an empty parameter.
     */
    private String agentID="",queryStr = "",startDate = "",minTotal = "",maxTotal = "",isDay= "";
    //代理商列表
    private List<Agent_list.ItemsBean> agentListBeans,agentListBeans_1;
    /**
     * Paging for the agent picker, kept apart from the transaction paging. View_pageIndex survives
     * closing and reopening the dialog, and only the dialog's own refresh sets it back to 1.
     */
    private int View_pageSize = 20, View_pageIndex = 1;
    private TextView UnionPay,nfc,PayCard,text_T0,text_D1,text_T1,text_T2,text_timeRate;
    /**
     * Codes picked by the chips: payType is one of "1", "2", "3", "8", "11" and rateType one of
     * "0" to "4", with "" meaning no filter. Each is sent as PayType or RateType.
     */
    private String payType="",rateType="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_transaction_record);
        // initView must run first, because init and the click cases use the fields it binds.
        initView();
        init();
        // Only the agent list loads here. The first transaction page is requested from onResume,
        // which runs after onCreate as well.
        query_AgentList();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A new loading dialog is opened before each transaction request. handleMessage closes it
        // in case 1 or case 0.
        mdialog = LoadingDialog.create(this,"加载中.....");
        list.clear();
        transactionRecordAdapter.notifyDataSetChanged();
        // Resetting one_data together with pageNumber and hasMoreData makes this reload act like a
        // first load, so an empty reply can show the no-data view again.
        one_data=0;
        pageNumber = 1;
        hasMoreData = false;
        query_MerchantTransaction();
    }

    private void initView(){
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        id_recycle = findViewById(R.id.id_recycle);
        client_relative = findViewById(R.id.client_relative);

        client_linear= findViewById(R.id.client_linear);
        client_linear.setOnClickListener(this);

        ResetButton= findViewById(R.id.ResetButton);
        ResetButton.setOnClickListener(this);

        button= findViewById(R.id.button);
        button.setOnClickListener(this);

        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        self_swipe = findViewById(R.id.self_swipe);
        select_agent = findViewById(R.id.select_agent);
        select_agent.setOnClickListener(this);
        edit_search = findViewById(R.id.edit_search);
        date_text = findViewById(R.id.date_text);
        date_text.setOnClickListener(this);
        minTotal_1 = findViewById(R.id.minTotal);
        maxTotal_1 = findViewById(R.id.maxTotal);
        shadow_linear = findViewById(R.id.shadow_linear);


        //费率类型


        text_T0 = findViewById(R.id.text_T0);
        text_T0.setOnClickListener(this);
        text_D1 = findViewById(R.id.text_D1);
        text_D1.setOnClickListener(this);
        text_T1 = findViewById(R.id.text_T1);
        text_T1.setOnClickListener(this);
        text_T2 = findViewById(R.id.text_T2);
        text_T2.setOnClickListener(this);
        text_timeRate = findViewById(R.id.text_timeRate);
        text_timeRate.setOnClickListener(this);

        //交易方式
        zhifubao = findViewById(R.id.zhifubao);
        zhifubao.setOnClickListener(this);
        weixing = findViewById(R.id.weixing);
        weixing.setOnClickListener(this);
        UnionPay = findViewById(R.id.UnionPay);
        UnionPay.setOnClickListener(this);
        nfc = findViewById(R.id.nfc);
        nfc.setOnClickListener(this);
        PayCard = findViewById(R.id.PayCard);
        PayCard.setOnClickListener(this);
    }
    private void init() {
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this,false);
        int result = 0;
        // The status bar height is looked up by resource name. If it is found, the screen's top
        // layout is padded by that many pixels and a light status bar is asked for. If it is not
        // found, result stays 0 and neither is applied.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0,result,0,0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }
            @Override
            public void rightClick() {
                // The right title button opens the filter panel. The client_linear case closes it
                // again.
                isOnclick(true);
                client_relative.setVisibility(View.VISIBLE);
            }
        });
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down restarts at page 1 with an empty list, but it keeps the current
                // filter fields, so an agent or chip picked earlier still applies.
                pageNumber = 1;
                list.clear();
                transactionRecordAdapter.notifyDataSetChanged();
                one_data=0;
                mdialog = LoadingDialog.create(Agent_TransactionRecordActivity.this,"加载中.....");
                query_MerchantTransaction();
                // The refresh indicator is closed at once. The loading dialog alone shows that the
                // request is still pending.
                refreshLayout.finishRefresh();
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up only when the last page held rows. For example, 45
                // records load as pages of 20, 20 and 5, all of which set hasMoreData. Page 4 then
                // comes back empty and sets it false, so the next pull-up only shows the toast.
                if (hasMoreData){
                    pageNumber = pageNumber + 1;
                    mdialog = LoadingDialog.create(Agent_TransactionRecordActivity.this,"加载中.....");
                    query_MerchantTransaction();
                }else {
                    Toast.makeText(Agent_TransactionRecordActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });

        // These lists must exist before onCreate's query_AgentList reply reaches handleMessage and
        // before the first onClick, since both read them.
        agentListBeans = new ArrayList<>();
        agentListBeans_1 = new ArrayList<>();
        // 交易列表数据
        list = new ArrayList<>();
        id_recycle.setHasFixedSize(true); // 设置固定大小
        id_recycle.setLayoutManager(mLayoutManager); // 设置布局
        transactionRecordAdapter = new Agent_TransactionRecordAdapter(this, list);
        id_recycle.setAdapter(transactionRecordAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.select_agent://选择代理商
                // With no agents loaded yet, a toast is shown instead of an empty picker.
                if (agentListBeans.size()<=0){
                    Toast.makeText(Agent_TransactionRecordActivity.this, "暂无代理商", Toast.LENGTH_SHORT).show();
                }else {
                    openDialog_agent(agentListBeans,"请选择代理商",select_agent);
                }
                break;
            case R.id.client_linear:
                // Tapping the area outside the filter card hides the panel. It changes no filter
                // value.
                isOnclick(false);
                client_relative.setVisibility(View.GONE);
                break;
            case R.id.ResetButton:
                select_agent.setText("请选择代理商");
                // Reset clears the panel's inputs, the selected agent and both chip groups. It
                // requests nothing, so the list stays as it is until the next refresh or Search.
                agentID="";select_agent.setTextColor(getResources().getColor(R.color.cCFCFCF));
                edit_search.setText("");
                date_text.setText("");
                minTotal_1.setText("");
                maxTotal_1.setText("");

                // An empty rateType sends no rate filter. All five rate chips go back to the
                // unselected colours.
                rateType="";
                text_T1.setTextColor(Color.parseColor("#131313"));
                text_D1.setTextColor(Color.parseColor("#131313"));
                text_T0.setTextColor(Color.parseColor("#131313"));text_T2.setTextColor(Color.parseColor("#131313"));
                text_timeRate.setTextColor(Color.parseColor("#131313"));
                text_T1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_D1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T0.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_timeRate.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);


                // An empty payType sends no payment-method filter. All five payment chips go back
                // to unselected.
                payType="";
                weixing.setTextColor(Color.parseColor("#131313"));
                zhifubao.setTextColor(Color.parseColor("#131313"));
                UnionPay.setTextColor(Color.parseColor("#131313"));
                nfc.setTextColor(Color.parseColor("#131313"));
                PayCard.setTextColor(Color.parseColor("#131313"));
                weixing.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                zhifubao.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                UnionPay.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                nfc.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                PayCard.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case R.id.button://开始搜索查询
                // The ternaries simply give each field's text, or "" when it is empty. These
                // values are stored before the checks below, so a failed check leaves them set.
                queryStr = edit_search.getText().toString().length()>0?edit_search.getText().toString():"";
                minTotal = minTotal_1.getText().toString().length()>0?minTotal_1.getText().toString():"";
                maxTotal = maxTotal_1.getText().toString().length()>0?maxTotal_1.getText().toString():"";
                // Reads the day/month choice the date picker recorded. It is sent only together
                // with a date.
                isDay = DatePickerUtil.getIsDay();
                // "01日" is appended to the picked date text before TimeUtil.time7 converts it.
                // With no date picked, startDate is "" and no date parameters are sent.
                if (date_text.getText().toString().length()>0){
                    startDate= TimeUtil.time7(date_text.getText().toString()+"01日");
                }else {
                    startDate= "";
                }
                // The panel is hidden before validation, so a failed check leaves the user on the
                // list with the toast.
                isOnclick(false);
                client_relative.setVisibility(View.GONE);

                // A minimum with no maximum stops the search. A maximum with no minimum is
                // accepted, and the minimum is filled with "0" so that the range check below sees
                // both bounds. For example, max "300" with an empty min goes out as "0" and "300".
                if (minTotal_1.getText().toString().length()>0 && maxTotal_1.getText().toString().length()<=0){
                    Toast.makeText(this, "请输入最大金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (maxTotal_1.getText().toString().length()>0 && minTotal_1.getText().toString().length()<=0){
                    minTotal_1.setText("0");
                }

                // This screen does not run the search. It puts every filter into the intent for
                // Agent_TransactionRecord_searActivity.
                intent = new Intent(Agent_TransactionRecordActivity.this,Agent_TransactionRecord_searActivity.class);
                // Both bounds are parsed as numbers and compared before leaving. For example, min
                // 500 with max 100 shows a toast and stays on this screen; min 100 with max 500 is
                // passed on as "100" and "500".
                if (minTotal_1.getText().toString().length()>0 && maxTotal_1.getText().toString().length()>0){
                    double result1 = Double.valueOf(minTotal_1.getText().toString());
                    double result2 = Double.valueOf(maxTotal_1.getText().toString());
                    if (result1 > result2){
                        Toast.makeText(this, "最小金额不能大于最大金额", Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        intent.putExtra("minTotal",minTotal_1.getText().toString());
                        intent.putExtra("maxTotal",maxTotal_1.getText().toString());
                    }
                }else {
                    // If both amount fields are still empty, both bounds go out as empty strings.
                    intent.putExtra("minTotal","");
                    intent.putExtra("maxTotal","");
                }
                intent.putExtra("isDay",""+isDay);
                intent.putExtra("agentID",agentID);
                // The label text goes along with the ID. When no agent was chosen, this is the
                // placeholder prompt.
                intent.putExtra("agentID_str",select_agent.getText().toString());
                intent.putExtra("queryStr",queryStr);
                // startDate1 carries the raw picker text and startDate the converted value.
                intent.putExtra("startDate1",""+date_text.getText().toString());
                intent.putExtra("startDate",""+startDate);
                intent.putExtra("payType",payType);
                intent.putExtra("rateType",rateType);


                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                // After starting the search screen, every filter field and control is cleared.
                // When the user comes back, onResume then reloads this list without them.
                queryStr = "";minTotal = "";maxTotal = "";startDate = "";
                select_agent.setText("请选择代理商");
                agentID="";select_agent.setTextColor(getResources().getColor(R.color.cCFCFCF));
                edit_search.setText("");
                date_text.setText("");
                minTotal_1.setText("");
                maxTotal_1.setText("");
                rateType="";text_T1.setTextColor(Color.parseColor("#131313"));
                text_D1.setTextColor(Color.parseColor("#131313"));
                text_T0.setTextColor(Color.parseColor("#131313"));text_T2.setTextColor(Color.parseColor("#131313"));
                text_timeRate.setTextColor(Color.parseColor("#131313"));
                text_T1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_D1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T0.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_timeRate.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);

                payType="";
                weixing.setTextColor(Color.parseColor("#131313"));
                zhifubao.setTextColor(Color.parseColor("#131313"));
                UnionPay.setTextColor(Color.parseColor("#131313"));
                nfc.setTextColor(Color.parseColor("#131313"));
                PayCard.setTextColor(Color.parseColor("#131313"));
                weixing.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                zhifubao.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                UnionPay.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                nfc.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                PayCard.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case R.id.date_text:
                // Sets the picker's mode before it opens. getIsDay in the Search case later reads
                // the recorded choice back.
                DatePickerUtil.setIsShowYue("0");
                DatePickerUtil.setIsDay();
                DatePickerUtil.openDialog_Date(date_text,this,"");
                break;
            case R.id.button_nodata:
                // This button belongs to the no-data view that No_Date sets up, and it leaves the
                // screen.
                this.finish();
                break;

            //费率类型
            case R.id.text_T0:
                // The rate chips act as one single-choice group. Each case stores its code, turns
                // its own chip white on the highlighted background, and resets the other four.
                // Selection alone requests nothing.
                rateType = "0";
                text_T0.setTextColor(Color.parseColor("#ffffff"));text_D1.setTextColor(Color.parseColor("#131313"));
                text_T1.setTextColor(Color.parseColor("#131313"));text_timeRate.setTextColor(Color.parseColor("#131313"));
                text_T2.setTextColor(Color.parseColor("#131313"));
                text_T0.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                text_D1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_timeRate.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);

                break;
            case R.id.text_D1:
                rateType = "3";
                text_T0.setTextColor(Color.parseColor("#131313"));text_D1.setTextColor(Color.parseColor("#ffffff"));
                text_T1.setTextColor(Color.parseColor("#131313"));text_timeRate.setTextColor(Color.parseColor("#131313"));
                text_T2.setTextColor(Color.parseColor("#131313"));
                text_T0.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_D1.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                text_T1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_timeRate.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case R.id.text_T1:
                rateType = "1";
                text_T0.setTextColor(Color.parseColor("#131313"));text_D1.setTextColor(Color.parseColor("#131313"));
                text_T1.setTextColor(Color.parseColor("#ffffff"));text_timeRate.setTextColor(Color.parseColor("#131313"));
                text_T2.setTextColor(Color.parseColor("#131313"));
                text_T0.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_D1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T1.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                text_T2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_timeRate.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case R.id.text_T2:
                rateType = "2";
                text_T0.setTextColor(Color.parseColor("#131313"));text_D1.setTextColor(Color.parseColor("#131313"));
                text_T1.setTextColor(Color.parseColor("#131313"));text_timeRate.setTextColor(Color.parseColor("#131313"));
                text_T2.setTextColor(Color.parseColor("#ffffff"));
                text_T0.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_D1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T2.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                text_timeRate.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case R.id.text_timeRate:
                rateType = "4";
                text_T0.setTextColor(Color.parseColor("#131313"));text_D1.setTextColor(Color.parseColor("#131313"));
                text_T1.setTextColor(Color.parseColor("#131313"));text_timeRate.setTextColor(Color.parseColor("#ffffff"));
                text_T2.setTextColor(Color.parseColor("#131313"));
                text_T0.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_D1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_T2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_timeRate.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                break;



            //交易方式
            case R.id.zhifubao:
                // The payment chips work the same way: one code in payType, one highlighted chip,
                // and the other four reset. No request is made until refresh or Search.
                payType = "1";
                zhifubao.setTextColor(Color.parseColor("#ffffff"));weixing.setTextColor(Color.parseColor("#131313"));
                UnionPay.setTextColor(Color.parseColor("#131313"));nfc.setTextColor(Color.parseColor("#131313"));
                PayCard.setTextColor(Color.parseColor("#131313"));
                zhifubao.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                weixing.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                UnionPay.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                nfc.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                PayCard.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case R.id.weixing:
                payType = "2";
                weixing.setTextColor(Color.parseColor("#ffffff"));zhifubao.setTextColor(Color.parseColor("#131313"));
                UnionPay.setTextColor(Color.parseColor("#131313"));nfc.setTextColor(Color.parseColor("#131313"));
                PayCard.setTextColor(Color.parseColor("#131313"));
                weixing.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                zhifubao.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                UnionPay.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                nfc.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                PayCard.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case R.id.UnionPay:
                payType = "3";
                weixing.setTextColor(Color.parseColor("#131313"));zhifubao.setTextColor(Color.parseColor("#131313"));
                UnionPay.setTextColor(Color.parseColor("#ffffff"));nfc.setTextColor(Color.parseColor("#131313"));
                PayCard.setTextColor(Color.parseColor("#131313"));
                weixing.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                zhifubao.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                UnionPay.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                nfc.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                PayCard.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case R.id.nfc:
                payType = "8";
                weixing.setTextColor(Color.parseColor("#131313"));zhifubao.setTextColor(Color.parseColor("#131313"));
                UnionPay.setTextColor(Color.parseColor("#131313"));nfc.setTextColor(Color.parseColor("#ffffff"));
                PayCard.setTextColor(Color.parseColor("#131313"));
                weixing.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                zhifubao.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                UnionPay.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                nfc.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                PayCard.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case R.id.PayCard:
                payType = "11";
                weixing.setTextColor(Color.parseColor("#131313"));zhifubao.setTextColor(Color.parseColor("#131313"));
                UnionPay.setTextColor(Color.parseColor("#131313"));nfc.setTextColor(Color.parseColor("#131313"));
                PayCard.setTextColor(Color.parseColor("#ffffff"));
                weixing.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                zhifubao.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                UnionPay.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                nfc.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                PayCard.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                break;
        }
    }
    /**
     * Replaces the panel's click listener each time it is called. The new listener sets the tapped
     * view's clickable flag to b when the panel itself is tapped.
     */
    public void isOnclick(boolean b) {
        client_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(b);
            }
        });
    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each what value matches the number passed with handler in query_MerchantTransaction
            // (1) or query_AgentList (2). Case 0 handles the error reply for either one.
            switch (msg.what) {
                case 2:
                    ReturnJson returnJson_select = (ReturnJson)msg.obj;
                    if (tu.checkCode(Agent_TransactionRecordActivity.this, returnJson_select)) {
                        Log.e("123", "选择代理商返回：" + returnJson_select.getData().toString());
                        Agent_list agent_list = new Gson().fromJson(returnJson_select.getData().toString(), Agent_list.class);
                        // agentHasMore is set from whether this page held anything. A short but
                        // non-empty page still allows one more request, which then comes back
                        // empty.
                        agentHasMore = agent_list.getItems().size() > 0;
                        if (agent_list.getItems().size() > 0) {
                            for (int a = 0; a < agent_list.getItems().size(); a++) {
                                // Agents are appended to agentListBeans, so a refresh must clear it
                                // before querying page 1 again, or names repeat.
                                agentListBeans.add(new Agent_list.ItemsBean(agent_list.getItems().get(a).getName(), agent_list.getItems().get(a).getID(),
                                        agent_list.getItems().get(a).getAvatarUrl(),agent_list.getItems().get(a).getAgentMobile(),agent_list.getItems().get(a).getAgentContacts()));
                            }
                        }
                        // This makes both fields point to the same list, so later clears or adds
                        // on agentListBeans also change what the dialog adapter holds.
                        agentListBeans_1 = agentListBeans;
                        // 弹出框未打开时适配器尚未创建
                        try {
                            // Only after agentListBeans_1 has been pointed at agentListBeans does
                            // the dialog show the same list that refresh clears and this loop
                            // fills.
                            ag_tManagement_typeBotton.setList(agentListBeans_1);
                            ag_tManagement_typeBotton.notifyDataSetChanged();
                        }catch (Exception e){}
                    }
                    break;


                case 1://交易流水
                    ReturnJson returnJson = (ReturnJson)msg.obj;
                    if (tu.checkCode(Agent_TransactionRecordActivity.this, returnJson)) {
                        Log.e("123", "交易记录返回："+ returnJson.getData().toString());
                        Trade_List trade_list = new Gson().fromJson(returnJson.getData().toString(), Trade_List.class);
                        // The no-data view is shown only for an empty first reply since the last
                        // reset. For example, after a refresh one_data is 0, and an empty page
                        // shows the view. If page 2 then comes back empty, one_data is 1, so the
                        // view stays hidden and only hasMoreData turns false.
                        if (trade_list.getItems().size()<=0 && one_data==0){
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        // Increments on every reply that passes the check, empty or not, so only
                        // the first reply after a reset can show the no-data view.
                        one_data++;
                        if (trade_list.getItems().size()>0){
                            for (int i = 0;i<trade_list.getItems().size();i++){
                                list.add(new Trade_List.ItemsBean(trade_list.getItems().get(i).getID(),trade_list.getItems().get(i).getStoreName(),
                                        trade_list.getItems().get(i).getAmount(),trade_list.getItems().get(i).getSN(),
                                        trade_list.getItems().get(i).getAddTime(),trade_list.getItems().get(i).getRateType()));
                            }
                            // Set true for any page with rows, even fewer than pageSize, so
                            // pull-up stays on until an empty page comes back.
                            hasMoreData = true;
                            transactionRecordAdapter.notifyDataSetChanged();
                        }else {
                            hasMoreData = false;
                        }
                    } else if (pageNumber > 1) {
                        // When a later page fails the check, the number rolls back. Since
                        // hasMoreData is left unchanged, the next pull-up asks for the same page
                        // again. For example, a failed page 3 leaves pageNumber at 2, and the next
                        // pull-up raises it back to 3.
                        pageNumber--;
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 0:
                    Toast.makeText(Agent_TransactionRecordActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    // On an error, the rollback is the same as for a failed check, so the failed
                    // page can be requested again. The loading dialog is closed on this path as
                    // well.
                    if (pageNumber > 1) pageNumber--;
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            return false;
        }
    }).get());

    /**
     * 获取直属代理商列表
     */
    private void query_AgentList() {
        // Both queries share this map, so clearing it first keeps transaction keys such as AgentID
        // or DateType out of the agent request, and the other way round.
        data.clear();
        data.put("PageNumber", View_pageIndex);
        data.put("PageSize", View_pageSize);
        // isContainsItself is "true" only while the local agent list is empty, which is the first
        // load and the first page after the dialog's refresh clears it. Every later page asks for
        // "false".
        if (agentListBeans.size() <= 0) {
            data.put("isContainsItself", "true");//是否包含自身
        } else {
            data.put("isContainsItself", "false");
        }
        Log.e("123", "获取代理商发送：" + data.toString());
        // The reply is handled under what 2, which appends agents and sets agentHasMore.
        tu.interQuery_Get("/Agent/GetDirectAgentList", data, handler, 2);
    }

    /**
     * 交易流水
     */
    private void query_MerchantTransaction() {
        // The map is cleared first so that agent keys and an old Date/DateType pair do not carry
        // over.
        data.clear();
        data.put("PageNumber", pageNumber);
        data.put("PageSize", pageSize);
        data.put("AgentID", agentID);
        data.put("QueryStr", queryStr);
        // DateType and Date are sent only as a pair and only when a date was picked. The other
        // filters are always sent, as empty strings when unset.
        if (startDate.length()>0){
            data.put("DateType", isDay);
            data.put("Date", "" + startDate);
        }
        data.put("MinTotal", minTotal);//最小金额
        data.put("MaxTotal", maxTotal);//最大金额
        data.put("PayType", payType);  //交易方式
        data.put("RateType", rateType);  //费率类型
        // The reply is handled under what 1, which appends rows, sets hasMoreData, and closes the
        // loading dialog.
        tu.interQuery_Get("/Transaction/TransactionList", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops a late reply from reaching handleMessage and touching
        // views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    //无数据提示

    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    /**
     * Binds and fills the no-data view's image, text and button each time it is called. The button
     * is routed to onClick, where it finishes the activity.
     */
    public void No_Date() {
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);

        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }

    //代理商搜索弹出框
    private RecyclerView terminal_recycle;
    private View rootView;
    /**
     * Builds a fresh bottom sheet every time it is called, with its own refresh and paging. The
     * choice takes effect only when confirm is pressed.
     */
    public void openDialog_agent(final List<Agent_list.ItemsBean> list, String title, final TextView textView) {
        final String[] textview_data = {""};
        // One-element arrays let the listeners below update the pending choice. selectedID starts
        // at the current agentID, so confirming without a tap keeps that agent, while
        // textview_data starts at "", which sets the label to empty text.
        final String[] selectedID = {agentID};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView text_view_title = rootView.findViewById(R.id.title);
        text_view_title.setText(title);
        TextView determine = rootView.findViewById(R.id.determine);
        // This local hides the screen's self_swipe field. The listeners below attach to the
        // dialog's own refresh layout.
        SmartRefreshLayout self_swipe = rootView.findViewById(R.id.terminal_smart);
        // The dialog is shown before its list and adapter are set up. Rows appear once the adapter
        // is attached below.
        final Dialog dialog_technology = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();

        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts agent paging: the page goes back to 1 and the shared list is
                // emptied, so query_AgentList sends isContainsItself "true" again.
                View_pageIndex = 1;
                agentListBeans.clear();
                ag_tManagement_typeBotton.notifyDataSetChanged();
                query_AgentList();
                refreshLayout.finishRefresh();
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more follows the last agent reply only. It requests the next page while
                // that reply held agents, and otherwise shows the toast.
                if (agentHasMore) {
                    View_pageIndex = View_pageIndex + 1;
                    query_AgentList();
                } else {
                    Toast.makeText(Agent_TransactionRecordActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshLayout.finishLoadMore();
            }
        });

        terminal_recycle.setHasFixedSize(true); // 设置固定大小
        // The dialog gets its own layout manager. A RecyclerView needs one before its adapter can
        // lay out rows.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this); // 创建线性布局
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); // 垂直排列
        terminal_recycle.setLayoutManager(mLayoutManager); // 设置布局
        // A new adapter is built each time the dialog opens and is filled with agentListBeans_1.
        // The item click reads the list passed in.
        ag_tManagement_typeBotton = new AG_TManagement_TypeBotton(this, list, title);
        ag_tManagement_typeBotton.setList(agentListBeans_1);
        ag_tManagement_typeBotton.setOnItemClickLitener(new AG_TManagement_TypeBotton.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos indexes the list passed in, which is agentListBeans from the select_agent
                // case. Once agentListBeans_1 is the same object, this is the list the adapter
                // shows, so positions line up.
                textview_data[0] = list.get(pos).getName();
                // The tapped agent is held until confirm, which updates both agentID and the
                // label.
                selectedID[0] = list.get(pos).getID();
            }
        });
        terminal_recycle.setAdapter(ag_tManagement_typeBotton);

        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm leaves the paging of the rows shown as it is.
                DialogUIUtils.dismiss(dialog_technology);
                // Only agentID and the label change here. No transaction request is made, so the
                // new agent applies from the next refresh or Search.
                agentID = selectedID[0];
                textView.setText(textview_data[0]);
                // The label turns to the normal text colour to show a selection. Reset and Search
                // set it back to the grey prompt.
                textView.setTextColor(getResources().getColor(R.color.c131313));
            }
        });
    }


}
