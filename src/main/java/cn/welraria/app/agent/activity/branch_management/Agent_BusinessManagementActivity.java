/*
 * Hosts three store-list fragments in a ViewPager under a three-tab header, plus a filter panel
 * that opens a separate results screen. Tab taps call showView and then setCurrentItem, while
 * swipes reach showView only through onPageScrollStateChanged. showView restyles the header and
 * sets storeState to 1, 2 or 3 for the current tab. The title bar's right button opens the filter
 * panel (client_relative); its confirm button calls submitData, which turns the search text, the
 * chosen search type and the picked date into a start/end range and sends them with storeState to
 * Agent_BusinessManagementScreenActivity.
 */
package cn.welraria.app.agent.activity.branch_management;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.ThreeFragmentPagerAdapter;
import cn.welraria.app.util.DatePickerUtil;
import cn.welraria.app.util.DateUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.TimeUtil;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;

public class Agent_BusinessManagementActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * These indices follow the order in which init hands fragment0, fragment1 and fragment2 to the
     * pager adapter.
     */
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;

    private RelativeLayout o_linear;
    private LinearLayout title_linear;//筛选布局

    private ViewPager viewPager;
    private Agent_BusinessManagement0 fragment0;
    private Agent_BusinessManagement1 fragment1;
    private Agent_BusinessManagement2 fragment2;
    private ThreeFragmentPagerAdapter sAdapter;

    private TitlebarView titlebarView;

    private RecyclerView merchant_Recycle;
    //tab选项卡
    private TextView Opened_text, Examine_text, Reject_text;
    private View Opened_view, Examine_view, Reject_view;
    private LinearLayout Opened_linear, Examine_linear, Reject_linear;

    //筛选
    private EditText edit_search;
    private TextView start_time;//筛选时间
    private Button btnReset;
    private TextView text_search1, text_search2, text_search3;
    /**
     * 0 means no search type is chosen; 1 to 3 match text_search1 to text_search3. showView_sear
     * sets it and submitData sends it as the "text_str" extra.
     */
    private int text_str = 0;//筛选样式

    private RelativeLayout client_relative;
    private LinearLayout client_linear;//筛选
    private Button button;//确认
    private ImageView ivCloseIcon;//筛选关闭按钮

    /**
     * Set only by showView (1, 2 or 3); init calls showView(PAGE_ONE), so it is 1 before any user
     * action.
     */
    private int storeState;
    private String str_search;
    private String str_start_time;
    private String str_end_time;
    /**
     * Copied from DatePickerUtil.getIsDay() on submit; the value "3" makes the range a single day,
     * any other value treats the date text as a whole month.
     */
    private String isDay = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_business_management);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear=findViewById(R.id.o_linear);
        title_linear = findViewById(R.id.title_linear);
        merchant_Recycle = findViewById(R.id.merchant_Recycle);
        //筛选
        btnReset = findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(this);
        ivCloseIcon = findViewById(R.id.iv_close_icon);
        ivCloseIcon.setOnClickListener(this);
        //页卡
        Opened_linear = findViewById(R.id.Opened_linear);
        Opened_linear.setOnClickListener(this);
        Opened_text = findViewById(R.id.Opened_text);
        Opened_view = findViewById(R.id.Opened_view);
        Examine_linear = findViewById(R.id.Examine_linear);
        Examine_linear.setOnClickListener(this);
        Examine_text = findViewById(R.id.Examine_text);
        Examine_view = findViewById(R.id.Examine_view);
        Reject_linear = findViewById(R.id.Reject_linear);
        Reject_linear.setOnClickListener(this);
        Reject_text = findViewById(R.id.Reject_text);
        Reject_view = findViewById(R.id.Reject_view);
        //筛选
        client_relative = findViewById(R.id.client_relative);
        client_linear = findViewById(R.id.client_linear);
        client_linear.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        viewPager = findViewById(R.id.tabpager);
        viewPager.addOnPageChangeListener(this);
        //搜索内容
        edit_search = findViewById(R.id.edit_search);
        //搜索时间
        start_time = findViewById(R.id.start_time);
        start_time.setOnClickListener(this);
        //搜索类型
        text_search1 = findViewById(R.id.text_search1);
        text_search2 = findViewById(R.id.text_search2);
        text_search3 = findViewById(R.id.text_search3);
        text_search1.setOnClickListener(this);
        text_search2.setOnClickListener(this);
        text_search3.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // The system status bar height is looked up by name; only when it is found is the light
        // status bar flag set and the root padded down by that height.
        int resourceIdIn = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceIdIn>0){
            //设置状态栏字体颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //加载状态栏高度
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceIdIn), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // Opening the panel from the title bar and closing it from its close icon, its
                // backdrop or confirm all pass through isOnclick.
                isOnclick(true);
                client_relative.setVisibility(View.VISIBLE);
            }
        });
        fragment0 = new Agent_BusinessManagement0();
        fragment1 = new Agent_BusinessManagement1();
        fragment2 = new Agent_BusinessManagement2();
        // The fragment set first becomes page 0, matching PAGE_ONE, PAGE_TWO and PAGE_THREE.
        sAdapter = new ThreeFragmentPagerAdapter(getSupportFragmentManager());
        sAdapter.setBaseFragment1(fragment0);
        sAdapter.setBaseFragment2(fragment1);
        sAdapter.setBaseFragment3(fragment2);
        viewPager.setAdapter(sAdapter);
        //默认显示第一页
        viewPager.setCurrentItem(PAGE_ONE);
        // Called directly because setting the first page does not restyle the header:
        // onPageSelected is empty.
        showView(PAGE_ONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reset clears only the panel's fields and search type; it leaves the DatePickerUtil
            // settings and the last isDay as they were.
            case R.id.btn_reset://重置
                edit_search.setText("");
                start_time.setText("");
                text_str = 0;
                showView_sear(text_str);
                break;
            case R.id.iv_close_icon://关闭
                isOnclick(false);
                client_relative.setVisibility(View.GONE);
                break;
            case R.id.Opened_linear:
                showView(PAGE_ONE);
                // The header is restyled before the page changes; the settling callback may then
                // apply the same page again.
                viewPager.setCurrentItem(PAGE_ONE);
                break;
            case R.id.Examine_linear:
                showView(PAGE_TWO);
                viewPager.setCurrentItem(PAGE_TWO);
                break;
            case R.id.Reject_linear:
                showView(PAGE_THREE);
                viewPager.setCurrentItem(PAGE_THREE);
                break;
            case R.id.client_linear://关闭
                isOnclick(false);
                client_relative.setVisibility(View.GONE);
                break;
            case R.id.button://确定
                // submitData runs before the panel is hidden, so it reads the fields while they
                // still hold the user's input.
                submitData();
                isOnclick(false);
                client_relative.setVisibility(View.GONE);
                break;
            case R.id.start_time://筛选时间
                // DatePickerUtil is set up through static calls before the dialog opens, and
                // start_time is passed as its target view; submitData later reads start_time's
                // text together with DatePickerUtil.getIsDay().
                DatePickerUtil.setIsShowYue("0");
                DatePickerUtil.setIsDay();
                DatePickerUtil.openDialog_Date(start_time, this, "");
                break;
            case R.id.text_search1:
                showView_sear(1);
                break;
            case R.id.text_search2:
                showView_sear(2);
                break;
            case R.id.text_search3:
                showView_sear(3);
                break;
        }
    }


    /**
     * Builds the extras for the results screen from the panel's current state and starts it with a
     * slide-in animation.
     */
    private void submitData() {
        str_search = edit_search.getText().toString();
        isDay = DatePickerUtil.getIsDay();
        // With no date picked, both bounds are sent as empty strings.
        if (start_time.getText().toString().length() > 0) {
            if (isDay.equals("3")) {
                str_start_time = TimeUtil.time7(start_time.getText().toString());
                str_end_time = TimeUtil.time7(start_time.getText().toString());
            } else {
                // Month case: the start adds "01日" to the picked text, and the end adds that
                // month's day count from DateUtil plus "日", e.g. "30日" for a 30-day month; both
                // results go through TimeUtil.time7.
                str_start_time = TimeUtil.time7(start_time.getText().toString() + "01日");
                str_end_time = TimeUtil.time7(start_time.getText().toString() + DateUtil.getMonthDays(start_time.getText().toString()) + "日");
            }
        } else {
            str_start_time = "";
            str_end_time = "";
        }
        intent = new Intent(this, Agent_BusinessManagementScreenActivity.class);
        intent.putExtra("str_search", str_search);
        intent.putExtra("str_start_time", str_start_time);
        intent.putExtra("str_end_time", str_end_time);
        intent.putExtra("text_str", text_str);
        intent.putExtra("store_state", storeState);
        // The raw date text and isDay are sent as well, next to the converted bounds.
        intent.putExtra("time", start_time.getText().toString());
        intent.putExtra("isDay", isDay);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Highlights one tab's title and underline, dims the other two and records that tab's
     * storeState; any other value changes nothing.
     */
    public void showView(int SelectPage) {
        switch (SelectPage) {
            case PAGE_ONE:
                Opened_text.setTextColor(getResources().getColor(R.color.cFC9301));
                Examine_text.setTextColor(getResources().getColor(R.color.c131313));
                Reject_text.setTextColor(getResources().getColor(R.color.c131313));
                Opened_view.setVisibility(View.VISIBLE);
                Examine_view.setVisibility(View.GONE);
                Reject_view.setVisibility(View.GONE);
                storeState = 1;
                break;
            case PAGE_TWO:
                Opened_text.setTextColor(getResources().getColor(R.color.c131313));
                Examine_text.setTextColor(getResources().getColor(R.color.cFC9301));
                Reject_text.setTextColor(getResources().getColor(R.color.c131313));
                Opened_view.setVisibility(View.GONE);
                Examine_view.setVisibility(View.VISIBLE);
                Reject_view.setVisibility(View.GONE);
                storeState = 2;
                break;
            case PAGE_THREE:
                Opened_text.setTextColor(getResources().getColor(R.color.c131313));
                Examine_text.setTextColor(getResources().getColor(R.color.c131313));
                Reject_text.setTextColor(getResources().getColor(R.color.cFC9301));
                Opened_view.setVisibility(View.GONE);
                Examine_view.setVisibility(View.GONE);
                Reject_view.setVisibility(View.VISIBLE);
                storeState = 3;
                break;
        }
    }

    /**
     * Stores the tag in text_str even when it is not 1 to 3; the default branch then shows all
     * three options as unselected, which is how reset with 0 clears the highlight.
     */
    public void showView_sear(int tag) {
        text_str = tag;
        switch (tag) {
            case 1:
                text_search1.setTextColor(getResources().getColor(R.color.colorF));
                text_search1.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                text_search2.setTextColor(getResources().getColor(R.color.c131313));
                text_search2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_search3.setTextColor(getResources().getColor(R.color.c131313));
                text_search3.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case 2:
                text_search2.setTextColor(getResources().getColor(R.color.colorF));
                text_search2.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                text_search1.setTextColor(getResources().getColor(R.color.c131313));
                text_search1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_search3.setTextColor(getResources().getColor(R.color.c131313));
                text_search3.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            case 3:
                text_search3.setTextColor(getResources().getColor(R.color.colorF));
                text_search3.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                text_search2.setTextColor(getResources().getColor(R.color.c131313));
                text_search2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_search1.setTextColor(getResources().getColor(R.color.c131313));
                text_search1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
            default:
                text_search1.setTextColor(getResources().getColor(R.color.c131313));
                text_search1.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_search2.setTextColor(getResources().getColor(R.color.c131313));
                text_search2.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                text_search3.setTextColor(getResources().getColor(R.color.c131313));
                text_search3.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                break;
        }
    }

    /**
     * Each call replaces client_relative's click listener with one that sets the panel's clickable
     * flag to isClick when the panel is tapped. Because setting a listener already makes a view
     * clickable, the flag changes only after such a tap.
     */
    public void isOnclick(final boolean isClick) {
        client_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(isClick);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The header follows swipes only here, because onPageSelected is empty.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            // On the settling state it reads the pager's current item and restyles the header for
            // it; page numbers outside the three cases are ignored.
            switch (viewPager.getCurrentItem()) {
                case PAGE_ONE:
                    //Fragment0的选择状态
                    showView(PAGE_ONE);
                    break;
                case PAGE_TWO:
                    //Fragment1的选择状态
                    showView(PAGE_TWO);
                    break;
                case PAGE_THREE:
                    //Fragment2的选择状态
                    showView(PAGE_THREE);
                    break;
            }
        }
    }
}
