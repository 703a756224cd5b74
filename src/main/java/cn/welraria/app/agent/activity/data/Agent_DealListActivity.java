/*
 * An activity that shows trade data on three pages (today, this month, cumulative) inside a
 * ViewPager, with three tab labels above it. The tabs and the pager stay in step both ways:
 * tapping a label calls the matching select method, which restyles the labels and moves the pager,
 * and swiping the pager calls the same method through a page-change listener. Two title labels
 * switch a mode value of 0 or 1. The chosen value is posted as a MessageEvent on the default
 * EventBus and also passed to sp.setDataType, and onDestroy resets it to 0. The page shown at
 * start comes from the "agent" intent extra.
 */
package cn.welraria.app.agent.activity.data;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.Agent_FragmentPagerAdapter;
import cn.welraria.app.agent.bean.event_bean.MessageEvent;
import cn.welraria.app.agent.fragment.Agent_DataDealListAllFragment;
import cn.welraria.app.agent.fragment.Agent_DataDealListMonthFragment;
import cn.welraria.app.agent.fragment.Agent_DataDealListTodayFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 数据
 * 交易数据
 */


public class Agent_DealListActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout llAgentDealListToday,llAgentDealListMonth,llAgentDealListAll;
    private View viewAgentDealListToday,viewAgentDealListMonth,viewAgentDealListAll;
    private ImageView ivAgentDealFinish;
    private TextView tvAgentDealTitleStat,tvAgentDealTitleAgent;
    private TextView tvAgentDealListToday,tvAgentDealListMonth,tvAgentDealListAll;
    private ViewPager vpAgentDeal;
    private FrameLayout flAgentDeal;

    private Agent_FragmentPagerAdapter mAdapter;
    /**
     * Page list whose order fixes the pager indices: 0 is today, 1 is month, 2 is all. The select
     * methods and onPageSelected rely on this order.
     */
    private List<Fragment> mList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_deal_list);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Reads the starting page index, defaulting to 0 when the extra is absent. A value other
        // than 0, 1 or 2 matches no branch below, so no tab is styled, and the pager stays on its
        // default first page.
        int selectType = getIntent().getIntExtra("agent", 0);
        mList = new ArrayList<>();
        mList.add(new Agent_DataDealListTodayFragment());
        mList.add(new Agent_DataDealListMonthFragment());
        mList.add(new Agent_DataDealListAllFragment());


        llAgentDealListToday = findViewById(R.id.ll_agent_deal_list_today);
        llAgentDealListMonth = findViewById(R.id.ll_agent_deal_list_month);
        llAgentDealListAll = findViewById(R.id.ll_agent_deal_list_all);

        viewAgentDealListToday = findViewById(R.id.view_agent_deal_list_today);
        viewAgentDealListMonth = findViewById(R.id.view_agent_deal_list_month);
        viewAgentDealListAll = findViewById(R.id.view_agent_deal_list_all);

        ivAgentDealFinish = findViewById(R.id.iv_agent_deal_finish);

        tvAgentDealTitleStat = findViewById(R.id.tv_agent_deal_title_stat);
        tvAgentDealTitleAgent = findViewById(R.id.tv_agent_deal_title_agent);
        tvAgentDealListToday = findViewById(R.id.tv_agent_deal_list_today);
        tvAgentDealListMonth = findViewById(R.id.tv_agent_deal_list_month);
        tvAgentDealListAll = findViewById(R.id.tv_agent_deal_list_all);


        vpAgentDeal = findViewById(R.id.vp_agent_deal);
        flAgentDeal = findViewById(R.id.fl_agent_deal);

        ivAgentDealFinish.setOnClickListener(this);
        tvAgentDealTitleStat.setOnClickListener(this);
        tvAgentDealTitleAgent.setOnClickListener(this);
        tvAgentDealListToday.setOnClickListener(this);
        tvAgentDealListMonth.setOnClickListener(this);
        tvAgentDealListAll.setOnClickListener(this);



        // The adapter must be set before any select method runs, because each of them calls
        // setCurrentItem on the pager.
        mAdapter = new Agent_FragmentPagerAdapter(this.getSupportFragmentManager(), mList);
        vpAgentDeal.setAdapter(mAdapter);
        // Raises the "stat" title in the drawing order at start, as selectTitle(0) does. This
        // happens without posting an event or calling setDataType.
        tvAgentDealTitleStat.bringToFront();
        if (selectType == 0){
            selectToday();
        }
        else if (selectType == 1){
            selectMonth();
        }
        else if (selectType == 2){
            selectAll();
        }

        // The listener is added only after the first selection, so that selection does not go
        // through it. When a swipe reaches a page, the matching select method calls setCurrentItem
        // with the position the pager already holds, so the pager stays put and the calls do not
        // loop back into this listener.
        vpAgentDeal.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the page order in mList. With exactly three pages, no other
                // position can reach this switch.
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
    }

    /**
     * Marks the cumulative tab as chosen and shows the pager's third page (index 2). The underline
     * view under this tab becomes visible, and the other two underlines go GONE.
     */
    private void selectAll() {
        // The chosen tab gets 17sp bold in cFC9301, and the others get 15sp normal in c131313.
        tvAgentDealListToday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvAgentDealListToday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvAgentDealListToday.setTextColor(getResources().getColor(R.color.c131313));
        tvAgentDealListMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvAgentDealListMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvAgentDealListMonth.setTextColor(getResources().getColor(R.color.c131313));
        tvAgentDealListAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvAgentDealListAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvAgentDealListAll.setTextColor(getResources().getColor(R.color.cFC9301));
        viewAgentDealListToday.setVisibility(View.GONE);
        viewAgentDealListMonth.setVisibility(View.GONE);
        viewAgentDealListAll.setVisibility(View.VISIBLE);
        vpAgentDeal.setCurrentItem(2);
    }

    /**
     * Same styling pattern as selectAll, applied to the month tab and pager index 1.
     */
    private void selectMonth() {
        tvAgentDealListToday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvAgentDealListToday.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvAgentDealListToday.setTextColor(getResources().getColor(R.color.c131313));
        tvAgentDealListMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvAgentDealListMonth.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvAgentDealListMonth.setTextColor(getResources().getColor(R.color.cFC9301));
        tvAgentDealListAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvAgentDealListAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvAgentDealListAll.setTextColor(getResources().getColor(R.color.c131313));
        viewAgentDealListToday.setVisibility(View.GONE);
        viewAgentDealListMonth.setVisibility(View.VISIBLE);
        viewAgentDealListAll.setVisibility(View.GONE);
        vpAgentDeal.setCurrentItem(1);
    }

    /**
     * Same styling pattern as selectAll, applied to the today tab and pager index 0. This is also
     * the default path when the intent gives 0 or no extra.
     */
    private void selectToday() {
        tvAgentDealListToday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvAgentDealListToday.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvAgentDealListToday.setTextColor(getResources().getColor(R.color.cFC9301));
        tvAgentDealListMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvAgentDealListMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvAgentDealListMonth.setTextColor(getResources().getColor(R.color.c131313));
        tvAgentDealListAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvAgentDealListAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvAgentDealListAll.setTextColor(getResources().getColor(R.color.c131313));
        viewAgentDealListToday.setVisibility(View.VISIBLE);
        viewAgentDealListMonth.setVisibility(View.GONE);
        viewAgentDealListAll.setVisibility(View.GONE);
        vpAgentDeal.setCurrentItem(0);
    }

    /**
     * Switches between the two title modes. For 0 or 1, it posts a MessageEvent carrying that
     * number to any EventBus subscribers and passes the same number to sp.setDataType. It then
     * swaps the text colours and backgrounds of the two labels and raises the chosen one in the
     * drawing order. Any other value changes nothing. The pager page and the tab styling stay as
     * they are.
     */
    private void selectTitle(int selectType) {
       if (selectType == 0){
           EventBus.getDefault().post(new MessageEvent(0));
           sp.setDataType(0);
           tvAgentDealTitleStat.setTextColor(getResources().getColor(R.color.colorF));
           tvAgentDealTitleStat.setBackgroundResource(R.drawable.bg_fillet_c9301_5_fill);
           tvAgentDealTitleAgent.setTextColor(getResources().getColor(R.color.cFC9301));
           tvAgentDealTitleAgent.setBackgroundResource(R.drawable.bg_fillet_c9301_5_fill_data);
           tvAgentDealTitleStat.bringToFront();
       }
       if (selectType == 1){
           EventBus.getDefault().post(new MessageEvent(1));
           sp.setDataType(1);
           tvAgentDealTitleStat.setTextColor(getResources().getColor(R.color.cFC9301));
           tvAgentDealTitleStat.setBackgroundResource(R.drawable.bg_fillet_c9301_5_fill_data);
           tvAgentDealTitleAgent.setTextColor(getResources().getColor(R.color.colorF));
           tvAgentDealTitleAgent.setBackgroundResource(R.drawable.bg_fillet_c9301_5_fill);
           tvAgentDealTitleAgent.bringToFront();
       }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Clicks from views whose id is not listed fall
        // through without effect.
        switch (v.getId()) {
            case R.id.iv_agent_deal_finish://返回
                finish();
                break;
            case R.id.tv_agent_deal_title_stat:
                selectTitle(0);
                break;
            case R.id.tv_agent_deal_title_agent:
                selectTitle(1);
                break;
            case R.id.tv_agent_deal_list_today://今日
                selectToday();
                break;
            case R.id.tv_agent_deal_list_month://本月
                selectMonth();
                break;
            case R.id.tv_agent_deal_list_all://累计
                selectAll();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts the data type back to 0 when the activity is destroyed, so a later screen starts
        // from mode 0 and not from whatever title was last chosen here.
        sp.setDataType(0);
    }
}
