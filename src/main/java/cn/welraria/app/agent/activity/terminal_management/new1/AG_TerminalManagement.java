/*
 * Hosts two terminal-list fragments in a ViewPager under a two-label tab strip, with an underline
 * view beneath each label. Tab clicks and swipes both go through changeView, which restyles the
 * labels and underlines and moves the pager, so the strip and the pager stay in step whichever one
 * the user touched. onCreate binds the views in initView before init runs, because init needs them
 * for the padding, the title bar and the adapter.
 */
package cn.welraria.app.agent.activity.terminal_management.new1;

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

/**********************************************************
 * 终端流转
 ********************************************************* */
public class AG_TerminalManagement extends BaseActivity implements android.view.View.OnClickListener, ViewPager.OnPageChangeListener {

    private RelativeLayout o_linear;
    private TitlebarView titlebarView;

    private ViewPager viewPager;
    private MyTerminalManagement myTerminalManagement;
    private TeamTerminalManagement teamTerminalManagement;
    private List<Fragment> mList;
    private Agent_FragmentPagerAdapter mAdapter;
    /**
     * views and n_txt are parallel arrays indexed by page: index 0 is the first fragment and index
     * 1 the second, and changeView expects exactly two entries in each.
     */
    private View[] views;
    private TextView[] n_txt;
    /**
     * Holds the index last passed to changeView and stays -1 until init selects page 0.
     */
    private int Pager = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag_activity_terminalmanagement1);
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);
        viewPager = findViewById(R.id.viewPager);
        n_txt = new TextView[2];

        n_txt[0] = findViewById(R.id.shop_info);
        n_txt[1] = findViewById(R.id.shop_settle);

        n_txt[0].setOnClickListener(this);
        n_txt[1].setOnClickListener(this);

        views = new View[2];
        views[0] = findViewById(R.id.view1);
        views[1] = findViewById(R.id.view2);
    }

    public void init() {
        statusBarCompat = new StatusBarCompat();
        boolean switch_sdk = false;
        statusBarCompat.translucentStatusBar(this, switch_sdk);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, so the light status bar
        // and the top padding are applied only when the height can be read. For example, a 72 px
        // status bar gives o_linear 72 px of top padding, so the title bar sits below the
        // translucent bar.
        if (resourceId > 0) {
            //状态栏使用浅色模式（深色图标），并为布局留出状态栏高度
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int statusbar_h = getResources().getDimensionPixelSize(resourceId);
            o_linear.setPadding(0, statusbar_h, 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }

        });


        mList = new ArrayList<Fragment>();
        myTerminalManagement = new MyTerminalManagement();
        teamTerminalManagement = new TeamTerminalManagement();
        mList.add(myTerminalManagement);
        mList.add(teamTerminalManagement);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // tear down the other list and reload it.
        viewPager.setOffscreenPageLimit(2);

        // The adapter takes mList in order, so page 0 is MyTerminalManagement and page 1 is
        // TeamTerminalManagement, matching the label order in n_txt.
        mAdapter = new Agent_FragmentPagerAdapter(
                getSupportFragmentManager(), mList);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);
        // Selects the first tab explicitly, because the labels keep their layout styling until
        // changeView first runs.
        changeView(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_info:
                changeView(0);
                break;
            case R.id.shop_settle:
                changeView(1);
                break;
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        changeView(arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Restyles every tab on each call. For i = 1, label 0 gets c999999 at 15 sp, normal weight,
     * with its underline gone, while label 1 gets cFC9301 at 16 sp, bold, with its underline
     * shown. An index other than 0 or 1 leaves both labels unselected.
     */
    private void changeView(int i) {
        for (int j = 0; j < 2; j++) {
            if (j == i) {
                n_txt[i].setTextColor(getResources().getColor(R.color.cFC9301));
                n_txt[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                n_txt[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                views[i].setVisibility(View.VISIBLE);
            } else {
                n_txt[j].setTextColor(getResources().getColor(R.color.c999999));
                n_txt[j].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                n_txt[j].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                views[j].setVisibility(View.GONE);
            }
        }
        Pager = i;
        viewPager.setCurrentItem(i);
    }

}
