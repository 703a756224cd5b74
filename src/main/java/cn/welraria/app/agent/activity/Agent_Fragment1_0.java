/*
 * Shows a scrolling list of data-analysis items fetched from "/HomePage/GetDataAnalysis", with
 * pull-to-refresh and a placeholder for when there is no data. init builds the adapter over the
 * shared list field and sends the first request. The reply comes back as a Message to handler. Its
 * what value selects the branch: an error toast (0), appending parsed items (1), or re-querying
 * when the code matches (2). A loading dialog is created before each request and closed when the
 * handler finishes a message. one_data tracks whether a reply is the first since the last reset.
 */
package cn.welraria.app.agent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseFragment;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.AgentDataAdapter;
import cn.welraria.app.agent.bean.GetDataAnalysisBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Agent_Fragment1_0 extends BaseFragment {

    private View view;
    private LinearLayout o_linear, o_linear_nodata;
    private SmartRefreshLayout self_swipe;
    private TitlebarView titlebarView;
    private RecyclerView id_recycle;
    private AgentDataAdapter agent_newsAdapter3;
    private List<GetDataAnalysisBean.ItemsBean> list;

    /**
     * Counts data replies handled since the last reset. While it is 0, an empty reply is treated
     * as "no data at all" and shows the placeholder.
     */
    private int one_data = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fg_one_agent_0, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        o_linear = view.findViewById(R.id.o_linear);
        titlebarView = view.findViewById(R.id.title_bar);
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);
        self_swipe = view.findViewById(R.id.self_swipe);
        id_recycle = view.findViewById(R.id.id_recycle);

        init();
    }

    /**
     * statusBarCompat and mdialog, like tu, data and sp used below, are fields inherited from
     * BaseFragment.
     */
    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(getActivity(), false);
        /*
         * 获得状态栏高度，并使得状态栏字体变黑
         * */
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The root is padded down by the status bar height so content sits below the translucent
        // status bar. The light-status-bar flag is set in the same case.
        if(resourceId > 0) {   //根据资源ID获取响应的尺寸值
            ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        // Both title bar callbacks are empty, so taps on its left and right items have no effect
        // here.
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {
            }
        });

        // The list is cleared and the adapter notified before the request, so old rows disappear
        // at once. The refresh spinner ends immediately, while the loading dialog stays up until
        // the handler receives the reply.
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                one_data = 0;
                list.clear();
                agent_newsAdapter3.notifyDataSetChanged();
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                query_GetCapitalFlowsMessage();
                refreshlayout.finishRefresh();
            }
        });

        // No request is made here; pulling up always shows the "no data" toast and then ends the
        // load animation.
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                    Toast.makeText(getContext(), "没有数据了",Toast.LENGTH_SHORT).show();
                refreshlayout.finishLoadMore();
            }
        });


        // The adapter is given this same list instance, so later add or clear calls followed by
        // notifyDataSetChanged change what is shown. The refresh listener above only reads list
        // and the adapter when it fires, which is after these lines have run.
        list = new ArrayList<>();
        id_recycle.setHasFixedSize(true);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        id_recycle.setLayoutManager(mLayoutManager);
        agent_newsAdapter3 = new AgentDataAdapter(getContext(), list);
        id_recycle.setAdapter(agent_newsAdapter3);

        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
        one_data = 0;
        list.clear();
        query_GetCapitalFlowsMessage();

    }


    /**
     * Clearing the inherited data map sends the request with no parameters left over from earlier
     * calls. The final 1 is the what value that routes the reply to the handler's data branch.
     */
    private void query_GetCapitalFlowsMessage() {
        data.clear();
        tu.interQuery_Get("/HomePage/GetDataAnalysis", data, handler, 1);
    }

    private boolean hasMoreData = false;

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Once the fragment is detached there is no Activity context for the toasts and views
            // below, so the message is dropped.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;

                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    if(tu.checkCode(getContext(), json)){
                        Gson gson = new Gson();
                        GetDataAnalysisBean bean = gson.fromJson(json.getData().toString(), GetDataAnalysisBean.class);
                        // For example, a first reply with 0 items shows the placeholder. An empty
                        // reply after one_data has risen does not show it. Any reply with items
                        // hides it.
                        if (bean.getItems().size() <= 0 && one_data == 0) {
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }

                        // one_data rises even for an empty reply, so a second empty reply will not
                        // call No_Date again.
                        one_data++;
                        if (bean.getItems().size() > 0) {
                            for (int i = 0; i < bean.getItems().size(); i++) {
                                list.add(bean.getItems().get(i));
                            }
                            // hasMoreData records whether the latest reply added any items.
                            hasMoreData = true;
                            agent_newsAdapter3.notifyDataSetChanged();
                        } else {
                            hasMoreData = false;
                        }
                    }
                    break;

                case 2:
                    ReturnJson json2 = (ReturnJson) msg.obj;
                    // If the reply code equals HTTP_Code, the list is reset and reloaded. The
                    // reply message is shown as a toast in either case.
                    if (json2.getCode().equals(ActivityResultType.HTTP_Code)) {
                        one_data = 0;
                        list.clear();
                        query_GetCapitalFlowsMessage();
                    }
                    Toast.makeText(getContext(), json2.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Runs after every branch, including the error branch, so the dialog from the last
            // request is closed.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Null check because the visibility hint can arrive before onCreateView has created
            // the list. Unless a request is already on its way (its dialog still shows), this shows
            // the dialog and sends a request; its handler message closes it.
            if(list!= null && list.size()<=0 && (mdialog == null || !mdialog.isShowing())){
                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                query_GetCapitalFlowsMessage();
            }
        }
    }

    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;

    /**
     * Fills the placeholder views each time it is called: it looks them up inside the fragment's
     * view, hides the button, and sets the icon and the "no data" text.
     */
    public void No_Date() {
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);
        button_nodata.setVisibility(View.GONE);

        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
    }

}
