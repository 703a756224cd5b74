/*
 * Builds a filter screen for order lists and hands the chosen filters back to the activity that
 * opened it. onCreate lays out the views, then requests five option groups: payment method,
 * trading status, terminal, collecting shop and cashier. The handler's code-1 branch fills one
 * three-column grid per group. Picking a shop stores its id and repeats the request with code 2,
 * which rebuilds only the cashier grid. Each tap keeps one id per group in a string field; the
 * confirm button turns the picked date into a start and end date and returns everything with
 * result code 1000.
 */
package cn.welraria.app.publicactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.screen.CashierAdapter;
import cn.welraria.app.adapter.screen.CollectingShopAdapter;
import cn.welraria.app.adapter.screen.PaymentMethodAdapter;
import cn.welraria.app.adapter.screen.TerminalAdapter;
import cn.welraria.app.adapter.screen.TradingStatusAdapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetDictionaries;
import cn.welraria.app.util.DatePickerUtil;
import cn.welraria.app.util.DateUtil;
import cn.welraria.app.util.DisplayUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.TimeUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen activity that also acts as the click listener for every toggle row, both buttons and the
 * date field registered in initView.
 */
public class ClerkScreenActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private Button screen_sure_btn, screen_reset_btn;
    private TextView Cashier_text, receivables_text, terminal_text, TradingStatus_text, CollectingShop_text, start_time;
    private ImageView Cashier_image, receivables_image, terminal_image, TradingStatus_image, CollectingShop_image;
    private RecyclerView payment_method_list, trading_status_list, collecting_shop_list, terminal_list, cashier_list;

    private CashierAdapter cashierAdapter;
    private CollectingShopAdapter collectingShopAdapter;
    private TradingStatusAdapter tradingStatusAdapter;
    private PaymentMethodAdapter paymentMethodAdapter;
    private TerminalAdapter terminalAdapter;

    /**
     * Option lists for the five groups; each is replaced by the matching entry of the dictionary
     * reply, so adapters and click callbacks must read the field only after it is reassigned.
     */
    private List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> paymentMethod_list, collectingShop_list, cashier_1_list,
            terminal_1_list, tradingStatus_list;
    /**
     * Scratch reference; a new layout manager is built and assigned here for each grid, so it only
     * ever holds the last one created.
     */
    private StaggeredGridLayoutManager gridLayoutManager;
    /**
     * Reused scratch holder for the layout params of whichever grid is being expanded or
     * collapsed.
     */
    private LinearLayout.LayoutParams linearParams;
    private LinearLayout receivables_linear, terminal_linear, TradingStatus_linear, CollectingShop_linear, Cashier_linear,
            shouying_linear, shoukuan_linear;
    private RelativeLayout screen_scroll;
    private EditText minimumAmount, maximumAmount;

    /**
     * Toggle state per group, read by onClick to choose between the Open and Close methods and
     * flipped only inside those methods.
     */
    private boolean isShow_whole_payment_method = false,// 是否展开全部支付方式
            isShow_whole_trading_status = false,// 是否展开全部交易状态
            isShow_whole_terminal = false,// 是否展开全部终端
            isShow_whole_collecting_shop = false,// 是否展开全部收款店铺
            isShow_whole_cashier = false;// 是否展开全部收银员
    /**
     * Filled by the confirm button from the picked date text; both stay empty when no date was
     * chosen.
     */
    private String startDate = "", endDate = "";
    private String payment_str = "";//支付方式
    private String trading_str = "";//交易状态
    private String terminal_str = "";//选择终端
    private String coollecting_str = "";//选择收款店铺
    private String cashier_str = "";//选择收银员
    /**
     * Sent as the storeID request parameter; empty on the first load and after reset, set to the
     * tapped shop's id before the cashier reload.
     */
    private String storeID = "";//店铺ID
    /**
     * Read from the launching intent in init; the value "2" hides the shop and cashier sections.
     */
    private String type = "";//2是店铺订单，1是店员订单

    /**
     * Receives reply messages by code: 0 shows an error toast, 1 rebuilds all five grids from a
     * full dictionary reply, 2 rebuilds only the cashier grid after a shop is picked.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(ClerkScreenActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // The grids are touched only when this check on the reply returns true;
                    // otherwise nothing is rebuilt but the loading dialog is still closed below.
                    boolean check = tu.checkCode(ClerkScreenActivity.this, returnJson);
                    if (check == true) {
                        Log.e("123", "数据类型字典的返回：" + returnJson.getData().toString());
                        // The reply data is parsed into a dictionary object whose list holds the
                        // five groups in request order: index 0 payment method, 1 trading status,
                        // 2 terminal, 3 collecting shop, 4 cashier.
                        GetDictionaries dictionaries = new Gson().fromJson(returnJson.getData().toString(), GetDictionaries.class);
                        paymentMethod_list.clear();
                        paymentMethod_list = dictionaries.getDictionaries().get(0).getDictionaryDetailss();
                        // Vertical scrolling is turned off so the grid never scrolls by itself;
                        // how many rows show depends only on the height set by the Open and Close
                        // methods.
                        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        // Three or fewer items fill at most one row of the three-column grid, so
                        // the expand toggle row is hidden; with four or more it stays visible.
                        if (paymentMethod_list.size() <= 3) {
                            receivables_linear.setVisibility(View.GONE);
                        }
                        payment_method_list.setLayoutManager(gridLayoutManager);
                        paymentMethodAdapter = new PaymentMethodAdapter(ClerkScreenActivity.this, paymentMethod_list);
                        // Each tap overwrites payment_str with the tapped item's id, so only the
                        // most recent choice in this group is returned.
                        paymentMethodAdapter.setOnItemClickLitener(new PaymentMethodAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                payment_str = paymentMethod_list.get(position).getId();
                            }
                        });
                        payment_method_list.setAdapter(paymentMethodAdapter);
                        //下面遍历交易状态
                        tradingStatus_list.clear();
                        // The trading status grid repeats the same pattern as payment method: new
                        // list from index 1, a non-scrolling three-column layout, the toggle
                        // hidden at three or fewer items, and a tap that stores the item id.
                        tradingStatus_list = dictionaries.getDictionaries().get(1).getDictionaryDetailss();
                        trading_status_list.setHasFixedSize(true);
                        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        if (tradingStatus_list.size() <= 3) {
                            TradingStatus_linear.setVisibility(View.GONE);
                        }
                        trading_status_list.setLayoutManager(gridLayoutManager);
                        tradingStatusAdapter = new TradingStatusAdapter(ClerkScreenActivity.this, tradingStatus_list);
                        tradingStatusAdapter.setOnItemClickLitener(new TradingStatusAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                trading_str = tradingStatus_list.get(position).getId();
                            }
                        });
                        trading_status_list.setAdapter(tradingStatusAdapter);
                        //下面遍历选择终端
                        terminal_1_list.clear();
                        // Terminal options come from index 2 of the reply and are wired the same
                        // way.
                        terminal_1_list = dictionaries.getDictionaries().get(2).getDictionaryDetailss();
                        terminal_list.setHasFixedSize(true);
                        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        if (terminal_1_list.size() <= 3) {
                            terminal_linear.setVisibility(View.GONE);
                        }
                        terminal_list.setLayoutManager(gridLayoutManager);
                        terminalAdapter = new TerminalAdapter(ClerkScreenActivity.this, terminal_1_list);
                        terminalAdapter.setOnItemClickLitener(new TerminalAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                terminal_str = terminal_1_list.get(position).getId();
                            }
                        });
                        terminal_list.setAdapter(terminalAdapter);
                        //下面遍历收款店铺
                        collectingShop_list.clear();
                        // Shop options come from index 3; unlike the other groups, a tap here
                        // starts a further request.
                        collectingShop_list = dictionaries.getDictionaries().get(3).getDictionaryDetailss();
                        collecting_shop_list.setHasFixedSize(true);
                        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        if (collectingShop_list.size() <= 3) {
                            CollectingShop_linear.setVisibility(View.GONE);
                        }
                        collecting_shop_list.setLayoutManager(gridLayoutManager);
                        collectingShopAdapter = new CollectingShopAdapter(ClerkScreenActivity.this, collectingShop_list);
                        collectingShopAdapter.setOnItemClickLitener(new PaymentMethodAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The tapped shop's id becomes both the returned shop filter and
                                // the storeID parameter for the cashier reload.
                                coollecting_str = collectingShop_list.get(position).getId();
                                storeID = collectingShop_list.get(position).getId();
                                // Clears the cashier choice so a cashier picked under the previous
                                // shop is not returned with the new shop.
                                cashier_str = "";
                                // The dialog is opened here and closed by the handler after the
                                // code-2 reply arrives, so every request needs its own open.
                                mdialog = LoadingDialog.create(ClerkScreenActivity.this, "加载中.....");
                                query_GetTerminalType1(); //加载收银员信息
                            }
                        });
                        collecting_shop_list.setAdapter(collectingShopAdapter);
                        //下面遍历收银员
                        cashier_1_list.clear();
                        // Cashier options come from index 4 of the full reply; the code-2 branch
                        // later replaces them when a shop is picked.
                        cashier_1_list = dictionaries.getDictionaries().get(4).getDictionaryDetailss();
                        cashier_list.setHasFixedSize(true);
                        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        if (cashier_1_list.size() <= 3) {
                            Cashier_linear.setVisibility(View.GONE);
                        }
                        cashier_list.setLayoutManager(gridLayoutManager);
                        cashierAdapter = new CashierAdapter(ClerkScreenActivity.this, cashier_1_list);
                        cashierAdapter.setOnItemClickLitener(new CashierAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                cashier_str = cashier_1_list.get(position).getId();
                            }
                        });
                        cashier_list.setAdapter(cashierAdapter);
                    }
                    break;
                case 2:
                    // Reply to the shop-filtered request made after a shop tap; only the cashier
                    // entry at index 4 is used, and the other four grids keep their current data
                    // and selections.
                    ReturnJson returnJson2 = (ReturnJson) msg.obj;
                    boolean check1 = tu.checkCode(ClerkScreenActivity.this, returnJson2);
                    if (check1 == true) {
                        Log.e("123", "选择店铺后的返回：" + returnJson2.getData().toString());
                        GetDictionaries dictionaries = new Gson().fromJson(returnJson2.getData().toString(), GetDictionaries.class);
                        //下面遍历收银员
                        cashier_1_list.clear();
                        cashier_1_list = dictionaries.getDictionaries().get(4).getDictionaryDetailss();
                        cashier_list.setHasFixedSize(true);
                        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        // Unlike the first load, both states are set here, because an earlier
                        // reply may have hidden the toggle row and the new shop may have more
                        // cashiers.
                        if (cashier_1_list.size() <= 3) {
                            Cashier_linear.setVisibility(View.GONE);
                        } else {
                            Cashier_linear.setVisibility(View.VISIBLE);
                        }
                        // With no cashiers for the chosen shop the whole cashier section is
                        // hidden, and it is shown again as soon as a later reply has at least one.
                        if (cashier_1_list.size() <= 0) {
                            shouying_linear.setVisibility(View.GONE);
                        } else {
                            shouying_linear.setVisibility(View.VISIBLE);
                        }
                        cashier_list.setLayoutManager(gridLayoutManager);
                        cashierAdapter = new CashierAdapter(ClerkScreenActivity.this, cashier_1_list);
                        cashierAdapter.setOnItemClickLitener(new CashierAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                cashier_str = cashier_1_list.get(position).getId();
                            }
                        });
                        cashier_list.setAdapter(cashierAdapter);
                    }
                    break;
            }

            // Runs after every message, including code 0, unknown codes and replies that fail the
            // check, so the dialog opened before each request is always closed.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//防止键盘导致布局错乱
        setContentView(R.layout.clerk_activity_screen);

        // The views must be found before init changes their visibility and padding.
        initView();
        init();
        // The dialog stays up until the handler handles the code-1 reply.
        mdialog = LoadingDialog.create(ClerkScreenActivity.this, "加载中.....");
        query_GetTerminalType();//加载支付方式 交易状态 选择终端信息
    }

    /**
     * Looks up every view and registers this activity as click listener for the five toggle rows,
     * both buttons and the date field; it is also run again by the reset button.
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);
        screen_scroll = findViewById(R.id.screen_scroll);
        payment_method_list = findViewById(R.id.payment_method_list);
        trading_status_list = findViewById(R.id.trading_status_list);
        terminal_list = findViewById(R.id.terminal_list);
        collecting_shop_list = findViewById(R.id.collecting_shop_list);
        cashier_list = findViewById(R.id.cashier_list);

        receivables_linear = findViewById(R.id.receivables_linear);
        receivables_linear.setOnClickListener(this);
        terminal_linear = findViewById(R.id.terminal_linear);
        terminal_linear.setOnClickListener(this);
        TradingStatus_linear = findViewById(R.id.TradingStatus_linear);
        TradingStatus_linear.setOnClickListener(this);
        CollectingShop_linear = findViewById(R.id.CollectingShop_linear);
        CollectingShop_linear.setOnClickListener(this);
        Cashier_linear = findViewById(R.id.Cashier_linear);
        Cashier_linear.setOnClickListener(this);

        receivables_text = findViewById(R.id.receivables_text);
        receivables_image = findViewById(R.id.receivables_image);
        terminal_text = findViewById(R.id.terminal_text);
        terminal_image = findViewById(R.id.terminal_image);
        TradingStatus_text = findViewById(R.id.TradingStatus_text);
        TradingStatus_image = findViewById(R.id.TradingStatus_image);
        CollectingShop_text = findViewById(R.id.CollectingShop_text);
        CollectingShop_image = findViewById(R.id.CollectingShop_image);
        Cashier_text = findViewById(R.id.Cashier_text);
        Cashier_image = findViewById(R.id.Cashier_image);

        screen_reset_btn = findViewById(R.id.screen_reset_btn);
        screen_reset_btn.setOnClickListener(this);
        screen_sure_btn = findViewById(R.id.screen_sure_btn);
        screen_sure_btn.setOnClickListener(this);
        minimumAmount = findViewById(R.id.minimumAmount);
        maximumAmount = findViewById(R.id.maximumAmount);

        start_time = findViewById(R.id.start_time);
        start_time.setOnClickListener(this);
        shouying_linear = findViewById(R.id.shouying_linear);
        shoukuan_linear = findViewById(R.id.shoukuan_linear);
    }


    /**
     * Sets up the translucent status bar and the back action, creates empty option lists and hides
     * the shop and cashier sections when the launch type is "2".
     */
    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(ClerkScreenActivity.this, false);
        // When the platform exposes a status bar height resource, dark status bar icons are
        // requested and the scroll area is padded down by that height so content starts below the
        // translucent bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            screen_scroll.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                // Back in the title bar finishes without setting a result, so the caller receives
                // none of the filters.
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        // Fresh empty lists are assigned here; the handler calls clear on them before replacing
        // them with reply data.
        paymentMethod_list = new ArrayList<>();//支付方式
        tradingStatus_list = new ArrayList<>();//交易状态
        terminal_1_list = new ArrayList<>();//选择终端
        collectingShop_list = new ArrayList<>();//选择收款店铺
        cashier_1_list = new ArrayList<>();//收银员
        intent = getIntent();
        // The caller must supply the type extra, because equals is called on it directly.
        type = intent.getStringExtra("type");
        // For type "2" both the shop and cashier grids and their header rows are hidden, so only
        // the first three groups can be picked.
        if (type.equals("2")) {//店铺登录
            shoukuan_linear.setVisibility(View.GONE);
            collecting_shop_list.setVisibility(View.GONE);//隐藏收款店铺的筛选
            shouying_linear.setVisibility(View.GONE);
            cashier_list.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches all clicks: toggle rows flip their group between collapsed and expanded, reset
     * reloads everything, confirm returns the filters, and the date field opens the picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Cashier_linear://收银员
                if (isShow_whole_cashier == true) {
                    Cashier_Close();
                } else {
                    Cashier_Open();
                }
                break;
            case R.id.CollectingShop_linear://选择收款店铺
                if (isShow_whole_collecting_shop == true) {
                    collecting_shop_Close();
                } else {
                    collecting_shop_Open();
                }
                break;
            case R.id.TradingStatus_linear://交易状态
                if (isShow_whole_trading_status == true) {
                    TradingStatus_Close();
                } else {
                    TradingStatus_Open();
                }
                break;
            case R.id.receivables_linear://支付方式
                if (isShow_whole_payment_method == true) {//当全部展开时
                    paymentMethod_Close();
                } else {
                    paymentMethod_Open();
                }

                break;
            // Reset empties the date and amount fields and every stored id, then repeats the whole
            // setup and the full request with an empty storeID, so the grids return to the
            // unfiltered options.
            case R.id.screen_reset_btn://重置
                start_time.setText("");
                minimumAmount.setText("");
                maximumAmount.setText("");
                storeID = "";
                payment_str = "";
                trading_str = "";
                terminal_str = "";
                coollecting_str = "";
                cashier_str = "";
                //加载页面
                initView();
                init();
                mdialog = LoadingDialog.create(ClerkScreenActivity.this, "加载中.....");
                query_GetTerminalType();//加载支付方式 交易状态 选择终端信息
                break;
            case R.id.screen_sure_btn://确定
                // The picker leaves its mode in a static value; mode "3" means the picked text is
                // used directly as both start and end.
                String isDay = DatePickerUtil.getIsDay();
                // An empty date field sends both dates back as empty strings.
                if (start_time.getText().toString().length() > 0) {
                    if (isDay.equals("3")) {
                        startDate = TimeUtil.time7(start_time.getText().toString());//开始时间
                        endDate = TimeUtil.time7(start_time.getText().toString());//结束时间
                    } else {
                        // Otherwise the text is taken as a month: for a 30-day month, start is the
                        // text plus "01日" and end is the text plus "30日", both passed through the
                        // same time conversion.
                        startDate = TimeUtil.time7(start_time.getText().toString() + "01日");//开始时间
                        endDate = TimeUtil.time7(start_time.getText().toString() + DateUtil.getMonthDays(start_time.getText().toString()) + "日");//结束时间
                    }
                } else {
                    startDate = "";
                    endDate = "";
                }
                // The filters are returned only through this confirm path.
                colseActivity();
                break;
            // The month flag and mode are set on the picker before the dialog opens, and the
            // picker writes the chosen date into start_time.
            case R.id.start_time://选择时间
                DatePickerUtil.setIsShowYue("0");
                DatePickerUtil.setIsDay();
                DatePickerUtil.openDialog_Date(start_time, ClerkScreenActivity.this, "");
                break;
            case R.id.terminal_linear://选择终端
                if (isShow_whole_terminal == true) {
                    terminal_Close();
                } else {
                    terminal_Open();
                }
                break;
        }
    }

    /**
     * 选择收款门店后筛选收银员
     */
    private void query_GetTerminalType1() {
        // Same request parameters as the full load but with code 2, so the handler rebuilds only
        // the cashier grid; storeID must already hold the tapped shop's id.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        // All five groups are always requested, which is why the reply can be read by fixed
        // indexes 0 to 4.
        data.put("type", "1,2,3,4,5");
        data.put("storeID", storeID);
        tu.interQuery("/Shop/System/GetDictionaries.ashx", data, handler, 2);
    }

    /**
     * 通过数据类型字典获取筛选条件中的所有数据
     */
    private void query_GetTerminalType() {
        // Full load with code 1; uses whatever storeID holds, which is empty on the first load and
        // after reset.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("type", "1,2,3,4,5");
        data.put("storeID", storeID);
        tu.interQuery("/Shop/System/GetDictionaries.ashx", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending reply messages so the handler does not update the views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Expands the cashier grid to show every row: each row of three counts as 60dp, so 7 cashiers
     * give ceil(7/3) = 3 rows and a height of 180dp, converted to pixels for the current screen
     * density.
     */
    public void Cashier_Open() {
        isShow_whole_cashier = true;
        Cashier_text.setText("收起");
        Cashier_image.setImageResource(R.mipmap.retract_icon);
        int size = (int) Math.ceil(cashier_1_list.size() / 3.0) * 60;
        linearParams = (LinearLayout.LayoutParams) cashier_list.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = DisplayUtil.dip2px(ClerkScreenActivity.this, size);// 强制设置控件的高
        cashier_list.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }

    /**
     * Collapses the cashier grid back to a fixed 50dp and switches the toggle label and icon back
     * to the "全部" state.
     */
    public void Cashier_Close() {
        isShow_whole_cashier = false;
        Cashier_text.setText("全部");
        Cashier_image.setImageResource(R.mipmap.whole_icon);
        linearParams = (LinearLayout.LayoutParams) cashier_list.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = DisplayUtil.dip2px(ClerkScreenActivity.this, 50);// 强制设置控件的高
        cashier_list.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }

    /**
     * Same expand rule for the shop grid: rows of three at 60dp each, so 4 shops give 2 rows and
     * 120dp.
     */
    public void collecting_shop_Open() {
        isShow_whole_collecting_shop = true;
        CollectingShop_text.setText("收起");
        CollectingShop_image.setImageResource(R.mipmap.retract_icon);
        int size = (int) Math.ceil(collectingShop_list.size() / 3.0) * 60;
        linearParams = (LinearLayout.LayoutParams) collecting_shop_list.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = DisplayUtil.dip2px(ClerkScreenActivity.this, size);// 强制设置控件的高
        collecting_shop_list.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }

    /**
     * Collapses the shop grid to 50dp.
     */
    public void collecting_shop_Close() {
        isShow_whole_collecting_shop = false;
        CollectingShop_text.setText("全部");
        CollectingShop_image.setImageResource(R.mipmap.whole_icon);
        linearParams = (LinearLayout.LayoutParams) collecting_shop_list.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = DisplayUtil.dip2px(ClerkScreenActivity.this, 50);// 强制设置控件的高
        collecting_shop_list.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }

    /**
     * Expands the trading status grid using the same ceil(count / 3) times 60dp rule.
     */
    public void TradingStatus_Open() {
        isShow_whole_trading_status = true;
        TradingStatus_text.setText("收起");
        TradingStatus_image.setImageResource(R.mipmap.retract_icon);
        int size = (int) Math.ceil(tradingStatus_list.size() / 3.0) * 60;
        linearParams = (LinearLayout.LayoutParams) trading_status_list.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = DisplayUtil.dip2px(ClerkScreenActivity.this, size);// 强制设置控件的高
        trading_status_list.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }

    /**
     * Collapses the trading status grid to 50dp.
     */
    public void TradingStatus_Close() {
        isShow_whole_trading_status = false;
        TradingStatus_text.setText("全部");
        TradingStatus_image.setImageResource(R.mipmap.whole_icon);
        linearParams = (LinearLayout.LayoutParams) trading_status_list.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = DisplayUtil.dip2px(ClerkScreenActivity.this, 50);// 强制设置控件的高
        trading_status_list.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }

    /**
     * Expands the payment method grid; with 3 items the height would be one row of 60dp, but that
     * toggle row is already hidden at that count.
     */
    public void paymentMethod_Open() {
        isShow_whole_payment_method = true;
        receivables_text.setText("收起");
        receivables_image.setImageResource(R.mipmap.retract_icon);
        int size = (int) Math.ceil(paymentMethod_list.size() / 3.0) * 60;
        linearParams = (LinearLayout.LayoutParams) payment_method_list.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = DisplayUtil.dip2px(ClerkScreenActivity.this, size);// 强制设置控件的高
        payment_method_list.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }

    /**
     * Collapses the payment method grid to 50dp.
     */
    public void paymentMethod_Close() {
        isShow_whole_payment_method = false;
        receivables_text.setText("全部");
        receivables_image.setImageResource(R.mipmap.whole_icon);
        linearParams = (LinearLayout.LayoutParams) payment_method_list.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = DisplayUtil.dip2px(ClerkScreenActivity.this, 50);// 强制设置控件的高
        payment_method_list.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }

    /**
     * Expands the terminal grid using the same row rule.
     */
    public void terminal_Open() {
        isShow_whole_terminal = true;
        terminal_text.setText("收起");
        terminal_image.setImageResource(R.mipmap.retract_icon);
        int size = (int) Math.ceil(terminal_1_list.size() / 3.0) * 60;
        linearParams = (LinearLayout.LayoutParams) terminal_list.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = DisplayUtil.dip2px(ClerkScreenActivity.this, size);// 强制设置控件的高
        terminal_list.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }

    /**
     * Collapses the terminal grid to 50dp.
     */
    public void terminal_Close() {
        isShow_whole_terminal = false;
        terminal_text.setText("全部");
        terminal_image.setImageResource(R.mipmap.whole_icon);
        linearParams = (LinearLayout.LayoutParams) terminal_list.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = DisplayUtil.dip2px(ClerkScreenActivity.this, 50);// 强制设置控件的高
        terminal_list.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }

    /**
     * Puts every filter into a new result intent under fixed keys and finishes; ids never picked
     * and amounts left blank are sent as empty strings, and the caller receives result code 1000.
     */
    public void colseActivity() {
        intent = new Intent();
        intent.putExtra("startDate", "" + startDate);
        intent.putExtra("endDate", "" + endDate);
        intent.putExtra("payment_str", payment_str);
        intent.putExtra("trading_str", trading_str);
        intent.putExtra("terminal_str", terminal_str);
        intent.putExtra("coollecting_str", coollecting_str);
        intent.putExtra("cashier_str", cashier_str);
        intent.putExtra("minimumAmount", "" + minimumAmount.getText().toString());
        intent.putExtra("maximumAmount", "" + maximumAmount.getText().toString());
        // Result code 1000 is what the caller sees when the filters are confirmed; leaving through
        // the title bar back action sets no result.
        setResult(1000, intent);
        finish();
    }

}
