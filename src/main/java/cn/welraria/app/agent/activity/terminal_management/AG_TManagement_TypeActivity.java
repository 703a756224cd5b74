/*
 * Shows a paged list of terminals for one terminal type given by the launching intent, with bound
 * and unbound counts. A filter panel hands the chosen agent, bind state, keyword and terminal
 * subtype on to a separate result screen. Every request goes through tu.interQuery_Get with the
 * shared data map, and each answer reaches one handler keyed by message code: 1 for the terminal
 * list, 2 for the agent list, 3 for the subtype grid. The subtype grid loads once in onCreate. The
 * terminal list reloads from page 1 on each onResume and pull-to-refresh, and each successful
 * terminal page then reloads page 1 of the agent list.
 */
package cn.welraria.app.agent.activity.terminal_management;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import cn.welraria.app.agent.adapter.AG_TManagement_TypeAdapter;
import cn.welraria.app.agent.adapter.TerminalTypeRecycleAdapter;
import cn.welraria.app.agent.adapter.dialogbottom.AG_TManagement_TypeBotton;
import cn.welraria.app.agent.bean.Agent_list;
import cn.welraria.app.agent.bean.GetCategoTerminalBean;
import cn.welraria.app.agent.bean.Terminal_List;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.http.ToolUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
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

/*
 * 代理商终端设备管理 —— 列表
 *
 * */


