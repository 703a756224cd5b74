/*
 * Shows the terminals of one terminal type, filtered by agent, bind state, keyword and category,
 * and loads them from the server a page at a time. The intent supplies the type id and the
 * starting filter values. onCreate fetches the category grid, and onResume, pull-to-refresh,
 * load-more and the filter panel's confirm button each build a terminal query from the filter
 * fields. Every request goes through tu with a message code, and the handler applies the reply: 1
 * appends a terminal page, 2 appends an agent page, 3 builds the category grid. The agent cache is
 * filled after the first successful terminal page and backs the bottom-sheet agent picker, whose
 * confirm sets agentId for later queries.
 */
package cn.welraria.app.agent.activity.terminal_management;

import android.app.Dialog;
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

/**
 * Filter state lives in fields. The panel's toggles, reset and agent picker only edit those
 * fields, and the list is reloaded only by the panel's confirm button, refresh, load-more or
 * onResume.
 */
public class AG_TManagement_Type_ScreenActivity extends BaseActivity implements View.OnClickListener {
    private TerminalTypeRecycleAdapter terminalTypeRecycleAdapter;
    private List<GetCategoTerminalBean.ItemsBean> itemsBeanList;
    /**
     * Index of the chosen category in itemsBeanList. -1, the intent default, means none is chosen.
     * A grid tap sets it, and it is read when the grid loads and on reset.
     */
    private int Position;

    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private LinearLayout o_linear_nodata;
    /**
     * Terminal page to request, starting at 1. Every full reload resets it to 1 and load-more
     * increments it, so after two load-more pulls from a reset it is 3.
     */
    private int pageNumber = 1;
    private int pageSize = 50;
    private LinearLayout screen_linear;
    private RecyclerView terminal_recycle;
    private SmartRefreshLayout self_swipe;
    private AG_TManagement_TypeAdapter adapter;
    private List<Terminal_List.ItemsBean> list;
    private boolean hasMoreData = false;
    private LinearLayout agentLinear;
    private LinearLayout client_linear;
    private Button record_ok;
    private Button record_reset;
    private TextView select_agent;
    private EditText edt_search;
    private TextView text_search1;
    private TextView text_search2;
    private RecyclerView TerminalTypeRecycle;
    /**
     * Category id sent as TerminalCategoriesTypeId. It starts from the intent extra and then
     * follows the grid tap or the preset Position.
     */
    private String TerminalCategoriesTypeId = "";

    private Button button_nodata;
    private TextView text_nodata;
    private ImageView image_nodata;
    private AG_TManagement_TypeBotton ag_tManagement_typeBotton;
    /**
     * Agents fetched for the picker, appended page by page in message 2. Its size decides both
     * whether a terminal reply fetches agents and whether isContainsItSelf is sent as true.
     */
    private List<Agent_list.ItemsBean> agentListBeans;
    private List<Agent_list.ItemsBean> agentListBeans_1;
    /**
     * Agent paging for the picker: 20 per page from page 1. Only the dialog's refresh resets the
     * index back to 1.
     */
    private int View_pageSize = 20;
    private int View_pageIndex = 1;
    private View rootView;
    /**
     * Counts terminal replies handled since the last reset. Only the reply handled while it is 0
     * may show the empty view.
     */
    private int one_data = 0;
    /**
     * Must be present in the intent, because init switches on it and a switch on a null String
     * throws. "0" hides the agent row and sends IsDirect true. Any other value sends false.
     */
    private String type = "";
    private String agentId = "";
    /**
     * Bind filter: "" for none, or "1"/"2" from the two toggle buttons. Like type, it is used in a
     * switch in init, so the intent must carry it.
     */
    private String bindstate = "";
    /**
     * Keyword sent with the query. It is copied from edt_search only when the filter is confirmed,
     * so typed text has no effect until then.
     */
    private String name_deviceno = "";
    /**
     * Terminal type id from the intent. It is sent with both the category query and the terminal
     * query.
     */
    private String id;
    private TextView number1, number2;

