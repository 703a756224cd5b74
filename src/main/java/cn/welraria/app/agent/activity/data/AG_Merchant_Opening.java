/*
 * Hosts four merchant-opening fragments in a ViewPager, under a row of four tab labels. Each label
 * has an underline view at the same index. Tapping a label moves the pager, and the pager's
 * onPageSelected restyles the tabs through changeView, so both paths end in the same highlight.
 * The starting page comes from the intent extra "agent" (default 0). Indexes 0 to 3 tie together
 * n_txt, views, mList and the cases in onClick.
 */
package cn.welraria.app.agent.activity.data;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.Agent_FragmentPagerAdapter;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

public class AG_Merchant_Opening extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TitlebarView titlebarView;
    private RelativeLayout o_linear;

    private ViewPager vpAgentStatList;

    /**
     * Tab labels. Index i matches pager page i and the underline views[i].
     */
    private TextView[] n_txt;
    private View[] views;
    private Agent_FragmentPagerAdapter mAdapter;
    private List<Fragment> mList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_stat_list);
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
        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);
        vpAgentStatList = findViewById(R.id.vp_agent_stat_list);
        // A limit of 4 covers the three pages beside the current one, so all four fragments stay
        // alive and switching tabs doesn't recreate them.
        vpAgentStatList.setOffscreenPageLimit(4);

        // The label order here must match the fragment order in init and the page numbers in
        // onClick.
        n_txt = new TextView[4];
        n_txt[0] = findViewById(R.id.today);
        n_txt[1] = findViewById(R.id.month);
        n_txt[2] = findViewById(R.id.list_month);
        n_txt[3] = findViewById(R.id.all);
        n_txt[0].setOnClickListener(this);
        n_txt[1].setOnClickListener(this);
        n_txt[2].setOnClickListener(this);
        n_txt[3].setOnClickListener(this);
        views = new View[4];
        views[0] = findViewById(R.id.view1);
        views[1] = findViewById(R.id.view2);
        views[2] = findViewById(R.id.view3);
        views[3] = findViewById(R.id.view4);

    }

    public void init() {
        //系统状态栏的处理
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);

        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int result = getResources().getDimensionPixelSize(resourceId);
            o_linear.setPadding(0, result, 0, 0);
        }
        //titleView的点击事件
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        // The order of adds sets the page index that each tab label maps to.
        mList = new ArrayList<>();
        mList.add(new AG_Merchant_OpeningFragment0());
        mList.add(new AG_Merchant_OpeningFragment1());
        mList.add(new AG_Merchant_OpeningFragment2());
        mList.add(new AG_Merchant_OpeningFragment3());

        mAdapter = new Agent_FragmentPagerAdapter(getSupportFragmentManager(), mList);
        vpAgentStatList.setAdapter(mAdapter);
        vpAgentStatList.addOnPageChangeListener(this);
        // changeView is called directly because setCurrentItem on the page already shown (for
        // example index 0 at start) doesn't fire onPageSelected. An index outside 0 to 3 leaves
        // every tab unhighlighted.
        int index = getIntent().getIntExtra("agent", 0);
        changeView(index);
        vpAgentStatList.setCurrentItem(index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.today:
                vpAgentStatList.setCurrentItem(0);
                break;
            case R.id.month:
                vpAgentStatList.setCurrentItem(1);
                break;
            case R.id.list_month:
                vpAgentStatList.setCurrentItem(2);
                break;
            case R.id.all:
                vpAgentStatList.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    /**
     * Styles tab i as selected: color cFC9301, 17sp, bold, with its underline shown. Every other
     * tab gets color c131313, 15sp, normal, with its underline hidden. For example, i = 2
     * highlights list_month and view3 and resets the other three.
     */
    private void changeView(int i) {
        for (int j = 0; j < 4; j++) {
            if (j == i) {
                n_txt[i].setTextColor(getResources().getColor(R.color.cFC9301));
                n_txt[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                n_txt[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                views[i].setVisibility(View.VISIBLE);
            } else {
                n_txt[j].setTextColor(getResources().getColor(R.color.c131313));
                n_txt[j].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                n_txt[j].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                views[j].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scroll progress is not used; tab styling changes only once a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This runs for both swipes and label taps, so the tab styling follows whichever page ends
        // up current.
        changeView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
