/*
 * Shows the cashiers of one store and lets the user search them, add one or log one out. The store
 * ID comes from the launching intent. Each fetch opens a loading dialog and calls
 * query_GetCashiers, which sends a request whose reply reaches handler as message 1; handler then
 * rebuilds the list and its adapter. A tap on an item opens a confirm dialog that sends a logout
 * request (message 2), and a successful logout fetches the list again. isShousuo records whether a
 * search has happened, and that decides what the empty-view button says and does.
 */
package cn.welraria.app.activity.shop_management;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.ShopCashierAdapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.ShopCashierBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.util.List;

public class ShopCashierActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private LinearLayout o_linear;

    private RecyclerView recycle;
    private ShopCashierAdapter shopCashierAdapter;

    private ImageView image_search;
    private EditText edit_search;


    private LinearLayout o_linear_nodata;
    private Button button;

    //nodata
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;

    /**
     * Read from the "storeID" intent extra in init (null if the extra is absent), sent with every
     * list query and passed on to AddCashierActivity.
     */
    private String storeID = "";//门店ID
    /**
     * Sent as "query" with every list request; the empty-view button sets it back to "" after a
     * search.
     */
    private String query = "";//搜索字段


    /**
     * Replaced by a new list on each successful reply, not merged, and handed to a fresh adapter
     * each time.
     */
    private List<ShopCashierBean.CashierListBean> list;

    /**
     * Set to true by any edit of the search box or a tap on the search icon, and set back to false
     * nowhere in this class, so it stays true for the rest of the activity's life.
     */
    private boolean isShousuo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before init, because init pads o_linear and sets the listener on
        // titlebarView, which initView looks up.
        setContentView(R.layout.activity_cashier);
        initView();
        init();
    }

    //再次获取数据
    @Override
    protected void onResume() {
        // Fetches on every resume, so the list is current on return from AddCashierActivity.
        super.onResume();
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetCashiers();
    }


    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        recycle = findViewById(R.id.recycle);

        image_search = findViewById(R.id.image_search);
        image_search.setOnClickListener(this);

        edit_search = findViewById(R.id.edit_search);
        // Every change to the text sends a full request with the whole current text; typing "abc"
        // sends three requests, for "a", "ab" and "abc".
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isShousuo = true;
                // Reads the box itself rather than s; both hold the same text once the edit is
                // done.
                query = edit_search.getText().toString();
                mdialog = LoadingDialog.create(ShopCashierActivity.this, "加载中.....");
                query_GetCashiers();
            }
        });


        button = findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    private void init() {

        statusBarCompat = new StatusBarCompat();
        // When the platform status_bar_height dimension exists, o_linear gets top padding of that
        // height so its content starts below the see-through status bar, and the light-status-bar
        // flag asks for dark status icons.
        statusBarCompat.translucentStatusBar(this, false);
        //状态栏沉浸式
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int height = getResources().getDimensionPixelSize(resId);
            o_linear.setPadding(0, height, 0, 0);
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

        intent = getIntent();
        // Stays null if the activity was started without a "storeID" extra.
        storeID = intent.getStringExtra("storeID");


    }

    //点击事件
    @Override
    public void onClick(View v) {
        // button_nodata gets this listener only once No_Date has run, so its case is reached only
        // after an empty reply.
        switch (v.getId()) {
            case R.id.button:
                intent = new Intent(this, AddCashierActivity.class);
                intent.putExtra("storeID", storeID);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.image_search:
                isShousuo = true;
                query = edit_search.getText().toString();
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_GetCashiers();

                break;
            case R.id.button_nodata:
                // After a search, the empty view's button clears query and fetches the full list;
                // the search box keeps the text the user typed. With no search yet, the button
                // opens the add screen instead, like the main button.
                if (isShousuo) {
                    query = "";
                    mdialog = LoadingDialog.create(this, "加载中.....");
                    query_GetCashiers();
                } else {
                    intent = new Intent(this, AddCashierActivity.class);
                    intent.putExtra("storeID", storeID);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }

                break;
        }
    }


    /**
     * 注销收银员
     */
    private void query_LogoutCashier(String cashierID) {
        // The reply comes back to handler as message 2.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("cashierID", cashierID);
        Log.e("123", "注销收银员发送：" + data.toString());
        tu.interQuery("/Shop/Shop/LogoutCashier.ashx", data, handler, 2);
    }

    /**
     * 获取门店收银员列表
     */
    private void query_GetCashiers() {
        // userId, storeID and query are sent together; the reply comes back to handler as message
        // 1.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeID", storeID);
        data.put("query", query);
        Log.e("123", "收银员列表的数据发送：" + data.toString());
        tu.interQuery("/Shop/Shop/GetCashiers.ashx", data, handler, 1);
    }

    // 弹出框的操作
    public void OpenDialog(final String cashierID) {
        // button2 confirms and button1 cancels, and each dismisses the dialog. The transparent
        // window background lets the inflated layout's own background show.
        View view = View.inflate(this, R.layout.dialog_determine, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        // cashierID is captured by the confirm listener, so each dialog logs out the cashier it
        // was opened for.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView button2 = view.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mdialog = LoadingDialog.create(ShopCashierActivity.this, "加载中.....");
                query_LogoutCashier(cashierID);
            }
        });

        TextView button1 = view.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //处理
    private Handler handler = new Handler(new Handler.Callback() {
        // Runs on the thread whose Looper was current when the activity was built, so views can be
        // changed here. Message 0 shows a generic error, 1 carries the list reply and 2 the logout
        // reply.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(ShopCashierActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnJson1 = (ReturnJson) msg.obj;
                    // Only a reply that passes checkCode is parsed; otherwise the screen keeps its
                    // current list.
                    if (tu.checkCode(ShopCashierActivity.this, returnJson1) == true) {
                        ShopCashierBean shopCashierBean = new Gson().fromJson(returnJson1.getData().toString(), ShopCashierBean.class);
                        Log.e("123", "收银员列表的数据返回：" + returnJson1.getData().toString());
                        list = shopCashierBean.getCashierList();

                        // An empty list still goes to the adapter below, so old rows are cleared
                        // and the empty view shows over them.
                        if (list.size() > 0)
                            o_linear_nodata.setVisibility(View.GONE);

                        else {
                            // 暂无数据出来
                            No_Date();
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        }

                        recycle.setHasFixedSize(true);
                        // The same mLayoutManager is set again on every reply.
                        recycle.setLayoutManager(mLayoutManager);

                        //设置adapter
                        shopCashierAdapter = new ShopCashierAdapter(ShopCashierActivity.this, list);
                        // A new adapter is made on each reply, so the item-click listener must be
                        // set on it again each time.
                        recycle.setAdapter(shopCashierAdapter);

                        //注销收银员
                        shopCashierAdapter.setOnItemClickLitener(new ShopCashierAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, final String cashierID) {
                                OpenDialog(cashierID);
                            }
                        });

                    }
                    break;
                case 2:
                    ReturnJson returnJson2 = (ReturnJson) msg.obj;
                    // A logout counts as done only when the reply code equals
                    // ActivityResultType.HTTP_Code; the list is then fetched again, and any other
                    // code shows the server's message.
                    if (returnJson2.getCode().equals(ActivityResultType.HTTP_Code)) {
                        query_GetCashiers();
                    } else
                        Toast.makeText(ShopCashierActivity.this, "" + returnJson2.getMessage(), Toast.LENGTH_SHORT).show();

                    break;
            }
            // Runs after every message, including what values not handled above, so the loading
            // dialog closes whatever the outcome.
            LoadingDialog.closeDialog(mdialog);
            // Returning false lets Handler also call its own handleMessage, which does nothing
            // here because Handler is not subclassed.
            return false;
        }
    });

    //nodata
    public void No_Date() {
        // Looks up the shared empty-view widgets each time it runs and registers this activity as
        // the button's listener.
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        // The label matches the button's action in onClick: "返回" clears the search, "添加收银员" opens
        // the add screen.
        if (isShousuo)
            button_nodata.setText("返回");
        else
            button_nodata.setText("添加收银员");

    }
}
