// Stand-in for banner 1.x's Banner (com.youth.banner): a ViewPager of the given images, each shown
// through the app's ImageLoader; after start() it turns to the next page every delay time while
// auto play is on, and a tap calls the OnBannerListener with the page's position. Style and
// indicator gravity are taken and not drawn.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean autoPlay = true, scrollable = true;
    private int delayTime = 2000;
    private final ViewPager pager;
    /**
     * Wraps from the last page to the first with a plain setCurrentItem, so the pager slides back
     * to it; the library's banner pads the pager with extra pages so it loops forward.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && images.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            if (autoPlay) postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touches do not pause the turning here; the library's banner stops auto play on touch
        // down and starts it again on release.
        pager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return scrollable && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return scrollable && super.onTouchEvent(ev);
            }
        };
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) images.addAll(imageUrls);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) { this.imageLoader = imageLoader; return this; }
    public Banner setOnBannerListener(OnBannerListener listener) { this.listener = listener; return this; }
    public Banner isAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; return this; }
    public Banner setDelayTime(int delayTime) { this.delayTime = delayTime; return this; }
    public Banner setViewPagerIsScroll(boolean scrollable) { this.scrollable = scrollable; return this; }
    public Banner setBannerStyle(int bannerStyle) { return this; }
    public Banner setIndicatorGravity(int gravity) { return this; }

    /** Shows the images set so far from the first one and starts turning pages. */
    public Banner start() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
                if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(position), view);
                view.setOnClickListener(v -> {
                    if (listener != null) listener.OnBannerClick(position);
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        removeCallbacks(turn);
        postDelayed(turn, delayTime);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
