/*
 * Shows a searchable, paged list of stores fetched from /Store/GetStoreList, with StoreState fixed
 * to 1. Resume, typing, the delete key, the search icon and pull-to-refresh each reset pageNumber
 * to 1, empty storeListBeans and call query_GetShops, while load-more raises pageNumber instead.
 * Replies reach the shared handler, which appends items to storeListBeans (the same list
 * RecordAdapter draws) and decides whether the no-data panel shows. listQueries drops replies from
 * superseded page-1 queries, and searchEnabled keeps text set by code from firing a second query.
 */
package cn.welraria.app.activity.shop_management;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.RecordAdapter;
import cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean;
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

public class ShopManagementActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout o_linear, o_linear_nodata, search_linear;
    private SmartRefreshLayout self_swipe;
    private TitlebarView titlebarView;
    private ImageView image_nodata, image_search;
    private TextView text_nodata;
    private Button button_nodata;
    /**
     * Counts list responses accepted since the last reset to page 1; the no-data panel is only
     * shown while it is still 0, so an empty later page keeps the rows already listed.
     */
    private int one_data = 0;
    /**
     * Counts the page-1 queries sent; a reply is shown only while no later page-1 query has been
     * sent, so late answers for an earlier keyword are dropped.
     */
    private int listQueries = 0;
    private RecyclerView shop_recycle;
    /**
     * Set true by any non-empty page and false by an empty one, so load-more keeps asking until a
     * page comes back empty, even if the last page held fewer than pageSize rows.
     */
    private boolean hasMoreData = false;
    private EditText edit_search;
    private RecordAdapter shopAdapter;
    private String storeNameORstoreCode = ""; //商户名字/代码
    private int pageNumber = 1; //页码
    private int pageSize = 10;   //一页最多数据
    private List<Agent_ApplyMerchantsBean.ItemsBean> storeListBeans;
    /**
     * "0" until the first accepted list response; an empty first result hides the search bar,
     * while an empty result after that, such as a keyword with no match, keeps it visible so the
     * keyword can be changed.
     */
    private String isone = "0";
    /**
     * Cleared before the delete key rewrites the search box, so afterTextChanged does not send a
     * second query; set back once the box has been rewritten, and when a list response passes checkCode.
     */
    private Boolean searchEnabled = true;
    /**
     * Time of the last single-character delete; it starts at creation time, so a delete key press
     * within two seconds of opening clears the whole box.
     */
    private long exitTime = System.currentTimeMillis();

    /**
     * Handles list replies forwarded from query_GetShops. A what 1 reply that fails checkCode, and
     * a what 0 reply, undo the pageNumber++ of a load-more so the same page is asked for next
     * time; the loading dialog is closed in every case.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:  //商户列表
                    ReturnJson returnJson = (ReturnJson) message.obj;
                    if (!tu.checkCode(ShopManagementActivity.this, returnJson)) {
                        if (pageNumber > 1) pageNumber--;
                        break;
                    } else {
                        No_Date();
                        searchEnabled = true;
                        Gson gson = new Gson();
                        Agent_ApplyMerchantsBean bean = gson.fromJson(returnJson.getData().toString(), Agent_ApplyMerchantsBean.class);

                        // Example: a fresh search with no matches has one_data 0 and zero items,
                        // so the panel shows; a page 3 that comes back empty has one_data 2, so
                        // the panel stays hidden and the earlier rows remain.
                        if (bean.getItems().size() <= 0 && one_data == 0) {
                            o_linear_nodata.setVisibility(View.VISIBLE);
                            if (isone.equals("0")) {
                                search_linear.setVisibility(View.GONE);
                            } else {
                                search_linear.setVisibility(View.VISIBLE);
                            }
                        } else {
                            o_linear_nodata.setVisibility(View.GONE);
                        }
                        isone = "1";
                        one_data++;
                        // Each item is copied into a new ItemsBean and appended rather than
                        // replacing the list, since load-more pages add to the rows of earlier
                        // pages.
                        if (bean.getItems().size() > 0) {
                            for (int i = 0; i < bean.getItems().size(); i++) {
                                Agent_ApplyMerchantsBean.ItemsBean itemsBean = new Agent_ApplyMerchantsBean.ItemsBean(
                                        bean.getItems().get(i).getID(),
                                        bean.getItems().get(i).getStoreName(),
                                        bean.getItems().get(i).getStoreCode(),
                                        bean.getItems().get(i).getStoreType(),
                                        bean.getItems().get(i).getStoreContacts(),
                                        bean.getItems().get(i).getStoreState(),
                                        bean.getItems().get(i).getInPartState(),
                                        bean.getItems().get(i).getInPartType(),
                                        bean.getItems().get(i).getInPartPlusDesc(),
                                        bean.getItems().get(i).getStoreAbbreviation());
                                storeListBeans.add(itemsBean);
                            }
                            hasMoreData = true;
                            shopAdapter.notifyDataSetChanged();
                        } else {
                            hasMoreData = false;
                            shopAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 0:
                    Toast.makeText(ShopManagementActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    if (pageNumber > 1) pageNumber--;
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_management);
        // initView must run before init, which wires listeners on views found there; init also
        // creates storeListBeans and shopAdapter, which the listeners and onResume use later.
        initView();
        init();
        isone = "0";
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        self_swipe = findViewById(R.id.self_swipe);
        shop_recycle = findViewById(R.id.shop_recycle);
        search_linear = findViewById(R.id.search_linear);
        edit_search = findViewById(R.id.edit_search);
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-empty text starts a search; clearing the box by hand leaves the current
                // list as it is.
                if (searchEnabled) {
                    if (editable.toString().length() > 0) {
                        storeNameORstoreCode = edit_search.getText().toString();
                        one_data = 0;
                        pageNumber = 1;
                        storeListBeans.clear();
                        shopAdapter.notifyDataSetChanged();
                        query_GetShops();
                    }
                }

            }
        });

        //实现了删除键实时搜索
        edit_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                boolean flag = false;
                int keyCode = keyEvent.getKeyCode();
                // Catches key-down and repeat events of the delete key and returns true, so the
                // box's own deletion does not run and the code edits the text itself.
                if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    // A press after a two-second gap drops one character: "abc" becomes "ab" with
                    // the cursor at the end, and one query for "ab" is sent. searchEnabled is
                    // false during setText, so the watcher does not send a second query.
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        exitTime = System.currentTimeMillis();
                        searchEnabled = false;
                        String storeName = edit_search.getText().toString();
                        if (storeName.length() > 1) {
                            storeNameORstoreCode = storeName.substring(0, storeName.length() - 1);
                        } else {
                            storeNameORstoreCode = "";
                        }
                        edit_search.setText(storeNameORstoreCode);
                        edit_search.setSelection(storeNameORstoreCode.length());
                        searchEnabled = true;
                        one_data = 0;
                        pageNumber = 1;
                        storeListBeans.clear();
                        shopAdapter.notifyDataSetChanged();
                        query_GetShops();
                    } else {//两秒内再次按删除键则清空搜索
                        // exitTime is not updated here, so every press within two seconds of the
                        // last single-character delete clears the box, and the empty keyword lists
                        // all stores.
                        searchEnabled = false;
                        edit_search.setText("");
                        searchEnabled = true;
                        storeNameORstoreCode = edit_search.getText().toString();
                        one_data = 0;
                        pageNumber = 1;
                        storeListBeans.clear();
                        shopAdapter.notifyDataSetChanged();
                        query_GetShops();
                    }
                    flag = true;
                }
                return flag;
            }
        });

        image_search = findViewById(R.id.image_search);
        image_search.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen, for example back from RecordShopActivity, reloads page 1 with
        // the current keyword under a fresh loading dialog.
        mdialog = LoadingDialog.create(this, "加载中.....");

        one_data = 0;
        pageNumber = 1;
        storeListBeans.clear();
        shopAdapter.notifyDataSetChanged();
        query_GetShops();
    }

    private void init() {
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // Opens RecordShopActivity; onResume reloads the list when the user comes back.
                intent = new Intent(ShopManagementActivity.this, RecordShopActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });

        //刷新
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reads the keyword straight from the box, even when it is empty, and ends
                // the refresh animation at once instead of waiting for the reply.
                storeNameORstoreCode = edit_search.getText().toString();
                pageNumber = 1;
                one_data = 0;
                storeListBeans.clear();
                shopAdapter.notifyDataSetChanged();
                query_GetShops();
                refreshLayout.finishRefresh();
            }
        });
        //加载
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNumber is raised before the query; the handler lowers it again if the reply
                // fails, so a retry asks for the same page.
                if (hasMoreData) {
                    pageNumber++;
                    query_GetShops();
                } else
                    Toast.makeText(ShopManagementActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                refreshLayout.finishLoadMore();
            }
        });
        //初始化状态栏
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Dark status bar icons and the top padding are applied only when the platform's
        // status_bar_height dimension is found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //顶部留出状态栏高度的内边距，不会再被状态栏覆盖
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        //初始化适配器
        storeListBeans = new ArrayList<>();
        shop_recycle.setHasFixedSize(true);//让RecyclerView避免重新计算大小
        shop_recycle.setLayoutManager(mLayoutManager);//设置RecyclerView的LayoutManager
        // storeListBeans is handed to the adapter, so later clear and add calls change what it
        // shows once notifyDataSetChanged runs.
        shopAdapter = new RecordAdapter(this, storeListBeans, "1");
        shop_recycle.setAdapter(shopAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_nodata:
                finish();
                break;
            case R.id.image_search: //搜索
                // With an empty box the search icon does nothing.
                if (edit_search.getText().toString().length() > 0) {
                    storeNameORstoreCode = edit_search.getText().toString();
                    mdialog = LoadingDialog.create(this, "加载中.....");
                    pageNumber = 1;
                    one_data = 0;
                    storeListBeans.clear();
                    shopAdapter.notifyDataSetChanged();
                    query_GetShops();
                }
                break;
        }

    }

    /**
     * data is shared and cleared on each call, so no keys carry over from earlier requests. The
     * reply comes to handler as what 1, unless a page-1 query was sent after this one.
     */
    private void query_GetShops() {
        // Example: typing "a" then "ab" sends page-1 queries tagged 1 and 2; if the reply for "a"
        // arrives last, its tag 1 no longer equals listQueries and it is dropped. A load-more
        // after that reuses tag 2, so its reply is kept.
        final int list = pageNumber == 1 ? ++listQueries : listQueries;
        data.clear();
        data.put("StoreState", "1");
        data.put("Keywords", storeNameORstoreCode);  //商户名字/代码
        data.put("pageNumber", pageNumber);  //页码
        data.put("pageSize", pageSize);   //一页最多数据
        tu.interQuery_Get("/Store/GetStoreList", data, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (list == listQueries) {
                    handler.dispatchMessage(message);
                }
                // Returning true marks the message as handled here, whether or not it was
                // forwarded.
                return true;
            }
        }), 1);
    }

    /**
     * Finds the no-data views on every call and fills them with the icon, the empty text and a
     * back button that finishes the activity through onClick; whether the panel shows is decided
     * by the handler.
     */
    public void No_Date() {
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }
}
