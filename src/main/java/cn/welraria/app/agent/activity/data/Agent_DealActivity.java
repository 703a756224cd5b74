/*
 * Hosts a single Agent_Tow_Fragment1 in the fl_agent_deal frame. The fragment is added only when
 * the frame holds none, so a fragment that the manager restores after recreation is reused instead
 * of a second one being stacked over it.
 */
package cn.welraria.app.agent.activity.data;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.fragment.Agent_Tow_Fragment1;

public class Agent_DealActivity extends BaseActivity {

    private FrameLayout mFlAgentDeal;
    private Agent_Tow_Fragment1 fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_deal);

        mFlAgentDeal = findViewById(R.id.fl_agent_deal);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        fragment = (Agent_Tow_Fragment1) supportFragmentManager.findFragmentById(R.id.fl_agent_deal);
        if (fragment == null) {
            fragment = new Agent_Tow_Fragment1();
            //开启事务
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_agent_deal,fragment);
            fragmentTransaction.show(fragment);

            // commitAllowingStateLoss() lets the add go through even after the activity's state
            // has been saved, but the add may then be missing when the state is restored.
            fragmentTransaction.commitAllowingStateLoss();
        }


    }
}
