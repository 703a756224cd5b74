/*
 * Hosts two child pages in a ViewPager, a statistics page and an orders page, with two text tabs
 * above the pager that switch between them. The fragment argument type picks the starting page: 1
 * opens the orders page and any other value opens the statistics page. Tab taps and swipes both
 * end in selectStat or selectDeal, which restyle the tabs and move the pager, so the highlighted
 * tab follows the page on screen.
 */
package cn.welraria.app.agent.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.welraria.app.BaseFragment;
import cn.welraria.app.R;
import cn.welraria.app.agent.Agent_FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class Agent_Fragment1 extends BaseFragment implements View.OnClickListener {

    private FrameLayout flAgentTow;
    private TextView tvStat,tvDeal;
    private ViewPager vpAgentTow;

    private Agent_FragmentPagerAdapter mAdapter;
    /**
     * Child fragments in pager order: index 0 is Agent_Tow_Fragment0 and index 1 is
     * Agent_Tow_Fragment1. The page listener and the select methods rely on this order.
     */
    private List<Fragment> mList;
    private int type;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_one_agent, container, false);


        initView(view);




        return view;
    }

    private void initView(View v){

        // getArguments must be non-null here, so whoever creates this fragment has to pass a
        // Bundle; a missing type key falls back to 0, the statistics page.
        type = getArguments().getInt("type", 0);
        Log.e("Event", "initView: "+type);


        mList = new ArrayList<>();
        mList.add(new Agent_Tow_Fragment0()); //商家统计
        mList.add(new Agent_Tow_Fragment1()); //商家订单

        tvStat = v.findViewById(R.id.tv_agent_tow_stat);
        tvStat.setOnClickListener(this);
        tvDeal = v.findViewById(R.id.tv_agent_tow_deal);
        tvDeal.setOnClickListener(this);
        vpAgentTow = v.findViewById(R.id.vp_agent1);
        flAgentTow = v.findViewById(R.id.fl_agent1);
        // The adapter is given the child fragment manager, so the pages live inside this
        // fragment's lifecycle.
        mAdapter = new Agent_FragmentPagerAdapter(getChildFragmentManager(), mList);
        vpAgentTow.setAdapter(mAdapter);


        // The first selection runs before the page listener is attached, so it only styles the
        // tabs and sets the starting page.
        if (type == 1){
            selectDeal();
        }else {
            selectStat();
        }

        vpAgentTow.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        selectStat();
                        break;
                    case 1:
                        selectDeal();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The active tab gets bold text and the filled background. The other tab loses its background
     * (resource 0) and returns to the plain colour.
     */
    private void selectStat(){
        tvStat.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvDeal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvStat.setBackgroundResource(R.drawable.bg_fillet_f_30_fill);
        tvStat.setTextColor(getActivity().getResources().getColor(R.color.cFC9301));
        tvDeal.setBackgroundResource(0);
        tvDeal.setTextColor(getActivity().getResources().getColor(R.color.colorF));
        vpAgentTow.setCurrentItem(0);
    }

    private void selectDeal(){
        tvStat.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvDeal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvStat.setBackgroundResource(0);
        tvStat.setTextColor(getActivity().getResources().getColor(R.color.colorF));
        tvDeal.setBackgroundResource(R.drawable.bg_fillet_f_30_fill);
        tvDeal.setTextColor(getActivity().getResources().getColor(R.color.cFC9301));
        vpAgentTow.setCurrentItem(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_agent_tow_stat:

                selectStat();

                break;
            case R.id.tv_agent_tow_deal:

                selectDeal();

                break;
            default:
                break;
        }
    }
}
