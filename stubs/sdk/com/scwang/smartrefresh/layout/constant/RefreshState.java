// Stand-in for SmartRefreshLayout's RefreshState (com.scwang.smartrefresh.layout.constant).
// Header states come first, footer states (from PullUpToLoad on) last.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, Loading;

    public boolean isFooter() {
        return ordinal() >= PullUpToLoad.ordinal();
    }
}
