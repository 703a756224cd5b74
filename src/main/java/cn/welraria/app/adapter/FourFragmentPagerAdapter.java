/*
 * Feeds a ViewPager with exactly four fragments supplied from outside through four setters.
 * getItem maps positions 0 to 3 onto the matching slot, and getCount is fixed at four.
 * instantiateItem and destroyItem only delegate to FragmentPagerAdapter.
 */
package cn.welraria.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.welraria.app.BaseFragment;

public class FourFragmentPagerAdapter extends FragmentPagerAdapter {
    // 四个Fragment对象
    private BaseFragment baseFragment1 = null;
    private BaseFragment baseFragment2 = null;
    private BaseFragment baseFragment3 = null;
    private BaseFragment baseFragment4 = null;
    // 页面的总数
    private final int PAGER_COUNT = 4;

    public FourFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // 设置每个Fragment对象
    public void setBaseFragment1(BaseFragment baseFragment1) {
        // Slots must be filled before the pager first needs that position: FragmentPagerAdapter
        // calls getItem only when the FragmentManager holds no fragment for it yet, so a later
        // setter does not replace a fragment already added.
        this.baseFragment1 = baseFragment1;
    }

    public void setBaseFragment2(BaseFragment baseFragment2) {
        this.baseFragment2 = baseFragment2;
    }

    public void setBaseFragment3(BaseFragment baseFragment3) {
        this.baseFragment3 = baseFragment3;
    }

    public void setBaseFragment4(BaseFragment baseFragment4) {
        this.baseFragment4 = baseFragment4;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 3, or a slot never set, yields null; getCount keeps the pager's
        // positions within 0 to 3.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = baseFragment1;
                break;
            case 1:
                fragment = baseFragment2;
                break;
            case 2:
                fragment = baseFragment3;
                break;
            case 3:
                fragment = baseFragment4;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }
}
