/*
 * Shows a two-tab agent list in a ViewPager. The first tab's fragment lists registered agents
 * (agentActivate 1) and the second lists unregistered ones (agentActivate 2). The activity itself
 * asks only for each list's page-1 total and writes it into the tab titles. A filter panel
 * collects a keyword and a day or month. Submitting it stores the filter in the visible tab's
 * fragment, posts a MessageEvent so that fragment reloads, and refreshes that tab's count. Both
 * count requests share one handler, which tells them apart by message code 1 or 2.
 */
package cn.welraria.app.agent.activity.agent_management;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.MessageEvent;
import cn.welraria.app.R;
import cn.welraria.app.adapter.TowFragmentPagerAdapter;
import cn.welraria.app.agent.bean.event_bean.MainEvent;
import cn.welraria.app.agent.bean.get.Agent_GetAgents0Bean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.DatePickerUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Agent_ManagementActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private LinearLayout title_linear;

    private LinearLayout Opened_linear;
    private TextView Opened_text;
    private View Opened_view;
    private LinearLayout Examine_linear;
    private TextView Examine_text;
    private View Examine_view;
    private ViewPager viewPager;
    private TowFragmentPagerAdapter sAdapter;
    /**
     * ViewPager indices of the two tabs; showView takes the same values (0 and 1).
     */
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    private Agent_ManagementFragment0 fragment0;
    private Agent_ManagementFragment1 fragment1;

    private RelativeLayout client_relative;
    private LinearLayout client_linear;
    private Button button;
    private Button btn_reset;
    private EditText edit_search;
    private TextView start_time;
    private TextView text_1, text_2;
    /**
     * Filter date split into parts, all empty when no date is chosen. An empty year turns the time
     * filter off in both count queries and in the fragments. str_search holds the keyword from the
     * last submit.
     */
    private String year = "", month = "", day = "", str_search = "";
    /**
     * Keyword last submitted on each tab, used for that tab's count.
     */
    private String search0 = "", search1 = "";
    /**
     * "0" while the first tab is visible and "1" for the second. Tab taps and page settling set
     * it, and submitData reads it to decide which tab gets the new filter.
     */
    private String is_Home = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*注册EventBus*/
        EventBus.getDefault().register(this);
        setContentView(R.layout.agent_activity_agent_management);
        initView();
        // init must run after initView because it styles and pads the views initView looks up.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are fetched again on every resume, which covers both the first start and the
        // return from OpenAgentActivity.
        query_GetAgents0();
        query_GetAgents1();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        title_linear = findViewById(R.id.title_linear);
        Opened_linear = findViewById(R.id.Opened_linear);
        Opened_linear.setOnClickListener(this);
        Opened_text = findViewById(R.id.Opened_text);
        Opened_view = findViewById(R.id.Opened_view);
        Examine_linear = findViewById(R.id.Examine_linear);
        Examine_linear.setOnClickListener(this);
        Examine_text = findViewById(R.id.Examine_text);
        Examine_view = findViewById(R.id.Examine_view);
        viewPager = findViewById(R.id.tabpager);
        viewPager.addOnPageChangeListener(this);

        client_relative = findViewById(R.id.client_relative);
        client_linear = findViewById(R.id.client_linear);
        client_linear.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        btn_reset = findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(this);
        edit_search = findViewById(R.id.edit_search);
        start_time = findViewById(R.id.start_time);
        start_time.setOnClickListener(this);
        text_1 = findViewById(R.id.text_1);
        text_1.setOnClickListener(this);
        text_2 = findViewById(R.id.text_2);
        text_2.setOnClickListener(this);
    }

    private void init() {
        //启用沉浸式
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // If the platform status bar height is found, the icons are switched to dark and the root
        // gets that height as top padding, so content clears the translucent bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int dimens = getResources().getDimensionPixelSize(resourceId);
            o_linear.setPadding(0, dimens, 0, 0);
        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                Agent_ManagementActivity.this.finish();
            }

            @Override
            public void rightClick() {
                // The right title button opens OpenAgentActivity; onResume then refreshes both
                // counts when this screen returns.
                intent = new Intent(Agent_ManagementActivity.this, OpenAgentActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });

        // The first tab is styled here because the page listener restyles only when a scroll
        // settles, which an initial setCurrentItem does not trigger.
        showView(PAGE_ONE);
        fragment0 = new Agent_ManagementFragment0();
        // Each fragment gets its tab title TextView so it can rewrite the count after its own
        // loads.
        fragment0.setTextView(Opened_text);
        fragment1 = new Agent_ManagementFragment1();
        fragment1.setTextView(Examine_text);
        sAdapter = new TowFragmentPagerAdapter(getSupportFragmentManager());
        sAdapter.setBaseFragment1(fragment0);
        sAdapter.setBaseFragment2(fragment1);
        viewPager.setAdapter(sAdapter);
        viewPager.setCurrentItem(PAGE_ONE);
    }

    /*EventBus传递接收*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MainEvent event) {
        // Event code 0 refreshes the registered count and 1 the unregistered count; any other code
        // does nothing.
        if (event.getEvent() == 0) {
            query_GetAgents0();
        }

        if (event.getEvent() == 1) {
            query_GetAgents1();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Opened_linear:
                is_Home = "0";
                viewPager.setCurrentItem(PAGE_ONE);
                break;
            case R.id.Examine_linear:
                is_Home = "1";
                viewPager.setCurrentItem(PAGE_TWO);
                break;
            // Clears the filter on both tabs and reloads both counts and both lists. setData comes
            // before each post because a MAIN-mode subscriber posted to from the main thread runs
            // at once and reads the stored filter.
            case R.id.text_1:
                edit_search.setText("");
                start_time.setText("");
                str_search = "";
                search0 = "";
                search1 = "";
                year = "";
                month = "";
                day = "";
                isDay = "";
                text_1.setVisibility(View.GONE);
                text_2.setBackgroundResource(R.drawable.bg_ffedd5_30);
                query_GetAgents0();
                query_GetAgents1();
                fragment0.setData(str_search, year, month, day, isDay);
                EventBus.getDefault().post(new MessageEvent("Agent_ManagementActivity0"));
                fragment1.setData(str_search, year, month, day, isDay);
                EventBus.getDefault().post(new MessageEvent("Agent_ManagementActivity1"));
                break;
            case R.id.text_2:
                // Opens the filter panel over the list.
                isOnclick(true);
                client_relative.setVisibility(View.VISIBLE);
                break;
            // Closes the panel without applying anything typed into it.
            case R.id.client_linear:
                isOnclick(false);
                client_relative.setVisibility(View.GONE);
                break;

            // Applies the filter to the current tab, then shows text_1 as the clear control and
            // gives text_2 its alternate background.
            case R.id.button:
                submitData();
                isOnclick(false);
                client_relative.setVisibility(View.GONE);
                text_1.setVisibility(View.VISIBLE);
                text_2.setBackgroundResource(R.drawable.bg_ffedd5_30_right);
                break;
            // Only empties the inputs; nothing changes in the lists until button is pressed.
            case R.id.btn_reset:
                edit_search.setText("");
                start_time.setText("");
                break;
            case R.id.start_time:
                // DatePickerUtil's static mode setters are called before the dialog opens on
                // start_time. submitData later parses start_time's text and reads the mode back
                // with getIsDay.
                DatePickerUtil.setIsShowYue("0");
                DatePickerUtil.setIsDay();
                DatePickerUtil.openDialog_Date(start_time, Agent_ManagementActivity.this, "");
                break;
            default:
                break;
        }
    }

    //已登记
    private void query_GetAgents0() {
        // The inherited data map is cleared and rebuilt for each request. Only the total count of
        // the reply is used, so page 1 of size 10 is enough.
        data.clear();
        data.put("pageNumber", "1");
        data.put("pageSize", "10");
        // Each count uses the keyword last submitted on its own tab. The time filter applies to
        // both.
        data.put("keyword", search0);
        data.put("isContainsItself", false);
        data.put("agentActivate", "1");
        // The time filter is sent only when a date was submitted. time is year-month-day and
        // timeType is the picker mode.
        if (year.length() != 0) {
            data.put("time", year + "-" + month + "-" + day);
            data.put("timeType", isDay);
        }
        // The reply comes back on handler with what 1, which writes the first tab's title.
        tu.interQuery_Get("/Agent/GetDirectAgentList", data, handler, 1);
    }

    //未登记
    private void query_GetAgents1() {
        data.clear();
        data.put("pageNumber", "1");
        data.put("pageSize", "10");
        data.put("keyword", search1);
        data.put("isContainsItself", false);
        data.put("agentActivate", "2");
        if (year.length() != 0) {
            data.put("time", year + "-" + month + "-" + day);
            data.put("timeType", isDay);
        }
        // The reply comes back with what 2, which writes the second tab's title.
        tu.interQuery_Get("/Agent/GetDirectAgentList", data, handler, 2);
    }

    /**
     * Code 0 shows an error toast, and codes 1 and 2 parse a count into a tab title. The loading
     * dialog is closed after every message, whatever its code.
     */
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(Agent_ManagementActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;

                case 1:
                    ReturnJson returnJson1 = (ReturnJson) msg.obj;
                    // If checkCode rejects the reply, the title keeps its old count.
                    if (tu.checkCode(Agent_ManagementActivity.this, returnJson1)) {
                        Log.e("123", "已登录代理管理返回：" + returnJson1.getData().toString());
                        Agent_GetAgents0Bean getAgents0Bean = new Gson().fromJson(returnJson1.getData().toString(), Agent_GetAgents0Bean.class);
                        Opened_text.setText("已登记" + "(" + getAgents0Bean.getTotalCount() + ")");
                    }
                    break;
                case 2:
                    ReturnJson returnJson2 = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_ManagementActivity.this, returnJson2)) {
                        Log.e("123", "未登录代理管理返回：" + returnJson2.getData().toString());
                        Agent_GetAgents0Bean getAgents0Bean = new Gson().fromJson(returnJson2.getData().toString(), Agent_GetAgents0Bean.class);
                        Examine_text.setText("未登记" + "(" + getAgents0Bean.getTotalCount() + ")");
                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    /**
     * Restyles the tabs and sets is_Home from the current item once a scroll starts settling.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
        // Tab styling and is_Home follow the page once a swipe or setCurrentItem starts
        // settling, since onPageSelected does nothing.
        if (i == ViewPager.SCROLL_STATE_SETTLING) {
            switch (viewPager.getCurrentItem()) {
                case PAGE_ONE:
                    showView(PAGE_ONE);
                    is_Home = "0";
                    break;
                case PAGE_TWO:
                    showView(PAGE_TWO);
                    is_Home = "1";
                    break;
            }
        }
    }

    /**
     * 0 makes the first title orange and bold and shows its underline view, and 1 does the same
     * for the second; any other value leaves the styling unchanged.
     */
    public void showView(int i) {
        switch (i) {
            case 0:
                Opened_text.setTextColor(getResources().getColor(R.color.cFC9301));
                Examine_text.setTextColor(getResources().getColor(R.color.c131313));
                Opened_view.setVisibility(View.VISIBLE);
                Examine_view.setVisibility(View.GONE);
                Opened_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 加粗
                Examine_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常
                break;
            case 1:
                Opened_text.setTextColor(getResources().getColor(R.color.c131313));
                Examine_text.setTextColor(getResources().getColor(R.color.cFC9301));
                Opened_view.setVisibility(View.GONE);
                Examine_view.setVisibility(View.VISIBLE);
                Opened_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常
                Examine_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 加粗
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and drops queued handler messages, so replies that arrive
        // later do not touch this screen's views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        /*移除Handler的消息*/
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Setting a listener makes client_relative clickable, so it takes taps instead of the views
     * beneath it; on its first tap it sets its own clickable flag to b.
     */
    public void isOnclick(final boolean b) {
        client_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(b);
            }
        });
    }

    /**
     * Picker mode from the last submit, sent as timeType. "3" parses start_time as a full day, and
     * any other value parses it as a month.
     */
    String isDay = "";

    /**
     * Reads the panel into the shared filter fields, then applies them to the visible tab only.
     * The other tab keeps its own keyword, but the date parts are shared.
     */
    private void submitData() {
        str_search = edit_search.getText().toString();
        isDay = DatePickerUtil.getIsDay();
        if (start_time.getText().toString().length() > 0) {
            // Day mode: a month field of 05 and a day field of 07 give Calendar.MONTH 4, stored as
            // month "5", and day "7", with no leading zeros.
            if (isDay.equals("3")) {
                String str = start_time.getText().toString();
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                try {
                    Date date = format.parse(str);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    year = calendar.get(Calendar.YEAR) + "";
                    month = (calendar.get(Calendar.MONTH) + 1) + "";
                    day = calendar.get(Calendar.DAY_OF_MONTH) + "";
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                String str = start_time.getText().toString();
                // Month mode sets day to the literal "01", so time is sent as year-month-01.
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
                try {
                    Date date = format.parse(str);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    year = calendar.get(Calendar.YEAR) + "";
                    month = (calendar.get(Calendar.MONTH) + 1) + "";
                    day = "01";
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // An empty date field clears the date parts, which turns off the time filter for both
            // tabs' counts.
            year = "";
            month = "";
            day = "";
        }
        if (is_Home.equals("0")) {
            search0 = str_search;
            query_GetAgents0();
            // The filter is stored before the post so the fragment's subscriber reloads with it.
            fragment0.setData(str_search, year, month, day, isDay);
            EventBus.getDefault().post(new MessageEvent("Agent_ManagementActivity0"));
        } else {
            search1 = str_search;
            query_GetAgents1();
            fragment1.setData(str_search, year, month, day, isDay);
            EventBus.getDefault().post(new MessageEvent("Agent_ManagementActivity1"));
        }
    }
}
