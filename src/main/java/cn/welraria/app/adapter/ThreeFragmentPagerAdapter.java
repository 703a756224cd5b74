/*
 * Supplies a fixed set of three pages to a pager, handing back whichever fragment the matching
 * setter stored for each page. The setters must run before the pager first asks for a page, or
 * getItem returns null for that page. instantiateItem and destroyItem add nothing to the
 * FragmentPagerAdapter behavior.
 */
package cn.welraria.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.welraria.app.BaseFragment;

public class ThreeFragmentPagerAdapter extends FragmentPagerAdapter {
    private final int PAGER_COUNT = 3;
    private BaseFragment baseFragment1 = null;
    private BaseFragment baseFragment2 = null;
    private BaseFragment baseFragment3 = null;

    public void setBaseFragment1(BaseFragment baseFragment1) {
        this.baseFragment1 = baseFragment1;
    }

    public void setBaseFragment2(BaseFragment baseFragment2) {
        this.baseFragment2 = baseFragment2;
    }

    public void setBaseFragment3(BaseFragment baseFragment3) {
        this.baseFragment3 = baseFragment3;
    }

    public ThreeFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Page 0 maps to baseFragment1, page 1 to baseFragment2 and page 2 to baseFragment3. Any
        // other index leaves fragment null.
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
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The count is constant, so the pager shows three pages whatever fragments were set.
        return PAGER_COUNT;
    }
}
