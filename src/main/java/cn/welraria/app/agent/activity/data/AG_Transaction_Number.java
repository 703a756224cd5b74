/*
 * Hosts four transaction-count pages in a ViewPager, one for each fragment
 * AG_Transaction_NumberFragment0 to 3, under a row of four tab labels that each have an indicator
 * view. Clicking a tab sets the pager's current item, and every page change reaches
 * onPageSelected, which restyles the tabs through changeView. The starting page comes from the
 * Intent extra "agent", which defaults to 0. The layout is padded down by the status bar height
 * because the status bar is made translucent.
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

import java.util.ArrayList;
import java.util.List;

/**
 * description：交易笔数统计
 */
public class AG_Transaction_Number extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TitlebarView titlebarView;
    private RelativeLayout o_linear;

    //fragment列表
    private List<Fragment> mList;
    private Agent_FragmentPagerAdapter mAdapter;

    //tab
    private TextView[] n_txt;
    private View[] views;

    // ViewPager
    private ViewPager vpAgentStatList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_number_list);
        initView();
        init();
    }

    private void initView() {

        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);

        vpAgentStatList = findViewById(R.id.vp_agent_stat_list);
        // A limit of 4 covers the three pages besides the current one, so all four fragments stay
        // alive and are not rebuilt when the user switches tabs.
        vpAgentStatList.setOffscreenPageLimit(4);

        // The indexes of n_txt and views match the pager positions 0 to 3, which changeView and
        // onClick rely on.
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

        //透明状态栏
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);

        //view层次需要向下移动状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            // Without this padding the content would be drawn under the translucent status bar.
            o_linear.setPadding(0, statusBarHeight, 0, 0);
        }

        //关闭点击事件
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                AG_Transaction_Number.this.finish();
            }
        });

        // The order of the fragments in this list fixes the pager positions the tabs point to, 0
        // to 3.
        mList = new ArrayList<>();
        mList.add(new AG_Transaction_NumberFragment0());
        mList.add(new AG_Transaction_NumberFragment1());
        mList.add(new AG_Transaction_NumberFragment2());
        mList.add(new AG_Transaction_NumberFragment3());

        mAdapter = new Agent_FragmentPagerAdapter(getSupportFragmentManager(), mList);
        vpAgentStatList.setAdapter(mAdapter);
        vpAgentStatList.addOnPageChangeListener(this);

        //页面跳转
        int Pag_state = getIntent().getIntExtra("agent", 0);
        // changeView is called directly because setCurrentItem to the pager's current item (0 by
        // default) does not fire onPageSelected, so the tabs would stay unstyled. A value outside
        // 0 to 3 leaves every tab in the unselected style.
        changeView(Pag_state);
        vpAgentStatList.setCurrentItem(Pag_state);

    }

    @Override
    public void onClick(View view) {
        //tab切换
        switch (view.getId()) {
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
        }
    }


    /**
     * description：tab切换的方法
     */
    private void changeView(int page) {
        // The selected tab gets the cFC9301 color, 17sp bold text and a visible indicator. Every
        // other tab is reset to c131313, 15sp normal text and a hidden indicator, so exactly one
        // tab looks selected for page 0 to 3.
        for (int i = 0; i < 4; i++) {
            if (i == page) {
                n_txt[page].setTextColor(getResources().getColor(R.color.cFC9301));
                n_txt[page].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
                n_txt[page].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                views[page].setVisibility(View.VISIBLE);
            } else {
                n_txt[i].setTextColor(getResources().getColor(R.color.c131313));
                n_txt[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                n_txt[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                views[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Fires for swipes and for setCurrentItem calls that change the page, keeping the tab
        // styling in step with the visible page.
        changeView(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


}
