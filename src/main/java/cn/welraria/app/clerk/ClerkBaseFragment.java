/*
 * Fragment counterpart of ClerkBaseActivity. Its onCreate builds the same vertical layout manager,
 * preferences wrapper, request map and ToolUtil, using the host activity as context. It has no
 * recycled-process check, and intentActivity starts a screen without extras, then applies the
 * slide transition on the host activity.
 */
package cn.welraria.app.clerk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;

import cn.welraria.app.R;
import cn.welraria.app.http.ToolUtil;
import cn.welraria.app.util.SharedPreferencesUtil;
import cn.welraria.app.util.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

public class ClerkBaseFragment extends Fragment {

    protected ToolUtil tu;
    protected Dialog mdialog;
    protected LinearLayoutManager mLayoutManager;
    protected Map<String, Object> data;
    protected Intent intent;
    protected SharedPreferencesUtil sp;
    protected StatusBarCompat statusBarCompat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        sp = new SharedPreferencesUtil(getContext());
        data = new HashMap<>();
        tu = new ToolUtil(getContext());
    }



    protected void intentActivity(Class<? extends Activity> activity) {
        startActivity(new Intent(getActivity(), activity));
        // getActivity() returns the host only while the fragment is attached, so call this after
        // attachment.
        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

    }

}
