/*
 * Lets the user type a collection amount and pick a payment type, then requests a QR payment code
 * for them. When the screen is created it finds the views, sets up the status bar and title bar,
 * asks "/Common/GetPayType" for the payment types and opens the keyboard. Text-watcher callbacks
 * keep the amount to one decimal point, at most two decimals, and no leading zero before another
 * digit. Both network replies come to the one handler, told apart by the what code. A successful
 * code-2 reply opens QR_CodeReceivablesActivity with amount, payType and barCode, then finishes
 * this screen.
 */
package cn.welraria.app.activity.sweep_code_collection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.QR_CodeReceivables_SetupAdapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.ReturnJson_new;
import cn.welraria.app.bean.get.getPayTypeBean;
import cn.welraria.app.bean.unionPayBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class QR_CodeReceivables_SetupActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private EditText receivables_edit;
    private ImageView receivables_image;
    private Button receivables_button;
    private RecyclerView payment_method_list;
    private StaggeredGridLayoutManager gridLayoutManager;
    private QR_CodeReceivables_SetupAdapter paymentMethodAdapter;
    private List<getPayTypeBean.ItemsBean> paymentMethod_list;

    /**
     * Sent as the payment type when the user never taps a grid item; a tap replaces it with that
     * item's pay code.
     */
    private String payType = "WechatQR"; //支付类型
    /**
     * Filled from the unionPay reply and passed to the next screen as the "barCode" extra.
     */
    private String barCode = ""; //二维码支付字串

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_codereceivables_setup);
        // initView must run before init, because init uses o_linear and titlebarView, and init
        // creates paymentMethod_list, which the payment-type reply clears.
        initView();
        init();
        query_getPayType();
        showSoftInputFromWindow(receivables_edit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause in onPause so the Baidu statistics library can measure
        // time spent on this page.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView(){
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        receivables_edit = findViewById(R.id.receivables_edit);
        // The activity is its own TextWatcher, so the three text callbacks below run on every edit
        // of the amount.
        receivables_edit.addTextChangedListener(this);
        receivables_button = findViewById(R.id.receivables_button);
        receivables_button.setOnClickListener(this);
        receivables_image = findViewById(R.id.receivables_image);
        receivables_image.setOnClickListener(this);
        payment_method_list = findViewById(R.id.payment_method_list);
    }

    private void init(){
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Looks up the platform's status_bar_height dimension; an id of 0 means it was not found,
        // and then neither the light status bar flag nor the top padding is applied.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 根据资源ID获取状态栏高度作为顶部内边距
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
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
        // Created empty so the payment-type reply can call clear on it before replacing it.
        paymentMethod_list = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.receivables_button:
                // The empty check comes first because Double.valueOf("") would throw
                // NumberFormatException.
                if(receivables_edit.getText().toString().length() <= 0){
                    Toast.makeText(QR_CodeReceivables_SetupActivity.this,"请输入金额",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Rejects amounts that parse to zero, such as "0", "0." or "0.00".
                if(Double.valueOf(receivables_edit.getText().toString()) <= 0){
                    Toast.makeText(QR_CodeReceivables_SetupActivity.this,"请输入金额",Toast.LENGTH_SHORT).show();
                    return;
                }
                // mdialog and the other unassigned fields used here come from BaseActivity; the
                // dialog is closed at the end of handleMessage.
                mdialog = LoadingDialog.create(QR_CodeReceivables_SetupActivity.this,"加载中.....");
                query_unionPay();
                break;
            case R.id.receivables_image:
                receivables_edit.setText("");
                break;
            default:
                break;
        }
    }

    //查询二维码的
    private void query_unionPay(){
        // data is one shared map reused by both requests, so it is cleared to stop keys from the
        // previous request being sent.
        data.clear();
        data.put("payType",payType); //支付类型
        // The amount is sent as the typed text, e.g. "12.5", not as a parsed number.
        data.put("amount",""+receivables_edit.getText().toString()); //交易金额
        Log.e("123","设置金额的发送" + data.toString());
        // what code 2 routes the reply to the unionPay branch of the handler.
        tu.interQuery_new("/payApis/unionPay.ashx", data, handler, 2);
    }

    //查询支付方式
    private void query_getPayType(){
        data.clear();
        data.put("userType",sp.getUserInfo_userType()); //当前用户类型
        // what code 1 routes the reply to the payment-type branch of the handler.
        tu.interQuery_Get("/Common/GetPayType", data, handler, 1);
    }

    /**
     * 监听编辑控件的内容
     **/
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String contents = String.valueOf(s);
        // 当内容为空，跳出
        if (contents == null || contents.equals("") || contents.equals(".")) {
            return;
        }
        // 判断首字符是否为0，若等于0，并且内容长度大于1，判断第2个字符是不是点，若是，continue,不是，截取第一个字符
        if (contents.toString().startsWith("0") && contents.toString().trim().length() > 1) {
            if (!contents.toString().substring(1, 2).equals(".")) {
                receivables_edit.setText(s.subSequence(0, 1));
                receivables_edit.setSelection(1);
                return;
            }
        }
    }

    /**
     * 监听金额是否正确
     **/
    @Override
    public void afterTextChanged(Editable s) {
        // 当输入内容含有.，按照。切割内容，判断切割后的第二个字符串 的长度
        if (s.length() == 1 && s.toString().equals(".")) {
            receivables_edit.setText("");
        }
        int position = 2;
        //如果包含第二个点就删除最后输入的一个
        if (s.length() > 1 && receivables_edit.getText().toString().indexOf(".") >= 0) {
            int pointIndex = receivables_edit.getText().toString().indexOf(".") + 1;
            String sub = receivables_edit.getText().toString().indexOf(".", pointIndex) + "";
            if (Integer.parseInt(sub) > 0) {
                receivables_edit.setText(receivables_edit.getText().toString().substring(0, receivables_edit.getText().toString().length() - 1));
                receivables_edit.setSelection(receivables_edit.getText().toString().length());
            }
        }
        String temp = s.toString();
        int posDot = temp.indexOf(".");
        // Returns when there is no dot (-1) or the dot is first (0); neither case needs decimals
        // trimmed.
        if (posDot <= 0) return;
        // position is 2. For "1.234", posDot is 1 and 5 - 1 - 1 = 3 > 2, so delete(4, 5) removes
        // the "4", leaving "1.23".
        if (temp.length() - posDot - 1 > position) {
            s.delete(posDot + position + 1, posDot + position + 2);
        }
    }

    /**
     * 处理网络请求的返回结果
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    // The list is rebuilt only when the reply code equals
                    // ActivityResultType.HTTP_Code; other codes leave the grid unchanged.
                    if (json.getCode().equals(ActivityResultType.HTTP_Code)) {// 操作成功
                        Log.e("123","获取支付类型的返回：" + json.getData().toString());
                        getPayTypeBean getPayTypeBean = new Gson().fromJson(json.getData().toString(), cn.welraria.app.bean.get.getPayTypeBean.class);
                        paymentMethod_list.clear();
                        // The field now points at the parsed items, and the click listener below
                        // reads from this same list.
                        paymentMethod_list = getPayTypeBean.getItems();
                        // Three columns; vertical scrolling is turned off so the grid does not
                        // scroll inside the page.
                        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        payment_method_list.setLayoutManager(gridLayoutManager);
                        paymentMethodAdapter = new QR_CodeReceivables_SetupAdapter(QR_CodeReceivables_SetupActivity.this,paymentMethod_list);
                        paymentMethodAdapter.setOnItemClickLitener(new QR_CodeReceivables_SetupAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The adapter position indexes the list given to the adapter, so
                                // the tapped item's pay code becomes the payType sent with the
                                // next unionPay request.
                                payType = paymentMethod_list.get(position).getPayCode();
                            }
                        });
                        payment_method_list.setAdapter(paymentMethodAdapter);
                    }
                    break;
                case 2:
                    ReturnJson_new unionPayjson = (ReturnJson_new) msg.obj;
                    if (unionPayjson.getCode().equals(ActivityResultType.HTTP_Code)) {// 操作成功
                        Log.e("123","设置金额的返回：" + unionPayjson.getData().toString());
                        unionPayBean unionPayBean = new Gson().fromJson(unionPayjson.getData().toString(),cn.welraria.app.bean.unionPayBean.class);
                        barCode = unionPayBean.getBarCode();
                        intent = new Intent(QR_CodeReceivables_SetupActivity.this,QR_CodeReceivablesActivity.class);
                        intent.putExtra("amount",""+receivables_edit.getText().toString());
                        intent.putExtra("payType",payType);
                        intent.putExtra("barCode",barCode);
                        ActivityCollector.addActivity(QR_CodeReceivables_SetupActivity.this);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        finish();
                    }
                    // The server message is shown after both successful and failed unionPay
                    // replies.
                    Toast.makeText(QR_CodeReceivables_SetupActivity.this,unionPayjson.getMessage(),Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    Toast.makeText(QR_CodeReceivables_SetupActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
            }
            // Runs after every reply type, so the loading dialog closes whether the request
            // succeeded or not.
            LoadingDialog.closeDialog(mdialog);
            // Returning false lets the Handler go on to its own handleMessage.
            return false;
        }
    }).get());

    /**
     * 获得焦点调起键盘的方法
     **/
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks the system to show the keyboard whenever this
        // window gains focus, so the amount can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    /**
     * Nothing to do before a change; the method exists because TextWatcher requires it.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }
}
