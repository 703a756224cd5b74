/*
 * Shows agent statistics on three pages (today, this month, all time) inside a ViewPager, plus a
 * filter panel that opens a separate result screen. Tab taps and page swipes both go through
 * selectToday, selectMonth and selectAll, which restyle the tab headers and move the pager, so
 * headers and pages stay in step. The title bar's right text is set only on the all-time tab.
 * Tapping it shows the filter panel and requests the agent list from the server; the handler
 * stores the reply in mListBean for the agent picker dialog. The panel's chips, dates, ID field
 * and chosen agent fill the fields that ok validates and passes as Intent extras to
 * Agent_AllStatScreenActivity.
 */
package cn.welraria.app.agent.activity.data;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.Agent_FragmentPagerAdapter;
import cn.welraria.app.agent.adapter.Agent_DialogDataAdapter;
import cn.welraria.app.agent.bean.get.Agent_GetAgents0Bean;
import cn.welraria.app.agent.fragment.Agent_DataStatListAllFragment;
import cn.welraria.app.agent.fragment.Agent_DataStatListMonthFragment;
import cn.welraria.app.agent.fragment.Agent_DataStatListTodayFragment;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Agent_StatListActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout flAgentStatList;
    private TextView tvAgentStatListToday;
    private TextView tvAgentStatListMonth;
    private TextView tvAgentStatListAll;
    private View viewAgentStatListToday;
    private View viewAgentStatListMonth;
    private View viewAgentStatListAll;
    private LinearLayout llAgentStatListToday;
    private LinearLayout llAgentStatListMonth;
    private LinearLayout llAgentStatListAll;
    private ViewPager vpAgentStatList;
    /**
     * Page fragments. Their order must match the positions used by the select methods and the page
     * listener: 0 today, 1 month, 2 all.
     */
    private List<Fragment> mList;
    private Agent_FragmentPagerAdapter mAdapter;
    private TitlebarView titleBar;
    private RelativeLayout rlAgentStatListSelect;
    private ImageView ivAgentStatListClose;
    private TextView tvAgentStatListSelect;
    private EditText edtAgentStatListId;
    private TextView tvAgentStatListTodaySelect;
    private TextView tvAgentStatListMonthSelect;
    private TextView tvAgentStatListAllSelect;
    private TextView tvAgentStatListStart;
    private TextView tvAgentStatListEnd;
    private Button btnAgentStatListReset;
    private Button btnAgentStatListOk;
    private Calendar calendar;
    private Calendar startCal;
    private Calendar endCal;
    /**
     * Filter values read by ok just before the result screen starts. The dates are either empty or
     * in the yyyy-MM-dd form that selectTime writes.
     */
    private String queryStr, startDate, entDate;

    /**
     * Period chip states in the filter panel. Turning one chip on clears the other two, so at most
     * one is true at a time.
     */
    private boolean isToday = false, isMonth = false, isAll = false;
    /**
     * Period code sent to the result screen: 0 today, 1 month, 2 all. ok sets it again on every
     * submit, so the starting value only matters before the first submit.
     */
    private int queryType = 2;
    private int pageNumber = 1;
    private int pageSize = 20;
    private TextView tvAgentStatListSelectOk;
    private RecyclerView rvAgentDialogData;
    private Agent_DialogDataAdapter dialogAdapter;
    private View dialogView;
    /**
     * Agents offered by the picker dialog. It starts empty, and the handler replaces the whole
     * list, not its contents, when a GetAgents reply arrives.
     */
    private List<Agent_GetAgents0Bean.AgentListBean> mListBean = new ArrayList<Agent_GetAgents0Bean.AgentListBean>();
    /**
     * ID of the agent picked in the dialog, as a String. It stays null until a pick is made and
     * goes back to null on reset, and it is passed as is to the result screen.
     */
    private String agentID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_stat_list);

        initView();
    }

    private void initView() {
        // Tab to open with: 0 today, 1 month, 2 all. Any other value skips the styling, so no
        // header is highlighted and the pager stays on its first page.
        int agent = getIntent().getIntExtra("agent", 0);

        mList = new ArrayList<>();
        mList.add(new Agent_DataStatListTodayFragment());
        mList.add(new Agent_DataStatListMonthFragment());
        mList.add(new Agent_DataStatListAllFragment());

        tvAgentStatListToday = findViewById(R.id.tv_agent_stat_list_today);
        tvAgentStatListMonth = findViewById(R.id.tv_agent_stat_list_month);
        tvAgentStatListAll = findViewById(R.id.tv_agent_stat_list_all);
        llAgentStatListToday = findViewById(R.id.ll_agent_stat_list_today);
        llAgentStatListMonth = findViewById(R.id.ll_agent_stat_list_month);
        llAgentStatListAll = findViewById(R.id.ll_agent_stat_list_all);
        viewAgentStatListToday = findViewById(R.id.view_agent_stat_list_today);
        viewAgentStatListMonth = findViewById(R.id.view_agent_stat_list_month);
        viewAgentStatListAll = findViewById(R.id.view_agent_stat_list_all);
        vpAgentStatList = findViewById(R.id.vp_agent_stat_list);
        flAgentStatList = findViewById(R.id.fl_agent_stat_list);
        titleBar = findViewById(R.id.title_bar);

        // The tab containers reach selectToday, selectMonth and selectAll through the activity's
        // onClick switch. The text views inside them get their own listeners further down.
        llAgentStatListToday.setOnClickListener(this);
        llAgentStatListMonth.setOnClickListener(this);
        llAgentStatListAll.setOnClickListener(this);

        rlAgentStatListSelect = findViewById(R.id.rl_agent_stat_list_select);
        ivAgentStatListClose = findViewById(R.id.iv_agent_stat_list_close);
        tvAgentStatListSelect = findViewById(R.id.tv_agent_stat_list_select);
        edtAgentStatListId = findViewById(R.id.edt_agent_stat_list_id);
        tvAgentStatListTodaySelect = findViewById(R.id.tv_agent_stat_list_today_select);
        tvAgentStatListMonthSelect = findViewById(R.id.tv_agent_stat_list_month_select);
        tvAgentStatListAllSelect = findViewById(R.id.tv_agent_stat_list_all_select);
        tvAgentStatListStart = findViewById(R.id.tv_agent_stat_list_start);
        tvAgentStatListEnd = findViewById(R.id.tv_agent_stat_list_end);
        btnAgentStatListReset = findViewById(R.id.btn_agent_stat_list_reset);
        btnAgentStatListOk = findViewById(R.id.btn_agent_stat_list_ok);

        // Label that shows the name of the agent picked in the dialog. reset hides it again.
        tvAgentStatListSelectOk = findViewById(R.id.tv_agent_stat_list_select_ok);

        ivAgentStatListClose.setOnClickListener(this);
        tvAgentStatListSelect.setOnClickListener(this);
        tvAgentStatListTodaySelect.setOnClickListener(this);
        tvAgentStatListMonthSelect.setOnClickListener(this);
        tvAgentStatListAllSelect.setOnClickListener(this);
        tvAgentStatListStart.setOnClickListener(this);
        tvAgentStatListEnd.setOnClickListener(this);
        btnAgentStatListReset.setOnClickListener(this);
        btnAgentStatListOk.setOnClickListener(this);

        mAdapter = new Agent_FragmentPagerAdapter(getSupportFragmentManager(), mList);
        vpAgentStatList.setAdapter(mAdapter);

        // This runs after the adapter is set, so setCurrentItem in the select methods has pages to
        // move to.
        if (agent == 0) {
            selectToday();
        } else if (agent == 1) {
            selectMonth();
        } else if (agent == 2) {
            selectAll();
        }
        // Keeps the header styling in line with swipes. Calling setCurrentItem from the select
        // methods does not loop back here, because ViewPager only reports onPageSelected when the
        // page actually changes.
        vpAgentStatList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        selectToday();
                        break;
                    case 1:
                        selectMonth();
                        break;
                    case 2:
                        selectAll();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // The header text views call the same select methods as their containers, so a tap on the
        // text or on the surrounding area has the same effect.
        tvAgentStatListToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectToday();
            }
        });


        tvAgentStatListMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMonth();
            }
        });

        tvAgentStatListAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll();
            }
        });

        titleBar.setOnViewClick(new TitlebarView.onViewClick() {

            @Override
            public void rightClick() {
                // Shows the filter panel and requests a fresh agent list each time the title bar's
                // right side is tapped. The list arrives later through the handler, so the dialog
                // may still show the previous list, or none, until then.
                isOnclick(true);
                rlAgentStatListSelect.setVisibility(View.VISIBLE);
                query_GetAgents();

            }

            @Override
            public void leftClick() {
                finish();
            }
        });
    }

    /**
     * Highlights the all-time header (17sp, bold, accent colour) and resets the other two to 15sp
     * normal. It also sets the title bar's right text, which is what opens the filter panel, then
     * shows page 2.
     */
    private void selectAll() {
        titleBar.setRightText("筛选");
        tvAgentStatListToday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvAgentStatListToday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvAgentStatListToday.setTextColor(getResources().getColor(R.color.c131313));
        tvAgentStatListMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvAgentStatListMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvAgentStatListMonth.setTextColor(getResources().getColor(R.color.c131313));
        tvAgentStatListAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvAgentStatListAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvAgentStatListAll.setTextColor(getResources().getColor(R.color.cFC9301));
        viewAgentStatListToday.setVisibility(View.GONE);
        viewAgentStatListMonth.setVisibility(View.GONE);
        viewAgentStatListAll.setVisibility(View.VISIBLE);
        vpAgentStatList.setCurrentItem(2);
    }

    /**
     * Same styling pattern as selectAll, with the month header highlighted. It clears the title
     * bar's right text and shows page 1.
     */
    private void selectMonth() {
        titleBar.setRightText(null);
        tvAgentStatListToday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvAgentStatListToday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvAgentStatListToday.setTextColor(getResources().getColor(R.color.c131313));
        tvAgentStatListMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvAgentStatListMonth.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvAgentStatListMonth.setTextColor(getResources().getColor(R.color.cFC9301));
        tvAgentStatListAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvAgentStatListAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvAgentStatListAll.setTextColor(getResources().getColor(R.color.c131313));
        viewAgentStatListToday.setVisibility(View.GONE);
        viewAgentStatListMonth.setVisibility(View.VISIBLE);
        viewAgentStatListAll.setVisibility(View.GONE);
        vpAgentStatList.setCurrentItem(1);
    }

    /**
     * Same styling pattern as selectAll, with the today header highlighted. It clears the title
     * bar's right text and shows page 0.
     */
    private void selectToday() {
        titleBar.setRightText(null);
        tvAgentStatListToday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvAgentStatListToday.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvAgentStatListToday.setTextColor(getResources().getColor(R.color.cFC9301));
        tvAgentStatListMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvAgentStatListMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvAgentStatListMonth.setTextColor(getResources().getColor(R.color.c131313));
        tvAgentStatListAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvAgentStatListAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvAgentStatListAll.setTextColor(getResources().getColor(R.color.c131313));
        viewAgentStatListToday.setVisibility(View.VISIBLE);
        viewAgentStatListMonth.setVisibility(View.GONE);
        viewAgentStatListAll.setVisibility(View.GONE);
        vpAgentStatList.setCurrentItem(0);
    }

    /**
     * Installs a click listener on the filter panel. Setting the listener makes the panel
     * clickable, so the panel itself takes taps on its empty area. The listener then sets that
     * clickability to the flag captured here.
     */
    public void isOnclick(final boolean clickable) {
        rlAgentStatListSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(clickable);
            }
        });
    }

    /**
     * Single dispatcher for the tab containers and every control in the filter panel, matched by
     * view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_agent_stat_list_today:
                selectToday();
                break;
            case R.id.ll_agent_stat_list_month:
                selectMonth();
                break;
            case R.id.ll_agent_stat_list_all:
                selectAll();
                break;
            // Hides the filter panel without touching its fields, so the chip, date, ID and agent
            // choices remain when it is opened again.
            case R.id.iv_agent_stat_list_close:
                isOnclick(false);
                rlAgentStatListSelect.setVisibility(View.GONE);
                break;
            case R.id.tv_agent_stat_list_select:
                select();
                break;
            case R.id.tv_agent_stat_list_today_select:
                todaySelect();
                break;
            case R.id.tv_agent_stat_list_month_select:
                monthSelect();
                break;
            case R.id.tv_agent_stat_list_all_select:
                allSelect();
                break;
            case R.id.tv_agent_stat_list_start:
                start();
                break;
            case R.id.tv_agent_stat_list_end:
                end();
                break;
            case R.id.btn_agent_stat_list_reset:
                reset();
                break;
            case R.id.btn_agent_stat_list_ok:
                ok();
                break;
        }
    }

    /**
     * Opens the agent picker dialog built from whatever mListBean holds at this moment.
     */
    private void select() {
        openDialog();
    }

    /**
     * The three period chips are mutually exclusive toggles. Turning one on clears the other two
     * flags and the custom range, and disables the date fields, because a preset period and a
     * custom range are not sent together. Turning it off only resets its background and text colour
     * and re-enables the dates.
     */
    private void todaySelect() {

        // Flip first, then style from the new value. A second tap on the same chip takes the else
        // branch.
        isToday = !isToday;
        if (isToday) {
            tvAgentStatListTodaySelect.setTextColor(Color.parseColor("#ffffff"));
            tvAgentStatListMonthSelect.setTextColor(Color.parseColor("#131313"));
            tvAgentStatListAllSelect.setTextColor(Color.parseColor("#131313"));

            tvAgentStatListTodaySelect.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
            tvAgentStatListMonthSelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
            tvAgentStatListAllSelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
            isMonth = false;
            isAll = false;
            tvAgentStatListStart.setEnabled(false);
            tvAgentStatListEnd.setEnabled(false);
            tvAgentStatListStart.setText("");
            tvAgentStatListEnd.setText("");
        } else {
            tvAgentStatListTodaySelect.setTextColor(Color.parseColor("#131313"));
            tvAgentStatListTodaySelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
            tvAgentStatListStart.setEnabled(true);
            tvAgentStatListEnd.setEnabled(true);
        }

    }

    /**
     * Mirrors todaySelect for the month chip: turning it on clears the other two flags, empties
     * the dates and disables the date fields.
     */
    private void monthSelect() {

        isMonth = !isMonth;
        if (isMonth) {
            tvAgentStatListMonthSelect.setTextColor(Color.parseColor("#ffffff"));
            tvAgentStatListTodaySelect.setTextColor(Color.parseColor("#131313"));
            tvAgentStatListAllSelect.setTextColor(Color.parseColor("#131313"));

            tvAgentStatListMonthSelect.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
            tvAgentStatListTodaySelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
            tvAgentStatListAllSelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
            isToday = false;
            isAll = false;
            tvAgentStatListStart.setEnabled(false);
            tvAgentStatListEnd.setEnabled(false);
            tvAgentStatListStart.setText("");
            tvAgentStatListEnd.setText("");

        } else {
            tvAgentStatListMonthSelect.setTextColor(Color.parseColor("#131313"));
            tvAgentStatListMonthSelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
            tvAgentStatListStart.setEnabled(true);
            tvAgentStatListEnd.setEnabled(true);
        }
    }

    /**
     * Mirrors todaySelect for the all-time chip, with the same clearing of the other flags and the
     * custom dates.
     */
    private void allSelect() {

        isAll = !isAll;
        if (isAll) {
            tvAgentStatListAllSelect.setTextColor(Color.parseColor("#ffffff"));
            tvAgentStatListTodaySelect.setTextColor(Color.parseColor("#131313"));
            tvAgentStatListMonthSelect.setTextColor(Color.parseColor("#131313"));

            tvAgentStatListAllSelect.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
            tvAgentStatListTodaySelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
            tvAgentStatListMonthSelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
            isToday = false;
            isMonth = false;
            tvAgentStatListStart.setEnabled(false);
            tvAgentStatListEnd.setEnabled(false);
            tvAgentStatListStart.setText("");
            tvAgentStatListEnd.setText("");

        } else {
            tvAgentStatListAllSelect.setTextColor(Color.parseColor("#131313"));
            tvAgentStatListAllSelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
            tvAgentStatListStart.setEnabled(true);
            tvAgentStatListEnd.setEnabled(true);
        }
    }

    /**
     * Writes the chosen start day into its text view, and ok reads it back from there. The field
     * is disabled while a period chip is on.
     */
    private void start() {
        selectTime(tvAgentStatListStart, "请选择开始时间");
    }

    private void end() {
        selectTime(tvAgentStatListEnd, "请选择结束时间");
    }

    /**
     * Returns the panel to its initial state: no agent, no chip, empty ID and dates, date fields
     * enabled. It does not hide the panel or change queryType, which ok recomputes anyway.
     */
    private void reset() {
        tvAgentStatListSelectOk.setVisibility(View.GONE);
        agentID = null;

        isToday = false;
        isMonth = false;
        isAll = false;
        tvAgentStatListTodaySelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        tvAgentStatListMonthSelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        tvAgentStatListAllSelect.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
        tvAgentStatListTodaySelect.setTextColor(Color.parseColor("#131313"));
        tvAgentStatListMonthSelect.setTextColor(Color.parseColor("#131313"));
        tvAgentStatListAllSelect.setTextColor(Color.parseColor("#131313"));
        edtAgentStatListId.setText("");
        tvAgentStatListStart.setText("");
        tvAgentStatListEnd.setText("");
        tvAgentStatListStart.setEnabled(true);
        tvAgentStatListEnd.setEnabled(true);
    }

    /**
     * Validates the panel, closes it and opens the result screen. Only an invalid date combination
     * keeps the user on this screen.
     */
    private void ok() {

        // Hides the soft keyboard that may still be open from the ID field. peekDecorView can
        // return null, and the null check covers that case.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();
        if (null != view) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        queryStr = edtAgentStatListId.getText().toString();
        startDate = tvAgentStatListStart.getText().toString();
        entDate = tvAgentStatListEnd.getText().toString();
        // queryType is overwritten when a chip is on. With no chip selected it falls back to 2.
        queryType = 2;
        // Because the flags exclude each other, at most one of these branches fires. Example: with
        // only isMonth on, queryType ends as 1; with no chip on, it stays 2.
        if (isToday) {
            queryType = 0;
        }
        if (isMonth) {
            queryType = 1;
        }
        if (isAll) {
            queryType = 2;
        }
        // The dates must be given both or neither. A chip clears both, so a chip selection always
        // reaches the else branch with two empty strings.
        if (startDate.isEmpty() && !entDate.isEmpty()) {
            Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
            return;
        } else if (!startDate.isEmpty() && entDate.isEmpty()) {
            Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // With both dates empty, the parse inside setDateFormat throws ParseException, which
            // is caught, so an empty range passes. Only a complete range with the end before the
            // start stops here.
            if (!setDateFormat(startDate, entDate)) {
                return;
            }
            // The panel is closed only after validation passes, so a rejected submit leaves it
            // open with its values intact.
            isOnclick(false);
            rlAgentStatListSelect.setVisibility(View.GONE);
        }
        // queryType is sent as a String, and the dates are sent as the raw text, empty when no
        // range was chosen. agentID may be null if no agent was picked.
        intent = new Intent(this, Agent_AllStatScreenActivity.class);
        intent.putExtra("agentID", agentID);
        intent.putExtra("queryStr", queryStr);
        intent.putExtra("queryType", String.valueOf(queryType));
        intent.putExtra("startDate", startDate);
        intent.putExtra("entDate", entDate);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * 判断结束日期是否早于开始日期，早于时提示并返回 false
     */
    private boolean setDateFormat(String strBeginDate, String strEndDate) {
        //日期格式化类，由于转换前输入的日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Callers pass text from TextViews, which gives empty strings rather than null. So in
        // practice empty input reaches the parse below instead of this branch.
        if (strBeginDate == null && strEndDate == null) {
            return true;
        } else {
            // Both dates parse to midnight of their day, so the difference is a whole number of
            // days in milliseconds. Equal dates give 0 and are accepted; an end one day before the
            // start gives -86400000 and is rejected.
            try {
                //得到开始日期的毫秒数
                long lBegin = sdf.parse(strBeginDate).getTime();
                //得到结束日期的毫秒数
                long lEnd = sdf.parse(strEndDate).getTime();
                long lCha = lEnd - lBegin;
                if (lCha < 0) {
                    Toast.makeText(this, R.string.date_error, Toast.LENGTH_SHORT).show();
                    return false;
                }
            } catch (ParseException e) {
                // Any parse failure, including empty text, falls through to return true, so
                // unparsable input is never rejected here.
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Builds a fresh view, RecyclerView and adapter on every call, so the dialog always reflects
     * the list reference mListBean holds at that moment.
     */
    public void openDialog() {
        dialogView = View.inflate(this, R.layout.dialog_agent_data_stat, null);
        rvAgentDialogData = dialogView.findViewById(R.id.rv_agent_dialog_data);
        rvAgentDialogData.setLayoutManager(new LinearLayoutManager(this));
        dialogAdapter = new Agent_DialogDataAdapter(this, mListBean);
        rvAgentDialogData.setAdapter(dialogAdapter);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_fillet_f_5_fill);
        // With no agents loaded yet, the dialog is built but never shown, and the item listener
        // below is never attached.
        if (mListBean.size() <= 0) {
            Toast.makeText(Agent_StatListActivity.this, "暂无代理商", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.show();


        // A pick shows the agent's name under the selector, stores its ID for ok, and closes the
        // dialog. A later pick replaces both the name and the ID.
        dialogAdapter.setOnItemClickListener(new Agent_DialogDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, List<Agent_GetAgents0Bean.AgentListBean> data, int position) {
                tvAgentStatListSelectOk.setVisibility(View.VISIBLE);
                tvAgentStatListSelectOk.setText(data.get(position).getAgentName());

                Log.e("tag", "AgentListBean===" + data.get(position).getID());
                agentID = String.valueOf(data.get(position).getID());
                dialog.dismiss();
            }
        });

    }

    /**
     * Asks the server for the agents of the current user with agentActivate set to "1".
     */
    private void query_GetAgents() {

        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("agentActivate", "1");
        Log.e("tag", "已登录代理管理发送：" + data.toString());
        // The last argument, 1, matches the handler case that parses the agent list.
        tu.interQuery("/Agent/Agent/GetAgents.ashx", data, handler, 1);
    }

    /**
     * Receives the server replies on the main thread: 0 reports a connection error, 1 carries the
     * agent list. Whatever the message, it then closes the loading dialog.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:   //服务器连接错误
                    Toast.makeText(Agent_StatListActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;

                case 1:  //代理商列表
                    // The payload is parsed only when checkCode accepts the reply. Otherwise
                    // mListBean keeps its earlier contents.
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(Agent_StatListActivity.this, returnJson)) {
                        Gson gson = new Gson();
                        Agent_GetAgents0Bean agentsBean = gson.fromJson(returnJson.getData()
                                .toString(), Agent_GetAgents0Bean.class);
                        // Replaces the list reference instead of filling the old one. A dialog
                        // that is already open keeps showing its old adapter list until openDialog
                        // runs again.
                        mListBean = agentsBean.getAgentList();

                    }
                    break;


            }
            // Placed after the switch, so the loading dialog closes for error replies and for
            // replies checkCode rejects.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    /**
     * Sets the range the date picker allows: startCal gets a fixed lower bound and endCal a copy
     * of the current moment. It runs again on every pick, so the upper bound is always the current
     * time.
     */
    public void setData() {
        calendar = Calendar.getInstance();
        startCal = Calendar.getInstance();
        endCal = Calendar.getInstance();
        startCal.set(1990, 1, 1, 0, 0, 0);
        // Copies each field of the current time, down to the second, so the picker cannot go past
        // today.
        endCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    /**
     * Opens a date picker showing only year, month and day, starting at today and limited to the
     * range from setData. The chosen day is written into the given TextView as yyyy-MM-dd, the
     * same pattern setDateFormat parses.
     */
    private void selectTime(final TextView textView, String inputText) {
        setData();
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Must stay the same pattern as in setDateFormat; otherwise every range would fail
                // to parse and pass unchecked.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                textView.setText(format.format(date));
            }
        })
                .setTitleSize(15)
                .setTitleText(inputText)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setRangDate(startCal, endCal)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        // Each call creates a new picker that starts at today, not at the day already shown in the
        // field.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
}
