/*
 * Resizes an activity's root content view when the soft keyboard opens, so fields stay visible,
 * and offers a separate ScrollView helper for the same purpose. assistActivity attaches a global
 * layout listener to the first child of android.R.id.content. On each layout pass the listener
 * measures the visible window frame, and when that height has changed it sets the child's height
 * to either the visible area or the height recorded on the first pass. doScrollEvent keeps a
 * caller-owned saved scroll offset between calls.
 */
package cn.welraria.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 解决EditText被隐藏问题
 */
public class AndroidBug5497Workaround {
    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.
    private boolean isfirst = true;
    /**
     * Pixel height of the system status bar, added back on KITKAT and later when shrinking for the
     * keyboard.
     */
    private int statusBarHeight;
    private Activity activity;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Child height from the first layout pass, restored whenever the keyboard is judged hidden.
     */
    private int contentHeight;

    private AndroidBug5497Workaround(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);//获取状态栏高度
        this.activity = activity;
        FrameLayout content = this.activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The first pass records the unshrunk height before any resize can change it.
                if (isfirst) {
                    contentHeight = mChildOfContent.getHeight();
                    isfirst = false;
                }
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first pass always resizes, normally to
        // contentHeight.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A drop of more than a quarter of the root height counts as the keyboard being shown.
            // With root 1920 and visible 1000, the difference 920 exceeds 480, so the height
            // becomes 1000 plus the status bar.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight;
                } else {
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                }
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = contentHeight;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The visible frame excludes the area covered by the keyboard.
        return (r.bottom - r.top);
    }

    /**
     * 自定义的软键盘监听
     *
     * @param scrollViewMain   最外层的ScrollView
     * @param scrollOffsets    保存的ScrollView滚动偏移
     * @param tipsLayout       输入错误提示
     * @param inputLayouts     需要处理的EditText集合
     */
    public static void doScrollEvent(final ScrollView scrollViewMain,
                                     final int[] scrollOffsets, final TextView tipsLayout, final EditText... inputLayouts) {
        final Rect r = new Rect();
        scrollViewMain.getWindowVisibleDisplayFrame(r);
        final int screenHeight = scrollViewMain.getHeight();
        // Unfocused fields are reset and skipped; the loop breaks after the first focused field,
        // so at most one is handled.
        for (EditText inputLayout : inputLayouts) {
            // 重置EditText焦点属性
            if (!inputLayout.isFocused()) {
                inputLayout.setFocusable(false);
                inputLayout.setFocusableInTouchMode(true);
                continue;
            }
            final EditText finalInputLayout = inputLayout;
            int keyHeight = screenHeight - r.bottom;
            int top = scrollViewMain.getScrollY();
            // A gap of more than 100 pixels between the ScrollView height and the visible bottom
            // counts as the keyboard being shown.
            if (keyHeight > 100) {
                int location[] = new int[2];
                scrollOffsets[0] = top;//保存初始偏移量
                int scrollHeight = 0;
                finalInputLayout.getLocationInWindow(location);
                if (location[1] + finalInputLayout.getHeight() > r.bottom) {
                    // Scrolls by exactly the overflow: a field at y 1500 that is 100 high, with a
                    // visible bottom of 1200, scrolls 400 and shows the tip.
                    scrollHeight = location[1] + finalInputLayout.getHeight() - r.bottom;
                    scrollViewMain.scrollBy(0, scrollHeight);
                    tipsLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // With the keyboard hidden, return to the offset saved when it opened, then store
                // the resulting position for the next call.
                if (scrollOffsets[0] != top) {//重置偏移量
                    scrollViewMain.scrollTo(0, scrollOffsets[0]);
                }
                tipsLayout.setVisibility(View.GONE);
                scrollOffsets[0] = scrollViewMain.getScrollY();//重新保存偏移量
                finalInputLayout.setFocusable(false);
                finalInputLayout.setFocusableInTouchMode(true);//还原成可触摸的
            }
            break;
        }
    }
}
