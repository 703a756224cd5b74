/*
 * Shows a paged list of merchant rows with a slide-in filter panel. Filter values come first from
 * intent extras and later from the panel through ok(). query_ApplyMerchants() sends them with
 * pageNumber, and the handler's case 2 appends each reply's rows to mList, the list the adapter
 * shows. onResume() restarts the list at page 1 and also loads the agent list into mListBean,
 * which the agent picker dialog shows. Refresh, load-more, ok() and onResume() share pageNumber,
 * one_data and hasMoreData, so each of them resets or steps these before it sends.
 */
package cn.welraria.app.agent.activity.data;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.Agent_DataStatListAdapter;
import cn.welraria.app.agent.adapter.Agent_DialogDataAdapter;
import cn.welraria.app.agent.bean.Agent_DataStatListBean;
import cn.welraria.app.agent.bean.get.Agent_GetAgents0Bean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Agent_AllStatScreenActivity extends BaseActivity implements View.OnClickListener {


    private TitlebarView titlebarView;
    private SmartRefreshLayout refreshLayout;
    private Agent_DataStatListAdapter mAdapter;
    private List<Agent_DataStatListBean.ItemsBean> mList;
    private RecyclerView recyclerView;
    /**
     * Period chip flags. After any chip tap at most one of them is true, because each toggle
     * clears the other two.
     */
    private boolean isToday = false;
    private boolean isMonth = false;
    private boolean isAll = false;
    /**
     * The page to request. Load-more increments it before sending, and a failed or rejected reply
     * steps it back.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    private boolean hasMoreData = false;
    private RelativeLayout rlAgentStatListSelect;
    private ImageView ivAgentStatListClose;
    private EditText edtAgentStatListId;
    private TextView tvAgentStatListTodaySelect;
    private TextView tvAgentStatListMonthSelect;
    private TextView tvAgentStatListAllSelect;
    private TextView tvAgentStatListStart;
    private TextView tvAgentStatListEnd;
    private Button btnAgentStatListReset;
    private Button btnAgentStatListOk;
    private TextView tvAgentStatListSelect;
    private TextView tvAgentStatListSelectOk;
    private Calendar calendar;
    private Calendar startCal;
    private Calendar endCal;
    private LinearLayout o_linear_nodata;
    private RecyclerView rvAgentDialogData;
    private Agent_DialogDataAdapter dialogAdapter;
    private View dialogView;
    private int one_data = 0;


    private String agentID;
    private String queryStr;
    private String queryType;
    private String startDate;
    private String entDate;


    /**
     * Agents for the picker dialog. The list stays empty until the agent reply arrives.
     */
    private List<Agent_GetAgents0Bean.AgentListBean> mListBean = new ArrayList<>();
    /**
     * Replies are dispatched on msg.what: 0 is a failed request, 1 the agent list and 2 a merchant
     * page. In every case the loading dialog is closed at the end.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 0:

                    Toast.makeText(Agent_AllStatScreenActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    // This undoes the load-more increment so that the next pull asks for the same
                    // page again. Page 1 is never stepped below 1.
                    if (pageNumber > 1) pageNumber--;

                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_AllStatScreenActivity.this, returnJson)) {
                        Gson gson = new Gson();
                        Agent_GetAgents0Bean returnBean = gson.fromJson(returnJson.getData().toString(), Agent_GetAgents0Bean.class);
                        // The picker's list is replaced as a whole. openDialog() reads mListBean
                        // each time it opens, so the dialog shows whatever the last agent reply
                        // held.
                        mListBean = returnBean.getAgentList();
                    }

                    break;

                case 2:


                    ReturnJson returnJson2 = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_AllStatScreenActivity.this, returnJson2)) {

                        Log.e("123", "商户列表返回的数据：" + returnJson2.getData().toString());

                        Gson gson = new Gson();
                        Agent_DataStatListBean returnBean = gson.fromJson(returnJson2.getData().toString(), Agent_DataStatListBean.class);

                        // The empty view appears only when the first reply after onResume(), ok()
                        // or a refresh has no rows. one_data counts the replies that passed this check, so
                        // an empty later page keeps the rows already shown and just hides the
                        // empty view.
                        if (returnBean.getList().size() <= 0 && one_data == 0) {
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            one_data++;
                            o_linear_nodata.setVisibility(View.GONE);
                        }

                        if (returnBean.getList().size() > 0) {

                            for (int i = 0; i < returnBean.getList().size(); i++) {
                                // Each row is copied into a new list-item bean with six fields. As
                                // a result, mList holds the rows of every page fetched since the
                                // last clear, in the order the replies arrived.
                                mList.add(new Agent_DataStatListBean.Agent_DataListBean(
                                        returnBean.getList().get(i).getId(),
                                        returnBean.getList().get(i).getStoreName(),
                                        returnBean.getList().get(i).getAgentName(),
                                        returnBean.getList().get(i).getAddTime(),
                                        returnBean.getList().get(i).getStoreState(),
                                        returnBean.getList().get(i).getStoreType()
                                ));
                            }
                            // hasMoreData gates load-more. It is true after any page with rows, even
                            // a short one, so the next pull asks once more and that empty reply
                            // sets it false.
                            hasMoreData = true;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            hasMoreData = false;
                        }
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;

            }

            // mdialog is created only in onResume(), so replies to later refresh, load-more or
            // ok() requests pass the same dialog object here.
            LoadingDialog.closeDialog(mdialog);

            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The five extras prefill the filter, and any of them may be null. query_ApplyMerchants()
        // sends only the non-empty ones, and it sends the dates only as a pair.
        agentID = getIntent().getStringExtra("agentID");
        queryStr = getIntent().getStringExtra("queryStr");
        queryType = getIntent().getStringExtra("queryType");
        startDate = getIntent().getStringExtra("startDate");
        entDate = getIntent().getStringExtra("entDate");

        setContentView(R.layout.agent_activity_all_stat_screen);

        // initView() must run before init(), because init() uses the refreshLayout and
        // recyclerView it finds. Both must run before onResume(), which clears mList.
        initView();

        init();

    }

    /**
     * Looks up the list, the filter panel's widgets and the empty view. It routes the panel's taps
     * to onClick(View) and makes the title bar's right button open the panel.
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        refreshLayout = findViewById(R.id.srl_business_screen);
        recyclerView = findViewById(R.id.merchant_Recycle);
        rlAgentStatListSelect = findViewById(R.id.rl_agent_stat_list_select);
        ivAgentStatListClose = findViewById(R.id.iv_agent_stat_list_close);
        ivAgentStatListClose.setOnClickListener(this);
        tvAgentStatListSelect = findViewById(R.id.tv_agent_stat_list_select);
        tvAgentStatListSelect.setOnClickListener(this);
        edtAgentStatListId = findViewById(R.id.edt_agent_stat_list_id);
        tvAgentStatListTodaySelect = findViewById(R.id.tv_agent_stat_list_today_select);
        tvAgentStatListMonthSelect = findViewById(R.id.tv_agent_stat_list_month_select);
        tvAgentStatListAllSelect = findViewById(R.id.tv_agent_stat_list_all_select);
        tvAgentStatListTodaySelect.setOnClickListener(this);
        tvAgentStatListMonthSelect.setOnClickListener(this);
        tvAgentStatListAllSelect.setOnClickListener(this);
        tvAgentStatListStart = findViewById(R.id.tv_agent_stat_list_start);
        tvAgentStatListEnd = findViewById(R.id.tv_agent_stat_list_end);
        btnAgentStatListReset = findViewById(R.id.btn_agent_stat_list_reset);
        btnAgentStatListOk = findViewById(R.id.btn_agent_stat_list_ok);
        tvAgentStatListSelectOk = findViewById(R.id.tv_agent_stat_list_select_ok);
        tvAgentStatListStart.setOnClickListener(this);
        tvAgentStatListEnd.setOnClickListener(this);
        btnAgentStatListReset.setOnClickListener(this);
        btnAgentStatListOk.setOnClickListener(this);


        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // Before the panel is shown, isOnclick(true) gives it a listener that sets it
                // clickable when it is tapped.
                isOnclick(true);
                rlAgentStatListSelect.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Wires pull-to-refresh and load-more, then creates mList and its adapter. The adapter is
     * given the same list object that the handler appends to and that the other methods clear.
     */
    private void init() {


        // A refresh restarts at page 1 and resets one_data, so an empty refresh shows the empty
        // view. finishRefresh() stops the spinner at once, not when the reply arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                //商户列表

                pageNumber = 1;
                one_data = 0;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                query_ApplyMerchants();

                refreshLayout.finishRefresh();
            }
        });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances the page only when the last reply had rows. Otherwise it
                // shows a toast and sends nothing.
                if (hasMoreData) {
                    pageNumber++;
                    query_ApplyMerchants();
                } else {
                    Toast.makeText(Agent_AllStatScreenActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }

                // As with refresh, the footer spinner stops at once, before the reply arrives.
                refreshLayout.finishLoadMore();
            }
        });


        mList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Agent_DataStatListAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);


    }


    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1, so rows fetched under the current filter
        // are fetched again rather than kept.
        one_data = 0;

        // This is the only place the loading dialog is created. The handler closes it after a
        // reply.
        mdialog = LoadingDialog.create(this, "加载中.....");

        mList.clear();
        mAdapter.notifyDataSetChanged();
        pageNumber = 1;

        //商户列表
        query_ApplyMerchants();

        //代理列表
        query_GetAgents();

    }

    /**
     * 代理管理
     */
    private void query_GetAgents() {
        // Clearing first drops the merchant filter keys, because query_ApplyMerchants() fills the
        // same map just before this in onResume().
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("agentActivate", "1");

        Log.e("tag", "已登录代理管理发送：" + data.toString());
        // The 1 here matches the handler case that stores the agent list.
        tu.interQuery("/Agent/Agent/GetAgents.ashx", data, handler, 1);
    }


    /**
     * 商户列表
     */
    private void query_ApplyMerchants() {
        // Builds the request from the current filter fields. Only non-empty fields are sent, the
        // dates only when both are set, and pageNumber and pageSize always. For example, with only
        // queryType "2" set, the keys are userId, queryType, pageNumber and pageSize.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        if (!TextUtils.isEmpty(agentID)) {
            data.put("agentID", agentID);
        }

        //筛选
        if (!TextUtils.isEmpty(queryStr)) {
            data.put("queryStr", queryStr);
        }
        if (!TextUtils.isEmpty(queryType)) {
            data.put("queryType", queryType);
        }
        //开始和结束时间不能为空
        if ( !TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(entDate)) {
            data.put("startDate", startDate);
            data.put("entDate", entDate);
        }
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);

        // The 2 here matches the handler case that parses the page and appends its rows.
        tu.interQuery("/Agent/Merchant/GetMerchants.ashx", data, handler, 2);
    }

    /**
     * 设置筛选面板被点击时的可点击状态
     */
    public void isOnclick(boolean IsOnclick) {
        // Each call replaces the panel's click listener. The flag takes effect only when the panel
        // itself is tapped, and sets its clickable state at that moment.
        this.rlAgentStatListSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(IsOnclick);
            }
        });
    }

    /**
     * 弹框选择代理商
     */
    private void select() {
        openDialog();
    }

    /**
     * 今日选择
     */
    private void todaySelect() {
        // The three period chips work as one optional choice. Picking one paints it selected and
        // turns the other two off, and tapping the picked chip again clears it, leaving no chip
        // picked. monthSelect() and allSelect() follow the same pattern.
        isToday = !isToday;
        if (isToday) {
            tvAgentStatListTodaySelect.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
            tvAgentStatListMonthSelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
            tvAgentStatListAllSelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
            isMonth = false;
            isAll = false;
        } else {
            tvAgentStatListTodaySelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        }
    }

    /**
     * 本月选择
     */
    private void monthSelect() {
        isMonth = !isMonth;
        if (isMonth) {
            tvAgentStatListMonthSelect.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
            tvAgentStatListTodaySelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
            tvAgentStatListAllSelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
            isToday = false;
            isAll = false;
        } else {
            tvAgentStatListMonthSelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        }
    }

    /**
     * 全部选择
     */
    private void allSelect() {
        isAll = !isAll;
        if (isAll) {
            tvAgentStatListAllSelect.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
            tvAgentStatListTodaySelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
            tvAgentStatListMonthSelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
            isToday = false;
            isMonth = false;
        } else {
            tvAgentStatListAllSelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        }
    }

    /**
     * 开始时间选择
     */
    private void start() {
        selectTime(tvAgentStatListStart, "请选择开始时间");
    }

    /**
     * 结束时间选择
     */
    private void end() {
        selectTime(tvAgentStatListEnd, "请选择结束时间");
    }


    /**
     * 重置
     */
    private void reset() {
        //清空数据
        tvAgentStatListSelectOk.setVisibility(View.GONE);
        // Clearing agentID affects the next request of any kind, including a refresh or load-more
        // made before ok() is tapped.
        agentID = null;
        // Besides the picked agent, this clears only the panel's widgets. The other query fields
        // change when ok() reads the panel again.
        isToday = false;
        isMonth = false;
        isAll = false;
        tvAgentStatListTodaySelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        tvAgentStatListMonthSelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        tvAgentStatListAllSelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        edtAgentStatListId.setText("");
        tvAgentStatListStart.setText("");
        tvAgentStatListEnd.setText("");

    }


    /**
     * 确定
     */
    private void ok() {


        //收起键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView() can return null when the window has no decor view yet, so the keyboard
        // is hidden only when one exists.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }


        // ok() reads every panel field back into the query fields, replacing the intent extras.
        // Empty text views give empty strings, which query_ApplyMerchants() then leaves out.
        queryStr = edtAgentStatListId.getText().toString();
        startDate = tvAgentStatListStart.getText().toString();
        entDate = tvAgentStatListEnd.getText().toString();
        // The period chip picked in the panel; with none picked the list is the whole one (2).
        queryType = isToday ? "0" : isMonth ? "1" : "2";


        // If only one of the two dates is set, a toast blocks the query and the panel stays open.
        // If both are set, or both are empty, the check goes on to setDateFormat().
        if (TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(entDate)) {
            Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
            return;
        } else if (!TextUtils.isEmpty(startDate) && TextUtils.isEmpty(entDate)) {
            Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
            return;
        } else {
            //比对开始和结束时间是否正确
            if (!setDateFormat(startDate, entDate)) {
                return;
            }
            // The panel is hidden here and again below. On any early return above, it stays
            // visible.
            rlAgentStatListSelect.setVisibility(View.GONE);
        }


        //清空一下界面数据
        mList.clear();
        mAdapter.notifyDataSetChanged();
        // Resetting one_data and pageNumber makes this reply act as a first page, so an empty
        // result shows the empty view.
        one_data = 0;
        pageNumber = 1;
        query_ApplyMerchants();

        isOnclick(false);
        rlAgentStatListSelect.setVisibility(View.GONE);


    }


    /**
     * Returns false, after a toast, only when both strings parse as yyyy-MM-dd and the end comes
     * before the start. Equal dates give a difference of 0 and pass. If either string fails to
     * parse, for example the empty strings ok() passes when no dates are picked, the
     * ParseException is caught and the method returns true.
     */
    private boolean setDateFormat(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (startDate == null && endDate == null) {

        } else {

            long startTime = 0;
            try {
                startTime = sdf.parse(startDate).getTime();
                if ((sdf.parse(endDate).getTime() - startTime) < 0) {
                    Toast.makeText(this, "时间选择错误，请重新选择", Toast.LENGTH_SHORT).show();
                    return false;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return true;
    }


    public void openDialog() {
        // Builds a fresh view, adapter and dialog on each call, over the current mListBean. If no
        // agents are loaded yet, it shows a toast and returns before show(), so the built dialog
        // is never displayed.
        dialogView = View.inflate(Agent_AllStatScreenActivity.this, R.layout.dialog_agent_data_stat, null);
        rvAgentDialogData = dialogView.findViewById(R.id.rv_agent_dialog_data);
        rvAgentDialogData.setLayoutManager(new LinearLayoutManager(this));//设置布局管理器
        dialogAdapter = new Agent_DialogDataAdapter(this, mListBean);//设置适配器
        rvAgentDialogData.setAdapter(dialogAdapter);

        //1.alertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //2.设置view
        AlertDialog dialog = builder.setView(dialogView).create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_fillet_f_5_fill);
        //3.显示弹框
        if (mListBean.size() <= 0) {
            Toast.makeText(this, "暂无代理商", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.show();

        // The listener is attached after show(). Picking an agent shows its name in the panel and
        // stores its ID as a string in agentID, which the next query sends.
        dialogAdapter.setOnItemClickListener(new Agent_DialogDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<Agent_GetAgents0Bean.AgentListBean> aAgentListBean, int position) {
                tvAgentStatListSelectOk.setVisibility(View.VISIBLE);
                tvAgentStatListSelectOk.setText(aAgentListBean.get(position).getAgentName());

                Log.e("tag", "AgentListBean===" + aAgentListBean.get(position).getID());
                agentID = String.valueOf(aAgentListBean.get(position).getID());
                dialog.dismiss();
            }
        });
    }


    private void selectTime(TextView textView, String title) {
        // setData() recomputes the range each time the picker opens, so the latest selectable date
        // is the current moment.
        setData();
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(Agent_AllStatScreenActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                // The picked date is written as yyyy-MM-dd text, the same pattern that
                // setDateFormat() parses when ok() runs.
                textView.setText(sdf.format(date));
            }
        })
                .setTitleSize(15)
                .setTitleText(title)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setRangDate(startCal, endCal)//起始终止年月日设定
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();


        // The picker always opens on today, whatever the text view already holds.
        pvTime.setDate(Calendar.getInstance());//设置选中时间
        pvTime.show();
    }

    public void setData() {

        calendar = Calendar.getInstance();
        startCal = Calendar.getInstance();
        endCal = Calendar.getInstance();
        // Calendar months start at 0, so month 1 here is February, and the earliest selectable
        // date is 1 February 1990.
        startCal.set(1990, 1, 1, 0, 0, 0);
        endCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }


    /**
     * 没有数据的时候
     */
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;


    /**
     * Fills the empty view with an image, a text and a button that finishes the activity. The
     * handler calls this each time it shows the empty view, so the views are looked up and the
     * listener is set again on each call.
     */
    public void No_Date() {
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Log.e("zzz", "button_nodata");
            }
        });
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }


    @Override
    public void onClick(View v) {
        // Dispatches the panel's taps by view ID. Closing the panel calls isOnclick(false) before
        // hiding it, as ok() does.
        switch (v.getId()) {
            case R.id.iv_agent_stat_list_close://关闭筛选
                isOnclick(false);
                rlAgentStatListSelect.setVisibility(View.GONE);
                break;
            case R.id.tv_agent_stat_list_select://选择代理商
                select();
                break;
            case R.id.tv_agent_stat_list_today_select://今日按钮
                todaySelect();
                break;
            case R.id.tv_agent_stat_list_month_select://本月按钮
                monthSelect();
                break;
            case R.id.tv_agent_stat_list_all_select://全部按钮
                allSelect();
                break;
            case R.id.tv_agent_stat_list_start://开始时间
                start();
                break;
            case R.id.tv_agent_stat_list_end://结束时间
                end();
                break;
            case R.id.btn_agent_stat_list_reset://重置按钮
                reset();
                break;
            case R.id.btn_agent_stat_list_ok://确定按钮
                ok();
                break;

        }
    }
}
