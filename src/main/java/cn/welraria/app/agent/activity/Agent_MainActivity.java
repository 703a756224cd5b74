/*
 * Hosts the agent's four pages in a view pager driven by a bottom radio group, and keeps the two
 * in step in both directions. On creation it builds the pages and adapter, checks the home tab,
 * sets the app status and registers itself with ActivityCollector. It also opens the login screen
 * on top of itself when no user id is stored. It forwards permission results to the fragments held
 * by its fragment manager, and turns a second back press within two seconds into a jump to the
 * launcher.
 */
package cn.welraria.app.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.agent.Agent_FragmentPagerAdapter;
import cn.welraria.app.util.AppStatus;
import cn.welraria.app.util.AppStatusManager;
import cn.welraria.app.view.myviewpager.SuperViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理商主页：首页、数据、推广、我的四个页面。
 * 页面自己向本页申请权限（EasyPermissions以本页为宿主），申请结果由本页转给各页面。
 */
public class Agent_MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private SuperViewPager viewPager;
    private RadioGroup mRadioGroup;
    private List<Fragment> mList;
    private Agent_FragmentPagerAdapter mAdapter;
    /**
     * Tab ids in page order, so index i here is page i. Both listeners translate between tabs and
     * pages through this array, so adding a page needs a matching id at the same index.
     */
    private final int[] tabIds = {R.id.rb_home, R.id.rb_data, R.id.rb_share, R.id.rb_info};

    /**
     * Time in ms of the last back press that showed the exit toast. Starting at 0 makes the first
     * press always fall outside the 2000 ms window.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_main);
        initView();
        init();
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);//app正常运行
        ActivityCollector.addActivity1(this);
    }

    private void initView() {
        mRadioGroup = findViewById(R.id.rg_tab_bar);
        viewPager = findViewById(R.id.viewPager);
        // With four pages, a limit of 4 keeps every page alive while switching tabs.
        viewPager.setOffscreenPageLimit(4);
    }

    private void init() {
        mList = new ArrayList<>();
        mList.add(new Agent_Fragment0());
        mList.add(new Agent_Fragment1());
        mList.add(new Agent_Fragment2());
        mList.add(new Agent_Fragment3());
        mAdapter = new Agent_FragmentPagerAdapter(getSupportFragmentManager(), mList);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Scans every id for the checked one. An id not in tabIds leaves the page
                // unchanged.
                for (int i = 0; i < tabIds.length; i++) {
                    if (tabIds[i] == checkedId) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        });
        // Checking home here fires the listener above, which moves the pager to page 0.
        mRadioGroup.check(R.id.rb_home);

        // 未登录时打开登录页，本页留在其下
        if (sp.getUserInfo_id().equals("")) {
            intent = new Intent(this, LoginActivity.class);
            intent.putExtra("type", "0");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // RadioGroup.check returns without notifying when the id is already checked, so the tab
        // listener and this page listener do not call each other endlessly.
        mRadioGroup.check(tabIds[position]);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 权限申请结果转给各页面
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only fragments held by this activity's support manager are reached. Null entries are
        // skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * 两秒内连按两次返回键回到桌面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a press at 10000 ms after exitTime 9000 gives 1000, inside the window,
            // so the launcher opens. A press at 12000 ms gives 3000, so the toast shows again and
            // the time resets.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // Starting the launcher intent sends the task to the background instead of
                // finishing this activity, so the pages keep their state.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            }
            // Consuming the back key here stops the activity's default back handling from running.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
