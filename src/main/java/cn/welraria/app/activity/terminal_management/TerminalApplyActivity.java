/*
 * Collects a terminal application (store, terminal type, contact number, delivery address and
 * payment mode) and submits it. onCreate starts the store and terminal-type queries. Their replies
 * reach the handler as what 1 and 2 and fill the lists that the bottom-sheet pickers read. Picking
 * a store sets shopID, which the address row needs before it opens TerminalAddressActivity for a
 * result; the address comes back through onActivityResult. The submit button checks each field in
 * turn and sends the application as what 3, and that reply opens a success or a failure screen.
 */
package cn.welraria.app.activity.terminal_management;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.payment.PaymentFailActivity;
import cn.welraria.app.activity.payment.PaymentSuccessActivity;
import cn.welraria.app.adapter.DialogBottomAdapter;
import cn.welraria.app.adapter.dialogbottom.DialogBottomTerminalInfo_Shops;
import cn.welraria.app.adapter.dialogbottom.DialogBottomTerminalInfo_TerminalType;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetShops;
import cn.welraria.app.bean.get.GetTerminalTypeBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 终端申请活动
 */

public class TerminalApplyActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private LinearLayout store, type, payment, address;
    private TextView payment_text, type_text, store_text, address_text, editText;
    private Button button2;

    private RecyclerView terminal_recycle;
    private DialogBottomAdapter dialogBottomAdapter;
    private DialogBottomTerminalInfo_Shops dialogBottomTerminalInfo_shops;
    private DialogBottomTerminalInfo_TerminalType dialogBottomTerminalInfo_terminalType;

    private View rootView;

    /**
     * Reused for every screen this activity starts, including the ones opened from the handler
     * after a submit reply.
     */
    private Intent intent;

    private List<GetTerminalTypeBean.TerminalTypesBean> terminal_screen_list;
    private List<GetShops.StoreListBean> storeListBeans;

    /**
     * Starts empty; the store picker sets it on tap, and both the address row and the submit check
     * read its length to tell whether a store was chosen.
     */
    private String shopID = "";
    private String terminalTypeID = "";
    /**
     * Holds the payment row index as text, e.g. "1" for the second entry.
     */
    private String payMode = "";
    /**
     * These three are sent unchanged with the store query, so it goes out with empty filter and
     * paging values.
     */
    private String storeNameORstoreCode = "";
    private String pageNumber = "";
    private String pageSize = "";
    private String storeID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminalapply);
        initView();
        init();
        // One loading dialog is opened for both queries below; the handler closes it on whichever
        // message arrives first.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetShops();
        query_GetTerminalType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 百度统计
         */
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 百度统计
         */
        StatService.onPause(this);
    }
    private void initView(){
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);

        store = findViewById(R.id.store);
        store.setOnClickListener(this);
        type = findViewById(R.id.type);
        type.setOnClickListener(this);
        payment = findViewById(R.id.payment);
        payment.setOnClickListener(this);
        address = findViewById(R.id.address);
        address.setOnClickListener(this);

        payment_text = findViewById(R.id.payment_text);
        type_text = findViewById(R.id.type_text);
        store_text = findViewById(R.id.store_text);
        address_text = findViewById(R.id.address_text);
        editText = findViewById(R.id.editText);

        button2 = findViewById(R.id.button2);
        button2.setOnClickListener(this);
    }

    private void init() {
        /**
         * 标题栏
         */
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);

        //设置状态栏图及字体颜色
        int res = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (res > 0) {
            // 状态栏字体颜色
            int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0X00002000;

            getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(res), 0, 0);
        }

        /**
         * 设置顶部栏
         */

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // Starting with empty lists lets the size checks in onClick run before any reply has
        // arrived.
        terminal_screen_list = new ArrayList<>();
        storeListBeans = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store:
                //门店
                if (storeListBeans.size() <= 0) {
                    // An empty list means the store reply has not arrived or was rejected, so the
                    // query is sent again and the picker is not opened.
                    query_GetShops();
                    Toast.makeText(this, "数据还在加载中", Toast.LENGTH_SHORT).show();
                    return;
                }
                openDialog_Shops(storeListBeans, "请选择所属门店", store_text);
                break;
            case R.id.type:
                //终端类型
                if (terminal_screen_list.size() <= 0) {
                    // Terminal types follow the same rule: request again and wait instead of
                    // opening an empty picker.
                    query_GetTerminalType();
                    Toast.makeText(this, "数据还在加载中", Toast.LENGTH_SHORT).show();
                    return;
                }
                openDialog_Types(terminal_screen_list, "请选择终端类型", type_text);
                break;
            case R.id.payment:
                // The three options are fixed in this order; their positions, not their labels,
                // become payMode.
                List<String> list = new ArrayList<>();
                list.clear();
                list.add("微信");
                list.add("支付宝");
                list.add("银行卡");
                openDialog(list, "请选择支付方式", payment_text);
                break;
            case R.id.address:
                // Addresses belong to a store, so a store must be picked first; its id goes to
                // TerminalAddressActivity under "shopID" with request code 1.
                if (shopID.length() > 0) {
                    intent = new Intent(this, TerminalAddressActivity.class);
                    intent.putExtra("shopID", shopID);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                } else {
                    Toast.makeText(this, "请选择所属门店", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button2:
                // The checks run in a fixed order and stop at the first missing field with its own
                // toast, so one tap shows at most one message; the application is sent only when
                // all five are present.
                if (shopID.length() <= 0) {
                    Toast.makeText(this, "请选择所属门店", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (terminalTypeID.length() <= 0) {
                    Toast.makeText(this, "请选择终端类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (editText.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请填写联系方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (address_text.getText().toString().length() <= 0) {
                    Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (payMode.length() <= 0) {
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                query_ApplicationTerminal();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address request (code 1) returning result 100 carries the "address_name" extra;
        // any other result, such as backing out, leaves the address text unchanged.
        if (requestCode == 1) {
            if (resultCode == 100) {
                String address_name = data.getExtras().getString("address_name", "");
                address_text.setText(address_name);

            }
        }
    }
    private void query_ApplicationTerminal() {
        // Clears the shared map and then sends the fields the submit button has checked; the
        // address goes as its displayed text and the contact number as the raw field text.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeID", shopID);
        data.put("terminalType", terminalTypeID);
        data.put("applicantMobile", editText.getText().toString());
        data.put("applicantAddress", address_text.getText().toString());
        data.put("payMode", payMode);
        tu.interQuery("/Shop/Shop/ApplicationTerminal.ashx", data, handler, 3);
    }

    private void query_GetTerminalType() {
        // Needs only the user id; the reply is tagged 2.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        tu.interQuery("/Currency/GetTerminalType.ashx", data, handler, 2);
    }

    private void query_GetShops() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeNameORstoreCode", storeNameORstoreCode);
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        // Logs the full request map before it is sent.
        Log.e("123", "店铺列表的数据发送：" + data.toString());
        tu.interQuery("/Shop/Shop/GetShops.ashx", data, handler, 1);
    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(TerminalApplyActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson rj_query_GetShops = (ReturnJson) msg.obj;
                    if (tu.checkCode(TerminalApplyActivity.this, rj_query_GetShops)) {
                        GetShops getShops = new Gson().fromJson(rj_query_GetShops.getData().toString(), GetShops.class);

                        // A store reply that checkCode accepts replaces the list outright, so the
                        // store picker opens on the next tap.
                        storeListBeans = getShops.getStoreList();
                    }
                    break;
                case 2:
                    ReturnJson rj_query_GetTerminalType = (ReturnJson) msg.obj;
                    if (tu.checkCode(TerminalApplyActivity.this, rj_query_GetTerminalType)) {
                        GetTerminalTypeBean getTerminalTypeBean = new Gson().fromJson(rj_query_GetTerminalType.getData().toString(), GetTerminalTypeBean.class);

                        terminal_screen_list = getTerminalTypeBean.getTerminalTypes();
                    }
                    break;
                case 3:
                    ReturnJson rj_query_ApplicationTerminal = (ReturnJson) msg.obj;
                    if (tu.checkCode(TerminalApplyActivity.this, rj_query_ApplicationTerminal)) {
                        // Even after checkCode accepts the reply, only a code equal to
                        // ActivityResultType.HTTP_Code counts as success. That path opens the
                        // success screen and closes this form; any other code opens the failure
                        // screen and leaves the form open for another try.
                        if(rj_query_ApplicationTerminal.getCode().equals(ActivityResultType.HTTP_Code)){
                            intent = new Intent(TerminalApplyActivity.this,PaymentSuccessActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            finish();
                        }else{
                            intent = new Intent(TerminalApplyActivity.this,PaymentFailActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        }
                    }
                    break;

            }
            // Runs after every message, the error case included, so whichever reply comes first
            // closes the shared loading dialog.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing queued messages keeps late replies from touching views after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * 打开对话框
     */
    public void openDialog(final List<String> list, String title, TextView textView) {
        // The one-element array lets the row listener store the tapped label where the confirm
        // listener can read it, because captured locals must be effectively final.
        final String[] string = {""};
        final TextView textView1 = textView;
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        ((TextView) rootView.findViewById(R.id.title)).setText(title);
        final TextView determine = rootView.findViewById(R.id.determine);
        //展示底部dialog
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();

        terminal_recycle.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //给RecyclerView设置布局管理器
        terminal_recycle.setLayoutManager(mLayoutManager);
        dialogBottomAdapter = new DialogBottomAdapter(this, list, title);
        //添加item点击事件
        dialogBottomAdapter.setOnItemClickLitener(new DialogBottomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                string[0] = list.get(position);
                // payMode takes the row index as text when the row is tapped, not when the choice
                // is confirmed.
                payMode = position + "";
            }

        });

        terminal_recycle.setAdapter(dialogBottomAdapter);

        determine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                // Confirm copies the last tapped label into the target field; with no tap it
                // writes an empty string.
                textView1.setText(string[0]);
            }
        });
    }

    /**
     * 打开选择门店的对话框
     * title是你要输出的字体
     * textView是你要显示选择了什么数据
     */
    public void openDialog_Shops(final List<GetShops.StoreListBean> list, String title, TextView textView) {
        // Builds the same bottom sheet as openDialog, but each row is a store: its store name is
        // the label and its id goes to shopID.
        final String[] string = {""};
        final TextView textView1 = textView;
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        ((TextView) rootView.findViewById(R.id.title)).setText(title);
        final TextView determine = rootView.findViewById(R.id.determine);
        //展示底部dialog
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();

        terminal_recycle.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //给RecyclerView设置布局管理器
        terminal_recycle.setLayoutManager(mLayoutManager);
        dialogBottomTerminalInfo_shops = new DialogBottomTerminalInfo_Shops(this, list, title);
        //添加item点击事件
        dialogBottomTerminalInfo_shops.setOnItemClickLitener(new DialogBottomTerminalInfo_Shops.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                string[0] = list.get(position).getStoreName();
                // The store id is set on tap, before the user confirms. The address screen and the
                // submit check both read it. An address chosen for another store is cleared.
                if (!TextUtils.equals(shopID, list.get(position).getID())) {
                    address_text.setText("");
                }
                shopID = list.get(position).getID();
            }

        });

        terminal_recycle.setAdapter(dialogBottomTerminalInfo_shops);

        determine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                textView1.setText(string[0]);
            }
        });
    }


    /**
     * 打开选择终端类型的对话框
     * title是你要输出的字体
     * textView是你要显示选择了什么数据
     */
    public void openDialog_Types(final List<GetTerminalTypeBean.TerminalTypesBean> list, String title, TextView textView) {
        // Follows the same pattern for terminal types: the type's name is the label and
        // terminalTypeID takes its id on tap.
        final String[] string = {""};
        final TextView textView1 = textView;
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        ((TextView) rootView.findViewById(R.id.title)).setText(title);
        final TextView determine = rootView.findViewById(R.id.determine);
        //展示底部dialog
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();

        terminal_recycle.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //给RecyclerView设置布局管理器
        terminal_recycle.setLayoutManager(mLayoutManager);
        dialogBottomTerminalInfo_terminalType = new DialogBottomTerminalInfo_TerminalType(this, list, title);
        //添加item点击事件
        dialogBottomTerminalInfo_terminalType.setOnItemClickLitener(new DialogBottomTerminalInfo_TerminalType.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                string[0] = list.get(position).getName();
                terminalTypeID = list.get(position).getID();
            }

        });

        terminal_recycle.setAdapter(dialogBottomTerminalInfo_terminalType);

        determine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
                // The field only shows the name; the submit reads terminalTypeID.
                textView1.setText(string[0]);
            }
        });
    }

}
