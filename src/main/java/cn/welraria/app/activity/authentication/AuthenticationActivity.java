/*
 * Builds a two-tab screen, with a pager holding two fragments and, over it, two tab labels, each
 * with an indicator view. Tapping a label and swiping the pager both lead to changeView, which
 * restyles the labels and moves the pager so the two stay in step. The intent extra "type" picks
 * the first page. The screen is also drawn under a translucent status bar, and its top container
 * is padded by the status bar's height.
 */
package cn.welraria.app.activity.authentication;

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
 * Implements the click listener and the page change listener so that tab taps and page swipes both
 * end in the same changeView call.
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private TitlebarView titlebarView;
    /**
     * Gets top padding equal to the status bar height in init, so its content sits below the
     * translucent status bar.
     */
    private RelativeLayout o_linear;
    private ViewPager viewPager;
    private java.util.List<android.support.v4.app.Fragment> mList;
    private Agent_FragmentPagerAdapter mAdapter;
    /**
     * n_txt and views are parallel two-element arrays indexed by page position, so index 0 must be
     * the label and indicator of the fragment added first to mList.
     */
    private TextView[] n_txt;
    private View[] views;
    /**
     * Holds the last position passed to changeView, and stays -1 until the first selection.
     */
    private int Pager = -1;

    private AuthenticationFragment0 authenticationFragment0;
    private AuthenticationFragment1 authenticationFragment1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        initView();
        init();

    }

    private void initView() {

        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);

        viewPager = findViewById(R.id.viewPager);
        // With a limit of 2 and only two pages, both fragment views are kept while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(2);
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
        //设置沉浸式
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);

        // getIdentifier returns 0 when the resource is missing, so the dark icons and the padding
        // are applied only when the status bar height can be read.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //状态栏使用深色字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        //自定义标题
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                //处理左按钮点击响应
                finish();

            }

            @Override
            public void rightClick() {
                //处理右按钮点击响应
            }
        });



        intent = getIntent();

        // The order of the add calls, not the order of creation, fixes the page index: fragment0
        // is page 0 and fragment1 is page 1, matching n_txt and views.
        mList = new ArrayList<>();
        authenticationFragment1 = new AuthenticationFragment1();
        authenticationFragment0 = new AuthenticationFragment0();
        mList.add(authenticationFragment0);
        mList.add(authenticationFragment1);
        mAdapter = new Agent_FragmentPagerAdapter(getSupportFragmentManager(), mList);
        viewPager.setAdapter(mAdapter);
        // Registered after the adapter is set, so each page selection restyles the tabs through
        // onPageSelected.
        viewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener) AuthenticationActivity.this);


        // "0" opens the first tab and "1" the second; any other value leaves the pager on page 0
        // without calling changeView, so the labels keep their layout styling.
        switch (getIntent().getStringExtra("type")) {
            case "0":
                changeView(0);
                break;
            case "1":
                changeView(1);
                break;
        }


    }

    //标签点击切换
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

    public void onPageSelected(int position) {
        changeView(position);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Position must be 0 or 1, since it indexes the two-element arrays. A tap calls this method,
     * and its setCurrentItem can fire onPageSelected, which calls it again with the same position;
     * the restyling gives the same result, so the repeat changes nothing. Example: position 1
     * gives label 1 color cFC9301, 16sp bold and a visible indicator, while label 0 gets c999999,
     * 15sp normal and a hidden indicator.
     */
    private void changeView(int position) {
        for (int i = 0; i < 2; i++) {
            if (i == position) {
                n_txt[position].setTextColor(getResources().getColor(R.color.cFC9301));
                n_txt[position].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                n_txt[position].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                views[position].setVisibility(View.VISIBLE);
            } else {
                n_txt[i].setTextColor(getResources().getColor(R.color.c999999));
                n_txt[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                n_txt[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                views[i].setVisibility(View.GONE);
            }
        }
        Pager = position;
        viewPager.setCurrentItem(position);


    }
}