    /**
     * Receives each server reply under the code passed to tu.interQuery_Get: 1 for terminals, 2
     * for agents, 3 for categories. Code 0 shows the generic error and closes the loading dialog.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    Toast.makeText(AG_TManagement_Type_ScreenActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(AG_TManagement_Type_ScreenActivity.this, returnJson)) {
                        // While the agent cache is empty, a successful terminal page also requests
                        // the agent page. The agent picker gets its data from here, not from when
                        // the dialog opens.
                        if (agentListBeans.size() <= 0) {
                            query_AgentList();
                        }
                        Log.e("123", "设备列表返回：" + returnJson.getData().toString());
                        Terminal_List terminal_list = tu.fromJson(returnJson.getData().toString(), Terminal_List.class);
                        // The bind and unbind counts are rewritten from every page, including
                        // load-more pages.
                        number1.setText(terminal_list.getBindCount());
                        number2.setText(terminal_list.getUnBindCount());
                        // The empty-state view shows only when the first page after a reset comes
                        // back empty. Once one_data is non-zero, an empty later page keeps the
                        // rows already loaded.
                        if (terminal_list.getItems().size() > 0 || one_data != 0) {
                            o_linear_nodata.setVisibility(View.GONE);

                        } else {
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }
                        one_data++;
                        // Paging stops only on an empty page. A page shorter than pageSize still
                        // sets hasMoreData, so one more load-more request is sent before the toast
                        // appears.
                        if (terminal_list.getItems().size() > 0) {
                            for (int i = 0; i < terminal_list.getItems().size(); i++) {
                                // Each item is copied field by field into a new bean and appended,
                                // so load-more pages extend list in the order the server returns
                                // them.
                                list.add(new Terminal_List.ItemsBean(terminal_list.getItems().get(i).getID(), terminal_list.getItems().get(i).getName(),
                                        terminal_list.getItems().get(i).getTableCodeUrl(), terminal_list.getItems().get(i).getTableCodeNo(),
                                        terminal_list.getItems().get(i).getTerminalTypeName(), terminal_list.getItems().get(i).getBindTime(), terminal_list.getItems().get(i).getStoreName(), terminal_list.getItems().get(i).getCodeUrl(), terminal_list.getItems().get(i).getTime()));
                            }
                            hasMoreData = true;
                            adapter.notifyDataSetChanged();
                        } else {
                            hasMoreData = false;

                        }

                    }
                    // Closed whatever the result, pairing with the LoadingDialog.create done
                    // before each terminal query.
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2:
                    ReturnJson returnJson2 = (ReturnJson) msg.obj;
                    if (tu.checkCode(AG_TManagement_Type_ScreenActivity.this, returnJson2)) {
                        Log.e("123", "选择代理商返回：" + returnJson2.getData().toString());
                        Agent_list agent_list = new Gson().fromJson(returnJson2.getData().toString(), Agent_list.class);
                        if (agent_list.getItems().size() > 0) {
                            for (int i = 0; i < agent_list.getItems().size(); i++) {
                                agentListBeans.add(new Agent_list.ItemsBean(agent_list.getItems().get(i).getName(), agent_list.getItems().get(i).getID(),
                                        agent_list.getItems().get(i).getAvatarUrl(), agent_list.getItems().get(i).getAgentMobile(),
                                        agent_list.getItems().get(i).getAgentContacts()));
                            }
                        }
                        // From here on, both fields refer to one list. Clearing or adding to
                        // agentListBeans changes what the dialog adapter shows.
                        agentListBeans_1 = agentListBeans;

                        try {
                            // Before the picker has ever been opened, ag_tManagement_typeBotton is
                            // null and this call throws. The exception is ignored, and the dialog
                            // picks up the list when it builds its adapter.
                            ag_tManagement_typeBotton.setList(agentListBeans_1);
                            ag_tManagement_typeBotton.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                    break;
                case 3:
                    ReturnJson getCategoTerminal = (ReturnJson) msg.obj;
                    if (tu.checkCode(AG_TManagement_Type_ScreenActivity.this, getCategoTerminal)) {
                        GetCategoTerminalBean getCategoTerminalBean = new Gson().fromJson(getCategoTerminal.getData().toString(), GetCategoTerminalBean.class);
                        // Replaces the list that both the tap listener and the preset selection
                        // below index into.
                        itemsBeanList = getCategoTerminalBean.getItems();
                        TerminalTypeRecycle.setHasFixedSize(true);
                        // Categories are laid out in two vertical columns.
                        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        TerminalTypeRecycle.setLayoutManager(mLayoutManager);
                        terminalTypeRecycleAdapter = new TerminalTypeRecycleAdapter(AG_TManagement_Type_ScreenActivity.this, itemsBeanList);
                        TerminalTypeRecycle.setAdapter(terminalTypeRecycleAdapter);
                        terminalTypeRecycleAdapter.setOnItemClickLitener(new TerminalTypeRecycleAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Position = position;
                                TerminalCategoriesTypeId = itemsBeanList.get(position).getID();
                            }
                        });
                        // A Position carried in from the intent preselects that category. Its ID
                        // becomes the filter and its isClicks flag is set to true.
                        if (Position != -1) {
                            TerminalCategoriesTypeId = "";
                            TerminalCategoriesTypeId = itemsBeanList.get(Position).getID();
                            terminalTypeRecycleAdapter.isClicks.set(Position, true);
                            terminalTypeRecycleAdapter.notifyDataSetChanged();

                        }

                    }
                    break;
            }

            return false;
        }
    }).get());


    /**
     * Views must be bound before init wires them and reads the intent, and init must read id
     * before the category query sends it. The terminal list is not requested here. onResume, which
     * follows, does that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag_activity_terminalmanagement_type_screen);
        initView();
        init();

        query_GetCategoTerminal();

    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNumber = 1;
        one_data = 0;
        list.clear();
        adapter.notifyDataSetChanged();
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
        itemsBeanList = new ArrayList<>();
        itemsBeanList.clear();
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when the system dimen is missing, so the padding and icon flag
        // are applied only when the status bar height can be read.
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen",
                        "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // The status bar is translucent, so the root is pushed down by the bar's height to
            // keep content from sitting under it.
            o_linear.setPadding(0, getResources()
                    .getDimensionPixelSize(resourceId), 0, 0);

        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // Opens the filter panel and makes it take its own taps.
                isOnclick(true);
                screen_linear.setVisibility(View.VISIBLE);
            }
        });
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Same reset as onResume. finishRefresh runs at once, so the pull spinner stops
                // before the reply and the loading dialog shows progress instead.
                pageNumber = 1;
                one_data = 0;
                list.clear();
                adapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(AG_TManagement_Type_ScreenActivity.this, "加载中.....");
                query_GetAgents();
                refreshlayout.finishRefresh();
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more relies on hasMoreData from the last terminal page. It is false until a
                // non-empty page arrives.
                if (hasMoreData) {
                    pageNumber++;
                    mdialog = LoadingDialog.create(AG_TManagement_Type_ScreenActivity.this, "加载中.....");
                    query_GetAgents();
                } else {
                    Toast.makeText(AG_TManagement_Type_ScreenActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();
            }
        });
        agentListBeans = new ArrayList<>();
        agentListBeans_1 = new ArrayList<>();
        // list must exist before the adapter is built on it, since onResume and the handler both
        // mutate this same instance.
        list = new ArrayList<>();
        list.clear();
        terminal_recycle.setHasFixedSize(true);
        terminal_recycle.setLayoutManager(mLayoutManager);
        adapter = new AG_TManagement_TypeAdapter(this, list, getIntent().getStringExtra("name"), getIntent().getStringExtra("type"));
        terminal_recycle.setAdapter(adapter);

        intent = getIntent();
        id = intent.getStringExtra("id");
        titlebarView.setTitle(intent.getStringExtra("name"));
        type = intent.getStringExtra("type");
        // Values other than "0" and "1" leave the agent row as the layout defines it.
        switch (type) {
            case "0":
                agentLinear.setVisibility(View.GONE);
                break;
            case "1":
                agentLinear.setVisibility(View.VISIBLE);
                break;
        }
        agentId = intent.getStringExtra("agentId");
        select_agent.setText(intent.getStringExtra("select_agent"));
        // The label stays in the hint colour unless the intent passed a non-empty agent name.
        if (select_agent.length() > 0) {
            select_agent.setTextColor(getResources().getColor(R.color.c131313));
        }
        edt_search.setText(intent.getStringExtra("edt_search"));
        bindstate = intent.getStringExtra("bindstate");
        switch (bindstate) {
            case "1":
                ON_Text1();
                break;
            case "2":
                ON_Text2();
                break;
            default:
                break;
        }
        name_deviceno = intent.getStringExtra("name_deviceno");
        itemsBeanList = new ArrayList<>();
        itemsBeanList.clear();
        // Defaults to -1, meaning no preselected category, when the extra is absent.
        Position = intent.getIntExtra("Position", -1);
        TerminalCategoriesTypeId = intent.getStringExtra("TerminalCategoriesTypeId");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.client_linear:
                // The panel can close while edt_search has focus, so the keyboard is hidden first.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                isOnclick(false);
                screen_linear.setVisibility(View.GONE);
                break;
            case R.id.record_ok:
                isOnclick(false);
                screen_linear.setVisibility(View.GONE);
                // Confirm is the only action that applies the typed keyword. It then reloads from
                // page 1 with every filter field.
                pageNumber = 1;
                one_data = 0;
                list.clear();
                adapter.notifyDataSetChanged();
                name_deviceno = edt_search.getText().toString();
                mdialog = LoadingDialog.create(AG_TManagement_Type_ScreenActivity.this, "加载中.....");
                query_GetAgents();
                break;
            case R.id.record_reset:
                // Clears the agent, bind state and keyword in both fields and views but sends no
                // request. The list changes only on confirm.
                select_agent.setText("请选择代理商");
                select_agent.setTextColor(getResources().getColor(R.color.cCFCFCF));
                edt_search.setText("");
                bindstate = "";
                name_deviceno = "";
                agentId = "";
                text_search1.setTextColor(Color.parseColor("#131313"));
                text_search2.setTextColor(Color.parseColor("#131313"));
                text_search1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_search2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                // With a category chosen, its isClicks flag is cleared and the grid is redrawn.
                if (Position != -1) {
                    TerminalCategoriesTypeId = "";
                    TerminalCategoriesTypeId = itemsBeanList.get(Position).getID();
                    terminalTypeRecycleAdapter.isClicks.set(Position, false);
                    terminalTypeRecycleAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.select_agent:
                // The picker opens only after message 2 has added agents, and that happens only
                // after the first successful terminal reply.
                if (agentListBeans.size() <= 0) {
                    Toast.makeText(this, "暂无代理商", Toast.LENGTH_SHORT).show();
                } else {
                    openDialog_agent(agentListBeans, "请选择代理商", select_agent);
                }
                break;
            case R.id.text_search1:
                // The toggle sets the highlight and the bind state only. Nothing is sent until
                // confirm.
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
     * Requests agent page View_pageIndex, and the reply arrives as message 2. isContainsItSelf is
     * true only while the cache is empty, so the first request after start or after a picker
     * refresh includes the current agent and later pages do not. data is the map shared with the
     * other queries, so it is cleared first.
     */
    private void query_AgentList() {
        data.clear();
        data.put("PageNumber", View_pageIndex);
        data.put("PageSize", View_pageSize);
        if (agentListBeans.size() <= 0) {
            data.put("isContainsItSelf", "true");
        } else {
            data.put("isContainsItSelf", "false");
        }
        Log.e("123", "获取代理商发送：" + data.toString());
        tu.interQuery_Get("/Agent/GetDirectAgentList", data, handler, 2);
    }

