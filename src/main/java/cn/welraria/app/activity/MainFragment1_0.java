/*
 * Shows the report tab: a header switching between a daily report page and, for some roles, a
 * monthly one, plus a drop-down list for choosing a store. The store list loads ten at a time from
 * /Store/GetStoreList. The reply is handled on handler as message 1, and an "all stores" entry is
 * put first on the first success. pageNumber and hasMoreData are shared by the refresh and
 * load-more listeners and the handler, which rolls pageNumber back on failure. Picking a store
 * hands its id to both child report fragments and re-queries the one that isType marks as active.
 */
package cn.welraria.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseFragment;
import cn.welraria.app.MessageEvent;
import cn.welraria.app.R;
import cn.welraria.app.adapter.AllStoreAdapter;
import cn.welraria.app.agent.Agent_FragmentPagerAdapter;
import cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.MyLinearLayoutManager;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.ToastUtils;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment1_0 extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    //报表
    private MainFragment1_1 fragment0;
    /**
     * Always created, even when the monthly page is left out of the pager, because store selection
     * and the drop-down toggle call it.
     */
    private MainFragment1_2 fragment2;
    private List<Fragment> mList;
    private Agent_FragmentPagerAdapter sAdapter;

    private ViewPager viewPager;

    private TextView dailyText1, dailyText2, MonthlyText1, MonthlyText2, allStoreText;
    private LinearLayout allStore;//门店
    private ImageView ImageView;//门店
    private View allStoreView;

    private LinearLayout  o_report;//控制状态栏

    //标记自己是否有数据
    private boolean hasMoreData = false;
    //门店总和
    private List<Agent_ApplyMerchantsBean.ItemsBean> list;
    //门店的简易列表
    private AllStoreAdapter allStoreAdapter;
    //门店
    private RecyclerView id_recycle;
    //门店的下拉刷新
    private SmartRefreshLayout self_swipe;//各种刷新对象
    //交易统计
    private LinearLayout tradeLayout;//交易统计

    /**
     * One-based page index sent with each store query. It is reset by refresh and rolled back by
     * failed replies.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Id of the last store picked. The "all stores" entry carries an empty id.
     */
    private String storeid = "";

    /**
     * "0" while the daily page is active and "1" for monthly. A store pick reads it to choose
     * which report to reload.
     */
    private String isType = "0";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init must run before the first query, because the handler fills list and its adapter,
        // which init creates.
        View rootView = inflater.inflate(R.layout.fg_one1, container, false);
        initView(rootView);
        init();
        query_GetTerminalType();
        return rootView;
    }

    private void initView(View rootView) {
        o_report = rootView.findViewById(R.id.o_report);//报表
        viewPager = rootView.findViewById(R.id.viewPager);

        dailyText1 = rootView.findViewById(R.id.dailyText1);
        dailyText2 = rootView.findViewById(R.id.dailyText2);
        MonthlyText1 = rootView.findViewById(R.id.MonthlyText1);
        MonthlyText2 = rootView.findViewById(R.id.MonthlyText2);
        allStore = rootView.findViewById(R.id.allStore);
        id_recycle = rootView.findViewById(R.id.id_recycle);
        self_swipe = rootView.findViewById(R.id.self_swipe);
        allStoreView = rootView.findViewById(R.id.allStoreView);
        tradeLayout = rootView.findViewById(R.id.tradeLayout);
        ImageView = rootView.findViewById(R.id.ImageView);
        allStoreText = rootView.findViewById(R.id.allStoreText);

        ImageView.setOnClickListener(this);
        allStore.setOnClickListener(this);
        allStoreView.setOnClickListener(this);
        dailyText1.setOnClickListener(this);
        MonthlyText1.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    private void init() {

        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(getActivity(), false);
        //通过Resource获取到资源id

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            //状态栏使用深色图标
            ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_report.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }


        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starting again from page 1 with an empty list makes the next reply re-add the
                // "all stores" entry first.
                pageNumber = 1;
                list.clear();
                allStoreAdapter.notifyDataSetChanged();
                query_GetTerminalType();
                // Ends the refresh animation at once, without waiting for the reply.
                refreshLayout.finishRefresh();

            }
        });

        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // More pages are fetched only while the last reply had items. An empty reply sets
                // hasMoreData to false.
                if (hasMoreData == true) {
                    pageNumber++;
                    query_GetTerminalType();
                } else {
                    Toast.makeText(getContext(), "没有数据了", Toast.LENGTH_SHORT).show();
                }

                refreshLayout.finishLoadMore();
            }
        });

        //门店总和
        list = new ArrayList<Agent_ApplyMerchantsBean.ItemsBean>();
        id_recycle.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        id_recycle.setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter is given this same list instance, so the handler's additions show after
        // notifyDataSetChanged.
        allStoreAdapter = new AllStoreAdapter(getContext(), list);
        id_recycle.setAdapter(allStoreAdapter);

        //门店设置点击事件
        allStoreAdapter.setOnItemClickLitener(new AllStoreAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position, String id, String storeName) {
                allStoreText.setText(storeName);
                storeid = id;
                tradeLayout.setVisibility(View.GONE);
                ImageView.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.maindropdown));
                fragment0.setScrollview_boolean(false);
                fragment2.setScrollview_boolean(false);
                fragment0.setStoreid(storeid);
                fragment2.setStoreid(storeid);

                if (isType.equals("0")) {
                    fragment0.query_GetIncomeReportForm(1);
                } else {
                    fragment2.query_GetIncomeReportMonthForm(1);
                }

            }
        });


        //日报表、月报表
        mList = new ArrayList<>();
        fragment0 = new MainFragment1_1();
        fragment2 = new MainFragment1_2();
        mList.add(fragment0);
        // Roles "3" and "2" get only the daily page, with no drop-down arrow or click. Role "1"
        // gets only the daily page but keeps the drop-down. Other roles also get the monthly page.
        if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2")) {
            //只要日报表
            allStoreText.setText("收入报表");
            ImageView.setVisibility(View.GONE);//没有下拉
            allStore.setOnClickListener(null);//字没有下拉功能
        } else if (!sp.getLoginRole().equals("1")) {
            mList.add(fragment2);
        }


        sAdapter = new Agent_FragmentPagerAdapter(getChildFragmentManager(), mList);
        viewPager.setAdapter(sAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(2);


        // onCreateView can run again for the same fragment, and registering twice makes EventBus
        // throw. onDestroy removes the single registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Sets the header styling for the daily page, the pager's starting page.
        radiobuttonClick(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() != null) {
            if (event.getMessage().equals("ReceiveMessageData")) {


            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending replies so that handler does not touch views after destroy.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dailyText1: //日报表
                radiobuttonClick(0);
                break;
            case R.id.MonthlyText1: //月报表
                // These are the same roles that have no monthly page, so they get the authority
                // toast instead of a switch.
                if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2") || sp.getLoginRole().equals("1")) { //没有权限
                    ToastUtils.show(getActivity(), ActivityResultType.AccountAuthority);  //账号权限提示
                } else {
                    radiobuttonClick(1);
                }
                break;
            case R.id.allStore: //门店
                // The list is empty until a store reply succeeds. After that it always holds at
                // least the "all stores" entry.
                if (list.size() > 0) {
                    if (tradeLayout.getVisibility() == View.VISIBLE) {
                        tradeLayout.setVisibility(View.GONE);
                        ImageView.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.maindropdown));
                        fragment0.setScrollview_boolean(false);
                        fragment2.setScrollview_boolean(false);
                    } else {
                        tradeLayout.setVisibility(View.VISIBLE);
                        ImageView.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.main_pullup));
                        fragment0.setScrollview_boolean(true);
                        fragment2.setScrollview_boolean(true);
                    }
                } else {
                    Toast.makeText(getContext(), "暂无门店信息", Toast.LENGTH_SHORT).show();
                }

                break;
            // The shade behind the open drop-down closes it.
            case R.id.allStoreView: //门店阴影
                tradeLayout.setVisibility(View.GONE);
                ImageView.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.maindropdown));
                fragment0.setScrollview_boolean(false);
                fragment2.setScrollview_boolean(false);
                break;
        }
    }


    private void query_GetTerminalType() {
        // data is cleared first so that no keys from a previous query are sent again.
        data.clear();
        data.put("StoreState", "1");
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        data.put("IsLevel", "1");
        tu.interQuery_Get("/Store/GetStoreList", data, handler, 1);
    }

    //主线程
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A reply arriving after the fragment has left its activity is dropped.
            if (getActivity() == null) {
                return false;
            }

            switch (msg.what) {
                case 0:
                    ToastUtils.show(getContext(), "网络异常，请稍候再试");
                    // Example: if loading page 2 fails, pageNumber goes back to 1, so the next
                    // load-more asks for page 2 again.
                    if (pageNumber > 1) pageNumber--;
                    break;
                case 1://门店列表
                    ReturnJson res = (ReturnJson) msg.obj;
                    if (tu.checkCode(getContext(), res)) {
                        Gson gson = new Gson();
                        Agent_ApplyMerchantsBean bean = gson.fromJson(res.getData().toString(), Agent_ApplyMerchantsBean.class);
                        // An empty list means this is the first success since creation or refresh,
                        // so the "all stores" entry goes in before any store.
                        if (list.size() <= 0) {
                            //添加全部门店
                            list.add(new Agent_ApplyMerchantsBean.ItemsBean("", "", "", "", "", "", "", "", "", "全部门店"));
                        }
                        if (bean.getItems().size() > 0) {
                            for (int i = 0; i < bean.getItems().size(); i++) {
                                Agent_ApplyMerchantsBean.ItemsBean itemsBean = new Agent_ApplyMerchantsBean.ItemsBean(
                                        bean.getItems().get(i).getID(),
                                        bean.getItems().get(i).getStoreName(),//门店名称
                                        bean.getItems().get(i).getStoreCode(),//门店编码
                                        bean.getItems().get(i).getStoreType(),//门店类型
                                        bean.getItems().get(i).getStoreContacts(),//联系人
                                        bean.getItems().get(i).getStoreState(),//门店状态
                                        bean.getItems().get(i).getInPartState(),//进件状态
                                        bean.getItems().get(i).getInPartType(),//进件信息
                                        bean.getItems().get(i).getInPartPlusDesc(),
                                        bean.getItems().get(i).getStoreAbbreviation()//门店简称
                                );
                                list.add(itemsBean);
                            }
                            // Example: page 1 with 10 stores leaves 11 entries. If page 2 then
                            // comes back empty, hasMoreData turns false and pageNumber stays 2
                            // until a refresh.
                            hasMoreData = true;
                            allStoreAdapter.notifyDataSetChanged();
                        } else {
                            hasMoreData = false;
                        }
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


    @Override
    public void onPageSelected(int position) {
        //滑动选择
        radiobuttonClick(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Switches the header and pager to daily (0) or monthly (1) and records which one is active in
     * isType. Other positions change nothing.
     */
    public void radiobuttonClick(int position) {

        switch (position) {
            case 0://日报表
                isType = "0";
                // The active label is drawn fully opaque and colored cFC9301. The inactive one
                // fades to 0.2 alpha.
                dailyText1.setAlpha(1);
                dailyText2.setTextColor(ContextCompat.getColor(getContext(), R.color.cFC9301));
                MonthlyText1.setAlpha(0.2f);
                MonthlyText2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorF));
                viewPager.setCurrentItem(position);
                break;
            case 1://月报表
                isType = "1";
                dailyText1.setAlpha(0.2f);
                dailyText2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorF));
                MonthlyText1.setAlpha(1);
                MonthlyText2.setTextColor(ContextCompat.getColor(getContext(), R.color.cFC9301));
                viewPager.setCurrentItem(position);
                break;
        }
    }


}
