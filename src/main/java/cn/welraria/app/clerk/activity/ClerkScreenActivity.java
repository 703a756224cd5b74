/*
 * Shows a filter screen for ledger records. On start it sends one request for five dictionaries
 * and fills five three-column grids from the reply: payment method, trading status, terminal,
 * collecting shop and cashier. Tapping an item saves its id as the only choice for that grid, the
 * two time rows save formatted dates, and two text fields hold an amount range. The payment and
 * terminal grids switch between one 50 dp row and a height that fits all their rows. The back
 * arrow and the confirm button both pack every choice into string extras, set result code 1000 and
 * finish; reset blanks the choices first.
 */
package cn.welraria.app.clerk.activity;

import android.content.Intent;
import android.graphics.Color;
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

import cn.welraria.app.R;
import cn.welraria.app.adapter.screen.PaymentMethodAdapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.clerk.ClerkBaseActivity;
import cn.welraria.app.clerk.adapter.ClerkCashierAdapter;
import cn.welraria.app.clerk.adapter.ClerkCollectingShopAdapter;
import cn.welraria.app.clerk.adapter.ClerkPaymentMethodAdapter;
import cn.welraria.app.clerk.adapter.ClerkTerminalAdapter;
import cn.welraria.app.clerk.adapter.ClerkTradingStatusAdapter;
import cn.welraria.app.clerk.bean.ClerkGetDictionaries;
import cn.welraria.app.util.DisplayUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 账本筛选
 */
