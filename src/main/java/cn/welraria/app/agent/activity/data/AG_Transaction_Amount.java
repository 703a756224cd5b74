/*
 * Hosts four statistics pages in a ViewPager under a row of four tab labels, each label with its
 * own underline view. The intent extra "agent" picks the starting page. Tab clicks only move the
 * pager, and onPageSelected then calls changeView, so the highlighting follows the pager's current
 * page.
 */
package cn.welraria.app.agent.activity.data;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.Agent_FragmentPagerAdapter;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

public class AG_Transaction_Amount extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TitlebarView                           titlebarView;
    private LinearLayout                           o_linear;
    private ViewPager                              vpAgentStatList;
    private Agent_FragmentPagerAdapter             mAdapter;
    private List<Fragment>                         mList;
    /**
     * n_txt and views are parallel arrays indexed by page, 0 to 3, matching the order the
     * fragments are added in init.
     */
    private TextView[]                             n_txt;
    private View[]                                 views;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_deal_list);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with StatService.onPause to track this screen with Baidu Mobile Statistics.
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
        // A limit of 4 keeps all four pages alive, so switching tabs does not recreate their
        // fragments.
        vpAgentStatList.setOffscreenPageLimit(4);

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
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        // The status bar height is looked up by name among platform resources. Only when it is
        // found does the layout get padded by that height, with the light-status-bar flag set for
        // dark icons.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                // The left title button closes the screen, and the right one does nothing.
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        mList = new ArrayList<>();

        // The add order fixes page indices, so the fragment at index i belongs to the tab at
        // n_txt[i].
        mList.add(new AG_Transaction_AmountFragment0());
        mList.add(new AG_Transaction_AmountFragment1());
        mList.add(new AG_Transaction_AmountFragment2());
        mList.add(new AG_Transaction_AmountFragment3());
        mAdapter = new Agent_FragmentPagerAdapter(getSupportFragmentManager(), mList);

        vpAgentStatList.setAdapter(mAdapter);
        vpAgentStatList.addOnPageChangeListener(AG_Transaction_Amount.this);

        int intExtra = getIntent().getIntExtra("agent", 0);
        // changeView is called directly because setCurrentItem fires no onPageSelected when the
        // pager already shows that page, as with the default 0. Without it no tab would be
        // highlighted at start. A value outside 0 to 3 leaves every tab unhighlighted here.
        changeView(intExtra);
        vpAgentStatList.setCurrentItem(intExtra);
    }

    @Override
    public void onClick(View view) {
        // A click only switches the page, and the highlight change comes from onPageSelected.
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
     * Highlights the tab at position with colour cFC9301, 17sp bold text and a visible underline.
     * The other three get c131313, 15sp normal text and no underline.
     */
    private void changeView(int position) {
        for (int i = 0; i < 4; i++) {
            if (i == position) {
                n_txt[position].setTextColor(getResources().getColor(R.color.cFC9301));
                n_txt[position].setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                n_txt[position].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                views[position].setVisibility(View.VISIBLE);
            } else {
                n_txt[i].setTextColor(getResources().getColor(R.color.c131313));
                n_txt[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                n_txt[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                views[i].setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes and tab clicks both reach the tab highlighting through this one path.
        changeView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
