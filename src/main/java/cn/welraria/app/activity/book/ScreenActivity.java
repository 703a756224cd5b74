/*
 * Filter screen for the account book: it collects payment method, trading status, terminal device,
 * trade type, an amount range and a date and time range, checks them, and passes them as Intent
 * extras to AccountBookActivity. onCreate sends five requests, and their replies come back to
 * handler under the codes 1 to 5. Replies 1, 2 and 5 build three-column grids whose click
 * listeners write the chosen id into the matching String field. The trade-type tags write
 * tradeType the same way. The confirm button checks the dates and amounts, then colseActivity
 * packs the String fields into the Intent.
 */
package cn.welraria.app.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.book.oled.AccountBookActivity;
import cn.welraria.app.adapter.screen.CashierAdapter;
import cn.welraria.app.adapter.screen.PaymentMethodAdapter;
import cn.welraria.app.adapter.screen.TradingStatusAdapter;
import cn.welraria.app.bean.GetTerminalTypeList;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetDictionaries;
import cn.welraria.app.util.DatePickerUtil;
import cn.welraria.app.util.DisplayUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.TimeUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One onClick handles every view registered in initView and picks its branch by view id.
 */
public class ScreenActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;

    /**
     * 整体
     */
    private RelativeLayout screen_scroll;
    private Button screen_reset_btn;
    private Button screen_sure_btn;

    // 金额范围
    private EditText minimumAmount_sear;
    private EditText maximumAmount_sear;
    private TextView minimumAmount_text;
    private TextView maximumAmount_text;

    // 全部
    private LinearLayout.LayoutParams linearParams;

    // 开始、结束日期
    private TextView StartRangeDate;
    private TextView EndRangeDate;
    private TextView StartRangeDate_shi;
    private TextView EndRangeDate_shi;

    // 收款方式
    private RecyclerView payment_method_list;
    private List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> paymentMethod_list;
    private StaggeredGridLayoutManager gridLayoutManager;
    private PaymentMethodAdapter paymentMethodAdapter;

    // 交易状态
    private RecyclerView trading_status_list_state;
    private List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> tradingStatus_state_list;
    private TradingStatusAdapter tradingStatusAdapter;

    // 终端设备
    private RecyclerView cashier_list;
    private List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> cashier_1_list;
    private CashierAdapter cashierAdapter;

    private TagFlowLayout terminal_list;
    private List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> terminal_1_list;

    private TagFlowLayout collecting_shop_list;
    private List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> collectingShop_list;

    // 交易类型
    private TagFlowLayout Budget_type;
    private List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> Budget_type_list;

    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private TextView text6;

    private TextView receivables_text;
    private TextView TradingStatus_text;
    private TextView terminal_text;

    private ImageView receivables_image;
    private ImageView TradingStatus_image;
    private ImageView terminal_image;

    private LinearLayout receivables_linear;
    private LinearLayout TradingStatus_linear;
    private LinearLayout terminal_linear;


    /**
     * An empty string means no filter for that field. Every "全部" option carries the id "", so
     * picking it gives the same result as never touching that filter.
     */
    private String payMode = "";// 收款方式
    private String rateType = "";// 交易状态
    private String storeID = "";// 门店ID
    private String terminalType = "";
    private String terminalManagementID = "";// 终端设备
    private String tradeType = "";// 预算类型
    private String minimumAmount = "";// 最小金额
    private String maximumAmount = "";// 最大金额
    private String StartRangeDate_time = "";// 开始时间
    private String EndRangeDate_time = "";// 结束时间

    /**
     * The confirm path sets this to "0" when a date or any filter is present, and the back button
     * and reset set it to "1". colseActivity sends it as the "ischaxun" extra.
     */
    private String ischaxun = "1";//直接进行查询_默认1，1：不查询

    /**
     * Expanded state of each grid, read by onClick to decide whether to call the Open or the Close
     * method.
     */
    private boolean isShow_whole_payment_method = false;// 收款方式
    private boolean isShow_whole_trading_status = false;// 交易状态
    private boolean isShow_whole_terminal = false;// 终端

    private boolean isShow_whole_collecting_shop = false;// 收款商户号
    private boolean isShow_whole_cashier = false;// 收银员

    /**
     * Never reassigned in this class, so the store-list and terminal-list requests always send
     * page 1 and size 50.
     */
    private int pageNumber = 1;
    private int pageSize = 50;

    private ScrollView scrollView;

    /**
     * Callback for the five requests. msg.what is the last argument given to tu.interQuery_Get,
     * and msg.obj is cast to ReturnJson.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 服务器异常
                    Toast.makeText(ScreenActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:// 收款方式
                    ReturnJson returnJson1 = (ReturnJson) msg.obj;
                    // The grid is rebuilt only when tu.checkCode returns true; otherwise the grid
                    // from the previous reply stays as it was.
                    if (tu.checkCode(ScreenActivity.this, returnJson1)) {
                        Log.e("123", "1的返回：" + returnJson1.getData().toString());
                        text1.setText("收款方式");
                        // Clearing first keeps entries from doubling when reset sends the same
                        // request again.
                        paymentMethod_list.clear();

                        // The choices are fixed in the code, and the reply data is only logged.
                        // The ids become payMode, so "" (全部) means no payment-method filter.
                        paymentMethod_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("", "全部"));
                        paymentMethod_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("2", "微信"));
                        paymentMethod_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("1", "支付宝"));
                        paymentMethod_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("11", "刷卡"));

                        // The grid cannot scroll on its own, so how many rows show depends only on
                        // the height set by paymentMethod_Open and paymentMethod_Close.
                        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        payment_method_list.setLayoutManager(gridLayoutManager);
                        paymentMethodAdapter = new PaymentMethodAdapter(ScreenActivity.this, paymentMethod_list);
                        paymentMethodAdapter.setOnItemClickLitener(new PaymentMethodAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int pos) {
                                // pos indexes the same list that was handed to the adapter, so the
                                // id matches the tapped cell.
                                payMode = paymentMethod_list.get(pos).getId();
                            }
                        });
                        payment_method_list.setAdapter(paymentMethodAdapter);
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2:// 交易状态
                    ReturnJson returnJson2 = (ReturnJson) msg.obj;
                    if (tu.checkCode(ScreenActivity.this, returnJson2)) {
                        Log.e("123", "2的返回：" + returnJson2.getData().toString());
                        text2.setText("交易状态");
                        tradingStatus_state_list.clear();
                        // Six fixed entries, which make two rows of three when TradingStatus_Open
                        // expands the grid.
                        tradingStatus_state_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("", "全部"));
                        tradingStatus_state_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("3", "D1"));
                        tradingStatus_state_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("0", "D0"));
                        tradingStatus_state_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("1", "T1"));
                        tradingStatus_state_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("2", "T2"));
                        tradingStatus_state_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("4", "定时"));

                        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        trading_status_list_state.setLayoutManager(gridLayoutManager);
                        tradingStatusAdapter = new TradingStatusAdapter(ScreenActivity.this, tradingStatus_state_list);
                        tradingStatusAdapter.setOnItemClickLitener(new TradingStatusAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int pos) {
                                // rateType holds the id of the last tapped status; "" again means
                                // no filter.
                                rateType = tradingStatus_state_list.get(pos).getId();
                            }
                        });
                        trading_status_list_state.setAdapter(tradingStatusAdapter);

                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 3:// 门店列表
                    ReturnJson returnJson3 = (ReturnJson) msg.obj;
                    // Store-list and terminal-type replies only go through the code check and
                    // close the dialog; nothing else reads their data.
                    tu.checkCode(ScreenActivity.this,returnJson3);
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 4:// 终端类型
                    ReturnJson returnJson4 = (ReturnJson) msg.obj;
                    tu.checkCode(ScreenActivity.this, returnJson4);
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 5:// 终端设备
                    ReturnJson returnJson5 = (ReturnJson) msg.obj;
                    if (tu.checkCode(ScreenActivity.this, returnJson5)) {
                        Log.e("123", "5的返回：" + returnJson5.getData().toString());
                        // The reply data is turned back into text with toString and parsed with
                        // Gson into GetTerminalTypeList.
                        GetTerminalTypeList list = new Gson().fromJson(returnJson5.getData().toString(), GetTerminalTypeList.class);
                        String purposeName = "";
                        text5.setText("终端设备");
                        cashier_1_list.clear();
                        cashier_1_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("", "全部"));
                        // Each label is the item's name when it is non-null and non-empty, and its
                        // terminal type name otherwise. For example, a name of "" with a type name
                        // "POS" gives the label "POS".
                        for (int i = 0; i < list.getItems().size(); i++) {
                            if (list.getItems().get(i).getName() != null) {
                                purposeName = list.getItems().get(i).getName().length()>0?list.getItems().get(i).getName():list.getItems().get(i).getTerminalTypeName();
                            } else {
                                purposeName = list.getItems().get(i).getTerminalTypeName();
                            }
                            cashier_1_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean(list.getItems().get(i).getID(), purposeName));
                        }

                        // With no items the heading, the grid and the expand toggle are all
                        // hidden, leaving only the unseen "全部" entry and terminalManagementID at
                        // "".
                        if (list.getItems().size() <= 0) {
                            text5.setVisibility(View.GONE);
                            cashier_list.setVisibility(View.GONE);

                            terminal_linear.setVisibility(View.GONE);
                        } else {
                            // The list holds "全部" plus the items, so up to two items fit in one
                            // row of three and the toggle is hidden. With three items the size is
                            // 4, which needs a second row, so the toggle shows.
                            if (cashier_1_list.size() <= 3) {
                                terminal_linear.setVisibility(View.GONE);
                            } else {
                                terminal_linear.setVisibility(View.VISIBLE);
                            }
                            text5.setVisibility(View.VISIBLE);
                            cashier_list.setVisibility(View.VISIBLE);
                            gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            };
                            cashier_list.setLayoutManager(gridLayoutManager);
                            cashierAdapter = new CashierAdapter(ScreenActivity.this, cashier_1_list);
                            cashierAdapter.setOnItemClickLitener(new CashierAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int pos) {
                                    // The chosen terminal id goes to AccountBookActivity as
                                    // terminalManagementID.
                                    terminalManagementID = cashier_1_list.get(pos).getId();
                                }
                            });
                            cashier_list.setAdapter(cashierAdapter);
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            // Runs after the switch for every message, including any what value that matches no
            // case, so the loading dialog never stays open after a reply.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN moves the window up instead of resizing it when the keyboard opens for the
        // amount fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_screen);
        initView();
        init();
        // storeID must be read before the queries, because requests 1, 2, 3 and 5 send it. It is
        // null if the caller gave no "storeID" extra.
        storeID = getIntent().getStringExtra("storeID");
        query_GetTerminalType1();// 收款方式
        query_GetTerminalType2();// 交易状态
        query_GetTerminalType3();// 门店列表
        query_GetTerminalType4();// 终端类型
        query_GetTerminalType5();// 终端设备
        // initData1 needs Budget_type_list, which init has just created, and it sets the
        // trade-type tags up without any reply.
        initData1();
        ActivityCollector.addActivity(this);
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        screen_scroll = findViewById(R.id.screen_scroll);
        screen_reset_btn = findViewById(R.id.screen_reset_btn);
        screen_reset_btn.setOnClickListener(this);
        screen_sure_btn = findViewById(R.id.screen_sure_btn);
        screen_sure_btn.setOnClickListener(this);

        // 金额范围
        minimumAmount_text = findViewById(R.id.minimumAmount_text);
        minimumAmount_text.setOnClickListener(this);
        maximumAmount_text = findViewById(R.id.maximumAmount_text);
        maximumAmount_text.setOnClickListener(this);
        minimumAmount_sear = findViewById(R.id.minimumAmount);
        maximumAmount_sear = findViewById(R.id.maximumAmount);
        // Both amount fields start empty, and the confirm button treats empty as "not set".
        minimumAmount_sear.setText("");
        maximumAmount_sear.setText("");
        maximumAmount_sear.clearFocus();
        minimumAmount_sear.clearFocus();

        // 开始、结束日期
        StartRangeDate = findViewById(R.id.StartRangeDate);
        StartRangeDate.setOnClickListener(this);
        EndRangeDate = findViewById(R.id.EndRangeDate);
        EndRangeDate.setOnClickListener(this);
        StartRangeDate_shi = findViewById(R.id.StartRangeDate_shi);
        StartRangeDate_shi.setOnClickListener(this);
        EndRangeDate_shi = findViewById(R.id.EndRangeDate_shi);
        EndRangeDate_shi.setOnClickListener(this);

        // 收款方式
        payment_method_list = findViewById(R.id.payment_method_list);

        // 交易状态
        trading_status_list_state = findViewById(R.id.trading_status_list_state);

        terminal_list = findViewById(R.id.terminal_list);

        collecting_shop_list = findViewById(R.id.collecting_shop_list);

        // 终端设备
        cashier_list = findViewById(R.id.cashier_list);


        // 交易类型
        Budget_type = findViewById(R.id.Budget_type);
        Budget_type_list = new ArrayList<>();

        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);
        text5 = findViewById(R.id.text5);
        text6 = findViewById(R.id.text6);

        receivables_linear = findViewById(R.id.receivables_linear);
        receivables_linear.setOnClickListener(this);
        receivables_text = findViewById(R.id.receivables_text);
        receivables_image = findViewById(R.id.receivables_image);

        TradingStatus_linear = findViewById(R.id.TradingStatus_linear);
        TradingStatus_linear.setOnClickListener(this);
        TradingStatus_text = findViewById(R.id.TradingStatus_text);
        TradingStatus_image = findViewById(R.id.TradingStatus_image);

        terminal_linear = findViewById(R.id.terminal_linear);
        terminal_linear.setOnClickListener(this);
        terminal_text = findViewById(R.id.terminal_text);
        terminal_image = findViewById(R.id.terminal_image);

    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Looks up the platform's status bar height. When it is found, the root layout gets that
        // height as top padding so its content starts below the translucent bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            screen_scroll.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);// 动态设置状态栏高度
        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                // Going back only sets the flag and finishes. Unlike the confirm path, it starts
                // no AccountBookActivity and passes no filters.
                ischaxun = "1";
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // The lists are created here, before onCreate sends any query, so the handler cases and
        // the adapters always have a list to clear and fill.
        paymentMethod_list = new ArrayList<>();
        tradingStatus_state_list = new ArrayList<>();
        terminal_1_list = new ArrayList<>();
        collectingShop_list = new ArrayList<>();
        cashier_1_list = new ArrayList<>();
        Budget_type_list = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.StartRangeDate:// 开始日期
                // The picker helper is set up through static setters just before each dialog
                // opens, and the chosen date is written into the tapped TextView. The confirm
                // button reads that text later.
                DatePickerUtil.setIsShowYue("1");
                DatePickerUtil.setIsDay();
                DatePickerUtil.openDialog_Date(StartRangeDate, ScreenActivity.this, sp.getDayBooks());
                break;
            case R.id.EndRangeDate:// 结束日期
                DatePickerUtil.setIsShowYue("1");
                DatePickerUtil.setIsDay();
                DatePickerUtil.openDialog_Date(EndRangeDate, ScreenActivity.this, sp.getDayBooks());
                break;
            case R.id.StartRangeDate_shi:// 开始时间
                // The chosen time is written into the TextView, and colseActivity reads it when it
                // builds the start and end timestamps.
                DatePickerUtil.openDialog_Date1(StartRangeDate_shi, ScreenActivity.this);
                break;
            case R.id.EndRangeDate_shi:// 结束时间
                DatePickerUtil.openDialog_Date1(EndRangeDate_shi, ScreenActivity.this);
                break;
            case R.id.receivables_linear:// 收款方式
                // Each tap flips the grid between one row (collapsed) and all of its rows
                // (expanded).
                if (isShow_whole_payment_method) {
                    paymentMethod_Close();
                } else {
                    paymentMethod_Open();
                }
                break;
            case R.id.TradingStatus_linear:// 交易状态
                if (isShow_whole_trading_status) {
                    TradingStatus_Close();
                } else {
                    TradingStatus_Open();
                }
                break;
            case R.id.terminal_linear:// 终端设备
                if (isShow_whole_terminal) {
                    terminal_Close();
                } else {
                    terminal_Open();
                }
                break;
            case R.id.screen_reset_btn:// 重置
                // Reset clears the date and time texts, the ids and the amount inputs. It does not
                // change storeID or the expanded flags.
                StartRangeDate_shi.setText("");
                EndRangeDate_shi.setText("");
                StartRangeDate.setText("");
                EndRangeDate.setText("");
                payMode = "";
                rateType = "";
                terminalType = "";
                terminalManagementID = "";
                tradeType = "";
                minimumAmount_sear.setText("");
                maximumAmount_sear.setText("");
                StartRangeDate_time = "";
                EndRangeDate_time = "";
                // Rebuilding the tag adapter and sending the grid requests again creates new
                // adapters, which also clears the highlighted selections.
                initData1();
                query_GetTerminalType1();
                query_GetTerminalType2();
                query_GetTerminalType3();
                query_GetTerminalType4();
                query_GetTerminalType5();
                ischaxun = "1";
                break;
            case R.id.screen_sure_btn:// 确定
                // Text with "日" is taken as a full day. Without it only a month was picked, so
                // "01日" is appended to mean the first day of that month before TimeUtil.time7
                // converts it.
                if (StartRangeDate.getText().toString().length() > 0) {
                    if (StartRangeDate.getText().toString().contains("日")) {
                        StartRangeDate_time = TimeUtil.time7(StartRangeDate.getText().toString());
                    } else {
                        StartRangeDate_time = TimeUtil.time7(StartRangeDate.getText().toString() + "01日");
                    }
                }
                if (EndRangeDate.getText().toString().length() > 0) {
                    if (EndRangeDate.getText().toString().contains("日")) {
                        EndRangeDate_time = TimeUtil.time7(EndRangeDate.getText().toString());
                    } else {
                        EndRangeDate_time = TimeUtil.time7(EndRangeDate.getText().toString() + "01日");
                    }
                }

                // ischaxun becomes "0" as soon as either date is set, and it stays "0" even if one
                // of the checks below returns early.
                if (StartRangeDate.getText().toString().length() > 0 || EndRangeDate.getText().toString().length() > 0) {

                    ischaxun = "0";

                    // Both dates are required once one is set; a missing one shows a toast and
                    // stops the confirm.
                    if (StartRangeDate.getText().toString().length() <= 0) {
                        Toast.makeText(ScreenActivity.this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (EndRangeDate.getText().toString().length() <= 0) {
                        Toast.makeText(ScreenActivity.this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // The range is rejected when TimeUtil.compare_date returns 1.
                        if (TimeUtil.compare_date(StartRangeDate_time, EndRangeDate_time) == 1) {
                            Toast.makeText(ScreenActivity.this, "开始时间不能小于结束时间", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // The day count from TimeUtil.dateDiff may be at most 30. For example,
                            // 30 is accepted and 31 is rejected, with the count shown in the
                            // toast.
                            long dateDiff = TimeUtil.dateDiff(StartRangeDate_time, EndRangeDate_time);
                            if (dateDiff > 30) {
                                Toast.makeText(ScreenActivity.this, "时间不能超过30天,目前筛选时间:" + dateDiff + "天", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }

                // A minimum amount without a maximum is rejected.
                if (minimumAmount_sear.getText().toString().length() > 0 && maximumAmount_sear.getText().toString().length() <= 0) {
                    Toast.makeText(ScreenActivity.this, "请输入最大金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A maximum without a minimum gets a minimum of "0". For example, entering only
                // 100 gives the range 0 to 100.
                if (maximumAmount_sear.getText().toString().length() > 0 && minimumAmount_sear.getText().toString().length() <= 0) {
                    minimumAmount_sear.setText("0");
                }
                // The amounts are compared as decimal numbers. If neither field is filled, both
                // filter values are cleared so that amounts from an earlier confirm are not sent
                // again.
                if (minimumAmount_sear.getText().toString().length() > 0 && maximumAmount_sear.getText().toString().length() > 0) {
                    // BigDecimal compares the values, not the strings, so "5" and "5.00" count as
                    // equal and pass the check.
                    if (new BigDecimal(minimumAmount_sear.getText().toString()).compareTo(new BigDecimal(maximumAmount_sear.getText().toString())) > 0) {
                        Toast.makeText(ScreenActivity.this, "最小金额不能大于最大金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    minimumAmount = minimumAmount_sear.getText().toString();
                    maximumAmount = maximumAmount_sear.getText().toString();
                } else {
                    minimumAmount = "";
                    maximumAmount = "";
                }
                // The confirm opens the result screen only after every check above has passed.
                colseActivity();
                break;
        }
    }

    private void query_GetTerminalType1() {// 收款方式
        // Every query uses the same inherited data map, so it is cleared first to keep keys from
        // the previous request out of this one.
        data.clear();
        data.put("type", "1");
        data.put("storeID", storeID);
        // Requests 1 and 2 call the same endpoint and differ only in "type". Their replies are
        // told apart by the codes 1 and 2.
        tu.interQuery_Get("/Common/GetMccList", data, handler, 1);
    }

    private void query_GetTerminalType2() {// 交易状态
        data.clear();
        data.put("type", "2");
        data.put("storeID", storeID);
        tu.interQuery_Get("/Common/GetMccList", data, handler, 2);
    }

    private void query_GetTerminalType3() {// 门店列表
        data.clear();
        // Only this request spells the key "storeId"; the others use "storeID".
        data.put("storeId", storeID);
        data.put("storeNameORstoreCode", "");
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        data.put("isContainsItself", "true");
        tu.interQuery_Get("/Store/GetStoreList", data, handler, 3);
    }


    private void query_GetTerminalType4() {// 终端类型
        data.clear();
        // No parameters are sent, so the map is left empty after clearing.
        tu.interQuery_Get("/Terminal/GetTerminalTypeList", data, handler, 4);

    }

    private void query_GetTerminalType5() {// 终端设备
        data.clear();
        data.put("storeID", storeID);
        // terminalType is "" in this class unless reset sets it to "" again, so the request always
        // sends an empty terminalType.
        data.put("terminalType", terminalType);
        data.put("PageSize", pageSize);
        data.put("PageNumber", pageNumber);
        data.put("SelectType", sp.getSelectType());
        tu.interQuery_Get("/Terminal/GetTerminalList", data, handler, 5);
    }

    /**
     * Passes the filters to AccountBookActivity as extras. Unset filters go as "", so the receiver
     * can tell that they are empty.
     */
    public void colseActivity() {
        intent = new Intent(ScreenActivity.this, AccountBookActivity.class);
        intent.putExtra("payMode", payMode);
        intent.putExtra("rateType", rateType);
        intent.putExtra("terminalType", terminalType);
        intent.putExtra("terminalManagementID", terminalManagementID);
        intent.putExtra("tradeType", tradeType);
        intent.putExtra("minimumAmount", minimumAmount);
        intent.putExtra("maximumAmount", maximumAmount);
        intent.putExtra("storeID", storeID);
        String StartRangeDate_time2 = "";
        String EndRangeDate_time2 = "";
        // A picked time is appended after a space, with ":00" added for the seconds. Without a
        // time, a picked date gets " 00:00:01" for the start and " 23:59:59" for the end, which
        // covers that whole day.
        if (StartRangeDate_shi.getText().toString().length() > 0) {
            StartRangeDate_time2 = " " + StartRangeDate_shi.getText().toString() + ":00";
        } else if (StartRangeDate_time.length() > 0) {
            StartRangeDate_time2 = " 00:00:01";
        } else {
            StartRangeDate_time2 = "";
        }
        if (EndRangeDate_shi.getText().toString().length() > 0) {
            EndRangeDate_time2 = " " + EndRangeDate_shi.getText().toString() + ":00";
        } else if (EndRangeDate_time.length() > 0) {
            EndRangeDate_time2 = " 23:59:59";
        } else {
            EndRangeDate_time2 = "";
        }
        // Worked case: start day S and end day E with no times give "S 00:00:01" and "E 23:59:59".
        // A start time T with no date gives just " T:00", because the date part is "".
        intent.putExtra("StartRangeDate_time", StartRangeDate_time + StartRangeDate_time2);
        intent.putExtra("EndRangeDate_time", EndRangeDate_time + EndRangeDate_time2);
        // The stored type depends only on whether a start date was confirmed: "0" if one was, "1"
        // if not.
        if (StartRangeDate_time.length() > 0) {
            sp.setallStoreTextType("0");
        } else {
            sp.setallStoreTextType("1");
        }
        // Any non-empty filter or time part sets ischaxun to "0". If all are empty, the value set
        // earlier is kept.
        if (payMode.length() > 0
                || rateType.length() > 0
                || terminalType.length() > 0
                || terminalManagementID.length() > 0
                || tradeType.length() > 0
                || minimumAmount.length() > 0
                || maximumAmount.length() > 0
                || StartRangeDate_time.length() > 0
                || StartRangeDate_time2.length() > 0
                || EndRangeDate_time.length() > 0
                || EndRangeDate_time2.length() > 0) {
            ischaxun = "0";
        }
        intent.putExtra("ischaxun", ischaxun + "");

        Log.e("123", "ischaxun1011111:" + ischaxun);
        // The result screen is started with a slide animation. This screen is not finished here,
        // so it stays on the back stack.
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);//左退出 左进入
    }


    /**
     * Trade-type tags come from a fixed two-entry list: "全部" with id "" and "收款" with id "2".
     */
    public void initData1() {// 交易类型

        Budget_type_list.clear();
        Budget_type_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("", "全部"));
        Budget_type_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("2", "收款"));

        Budget_type.setAdapter(new TagAdapter<GetDictionaries.DictionariesBean.DictionaryDetailssBean>(Budget_type_list) {
            @Override
            public View getView(FlowLayout parent, int position, GetDictionaries.DictionariesBean.DictionaryDetailssBean dictionaryDetailssBean) {
                // Each tag inflates item_textview without attaching it to its parent, so the
                // TagFlowLayout adds it itself. onSelected and unSelected find the label by the id
                // text_view.
                TextView textView = (TextView) LayoutInflater.from(ScreenActivity.this).inflate(R.layout.item_textview, Budget_type, false);
                textView.setText(dictionaryDetailssBean.getName());
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView textView = view.findViewById(R.id.text_view);
                textView.setBackgroundResource(R.drawable.bg_fillet_c9301_20_fill);
                textView.setTextColor(getResources().getColor(R.color.colorF));
                // Selecting a tag highlights it and stores its id.
                tradeType = Budget_type_list.get(position).getId();
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView textView = view.findViewById(R.id.text_view);
                textView.setBackgroundResource(R.drawable.bg_fillet_f7_20_fill);
                textView.setTextColor(getResources().getColor(R.color.c131313));
                // Deselecting a tag restores its plain style and clears the trade-type filter.
                tradeType = "";
            }
        });
    }

    /**
     * The expanded height is 50dp per row of three, rounded up. For example, four payment methods
     * give ceil(4 / 3.0) = 2 rows, which is 100dp. Dividing by 3.0 instead of 3 keeps the rounding
     * up from being lost.
     */
    public void paymentMethod_Open() {// 收款方式
        isShow_whole_payment_method = true;
        receivables_text.setText("收起");
        receivables_image.setImageResource(R.mipmap.retract_icon);
        int expandedHeight = (int) Math.ceil(paymentMethod_list.size() / 3.0) * 50;
        linearParams = (LinearLayout.LayoutParams) payment_method_list.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = DisplayUtil.dip2px(this, expandedHeight);// 控件的高强制设成
        payment_method_list.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }

    /**
     * Collapsing sets the height back to 50dp, which is one row.
     */
    public void paymentMethod_Close() {
        isShow_whole_payment_method = false;
        receivables_text.setText("全部");
        receivables_image.setImageResource(R.mipmap.whole_icon);
        linearParams = (LinearLayout.LayoutParams) payment_method_list.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = DisplayUtil.dip2px(ScreenActivity.this, 50);// 控件的高强制设成
        payment_method_list.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }

    /**
     * Six statuses give ceil(6 / 3.0) = 2 rows, which is 100dp.
     */
    public void TradingStatus_Open() {// 交易状态
        isShow_whole_trading_status = true;
        TradingStatus_text.setText("收起");
        TradingStatus_image.setImageResource(R.mipmap.retract_icon);
        int expandedHeight = (int) Math.ceil(tradingStatus_state_list.size() / 3.0) * 50;
        linearParams = (LinearLayout.LayoutParams) trading_status_list_state.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = DisplayUtil.dip2px(this, expandedHeight);// 控件的高强制设成
        trading_status_list_state.setLayoutParams(linearParams); //使设置好的布局参数应用到控件trading_status_list_state

    }

    /**
     * Collapsed, the grid shows only the first row: "全部", "D1" and "D0".
     */
    public void TradingStatus_Close() {
        isShow_whole_trading_status = false;
        TradingStatus_text.setText("全部");
        TradingStatus_image.setImageResource(R.mipmap.whole_icon);
        linearParams = (LinearLayout.LayoutParams) trading_status_list_state.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = DisplayUtil.dip2px(ScreenActivity.this, 50);// 控件的高强制设成
        trading_status_list_state.setLayoutParams(linearParams); //使设置好的布局参数应用到控件trading_status_list_state
    }

    /**
     * The size includes "全部". For example, five terminals give a size of 6, which is 2 rows, or
     * 100dp.
     */
    public void terminal_Open() {// 终端设备
        isShow_whole_terminal = true;
        terminal_text.setText("收起");
        terminal_image.setImageResource(R.mipmap.retract_icon);
        int expandedHeight = (int) Math.ceil(cashier_1_list.size() / 3.0) * 50;
        linearParams = (LinearLayout.LayoutParams) cashier_list.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = DisplayUtil.dip2px(this, expandedHeight);// 控件的高强制设成
        cashier_list.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }

    /**
     * Collapsing keeps one row of three visible. terminalManagementID keeps its value even when
     * the chosen cell is now hidden.
     */
    public void terminal_Close() {
        isShow_whole_terminal = false;
        terminal_text.setText("全部");
        terminal_image.setImageResource(R.mipmap.whole_icon);
        linearParams = (LinearLayout.LayoutParams) cashier_list.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = DisplayUtil.dip2px(ScreenActivity.this, 50);// 控件的高强制设成
        cashier_list.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }
}