public class AG_TManagement_TypeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout o_linear;
    private LinearLayout o_linear_nodata, screen_linear, client_linear, agentLinear, linear_btn;
    private TitlebarView titlebarView;
    private RecyclerView terminal_recycle, TerminalTypeRecycle;
    /**
     * pageNumber is the 1-based page of the terminal list, 50 rows per request; onResume,
     * pull-to-refresh and the agent dialog's confirm all put it back to 1.
     */
    private int pageNumber = 1, pageSize = 50;
    /**
     * Set true after any terminal page with at least one item and false after an empty one;
     * load-more only requests another page while it is true.
     */
    private boolean hasMoreData = false;
    private Button button_nodata, record_ok, record_reset;
    private TextView text_search1, text_search2, number1, number2, select_agent, OpenBranch, CheckBranches;
    /**
     * Terminals accumulated across pages by message 1; emptied on onResume and pull-to-refresh
     * before page 1 is requested again.
     */
    private List<Terminal_List.ItemsBean> list;
    private AG_TManagement_TypeAdapter adapter;
    private ImageView image_nodata;
    private TextView text_nodata;
    /**
     * Terminal type id from the "ID" extra; sent as TerminalTypeId and terminalTypeId and
     * forwarded to the branch and screen activities.
     */
    private String id;
    private EditText edt_search;
    /**
     * ID of the subtype last tapped in the grid; stays empty until a tap.
     */
    private String TerminalCategoriesTypeId = "";
    private SmartRefreshLayout self_swipe;

    /*终端设备类型Recycle*/
    private int Position = -1;
    /**
     * Subtypes from message 3, indexed by Position (above), which holds the last tapped grid index
     * and is -1 until a tap.
     */
    private List<GetCategoTerminalBean.ItemsBean> itemsBeanList;
    private TerminalTypeRecycleAdapter terminalTypeRecycleAdapter;
    /**
     * View_pageIndex and View_pageSize page the agent list, 20 per page; one_data counts
     * successful terminal responses since the last reset, so 0 means the next response is the
     * first.
     */
    private int View_pageSize = 20, View_pageIndex = 1, one_data;
    /**
     * type is "0" or "1" from the intent; an empty agentId means no agent filter; bindstate is "",
     * "1" or "2" depending on which chip was tapped.
     */
    private String type = "", agentId = "", bindstate = "";
    private AG_TManagement_TypeBotton ag_tManagement_typeBotton;
    /**
     * agentListBeans holds the agent pages; after message 2, agentListBeans_1 refers to that same
     * list object.
     */
    private List<Agent_list.ItemsBean> agentListBeans, agentListBeans_1;
    private View rootView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag_activity_terminalmanagement_type);
        initView();
        init();
        // The subtype grid is requested only here; the terminal list is first requested by
        // onResume, which Android always runs after onCreate.
        query_GetCategoTerminal();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, for example from the result screen, starts from page 1 with
        // agent, bind state and keyword filters cleared.
        pageNumber = 1;
        one_data = 0;
        list.clear();
        adapter.notifyDataSetChanged();
        agentId = "";
        bindstate = "";
        edt_search.setText("");
        // This loading dialog stays up until message 0 or 1 closes it.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetAgents();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        screen_linear = findViewById(R.id.screen_linear);
        terminal_recycle = findViewById(R.id.terminal_recycle);
        agentLinear = findViewById(R.id.agentLinear);
        client_linear = findViewById(R.id.client_linear);
        client_linear.setOnClickListener(this);
        record_ok = findViewById(R.id.record_ok);
        record_ok.setOnClickListener(this);
        record_reset = findViewById(R.id.record_reset);
        record_reset.setOnClickListener(this);
        select_agent = findViewById(R.id.select_agent);
        select_agent.setOnClickListener(this);
        edt_search = findViewById(R.id.edt_search);
        text_search1 = findViewById(R.id.text_search1);
        text_search1.setOnClickListener(this);
        text_search2 = findViewById(R.id.text_search2);
        text_search2.setOnClickListener(this);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        self_swipe = findViewById(R.id.self_swipe);
        TerminalTypeRecycle = findViewById(R.id.TerminalTypeRecycle);
        number1 = findViewById(R.id.number1);
        number2 = findViewById(R.id.number2);
        OpenBranch = findViewById(R.id.OpenBranch);
        OpenBranch.setOnClickListener(this);
        CheckBranches = findViewById(R.id.CheckBranches);
        CheckBranches.setOnClickListener(this);
        linear_btn = findViewById(R.id.linear_btn);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // When the platform exposes a status bar height, the root layout is padded down by that
        // many pixels so content sits below the translucent status bar, which gets dark icons.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int px = getResources().getDimensionPixelSize(resourceId);
            o_linear.setPadding(0, px, 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // The right title button opens the filter panel; the left one closes the activity.
                isOnclick(true);
                screen_linear.setVisibility(View.VISIBLE);
            }
        });

        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Same reset as onResume, so a pull-to-refresh reloads page 1 with the current
                // filters.
                pageNumber = 1;
                one_data = 0;
                list.clear();
                adapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(AG_TManagement_TypeActivity.this, "加载中.....");
                query_GetAgents();
                // The refresh spinner finishes at once; the loading dialog covers the request
                // until message 1 arrives.
                refreshlayout.finishRefresh();
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example with 60 terminals: page 1 returns 50 and page 2 returns 10, both leaving
                // hasMoreData true; page 3 returns 0 and sets it false, so the next pull only
                // shows the toast.
                if (hasMoreData) {
                    pageNumber++;
                    mdialog = LoadingDialog.create(AG_TManagement_TypeActivity.this, "加载中.....");
                    query_GetAgents();
                } else {
                    Toast.makeText(AG_TManagement_TypeActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();
            }
        });

        agentListBeans = new ArrayList<>();
        agentListBeans_1 = new ArrayList<>();
        intent = getIntent();
        // The "name" extra supplies the title here and is passed on to the list adapter and to the
        // screens this activity opens.
        id = intent.getStringExtra("ID");
        titlebarView.setTitle(intent.getStringExtra("name"));

        /*
         * 如果type = 0，则隐藏代理商筛选，显示“开通分支”选项
         * 如果type = 1，则显示代理商筛选和“已开分支”选项
         * */
        type = intent.getStringExtra("type");

        // type must be present, since a switch on a null String throws; values other than "0" and
        // "1" leave the layout's default visibilities.
        switch (type) {
            case "0":
                agentLinear.setVisibility(View.GONE);
                OpenBranch.setVisibility(View.VISIBLE);
                CheckBranches.setVisibility(View.GONE);
                break;
            case "1":
                agentLinear.setVisibility(View.VISIBLE);
                OpenBranch.setVisibility(View.GONE);
                CheckBranches.setVisibility(View.VISIBLE);
                break;
        }
        // The list and adapter are created here, before onResume first clears and fills them.
        list = new ArrayList<>();
        list.clear();
        terminal_recycle.setHasFixedSize(true);
        terminal_recycle.setLayoutManager(mLayoutManager);
        adapter = new AG_TManagement_TypeAdapter(this, list, intent.getStringExtra("name"), type);
        terminal_recycle.setAdapter(adapter);
        itemsBeanList = new ArrayList<>();
        itemsBeanList.clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //开通分支
            case R.id.OpenBranch:
                intent = new Intent(AG_TManagement_TypeActivity.this, AG_Select_ListActivity.class);
                // The terminal type id travels under the key "type"; this activity's own type
                // value is not passed to the branch screen.
                intent.putExtra("type", id);
                intent.putExtra("name", getIntent().getStringExtra("name"));
                //1：开通分支，2：已开分支。
                intent.putExtra("style", "1");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            //已开分支
            case R.id.CheckBranches:
                intent = new Intent(AG_TManagement_TypeActivity.this, AG_Select_ListActivity.class);
                intent.putExtra("type", id);
                intent.putExtra("name", getIntent().getStringExtra("name"));
                //1：开通分支，2：已开分支。
                intent.putExtra("style", "2");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.client_linear:
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                isOnclick(false);
                screen_linear.setVisibility(View.GONE);
                break;
            case R.id.record_ok:
                isOnclick(false);
                screen_linear.setVisibility(View.GONE);
                // Filtering happens on the result screen, which receives every current filter
                // value, including the subtype index and ID.
                intent = new Intent(this, AG_TManagement_Type_ScreenActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("agentId", agentId);
                intent.putExtra("bindstate", bindstate);
                intent.putExtra("name_deviceno", edt_search.getText().toString() + "");
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("type", type);
                intent.putExtra("select_agent", select_agent.getText().toString());
                // The same search text is sent twice, under "name_deviceno" and "edt_search".
                intent.putExtra("edt_search", edt_search.getText().toString());
                intent.putExtra("Position", Position);
                intent.putExtra("TerminalCategoriesTypeId", TerminalCategoriesTypeId);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                //清空筛选默认值
                select_agent.setText("请选择代理商");
                select_agent.setTextColor(getResources().getColor(R.color.cCFCFCF));
                edt_search.setText("");
                // agentId is left set here, but onResume clears it when this screen shows again.
                bindstate = "";
                text_search1.setTextColor(Color.parseColor("#131313"));
                text_search2.setTextColor(Color.parseColor("#131313"));
                text_search1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_search2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                // Position is not reset, so the last tapped subtype ID is kept for the next search
                // while that grid item's isClicks flag is turned off.
                if (Position != -1) {
                    TerminalCategoriesTypeId = "";
                    TerminalCategoriesTypeId = itemsBeanList.get(Position).getID();
                    terminalTypeRecycleAdapter.isClicks.set(Position, false);
                    terminalTypeRecycleAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.record_reset:
                // Unlike record_ok, reset also clears agentId but leaves the panel open and starts
                // no screen.
                select_agent.setText("请选择代理商");
                agentId = "";
                edt_search.setText("");
                bindstate = "";
                text_search1.setTextColor(Color.parseColor("#131313"));
                text_search2.setTextColor(Color.parseColor("#131313"));
                text_search1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_search2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                if (Position != -1) {
                    TerminalCategoriesTypeId = "";
                    TerminalCategoriesTypeId = itemsBeanList.get(Position).getID();
                    terminalTypeRecycleAdapter.isClicks.set(Position, false);
                    terminalTypeRecycleAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.select_agent:
                // agentListBeans is filled only by message 2, which follows a successful terminal
                // response, so it can still be empty here.
                if (agentListBeans.size() > 0) {
                    openDialog_agent(agentListBeans,"请选择代理商",select_agent);
                } else {
                    Toast.makeText(AG_TManagement_TypeActivity.this, "暂无代理商", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_search1:
                // Tapping a chip highlights it and sets the bind state sent with the next request
                // and passed to the result screen.
                ON_Text1();
                bindstate = "1";
                break;
            case R.id.text_search2:
                ON_Text2();
                bindstate = "2";
                break;
        }
    }

    /**
     * 选择分润商
     */
    private void query_AgentList() {
        // data is shared by all three query methods, so it is cleared first to keep keys from an
        // earlier request out of this one.
        data.clear();
        data.put("PageNumber", View_pageIndex);
        data.put("PageSize", View_pageSize);
        /*type 为 0 时传入true，获取本身；其他传false*/
        if (type.equals("0")) {
            // Unlike IsDirect in query_GetAgents, this flag is sent as the text "true" or "false",
            // not a boolean.
            data.put("isContainsItSelf", "true");
        } else {
            data.put("isContainsItSelf", "false");
        }
        Log.e("123", "获取代理商发送：" + data.toString());
        // The answer comes back to handler as message 2.
        tu.interQuery_Get("/Agent/GetDirectAgentList", data, handler, 2);
    }

    /*
     * 设备列表
     *
     * */
    private void query_GetAgents() {
        data.clear();
        data.put("TerminalTypeId", id);
        data.put("PageNumber", pageNumber);
        data.put("PageSize", pageSize);
        data.put("StoreId", "");
        data.put("AgentId", agentId);
        // agentId and bindstate are sent as they stand, so empty strings mean no agent or
        // bind-state filter.
        data.put("BindState", bindstate);
        if (type.equals("0")) {
            // Type "0" asks for direct terminals only; any other type asks for non-direct ones.
            data.put("IsDirect", true);
        } else {
            data.put("IsDirect", false);
        }
        // Store, number range and single-number filters are always sent blank from this screen.
        data.put("StartNo", "");
        data.put("EndNo", "");
        data.put("SingleNo", "");
        data.put("Keyword", edt_search.getText().toString() + "");
        data.put("SelectType", "1");
        Log.e("123", "设备列表发送：" + data.toString());
        // The answer comes back to handler as message 1.
        tu.interQuery_Get("/Terminal/GetTerminalList", data, handler, 1);
    }

    private void query_GetCategoTerminal() {
        data.clear();
        data.put("terminalTypeId", id);
        // The answer comes back to handler as message 3.
        tu.interQuery_Get("/Terminal/GetTerminalTypeList", data, handler, 3);
    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Code 0 shows the generic error and closes the loading dialog.
                case 0:
                    Toast.makeText(AG_TManagement_TypeActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1: {
                    ReturnJson obj = (ReturnJson) msg.obj;
                    // If checkCode rejects the response, only the loading dialog is closed.
                    if (tu.checkCode(AG_TManagement_TypeActivity.this, obj)) {
                        // Every successful terminal page, including load-more pages, restarts the
                        // agent list from page 1; it stays empty until message 2 refills it.
                        agentListBeans.clear();
                        View_pageIndex = 1;
                        /*查询代理商*/
                        query_AgentList();
                        // The agent request is sent before this parse, which is safe because
                        // query_AgentList has already rebuilt data.
                        Terminal_List terminal_list = ToolUtil.fromJson(obj.getData().toString(), Terminal_List.class);
                        number1.setText(terminal_list.getBindCount());
                        number2.setText(terminal_list.getUnBindCount());
                        // The empty view appears only when the first response after onResume or a
                        // pull-to-refresh has no items. An empty load-more page leaves the current
                        // view as it is.
                        if (terminal_list.getItems().size() <= 0 && one_data == 0) {
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        // This counts every successful response, not only the non-empty ones, so
                        // one_data stays above 0 until the next onResume or pull-to-refresh.
                        one_data++;
                        if (terminal_list.getItems().size() > 0) {
                            for (int i = 0; i < terminal_list.getItems().size(); i++) {
                                // Each item is copied into a new bean and appended, so rows from
                                // earlier pages stay above the new ones.
                                list.add(new Terminal_List.ItemsBean(
                                        terminal_list.getItems().get(i).getID(),
                                        terminal_list.getItems().get(i).getName(),
                                        terminal_list.getItems().get(i).getTableCodeUrl(),
                                        terminal_list.getItems().get(i).getTableCodeNo(),
                                        terminal_list.getItems().get(i).getTerminalTypeName(),
                                        terminal_list.getItems().get(i).getBindTime(),
                                        terminal_list.getItems().get(i).getStoreName(),
                                        terminal_list.getItems().get(i).getCodeUrl(),
                                        terminal_list.getItems().get(i).getTime()));
                            }
                            hasMoreData = true;
                            adapter.notifyDataSetChanged();
                        } else {
                            hasMoreData = false;
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                }
                break;
                case 2: {
                    ReturnJson obj = (ReturnJson) msg.obj;
                    if (tu.checkCode(AG_TManagement_TypeActivity.this, obj)) {
                        Log.e("123", "选择代理商返回：" + obj.getData().toString());
                        Agent_list agent_list = new Gson().fromJson(obj.getData().toString(), Agent_list.class);
                        // Agents are appended, so repeated pages from the dialog's load-more build
                        // up in agentListBeans.
                        if (agent_list.getItems().size() > 0) {
                            for (int i = 0; i < agent_list.getItems().size(); i++) {
                                agentListBeans.add(new Agent_list.ItemsBean(
                                        agent_list.getItems().get(i).getName(),
                                        agent_list.getItems().get(i).getID(),
                                        agent_list.getItems().get(i).getAvatarUrl(),
                                        agent_list.getItems().get(i).getAgentMobile(),
                                        agent_list.getItems().get(i).getAgentContacts()));
                            }
                        }
                        // This copies the reference, not the list, so agentListBeans and
                        // agentListBeans_1 are the same object. Clearing or appending to one
                        // changes the other.
                        agentListBeans_1 = agentListBeans;
                        try {
                            // ag_tManagement_typeBotton stays null until openDialog_agent first
                            // runs, so these calls throw before then and the catch ignores it; the
                            // dialog attaches the list when it opens.
                            ag_tManagement_typeBotton.setList(agentListBeans_1);
                            ag_tManagement_typeBotton.notifyDataSetChanged();
                        } catch (Exception e) {

                        }
                    }
                }
                break;
                case 3: {
                    ReturnJson obj = (ReturnJson) msg.obj;
                    if (tu.checkCode(AG_TManagement_TypeActivity.this, obj)) {
                        GetCategoTerminalBean getCategoTerminalBean = new Gson().fromJson(obj.getData().toString(), GetCategoTerminalBean.class);
                        itemsBeanList = getCategoTerminalBean.getItems();
                        TerminalTypeRecycle.setHasFixedSize(true);
                        // The subtypes are laid out as a two-column vertical staggered grid, with
                        // a new adapter built on each message 3.
                        RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        TerminalTypeRecycle.setLayoutManager(mLayoutManager);
                        terminalTypeRecycleAdapter = new TerminalTypeRecycleAdapter(AG_TManagement_TypeActivity.this, itemsBeanList);
                        TerminalTypeRecycle.setAdapter(terminalTypeRecycleAdapter);
                        /* 单击事件 */
                        terminalTypeRecycleAdapter.setOnItemClickLitener(new TerminalTypeRecycleAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // A tap only records the subtype; nothing is requested until
                                // record_ok sends it to the result screen.
                                TerminalCategoriesTypeId = itemsBeanList.get(position).getID();
                                /*
                                 * 存参与单击事件逻辑的点击第几个
                                 * */
                                Position = position;
                            }
                        });
                    }
                }
                break;
            }
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing pending messages keeps callbacks from reaching views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds the agent picker as a bottom dialog whose list pages through query_AgentList; the
     * one-element arrays let the listeners below write the picked name and ID.
     */
    public void openDialog_agent(final List<Agent_list.ItemsBean> list, String name, final TextView text) {
        final String[] string = {""};
        // Starts from the current agentId, so confirming without a tap keeps the existing agent
        // filter while the label is set to the name string, which starts empty.
        final String[] selectedID = {agentId};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView title = rootView.findViewById(R.id.title);
        title.setText(name);
        TextView determine = rootView.findViewById(R.id.determine);
        SmartRefreshLayout terminal_smart = rootView.findViewById(R.id.terminal_smart);
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();

        terminal_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refreshing the dialog clears the agents and asks for page 1 again; message 2
                // fills the list back in.
                View_pageIndex = 1;
                agentListBeans.clear();
                ag_tManagement_typeBotton.notifyDataSetChanged();
                query_AgentList();
                refreshlayout.finishRefresh();
            }
        });
        terminal_smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The next agent page is appended to agentListBeans when message 2 arrives; nothing
                // here stops the index at the last page.
                View_pageIndex++;
                query_AgentList();
                refreshlayout.finishLoadMore();
            }
        });
        terminal_recycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(linearLayoutManager);
        // The adapter gets the agentListBeans list and, through setList, the agentListBeans_1
        // reference, which are the same object once message 2 has run.
        ag_tManagement_typeBotton = new AG_TManagement_TypeBotton(AG_TManagement_TypeActivity.this, list, name);
        ag_tManagement_typeBotton.setList(agentListBeans_1);
        ag_tManagement_typeBotton.setOnItemClickLitener(new AG_TManagement_TypeBotton.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                string[0] = list.get(position).getName();
                // The tapped agent is held until confirm, which updates both agentId and the
                // label.
                selectedID[0] = list.get(position).getID();
            }
        });
        terminal_recycle.setAdapter(ag_tManagement_typeBotton);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm resets terminal paging and applies the agent without sending a request;
                // the new agentId reaches the server once record_ok hands it to the result screen.
                pageNumber = 1;
                pageSize = 50;
                DialogUIUtils.dismiss(dialog);
                agentId = selectedID[0];
                text.setText(string[0]);
                text.setTextColor(getResources().getColor(R.color.c131313));
            }
        });
    }

    public void ON_Text1() {
        // Highlights chip 1 and resets chip 2; ON_Text2 does the reverse, so only one bind-state
        // chip looks selected.
        text_search1.setTextColor(Color.parseColor("#ffffff"));
        text_search2.setTextColor(Color.parseColor("#131313"));
        text_search1.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
        text_search2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
    }

    public void ON_Text2() {
        text_search1.setTextColor(Color.parseColor("#131313"));
        text_search2.setTextColor(Color.parseColor("#ffffff"));
        text_search1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        text_search2.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
    }

    public void isOnclick(final boolean b) {
        // Each call replaces the panel's click listener; a later click on the panel sets its
        // clickable flag to b.
        screen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(b);
            }
        });
    }

    public void No_Date() {
        // Hides the bottom buttons and fills the empty view, whose button closes the activity.
        linear_btn.setVisibility(View.GONE);
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }
}
