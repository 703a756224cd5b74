/*
 * Shows notices page by page in a pull-to-refresh list. Every resume and every pull-down clears
 * the list, resets to page 1, moves noticeWhat on and sends a request. Loading more asks for the
 * next page only if the last reply had items. The handler appends accepted pages to the one list
 * the adapter shows, and on errors it moves the page number back. Because only replies tagged with
 * the current noticeWhat are used, late answers never reach a cleared list.
 */
package cn.welraria.app.clerk.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import cn.welraria.app.R;
import cn.welraria.app.adapter.NewsAdapter1;
import cn.welraria.app.agent.bean.get.Agent_GetNoticeBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.clerk.ClerkBaseFragment;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

//公告
public class ClerkNewsFragment extends ClerkBaseFragment implements View.OnClickListener {

    private SmartRefreshLayout self_swipe;
    private RecyclerView news_recycle;
    private List<Agent_GetNoticeBean.ItemsBean> noticeMessageListBeans;
    private NewsAdapter1 newsadapter1;
    private LinearLayout o_linear_nodata;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;
    private View view;

    private int one_data = 0;
    /**
     * Starts false, so loading more before any reply only shows the toast.
     */
    private boolean hasMoreData = false;
    /**
     * Pages are counted from 1, with 10 items asked for per page.
     */
    private int pageNumber = 1,pageSize = 10;
    /**
     * The what that notice replies are asked back with. Each clear of the list moves it on, so a
     * reply to a request sent before the clear is dropped instead of being added to the new list.
     */
    private int noticeWhat = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.clerk_news1, container, false);
        initView(view);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mdialog= LoadingDialog.create(getActivity(),"加载中.....");
        // Example: a request sent with what 3 is still pending when resume moves noticeWhat to 4,
        // so its reply is ignored.
        noticeMessageListBeans.clear();
        newsadapter1.notifyDataSetChanged();
        noticeWhat++;
        pageNumber = 1;
        query_GetNotice();
    }

    private void initView(View view) {
        o_linear_nodata = view.findViewById(R.id.o_linear_nodata);

        self_swipe = view.findViewById(R.id.self_swipe);
        news_recycle = view.findViewById(R.id.news_recycle);

        init();
    }

    private void init() {

        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Same reset as onResume, but it uses no new dialog.
                pageNumber = 1;
                noticeMessageListBeans.clear();
                newsadapter1.notifyDataSetChanged();
                noticeWhat++;
                query_GetNotice();
                // The refresh indicator stops at once instead of waiting for the reply.
                refreshlayout.finishRefresh();
            }
        });

        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: page 2 returned 10 items, so page 3 is asked for. If page 3 returns 0,
                // hasMoreData turns false and the next pull only shows the toast. A short page
                // still counts as more.
                if (hasMoreData) {
                    pageNumber++;
                    query_GetNotice();
                } else {
                    Toast.makeText(getActivity(),"没有数据了",Toast.LENGTH_SHORT).show();
                }
                refreshlayout.finishLoadMore();
            }
        });

        // The adapter holds this same list. The listeners and handler change it in place and then
        // notify the adapter.
        noticeMessageListBeans = new ArrayList<>();
        news_recycle.setHasFixedSize(true);
        // mLayoutManager is not declared in this file.
        news_recycle.setLayoutManager(mLayoutManager);
        newsadapter1 = new NewsAdapter1(getActivity(),noticeMessageListBeans);
        news_recycle.setAdapter(newsadapter1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_nodata:
                // button_nodata gets this listener only inside No_Date.
                getActivity().finish();
                break;
        }
    }

    //公告消息
    private void query_GetNotice() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        // The page number is read when the request is sent, so it must already be incremented or
        // reset.
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        Log.e("123", "公告消息发送的数据：" + data.toString());
        // Error replies use what 0. noticeWhat starts at 1 and only grows, so the two do not
        // collide.
        tu.interQuery("/Cashier/Home/GetNotice.ashx", data, handler, noticeWhat);
    }

    /**
     * While the fragment is attached, every error, and every reply that is not dropped, ends by
     * closing the loading dialog.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (getActivity() == null) {
                return false;
            }
            // A reply to a request sent before the list was last cleared.
            if (msg.what != 0 && msg.what != noticeWhat) {
                return false;
            }
            switch (msg.what) {
                case 0://请求错误
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    // This undoes the load-more increment so the same page is asked for again.
                    // Example: page 3 fails, the page goes back to 2, and the next pull asks for 3
                    // again. Page 1 is never lowered.
                    if (pageNumber > 1) pageNumber--;
                    break;
                default://公告消息
                    ReturnJson json1 = (ReturnJson) msg.obj;
                    // checkCode deals with non-success codes; the items are added after the ones shown.
                    if (tu.checkCode(getActivity(), json1)) {
                        Agent_GetNoticeBean bean = new Gson().fromJson(json1.getData().toString(), Agent_GetNoticeBean.class);
                        noticeMessageListBeans.addAll(bean.getItems());
                        // Any non-empty page, even one shorter than pageSize, lets another page be
                        // asked for.
                        hasMoreData = bean.getItems().size() > 0;
                        newsadapter1.notifyDataSetChanged();
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
            }
            // Dropped replies return earlier and never reach here, so the dialog waits for the
            // reply tagged with the current noticeWhat.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Fills the empty-state views found under the given view: the no-data icon, the text "暂无数据"
     * and a "返回" button whose click finishes the activity.
     */
    public void No_Date(View view) {
        //未搜索到的数据显示
        image_nodata = view.findViewById(R.id.image);
        text_nodata = view.findViewById(R.id.text);
        button_nodata = view.findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }
}
