/*
 * Loads a page's data only once it is both visible and has a view. setUserVisibleHint and
 * prepareFetchData each call lazyLoad, and whichever comes second meets all conditions and runs
 * fetchData. onDestroyView resets the flags so that a recreated view loads again.
 */
package cn.welraria.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;

import cn.welraria.app.http.ToolUtil;
import cn.welraria.app.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 懒加载Fragment：子类在onCreateView中赋值根布局后调用prepareFetchData()，
 * 页面可见时才调用fetchData()，每次创建视图只加载一次
 */
public abstract class BasePageFragment extends Fragment {

    protected Map<String, Object> data = new HashMap<>();
    protected Intent intent;
    protected ToolUtil tu;
    protected Dialog mdialog;
    protected SharedPreferencesUtil sp;
    protected LinearLayoutManager mLayoutManager;

    private boolean isViewInitiated;
    private boolean isDataInitiated;

    /**
     * 加载数据（页面可见且视图已创建时调用）
     */
    public abstract void fetchData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        tu = new ToolUtil(context);
        sp = new SharedPreferencesUtil(context);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    /**
     * 视图已创建，可见时加载数据
     */
    public boolean prepareFetchData() {
        isViewInitiated = true;
        return lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewInitiated = false;
        isDataInitiated = false;
    }

    private boolean lazyLoad() {
        // Example: the hint turns true before the view exists, so this returns false; the later
        // prepareFetchData call sets the view flag and loads. isDataInitiated is set before
        // fetchData, so a call to lazyLoad from inside fetchData does not start a second load.
        if (getUserVisibleHint() && isViewInitiated && !isDataInitiated) {
            isDataInitiated = true;
            fetchData();
            return true;
        }
        return false;
    }
}
