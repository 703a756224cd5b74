/*
 * Shows the terminal-type menu for type "1" as a vertical list, inflated from its own layout, and
 * loads it only when fetchData runs. fetchData binds the views and calls init, which enables
 * pull-to-refresh, creates the list, opens a loading dialog and sends the first query. handler
 * receives the reply, parses the items into a new adapter and closes the dialog. A refresh clears
 * the visible rows and repeats the request. Apart from the layout, the type code and the logging
 * of the reply, it follows the same steps as MyTerminalManagement.
 */
package cn.welraria.app.agent.activity.terminal_management.new1;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BasePageFragment;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.MyTerminalManagementAdapter;
import cn.welraria.app.agent.bean.GetTerminalTypeCategoriesMenuBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TeamTerminalManagement extends BasePageFragment implements View.OnClickListener {
    private View view;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recycle;
    private LinearLayout o_linear_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    private ImageView image_nodata;
    /**
     * Backs the adapter, and each successful reply replaces it rather than adding to it.
     */
    private List<GetTerminalTypeCategoriesMenuBean.ItemsBean> list;
    private int one_data = 0;

    private boolean isRefresh = false;   //true 代表执行刷新功能，false代表执行加载更多
    private int pageNumber = 1; //当前页数

    private int pageSize = 20;  //每页数量

    private MyTerminalManagementAdapter myTerminalManagementAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.ag_activity_terminalmanagement3, container, false);
        // Binding the views and querying are left to fetchData, and prepareFetchData decides when
        // that runs.
        prepareFetchData();
        return view;
    }

    /*
     * 懒加载 */
    @Override
    public void fetchData() {
        initView(view);
    }

    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recycle = view.findViewById(R.id.recycle);
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);
        init();
    }

    private void init() {
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off because query sends no page number and each reply stands on its own.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNumber = 1;
                // Emptying the list and notifying the existing adapter removes the old rows at
                // once, before the new reply rebuilds the adapter.
                list.clear();
                if (myTerminalManagementAdapter != null) myTerminalManagementAdapter.notifyDataSetChanged();
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                query();
                // Finishes the header right after query returns, while the loading dialog stays up
                // until handler closes it.
                refreshlayout.finishRefresh();
            }
        });

        // Must be set before any refresh can call clear, and it is set within the same init call
        // that registers the listener.
        list = new ArrayList<>();

        mdialog = LoadingDialog.create(getActivity(), "加载中.....");


        query();

    }

    private void query() {
        // The inherited data map is reused on every query, so it is emptied first and only Type
        // goes out.
        data.clear();
        data.put("Type", "1");  //类型:0,直属终端类型配置菜单 1,下级代理终端类型配置菜单
        // handler's success case matches the 1 passed here.
        tu.interQuery_Get("/Terminal/GetTerminalTypeCategoriesMenu", data, handler, 1);
    }


    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Drops replies that arrive once the fragment is detached, because the toast,
            // checkCode and the layout manager all need the activity.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    //失败返回值

                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson qry = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), qry)) {
                        // Logs the raw reply data at error level under the tag "123" before
                        // parsing.
                        Log.e("123", "终端首页菜单的返回：" + qry.getData().toString());
                        Gson gsonTwo = new Gson();
                        GetTerminalTypeCategoriesMenuBean getTerminalTypeCategoriesMenuBean = gsonTwo.fromJson(qry.getData().toString(), GetTerminalTypeCategoriesMenuBean.class);

                        // Swaps in the parsed items as a new list, which is why a fresh adapter is
                        // built below rather than the old one notified.
                        list = getTerminalTypeCategoriesMenuBean.getItems();
                        recycle.setHasFixedSize(true);
                        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        recycle.setLayoutManager(manager);

                        // Passes "1", the same type code that query sends.
                        myTerminalManagementAdapter = new MyTerminalManagementAdapter(getContext(), list, "1");
                        recycle.setAdapter(myTerminalManagementAdapter);
                    }

                    break;

            }
            // Reached after both the failure case and the success case, so the dialog from init or
            // onRefresh is always closed here.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


    /**
     * Fills an empty-state block inside the given view with the no-data icon, the text "no data
     * yet" and a "back" button wired to onClick.
     */
    public void No_Date(View view) {
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);


        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }

    @Override
    public void onClick(View v) {

    }


}
