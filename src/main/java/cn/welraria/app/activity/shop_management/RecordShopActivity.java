/*
 * Hosts two record lists in a ViewPager, with a two-tab header above it. Tab taps restyle the
 * header through showView and then move the pager; swipes restyle it from onPageScrollStateChanged
 * once the pager starts settling. The activity registers itself on the default EventBus in init
 * and unregisters in onDestroy, and a "modify_state" event sends the pager back to the first page.
 */
package cn.welraria.app.activity.shop_management;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.MessageEvent;
import cn.welraria.app.R;
import cn.welraria.app.adapter.TowFragmentPagerAdapter;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 页面描述：申请记录
 */

public class RecordShopActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private TowFragmentPagerAdapter sAdapter;
    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private RecordShopFragment0 fragment0;
    private RecordShopFragment1 fragment1;
    private LinearLayout Opened_linear;
    private TextView Opened_text;
    private View Opened_view;
    /**
     * Pager positions, also used as the showView argument. PAGE_ONE goes with the Opened tab and
     * PAGE_TWO with the Examine tab; fragment0 is given to the adapter as its first fragment and
     * fragment1 as its second.
     */
    public static final int PAGE_ONE = 0, PAGE_TWO = 1;
    private LinearLayout Examine_linear;
    private TextView Examine_text;
    private View Examine_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_shop);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();//统计时长
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);//统计时长
    }

    @Override
    protected void onDestroy() {
        // Checked first so unregister runs only for a registered instance, for example when init
        // never reached the register call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 初始化
     */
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

    /**
     * 初始化
     */
    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Same status bar handling as in the other shop screens. A resource id of 0 means the
        // dimen was not found, so no padding is applied.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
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

        // Both fragments are created and handed to the adapter before setAdapter, so the pager has
        // both pages when it first lays out.
        fragment0 = new RecordShopFragment0();
        fragment1 = new RecordShopFragment1();
        sAdapter = new TowFragmentPagerAdapter(getSupportFragmentManager());
        sAdapter.setBaseFragment1(fragment0);
        sAdapter.setBaseFragment2(fragment1);
        viewPager.setAdapter(sAdapter);
        // setCurrentItem does not style the header by itself, so showView(PAGE_ONE) is called to
        // match the initial page.
        viewPager.setCurrentItem(PAGE_ONE);
        showView(PAGE_ONE);
        // Registration comes after the adapter is set, so onMessageEvent can only move a pager
        // that already has pages.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The header is restyled at once on a tap, before the pager's own scroll state changes
        // arrive.
        switch (v.getId()) {
            case R.id.Opened_linear:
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
     * Gives the chosen tab 17sp bold cFC9301 text and shows its indicator view. The other tab gets
     * 15sp normal c131313 text and its indicator is set to GONE. An index other than PAGE_ONE or
     * PAGE_TWO changes nothing.
     */
    public void showView(int index) {
        switch (index) {
            case PAGE_ONE:
                Opened_text.setTextSize(17);
                Examine_text.setTextSize(15);
                Opened_text.setTextColor(getResources().getColor(R.color.cFC9301));
                Opened_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                Examine_text.setTextColor(getResources().getColor(R.color.c131313));
                Examine_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                Opened_view.setVisibility(View.VISIBLE);
                Examine_view.setVisibility(View.GONE);
                break;

            case PAGE_TWO:
                Opened_text.setTextSize(15);
                Examine_text.setTextSize(17);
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Left empty because header styling for swipes is done in onPageScrollStateChanged.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the SETTLING state is acted on. The pager's current item is read at that point and
        // the matching tab is styled, so a drag that is released back onto the same page restyles
        // that same tab.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            switch (viewPager.getCurrentItem()) {
                case PAGE_ONE:
                    showView(PAGE_ONE);
                    break;
                case PAGE_TWO:
                    showView(PAGE_TWO);
                    break;
            }
        }
    }

    /**
     * Delivered on the main thread, so viewPager can be touched here. Events with a null message
     * are dropped before equals is called. For "modify_state" only the page changes; any header
     * restyle comes through onPageScrollStateChanged, because showView is not called here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == null) {
            return;
        }
        if (event.getMessage().equals("modify_state")) {
            viewPager.setCurrentItem(PAGE_ONE);
        }
    }
}