    /**
     * Sends the terminal-list query built from every filter field, and the reply arrives as
     * message 1. Unset filters go as empty strings; for example, after reset AgentId, BindState
     * and Keyword are all "".
     */
    private void query_GetAgents() {
        data.clear();
        data.put("TerminalTypeId", id);
        data.put("PageNumber", pageNumber);
        data.put("PageSize", pageSize);
        data.put("AgentId", agentId);
        data.put("BindState", bindstate);
        data.put("Keyword", name_deviceno);
        data.put("SelectType", "1");
        data.put("TerminalCategoriesTypeId", TerminalCategoriesTypeId);
        if (type.equals("0")) {
            data.put("IsDirect", true);
        } else {
            data.put("IsDirect", false);
        }
        Log.e("123", "type:" + type);
        Log.e("123", "设备列表发送：" + data.toString());
        tu.interQuery_Get("/Terminal/GetTerminalList", data, handler, 1);
    }

    /**
     * Fetches the categories of terminal type id. The reply, message 3, builds the grid. Only
     * onCreate calls it.
     */
    private void query_GetCategoTerminal() {
        data.clear();
        data.put("terminalTypeId", id);
        tu.interQuery_Get("/Terminal/GetTerminalTypeList", data, handler, 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so that no pending reply is handled after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Opens the bottom-sheet agent picker over the cached agents. Selection is kept in one-element
     * arrays because the anonymous listeners can only capture effectively final locals. Confirm
     * copies the selection into agentId and into the text of select_name.
     */
    public void openDialog_agent(List<Agent_list.ItemsBean> list, String Title, TextView select_name) {
        final String[] select_name_text = {""};
        // Starts as the current agentId, so confirming without a tap keeps the agent filter as it
        // was.
        final String[] selectedID = {agentId};
        rootView = View.inflate(AG_TManagement_Type_ScreenActivity.this, R.layout.dialog_bottom_terminal, null);
        // From here on, the terminal_recycle field refers to the dialog's list rather than the
        // page's list.
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView title = rootView.findViewById(R.id.title);
        title.setText(Title);
        TextView determine = rootView.findViewById(R.id.determine);
        SmartRefreshLayout smartRefreshLayout = rootView.findViewById(R.id.terminal_smart);
        Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh empties the shared agent list, which the adapter also shows, and then
                // asks for page 1. Because the cache is now empty, that request sends
                // isContainsItSelf as true.
                View_pageIndex = 1;
                agentListBeans.clear();
                ag_tManagement_typeBotton.notifyDataSetChanged();
                query_AgentList();
                refreshlayout.finishRefresh();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more has no end check. Each pull asks for the next page, and an empty reply
                // adds nothing.
                View_pageIndex++;
                query_AgentList();
                refreshlayout.finishLoadMore();
            }
        });
        terminal_recycle.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(mLayoutManager);
        ag_tManagement_typeBotton = new AG_TManagement_TypeBotton(AG_TManagement_Type_ScreenActivity.this, list, Title);
        // By the time the picker can open, message 2 has pointed agentListBeans_1 at
        // agentListBeans, so the adapter shows the same list the tap listener indexes.
        ag_tManagement_typeBotton.setList(agentListBeans_1);
        ag_tManagement_typeBotton.setOnItemClickLitener(new AG_TManagement_TypeBotton.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This indexes the list passed in, which is agentListBeans. That is also the list
                // the adapter was given through agentListBeans_1.
                select_name_text[0] = list.get(position).getName();
                // The tapped agent is held until confirm, which updates both agentId and the
                // label.
                selectedID[0] = list.get(position).getID();
            }
        });
        terminal_recycle.setAdapter(ag_tManagement_typeBotton);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm resets paging and applies the agent but sends no query. The next
                // terminal request, for example from the panel's confirm button, uses the new
                // agentId.
                pageNumber = 1;
                pageSize = 50;
                DialogUIUtils.dismiss(dialog);
                agentId = selectedID[0];
                select_name.setText(select_name_text[0]);
                select_name.setTextColor(getResources().getColor(R.color.c131313));
            }
        });
    }

    /**
     * Marks the first bind-state button as selected and the second as not. ON_Text2 is the mirror
     * image. Neither method changes bindstate.
     */
    public void ON_Text1() {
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

    /**
     * Setting a click listener makes screen_linear clickable, so taps on the panel are consumed
     * instead of reaching the views underneath. The first tap then sets its clickability to falg.
     */
    public void isOnclick(boolean falg) {
        screen_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(falg);
            }
        });
    }

    /**
     * Fills the empty-state views, whose button closes the screen. It runs each time an empty
     * first page arrives and binds the views again on every call.
     */
    public void No_Date() {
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