public class ClerkScreenActivity extends ClerkBaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;

    private RelativeLayout screen_scroll;
    private RecyclerView payment_method_list, trading_status_list, terminal_list, collecting_shop_list, cashier_list;
    private LinearLayout receivables_linear, terminal_linear;
    private TextView receivables_text, terminal_text, start_time, end_time ;
    private ImageView receivables_image, terminal_image;
    private EditText minimumAmount,maximumAmount;
    private Button screen_reset_btn, screen_sure_btn;

    /**
     * Open state of the payment grid, read by its toggle in onClick; init also reads it to size
     * both the payment and terminal grids.
     */
    private boolean isShow_whole = false;
    /**
     * Open state of the terminal grid, read only by the terminal toggle in onClick.
     */
    private boolean isShow_terminal = false;

    /**
     * Scratch holder reused by each open and close method; it is fetched fresh from the target
     * list before every resize.
     */
    private LinearLayout.LayoutParams linearParams;   //item当前的布局参数
    private Calendar calendar, startCal, endCal;
    /**
     * Filter values returned to the caller; an empty string means nothing was chosen. Item taps
     * fill the id strings and the time picker fills the two dates.
     */
    private String startDate = "",endDate = "",payment_str = "",trading_str ="",terminal_str = "",coollecting_str = "",cashier_str = "";
    private String storeID = "";

    /**
     * These start as empty lists in init and are replaced by the server's lists in handleMessage.
     * The open methods size their grids from these lists.
     */
    private List<ClerkGetDictionaries.DictionariesBean.DictionaryDetailssBean> paymentMethod_list,tradingStatus_list,terminal_1_list,collectingShop_list,cashier_1_list;
    private ClerkPaymentMethodAdapter paymentMethodAdapter;
    private ClerkTradingStatusAdapter tradingStatusAdapter;
    private ClerkTerminalAdapter terminalAdapter;
    private ClerkCollectingShopAdapter collectingShopAdapter;
    private ClerkCashierAdapter cashierAdapter;
    /**
     * Reassigned once for each grid while building, so it ends up holding the cashier grid's
     * manager; each RecyclerView keeps its own manager.
     */
    private StaggeredGridLayoutManager gridLayoutManager;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//键盘弹出时平移窗口
        setContentView(R.layout.clerk_activity_screen);
        // initView must run first, because init pads screen_scroll and resizes the payment and
        // terminal lists through the views it finds.
        initView();
        init();
        // The dialog is created before the request is sent, so handleMessage can close it when a
        // reply arrives.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetTerminalType();
    }

    private void initView(){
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

        receivables_text = findViewById(R.id.receivables_text);
        receivables_image = findViewById(R.id.receivables_image);
        terminal_text = findViewById(R.id.terminal_text);
        terminal_image = findViewById(R.id.terminal_image);

        screen_reset_btn = findViewById(R.id.screen_reset_btn);
        screen_reset_btn.setOnClickListener(this);
        screen_sure_btn = findViewById(R.id.screen_sure_btn);
        screen_sure_btn.setOnClickListener(this);

        minimumAmount = findViewById(R.id.minimumAmount);
        maximumAmount = findViewById(R.id.maximumAmount);
        start_time = findViewById(R.id.start_time);
        start_time.setOnClickListener(this);
        end_time = findViewById(R.id.end_time);
        end_time.setOnClickListener(this);
    }

    /**
     * Sets up the status bar and title bar, creates the five lists the first time, then sizes the
     * two collapsible grids. Reset calls this again, so every step here has to be safe to repeat.
     */
    private void init(){
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);   //设置状态栏。第一个参数是当前窗体，第二个参数是否设置为白色字体
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A result of 0 means the platform has no such dimension, and the padding and light status
        // bar are then skipped.
        if (resourceId > 0) {
            //toolbar 处理
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//白色背景的条，黑色字体
            // The top padding equals the status bar height, so the content begins below the
            // translucent bar and not under it.
            screen_scroll.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            public void leftClick() {
                colseActivity();
            }
            public void rightClick() {

            }
        });
        // Only the first call creates the lists, so a reset keeps the grids and the data already
        // loaded.
        if (paymentMethod_list == null) {
            paymentMethod_list = new ArrayList<ClerkGetDictionaries.DictionariesBean.DictionaryDetailssBean>();     //支付方式
            tradingStatus_list = new ArrayList<ClerkGetDictionaries.DictionariesBean.DictionaryDetailssBean>();     //交易状态
            terminal_1_list = new ArrayList<ClerkGetDictionaries.DictionariesBean.DictionaryDetailssBean>();        //终端
            collectingShop_list = new ArrayList<ClerkGetDictionaries.DictionariesBean.DictionaryDetailssBean>();    //收款店铺
            cashier_1_list = new ArrayList<ClerkGetDictionaries.DictionariesBean.DictionaryDetailssBean>();         //收银员
        }

        // On the first call isShow_whole is false, so both grids start collapsed at one 50 dp row.
        if (isShow_whole) {    //表示全部展开
            paymentMethod_Open();
            terminal_Open();
        }else {
            paymentMethod_Close();
            terminal_Close();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.end_time:                 //结束时间
                setTime(end_time,"请选择结束时间");
                break;
            case R.id.receivables_linear:        //收款方式
                // Each tap flips the payment grid, and the open or close method sets isShow_whole
                // to match.
                if (isShow_whole) {             //表示全部展开
                    paymentMethod_Close();
                }else {
                    paymentMethod_Open();
                }
                break;
            case R.id.screen_reset_btn:          //重置
                // Reset clears the chosen filters and reruns init(), which keeps the loaded lists
                // and resizes both sections according to the current isShow_whole.
                payment_str = trading_str = terminal_str = coollecting_str = cashier_str = "";
                startDate = endDate = "";
                minimumAmount.setText("");
                maximumAmount.setText("");
                start_time.setText("");
                end_time.setText("");
                init();
                break;
            case R.id.screen_sure_btn:           //确定
                colseActivity();
                break;
            case R.id.start_time:                 //开始时间
                setTime(start_time,"请选择开始时间");
                break;
            case R.id.terminal_linear:          //终端
                // The terminal toggle reads its own flag, so the two grids open and close
                // independently.
                if (isShow_terminal) {             //表示全部展开
                    terminal_Close();
                }else {
                    terminal_Open();
                }
                break;
        }
    }

    /*
     * 获取账本相关的条件
     * */
    private void query_GetTerminalType() {
        // Clearing first leaves no entries from an earlier request in the shared map.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        // Types 1 to 5 are asked for together; handleMessage reads the reply by index 0 to 4 in
        // this order, so the order of the reply decides which grid gets which dictionary.
        data.put("type", "1,2,3,4,5");
        data.put("storeID", "");
        data.put("userType", sp.getUserInfo_userType());
        Log.e("tag", "账本筛选发送数据：" + data.toString());
        // The code 1 passed with handler matches the case in handleMessage that parses the
        // dictionaries.
        tu.interQuery("/Shop/System/GetDictionaries.ashx", data, handler, 1);
    }
    /*
     * 展开付款方式
     * */
    public void paymentMethod_Open(){
        // This flag is read by the payment toggle in onClick; the terminal toggle has its own.
        isShow_whole = true;
        receivables_text.setText("收起");
        receivables_image.setImageResource(R.mipmap.retract_icon);
        // This gives one 50 dp row for every three items, rounded up. For example, 7 items give
        // ceil(7 / 3.0) = 3 rows, which is 150 dp; an empty list gives 0 dp. The size is read at
        // the time of the call, so the height does not change when the data arrives later.
        double rec_height = Math.ceil(paymentMethod_list.size()/3.0)*50;    //当前需要展开的高度
        linearParams = (LinearLayout.LayoutParams)payment_method_list.getLayoutParams();  //取控件当前的布局参数
        // The dp height is turned into pixels before it is applied, so the rows look the same on
        // screens of different density.
        linearParams.height = DisplayUtil.dip2px(this, (int)rec_height);  //设置控件的高度
        payment_method_list.setLayoutParams(linearParams);  //使设置好的布局参数应用到控件
    }
    /*
     * 收起付款方式
     * */
    public void paymentMethod_Close(){
        isShow_whole = false;
        receivables_text.setText("全部");
        receivables_image.setImageResource(R.mipmap.whole_icon);
        linearParams = (LinearLayout.LayoutParams)payment_method_list.getLayoutParams();  //取控件当前的布局参数
        // 50 dp fits one row of three items; because the manager does not scroll, any other rows
        // stay out of view until the grid is opened.
        linearParams.height = DisplayUtil.dip2px(this, 50);  //设置控件的高度
        payment_method_list.setLayoutParams(linearParams);  //使设置好的布局参数应用到控件
    }
    /*
     * 展开终端
     * */
    public void terminal_Open(){
        // Sets the flag that the terminal toggle reads.
        isShow_terminal = true;
        terminal_text.setText("收起");
        terminal_image.setImageResource(R.mipmap.retract_icon);
        double rec_height = Math.ceil(terminal_1_list.size()/3.0)*50;    //当前需要展开的高度
        linearParams = (LinearLayout.LayoutParams)terminal_list.getLayoutParams();  //取控件当前的布局参数
        linearParams.height = DisplayUtil.dip2px(this, (int)rec_height);  //设置控件的高度
        terminal_list.setLayoutParams(linearParams);  //使设置好的布局参数应用到控件
    }
    /*
     * 收起终端
     * */
    public void terminal_Close(){
        isShow_terminal = false;
        terminal_text.setText("全部");
        terminal_image.setImageResource(R.mipmap.whole_icon);
        linearParams = (LinearLayout.LayoutParams)terminal_list.getLayoutParams();  //取控件当前的布局参数
        linearParams.height = DisplayUtil.dip2px(this, 50);  //设置控件的高度
        terminal_list.setLayoutParams(linearParams);  //使设置好的布局参数应用到控件
    }

    /*
     * 初始化时间选择器
     * */
    public void setData(){
        // The calendars are rebuilt on every picker open, so the upper bound is the moment the
        // picker appears.
        calendar = Calendar.getInstance();
        //时间选择器 ，自定义控制条件
        startCal = Calendar.getInstance();
        endCal = Calendar.getInstance();
        // This is the earliest date the picker allows.
        startCal.set(1990,1,1,0,0,0);//设置最小时间
        // The picker's latest allowed time is copied field by field from the current moment.
        endCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),calendar.get(Calendar.SECOND));//设置最大时间为当前时间
    }
    /*
     *设置时间选择器
     */
    public void setTime(final TextView textView,String title) {
        // setData must run first, because setRangDate below reads startCal and endCal.
        setData();
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The pattern has two spaces between date and time, and the same text is both
                // shown and stored.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
                textView.setText(simpleDateFormat.format(date));
                // The two views are compared by reference to decide which date to store; any other
                // TextView only gets its text set.
                if (textView == start_time) {
                    startDate = simpleDateFormat.format(date);
                } else if (textView == end_time) {
                    endDate = simpleDateFormat.format(date);
                }
            }
        })
                .setTitleSize(15)                 //设置标题文字大小
                .setTitleText(title)      //设置标题文字
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)   //取消按钮文字颜色
                .setRangDate(startCal, endCal)
                .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .build();
        pvTime.setDate(Calendar.getInstance());//弹出选择器时重新设置为当前时间
        pvTime.show();
    }

    /*
     * 处理接口返回的数据
     * */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // A failed request only shows a toast, and the grids keep their current contents.
                case 0:     //请求失败
                    Toast.makeText(ClerkScreenActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:     //获取筛选条件
                    ReturnJson json_type = (ReturnJson) msg.obj;
                    // The grids are built only when this check passes; the dialog is still closed
                    // below in either case.
                    if(tu.checkCode(ClerkScreenActivity.this, json_type)){
                        Log.e("123","数据类型字典的返回："+json_type.getData().toString());
                        // The data payload is turned back into a string and parsed with Gson into
                        // the dictionary bean.
                        ClerkGetDictionaries dictionaries = new Gson().fromJson(json_type.getData().toString(),ClerkGetDictionaries.class);

                        // clear empties the placeholder list made in init; the field then points
                        // at the server's list, which the adapter and the click listener share.
                        paymentMethod_list.clear();     //支付方式
                        paymentMethod_list = dictionaries.getDictionaries().get(0).getDictionaryDetailss();
                        //设置跨多列的模式
                        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
                            //多层嵌套时，禁止rv滑动
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        payment_method_list.setLayoutManager(gridLayoutManager);
                        paymentMethodAdapter = new ClerkPaymentMethodAdapter(ClerkScreenActivity.this, paymentMethod_list);
                        paymentMethodAdapter.setOnItemClickLitener(new ClerkPaymentMethodAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The listener reads the field when the tap happens, so it uses
                                // the current list; a new tap replaces the id saved earlier.
                                payment_str = paymentMethod_list.get(position).getId();
                            }
                        });

                        payment_method_list.setAdapter(paymentMethodAdapter);

                        tradingStatus_list.clear();     //交易状态
                        tradingStatus_list = dictionaries.getDictionaries().get(1).getDictionaryDetailss();
                        // The grid's size is treated as fixed, so changes to its items do not
                        // trigger a new layout of the grid itself.
                        trading_status_list.setHasFixedSize(true);//如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
                        //设置跨多列的模式
                        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                        trading_status_list.setLayoutManager(gridLayoutManager);
                        tradingStatusAdapter = new ClerkTradingStatusAdapter(ClerkScreenActivity.this, tradingStatus_list);
                        tradingStatusAdapter.setOnItemClickLitener(new PaymentMethodAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                trading_str =  tradingStatus_list.get(position).getId();
                            }
                        });
                        trading_status_list.setAdapter(tradingStatusAdapter);

                        terminal_1_list.clear();     //终端
                        // Index 2 supplies the terminal grid, whose open height is worked out from
                        // this list.
                        terminal_1_list = dictionaries.getDictionaries().get(2).getDictionaryDetailss();
                        terminal_list.setHasFixedSize(true);//如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
                        //设置跨多列的模式
                        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
                            //多层嵌套时，禁止rv滑动
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        terminal_list.setLayoutManager(gridLayoutManager);
                        terminalAdapter = new ClerkTerminalAdapter(ClerkScreenActivity.this, terminal_1_list);
                        terminalAdapter.setOnItemClickLitener(new PaymentMethodAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                terminal_str = terminal_1_list.get(position).getId();
                            }
                        });
                        terminal_list.setAdapter(terminalAdapter);

                        collectingShop_list.clear();     //收款店铺
                        // Index 3 supplies the collecting shop grid.
                        collectingShop_list = dictionaries.getDictionaries().get(3).getDictionaryDetailss();
                        collecting_shop_list.setHasFixedSize(true);//如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
                        //设置跨多列的模式
                        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                        collecting_shop_list.setLayoutManager(gridLayoutManager);
                        collectingShopAdapter = new ClerkCollectingShopAdapter(ClerkScreenActivity.this, collectingShop_list);
                        collectingShopAdapter.setOnItemClickLitener(new PaymentMethodAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                coollecting_str = collectingShop_list.get(position).getId();
                            }
                        });
                        collecting_shop_list.setAdapter(collectingShopAdapter);

                        cashier_1_list.clear();     //收银员
                        // Index 4 supplies the cashier grid; the reply needs five entries, or
                        // get(4) throws.
                        cashier_1_list = dictionaries.getDictionaries().get(4).getDictionaryDetailss();
                        cashier_list.setHasFixedSize(true);//如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
                        //设置跨多列的模式
                        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                        cashier_list.setLayoutManager(gridLayoutManager);
                        cashierAdapter = new ClerkCashierAdapter(ClerkScreenActivity.this, cashier_1_list);
                        cashierAdapter.setOnItemClickLitener(new PaymentMethodAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                cashier_str = cashier_1_list.get(position).getId();
                            }
                        });
                        cashier_list.setAdapter(cashierAdapter);
                    }
                    break;
            }
            // The dialog is closed for every message, including failures and unknown codes.
            LoadingDialog.closeDialog(mdialog);

            // Returning false lets the Handler's own handleMessage run as well; this Handler is
            // not subclassed, so that step does nothing.
            return false;
        }
    });

    /*
     * 回传返回筛选条件
     * */
    public void colseActivity(){
        // Builds the result that both the back arrow and the confirm button return, so leaving by
        // either route keeps the chosen filters.
        intent = new Intent();
        intent.putExtra("startDate",startDate);
        intent.putExtra("endDate",endDate);
        intent.putExtra("payment_str",payment_str);
        intent.putExtra("trading_str",trading_str);
        intent.putExtra("terminal_str",terminal_str);
        intent.putExtra("coollecting_str",coollecting_str);
        intent.putExtra("cashier_str",cashier_str);
        // The amount text is sent as typed, without parsing, so it may be empty or not a number.
        intent.putExtra("minimumAmount",""+minimumAmount.getText().toString());
        intent.putExtra("maximumAmount",""+maximumAmount.getText().toString());
        // 1000 is the result code the caller receives with these extras, and finish then closes
        // the screen.
        setResult(1000, intent);
        finish();
    }
}
