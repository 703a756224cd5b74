/*
 * Base for plain fragments: onAttach creates the network tool, both preference stores and a
 * vertical list layout manager from the attaching context, and subclasses read them as protected
 * fields.
 */
package cn.welraria.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;

import cn.welraria.app.http.ToolUtil;
import cn.welraria.app.util.SharedPreferencesUtil;
import cn.welraria.app.util.SharedPreferencesUtil_Agent;
import cn.welraria.app.util.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment基类：请求参数、网络工具、加载框、缓存
 */
public class BaseFragment extends Fragment {

    protected Map<String, Object> data = new HashMap<>();
    protected Intent intent;
    protected ToolUtil tu;
    protected Dialog mdialog;
    protected SharedPreferencesUtil sp;
    protected SharedPreferencesUtil_Agent sp_agent;
    protected StatusBarCompat statusBarCompat = new StatusBarCompat();
    protected LinearLayoutManager mLayoutManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These fields stay null until the fragment is attached, so code that runs earlier, such
        // as in the constructor, cannot use them.
        tu = new ToolUtil(context);
        sp = new SharedPreferencesUtil(context);
        sp_agent = new SharedPreferencesUtil_Agent(context);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }
}
