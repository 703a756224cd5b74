/*
 * Makes the one-argument setCurrentItem jump without the scroll animation; swipes and the
 * two-argument form keep the usual ViewPager behaviour.
 */
package cn.welraria.app.view.myviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 页面容器：可左右滑动；代码切换页面（底部标签）时直接跳到目标页，不播放滑动动画。
 */
public class SuperViewPager extends ViewPager {

    public SuperViewPager(Context context) {
        super(context);
    }

    public SuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
