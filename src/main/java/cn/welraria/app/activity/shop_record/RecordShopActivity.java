/*
 * Holds two record lists in a ViewPager, RecordShopFragment0 and RecordShopFragment1, under a
 * two-header tab bar. A tap on the Opened or Examine header and a swipe of the pager both end in
 * showView, which bolds one header and shows the underline beneath it. A header tap sets the
 * highlight and then moves the pager. A swipe sets the highlight from onPageScrollStateChanged
 * once the pager starts settling.
 */
package cn.welraria.app.activity.shop_record;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.TowFragmentPagerAdapter;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

public class RecordShopActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private RecordShopFragment0 fragment0;
    private RecordShopFragment1 fragment1;
    private RelativeLayout o_linear;
    private TitlebarView titlebarView;


    private ViewPager viewPager;
    private TowFragmentPagerAdapter sAdapter;

    private LinearLayout Opened_linear;
    private LinearLayout Examine_linear;

    private TextView Opened_text;
    private TextView Examine_text;
    private View Opened_view;
    private View Examine_view;


    /**
     * Passed both to showView and to setCurrentItem, so header index and pager index are the same
     * number.
     */
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_shop);

        initView();
        init();
    }

    //初始化组件
    private void initView() {
        o_linear = findViewById(R.id.o_linear);
        titlebarView = findViewById(R.id.title);

        viewPager = findViewById(R.id.tabpager);
        viewPager.addOnPageChangeListener(this);


        Opened_linear = findViewById(R.id.Opened_linear);
        Opened_linear.setOnClickListener(this);
        Opened_text = findViewById(R.id.Opened_text);
        Opened_view = findViewById(R.id.Opened_view);

        Examine_linear = findViewById(R.id.Examine_linear);
        Examine_linear.setOnClickListener(this);
        Examine_text = findViewById(R.id.Examine_text);
        Examine_view = findViewById(R.id.Examine_view);

    }

    private void init() {

        statusBarCompat = new StatusBarCompat();
        // Same status-bar handling as the cashier screen: top padding of the status bar height on
        // o_linear, applied only when that dimension resource is found.
        statusBarCompat.translucentStatusBar(this, false);
        //状态栏沉浸式
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int height = getResources().getDimensionPixelSize(resId);
            o_linear.setPadding(0, height, 0, 0);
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

        // 设置默认显示的fragment
        fragment0 = new RecordShopFragment0();
        // Both fragments are made once here and given to the adapter; the pager shows them.
        fragment1 = new RecordShopFragment1();

        sAdapter = new TowFragmentPagerAdapter(getSupportFragmentManager());
        sAdapter.setBaseFragment1(fragment0);
        sAdapter.setBaseFragment2(fragment1);
        viewPager.setAdapter(sAdapter);
        viewPager.setCurrentItem(PAGE_ONE);

        // Called directly because the settling callback does not fire for the first page, so no
        // header would be highlighted without it.
        showView(PAGE_ONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Opened_linear:
                // The later settling of the pager, if any, calls showView with the same index
                // again, which leaves the highlight as it is.
                showView(PAGE_ONE);
                viewPager.setCurrentItem(PAGE_ONE);
                break;
            case R.id.Examine_linear:
                showView(PAGE_TWO);
                viewPager.setCurrentItem(PAGE_TWO);
                break;
        }
    }

    /**
     * 显示view
     *
     * @param type
     */
    public void showView(int type) {
        // The chosen header gets color cFC9301, bold type and a visible underline view; the other
        // gets c131313, normal type and its underline removed. Any type other than the two page
        // constants changes nothing.
        switch (type) {
            case PAGE_ONE:
                Opened_text.setTextColor(getResources().getColor(R.color.cFC9301));
                Opened_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                Examine_text.setTextColor(getResources().getColor(R.color.c131313));
                Examine_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                Opened_view.setVisibility(View.VISIBLE);
                Examine_view.setVisibility(View.GONE);

                break;
            case PAGE_TWO:
                Opened_text.setTextColor(getResources().getColor(R.color.c131313));
                Opened_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                Examine_text.setTextColor(getResources().getColor(R.color.cFC9301));
                Examine_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                Opened_view.setVisibility(View.GONE);
                Examine_view.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Left empty; the header highlight follows the pager from onPageScrollStateChanged instead.
     */
    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_SETTLING) {// 2 为viewpager正在滑向最终位置
            // By the time the pager is settling, getCurrentItem already returns the target page,
            // so the header switches while the swipe is still animating.
            int index = viewPager.getCurrentItem();
            switch (index) {
                case PAGE_ONE:
                    showView(PAGE_ONE);
                    break;
                case PAGE_TWO:
                    showView(PAGE_TWO);
                    break;
            }
        }
    }
}
