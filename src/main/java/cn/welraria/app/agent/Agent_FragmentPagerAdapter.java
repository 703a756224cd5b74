/*
 * getItem maps each position straight onto a list index. getCount returns zero for a null list, so
 * the pager asks for no pages and getItem is never reached.
 */
package cn.welraria.app.agent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 分页适配器：页面为调用方传入的Fragment列表，页数即列表长度
 */
public class Agent_FragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mList;

    public Agent_FragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }
}
