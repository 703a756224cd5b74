/*
 * Shows a list of common questions fetched from the server and lets the user filter it by a search
 * term. A query runs once on creation with an empty term, and again each time the search text is
 * tapped. Every query sends userId and the current searchField. The reply reaches the Handler as
 * code 1 and is parsed with Gson into Common_ProblemBean. Its proxy list is then bound to the
 * RecyclerView through a newly built P_CommonProblemAdapter.
 */
package cn.welraria.app.publicactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.Common_ProblemBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.publicactivity.adapter.P_CommonProblemAdapter;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class P_CommonProblemActivity extends BaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private LinearLayout o_linear_nodata;
    private RecyclerView recycle;
    private EditText edit_search;
    private TextView text_search;

    /**
     * Starts empty, so the first query fired from onCreate asks for the unfiltered list; onClick
     * later overwrites it with the trimmed search text.
     */
    private String searchField = "";

    private P_CommonProblemAdapter p_commonProblemAdapter;
    private List<Common_ProblemBean.ProxyListBean> listBeans;

    /**
     * Created on the main thread while the activity is constructed, so the callback can update
     * views directly. Returning false still lets Handler's own handleMessage run.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(P_CommonProblemActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    // Parsing only happens for a reply that tu.checkCode accepts. json.getData()
                    // is turned into a string and parsed again with Gson, so its text must be JSON
                    // shaped like Common_ProblemBean.
                    if (tu.checkCode(P_CommonProblemActivity.this, json)) {
                        Log.e("123", "常见问题返回：" + json.getData().toString());
                        Gson gson = new Gson();
                        Common_ProblemBean commonProblemBean = gson.fromJson(json.getData().toString(), Common_ProblemBean.class);
                        listBeans = new ArrayList<>();
                        listBeans.clear();
                        listBeans = commonProblemBean.getProxyList();

                        // Each reply builds a new adapter instead of updating the old one, so a
                        // search result fully replaces the previous list. mLayoutManager comes
                        // from BaseActivity.
                        recycle.setHasFixedSize(true);
                        recycle.setLayoutManager(mLayoutManager);
                        p_commonProblemAdapter = new P_CommonProblemAdapter(P_CommonProblemActivity.this, listBeans);
                        recycle.setAdapter(p_commonProblemAdapter);
                        p_commonProblemAdapter.notifyDataSetChanged();

                    }
                    break;
            }
            // Runs for every code, closing the dialog opened in onCreate or onClick.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag_activity_commonproblem);
        initView();
        init();
        // The dialog is opened before the first query, so the Handler has one to close when the
        // reply arrives.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_Common_Problem();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        recycle = findViewById(R.id.recycle);
        edit_search = findViewById(R.id.edit_search);
        text_search = findViewById(R.id.text_search);

        text_search.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when there is no status_bar_height dimension. Only a height that
        // is found pads the content below the translucent bar, and the flag gives the bar dark
        // icons.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resId), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_search:
                // Trimming means a term of only spaces is sent as empty, which gives the same
                // request as the first load.
                searchField = edit_search.getText().toString().trim();
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_Common_Problem();
                break;
        }
    }


    /**
     * 常见问题
     */
    private void query_Common_Problem() {
        // Clearing the shared data map keeps keys from other requests out of this body.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("searchField", searchField);
        Log.e("123", "常见问题发送：" + data.toString());
        tu.interQuery("/Currency/Common_Problem.ashx", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending replies so none is handled after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
