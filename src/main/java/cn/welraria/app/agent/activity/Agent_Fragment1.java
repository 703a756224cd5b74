/*
 * Hosts three data sub-pages in a ViewPager, with three TextView tabs above them that switch and
 * mirror the current page. Tapping a tab only sets the pager's current item. The pager's
 * onPageSelected callback then calls changeView, so tabs and swipes both restyle through one path.
 * n_txt[i] corresponds to page i.
 */
package cn.welraria.app.agent.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.welraria.app.BaseFragment;
import cn.welraria.app.R;
import cn.welraria.app.agent.Agent_FragmentPagerAdapter;
import cn.welraria.app.agent.activity.data.Agent_Tow_Fragment0;
import cn.welraria.app.agent.activity.data.Agent_Tow_Fragment1;
import cn.welraria.app.agent.activity.data.Agent_Tow_Fragment2;

import java.util.ArrayList;
import java.util.List;

public class Agent_Fragment1 extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private View view;

    private ViewPager vpAgentTow;
    private FrameLayout flAgentTow;
    private List<Fragment> mList;
    private Agent_FragmentPagerAdapter mAdapter;
    /**
     * Index i is the tab for page i in mList. changeView depends on this order and on there being
     * exactly three entries.
     */
    private TextView[] n_txt;//用作改变状态的TextView


    public Agent_Fragment1() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fg_one_agent, container, false);
        initView(view);

        return view;

    }

    /*
    * 初始化控件
    * */
    private void initView(View view) {

        vpAgentTow = view.findViewById(R.id.vp_agent1);
        vpAgentTow.addOnPageChangeListener(this);
        flAgentTow = view.findViewById(R.id.fl_agent1);

        n_txt = new TextView[3];
        n_txt[0] = view.findViewById(R.id.tv_agent_tow_stat);
        n_txt[1] = view.findViewById(R.id.tv_agent_tow_deal);
        n_txt[2] = view.findViewById(R.id.TransactionNumber);
        n_txt[0].setOnClickListener(this);
        n_txt[1].setOnClickListener(this);
        n_txt[2].setOnClickListener(this);
        mList = new ArrayList<>();
        mList.clear();
        mList.add(new Agent_Tow_Fragment0());
        mList.add(new Agent_Tow_Fragment1());
        mList.add(new Agent_Tow_Fragment2());

        mAdapter = new Agent_FragmentPagerAdapter(getChildFragmentManager(), mList);

        vpAgentTow.setAdapter(mAdapter);

        // A limit of 3 is larger than the two neighbours a three-page pager has, so all three
        // pages stay alive once created.
        vpAgentTow.setOffscreenPageLimit(3);

        // Styles the first tab directly, because the pager's initial page does not trigger
        // onPageSelected.
        changeView(0);

    }
    /*
    * 点击切换显示的fragment
    * */

    @Override
    public void onClick(View v) {
        // Only the current item is set here. The tab styling follows through onPageSelected, which
        // calls changeView.
        switch (v.getId()) {
            case R.id.tv_agent_tow_stat:
                vpAgentTow.setCurrentItem(0);

                break;
            case R.id.tv_agent_tow_deal:
                vpAgentTow.setCurrentItem(1);

                break;
            case R.id.TransactionNumber:
                vpAgentTow.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        changeView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private void changeView(int what) {

        // Restyles every tab on each call. Example: for what = 1, tab 1 gets the filled
        // background, full alpha and bold text, while tabs 0 and 2 get the other background at
        // alpha 200 and normal text.
        for (int i = 0; i < 3; i++) {
            if (i == what) {

                n_txt[what].setBackgroundResource(R.drawable.bg_fillet_f_30_fill);
                n_txt[what].setTextColor(this.getActivity().getResources().getColor(R.color.cFC9301));
                // Resets alpha to 255 so that the dimmed 200 from an earlier unselected state does
                // not carry over to the selected tab.
                n_txt[i].getBackground().setAlpha(255);
                n_txt[what].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


            } else {
                n_txt[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                n_txt[i].setBackgroundResource(R.drawable.bg_ffbe1e_30_jb);
                n_txt[i].getBackground().setAlpha(200);
                n_txt[i].setTextColor(this.getActivity().getResources().getColor(R.color.colorF));
            }
        }
    }
}
