// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), written from the app's calls: a
// vertical layout around one content view with a footer under it. Pulling the content down at its
// top (or autoRefresh()) calls the refresh listener; pulling it up at its end calls the load-more
// listener; the finish and enable calls end and switch these as named.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * No header is drawn: a pull down only moves the content, unlike the library, which shows a
 * refresh header above it.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true, enableLoadMore = true, noMoreData, footerFollow;
    private int reboundDuration = 300;
    private float footerHeight = 60, downY;
    private RefreshFooter footer;
    private RefreshState state = RefreshState.None;
    private View content;
    private final int slop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The first child that is not a footer is the content; it takes the height the footer leaves. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && !(child instanceof RefreshFooter)) {
            content = child;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
        }
    }

    /** A footer given in the layout is used as it is; otherwise a ClassicsFooter is added. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RefreshFooter) footer = (RefreshFooter) getChildAt(i);
        }
        if (footer == null) setRefreshFooter(new ClassicsFooter(getContext()));
        showFooter();
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) removeView((View) this.footer);
        this.footer = footer;
        addView((View) footer, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (footerHeight * getResources().getDisplayMetrics().density)));
        footer.setNoMoreData(noMoreData);
        showFooter();
        return this;
    }

    /** Footer height in dp. */
    public SmartRefreshLayout setFooterHeight(float heightDp) {
        footerHeight = heightDp;
        if (footer != null) {
            View v = (View) footer;
            v.getLayoutParams().height = (int) (heightDp * getResources().getDisplayMetrics().density);
            v.requestLayout();
        }
        return this;
    }

    /** Keeps the footer shown under the content once there is no more data. */
    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean follow) {
        footerFollow = follow;
        showFooter();
        return this;
    }

    /** Duration (ms) of the content's way back after a pull. */
    public SmartRefreshLayout setReboundDuration(int duration) {
        reboundDuration = duration;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) footer.setNoMoreData(noMoreData);
        showFooter();
        return this;
    }

    /**
     * Here the listener runs at once inside this call, while the library first opens the header by
     * animation.
     */
    public boolean autoRefresh() {
        if (state != RefreshState.None) return false;
        setState(RefreshState.Refreshing);
        if (refreshListener != null) refreshListener.onRefresh(this);
        return true;
    }

    /**
     * Loading starts only from a pull released past the footer height, while the library by
     * default also loads by itself when the list is scrolled to its end.
     */
    private void loadMore() {
        if (noMoreData) return;
        setState(RefreshState.Loading);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        later(delayed, () -> {
            if (state == RefreshState.Refreshing) setState(RefreshState.None);
        });
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    public SmartRefreshLayout finishLoadMore(int delayed) {
        later(delayed, () -> {
            if (state != RefreshState.Loading) return;
            int close = footer != null ? footer.onFinish(this, true) : 0;
            later(close, () -> setState(RefreshState.None));
        });
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    private void later(int delayed, Runnable r) {
        // A Handler, not View.postDelayed: a view that is not attached would hold the task back.
        if (delayed > 0) new Handler(Looper.getMainLooper()).postDelayed(r, delayed);
        else r.run();
    }

    private void setState(RefreshState s) {
        RefreshState old = state;
        state = s;
        // The footer hears only the load-more states and the way back from them.
        if (footer != null && old != s && (s.isFooter() || old.isFooter())) footer.onStateChanged(this, old, s);
        showFooter();
    }

    private void showFooter() {
        if (footer != null) {
            ((View) footer).setVisibility(state.isFooter() || noMoreData && footerFollow ? VISIBLE : GONE);
        }
    }

    private boolean canLoad() {
        return enableLoadMore && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        if (e.getActionMasked() != MotionEvent.ACTION_MOVE || state != RefreshState.None || content == null) {
            return false;
        }
        float dy = e.getY() - downY;
        return dy > slop && enableRefresh && !content.canScrollVertically(-1) || dy < -slop && canLoad();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (content == null) return super.onTouchEvent(e);
        float dy = e.getY() - downY, trigger = footerHeight * getResources().getDisplayMetrics().density;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state != RefreshState.None && !isPulling()) return true;
                if (dy > 0 && !enableRefresh || dy < 0 && !canLoad()) dy = 0;
                content.setTranslationY(dy / 2);
                setState(dy > trigger ? RefreshState.ReleaseToRefresh : dy > 0 ? RefreshState.PullDownToRefresh
                        : dy < -trigger ? RefreshState.ReleaseToLoad : dy < 0 ? RefreshState.PullUpToLoad : RefreshState.None);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isPulling()) return true;
                content.animate().translationY(0).setDuration(reboundDuration);
                boolean release = e.getActionMasked() == MotionEvent.ACTION_UP;
                RefreshState s = state;
                setState(RefreshState.None);
                if (release && s == RefreshState.ReleaseToRefresh) autoRefresh();
                else if (release && s == RefreshState.ReleaseToLoad) loadMore();
                return true;
        }
        return true;
    }

    private boolean isPulling() {
        return state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh
                || state == RefreshState.PullUpToLoad || state == RefreshState.ReleaseToLoad;
    }
}
