/*
 * Supplies a SmartRefreshLayout footer whose only visible part is one TextView from a layout the
 * caller passes in. The constructor picks the finish and pulling messages from a stored setting.
 * After that, onStateChanged and onFinish write the message matching each state into that
 * TextView.
 */
package cn.welraria.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.util.SharedPreferencesUtil;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * 设置刷新底部
 */
public class MyRefreshFooter extends InternalAbstract implements RefreshFooter {
    /**
     * These strings are static and not final, so every instance and any other reader sees whatever
     * the most recent constructor wrote.
     */
    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_LOADING = "正在加载...";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    protected SharedPreferencesUtil sp;
    private TextView mTitleText;

    public MyRefreshFooter(Context context,int layoutFooter) {
        this(context,null,layoutFooter);
    }
    public MyRefreshFooter(Context context,AttributeSet attrs,int layoutFooter) {
        this(context, attrs,0,layoutFooter);
    }

    public MyRefreshFooter(Context context,AttributeSet attrs, int defStyleAttr,int layoutFooter) {
        super(context, attrs, defStyleAttr);
        sp = new SharedPreferencesUtil(context);
        // A null setting would make this String switch throw NullPointerException. The values "0"
        // and "4", and any unlisted value, all give the three-month message.
        switch (sp.getDayBooks()){
            case "0":

                REFRESH_HEADER_FINISH = "— 以上为3个月内全部交易 —";
                REFRESH_HEADER_PULLING = "— 以上为3个月内全部交易 —";
                break;
            case "1":

                REFRESH_HEADER_FINISH = "— 以上为7天内全部交易 —";
                REFRESH_HEADER_PULLING = "— 以上为7天内全部交易 —";
                break;
            case "2":

                REFRESH_HEADER_FINISH = "— 以上为1个月内全部交易 —";
                REFRESH_HEADER_PULLING = "— 以上为1个月内全部交易 —";
                break;
            case "3":

                REFRESH_HEADER_FINISH = "— 以上为2个月内全部交易 —";
                REFRESH_HEADER_PULLING = "— 以上为2个月内全部交易 —";
                break;
            case "4":

                REFRESH_HEADER_FINISH = "— 以上为3个月内全部交易 —";
                REFRESH_HEADER_PULLING = "— 以上为3个月内全部交易 —";
                break;
            default:
                REFRESH_HEADER_FINISH = "— 以上为3个月内全部交易 —";
                REFRESH_HEADER_PULLING = "— 以上为3个月内全部交易 —";
                break;
        }
        // The layout is inflated into this view and must contain R.id.tet1; otherwise mTitleText
        // stays null and the first text update throws.
        View view = View.inflate(context,layoutFooter, this);
        mTitleText = view.findViewById(R.id.tet1);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Ignores the flag and always reports false to the refresh layout.
        return false;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (success) {
            mTitleText.setText(REFRESH_HEADER_FINISH);
        } else {
            mTitleText.setText(REFRESH_HEADER_FAILED);
        }
        super.onFinish(refreshLayout,success);
        // 500 goes back to the refresh layout as how long, in milliseconds, the finish state lasts
        // before the footer closes.
        return 500;
    }
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only these four states are matched. None and any other new state leave the current text
        // as it is.
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
                mTitleText.setText(REFRESH_HEADER_PULLING);
                break;
            case Refreshing:
                mTitleText.setText(REFRESH_HEADER_LOADING);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                break;
        }
    }

}
