/*
 * Lets a clerk enter an amount, pick a payment method from a list fetched from the server, and
 * request a receivable code before moving to ClerkQR_CodeReceivablesActivity. onCreate builds the
 * views, then asks for pay types under request code 1. One shared handler reads each reply by
 * message.what: 0 shows an error, 1 builds the pay-type grid, and 2 reads the barCode and opens
 * the next screen. Tapping a grid item sets payType. The button checks the amount and payType
 * before sending the code 2 request. The inherited data map and mdialog are shared by both
 * requests, and the text-watcher methods keep the amount a plain decimal with at most two decimal
 * places.
 */
package cn.welraria.app.clerk.activity;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.QR_CodeReceivables_SetupAdapter;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.getPayTypeBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ClerkQR_CodeReceivables_SetupActivity extends BaseActivity implements TextWatcher, View.OnClickListener{
    private LinearLayout o_linear;
    private TitlebarView titlebarView;
    private EditText receivables_edit;        //输入金额
    private Button receivables_button;
    private ImageView receivables_image;
    private RecyclerView payment_method_list;     //支付方式
    private StaggeredGridLayoutManager gridLayoutManager;
    private List<getPayTypeBean.ItemsBean> paymentMethod_list;
    private QR_CodeReceivables_SetupAdapter paymentMethodAdapter;

    /**
     * Empty means no payment method chosen yet; onClick refuses to send a request while it stays
     * empty.
     */
    private String payType = "";
    /**
     * Filled only from a successful code 2 reply and passed on to the next screen.
     */
    private String barCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_codereceivables_setup);
        initView();
        init();

        // The dialog must exist before the query, because handleMessage closes it after every
        // message, error replies included.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_getPayType();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        receivables_edit = findViewById(R.id.receivables_edit);
        receivables_edit.addTextChangedListener(this);
        receivables_button = findViewById(R.id.receivables_button);
        receivables_button.setOnClickListener(this);
        receivables_image = findViewById(R.id.receivables_image);
        receivables_image.setOnClickListener(this);
        payment_method_list = findViewById(R.id.payment_method_list);

    }

    private void init() {
        // 沉浸状态栏
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when the resource is missing, so the padding and light status
        // bar are skipped then.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");

        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Pushes the content down by the status bar height so it does not sit under the
            // translucent status bar.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId),
                    0, 0);
        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                ClerkQR_CodeReceivables_SetupActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // Starts empty so the clear() in handler case 1 has a list to act on before any reply
        // arrives.
        paymentMethod_list = new ArrayList<>();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.receivables_button:
                // The empty check must come first, because Double.valueOf("") would throw
                // NumberFormatException.
                if(receivables_edit.getText().toString().length() <= 0){
                    Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Rejects amounts that parse to zero, such as "0.00".
                if(Double.valueOf(receivables_edit.getText().toString()) <= 0){
                    Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(payType.equals("")){
                    Toast.makeText(this, "请选择收款方式", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A new dialog is shown for each send, and the handler closes it when the reply
                // message arrives.
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_unionPay();
                break;

            case R.id.receivables_image:
                receivables_edit.setText("");
                break;
        }
    }

    private void query_unionPay() {

        // data is shared by both requests, so clearing it stops payType and amount from an earlier
        // call leaking into later ones.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("userType", sp.getUserInfo_userType());
        data.put("payType", payType);
        // The amount is sent exactly as typed, for example "12.50".
        data.put("amount", "" + receivables_edit.getText().toString());

        Log.e("123", "设置金额的发送" + data.toString());

        // Request code 2 matches the handler's case 2 branch.
        tu.interQuery_new("/payApis/unionPay.ashx", data, handler, 2);
    }

    private void query_getPayType() {

        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("userType", sp.getUserInfo_userType());

        Log.e("123", "获取支付类型的发送" + data.toString());

        // Request code 1 matches the handler's case 1 branch, which fills the payment-method grid.
        tu.interQuery_new("/payApis/getPayType.ashx", data, handler, 1);
    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Case 0 only shows the generic error; the dialog is still closed below.
            switch (message.what) {
                case 0:
                    Toast.makeText(ClerkQR_CodeReceivables_SetupActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson payTypeJson = (ReturnJson) message.obj;
                    if (tu.checkCode(ClerkQR_CodeReceivables_SetupActivity.this, payTypeJson)) {
                        Log.e("123", "获取支付类型的返回："+payTypeJson.getData().toString());

                        getPayTypeBean getTypeBean = new Gson().fromJson(payTypeJson.getData().toString(), getPayTypeBean.class);

                        paymentMethod_list.clear();
                        // The field is repointed to the parsed list, which is also the list handed
                        // to the adapter, so a clicked position indexes the same item the grid
                        // shows.
                        paymentMethod_list = getTypeBean.getItems();

                        // Three columns with vertical scrolling turned off, so the grid lays out
                        // all its items inside the page rather than scrolling itself.
                        gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        payment_method_list.setLayoutManager(gridLayoutManager);
                        paymentMethodAdapter = new QR_CodeReceivables_SetupAdapter(ClerkQR_CodeReceivables_SetupActivity.this, paymentMethod_list);
                        paymentMethodAdapter.setOnItemClickLitener(new QR_CodeReceivables_SetupAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Stores the tapped item's pay code, which is sent as payType with
                                // the next request.
                                payType = paymentMethod_list.get(position).getPayCode();
                            }
                        });
                        payment_method_list.setAdapter(paymentMethodAdapter);

                    }
                    break;
                case 2:
                    ReturnJson unionPayJson = (ReturnJson) message.obj;
                    if (tu.checkCode(ClerkQR_CodeReceivables_SetupActivity.this, unionPayJson)) {
                        Log.e("123", "设置金额的返回："+unionPayJson.getData().toString());

                        // Gson fills Bean's fields by matching JSON names; only barCode is used
                        // afterwards.
                        ClerkQR_CodeReceivables_SetupActivity.Bean unionPayBean = new Gson().fromJson(unionPayJson.getData().toString(), ClerkQR_CodeReceivables_SetupActivity.Bean.class);
                        barCode = unionPayBean.getBarCode();

                        intent = new Intent(ClerkQR_CodeReceivables_SetupActivity.this, ClerkQR_CodeReceivablesActivity.class);
                        // The amount is read again from the field at reply time, so it is the text
                        // shown when the reply arrived.
                        intent.putExtra("amount",""+receivables_edit.getText().toString());
                        intent.putExtra("payType",payType);
                        intent.putExtra("barCode",barCode);
                        ActivityCollector.addActivity(ClerkQR_CodeReceivables_SetupActivity.this);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        // Finishing after startActivity removes this setup screen, so Back from
                        // the next screen does not return here.
                        finish();
                    }
                    break;
            }
            // Runs after every branch, including a failed checkCode or an unknown what, so the
            // dialog is always closed once a message is handled.
            LoadingDialog.closeDialog(mdialog);
            // Returning false also lets the Handler's own handleMessage run.
            return false;
        }
    }).get());

    /**
     * Holds the fields of a unionPay reply's data object.
     */
    class Bean{

        private String respCode;
        private String message;
        private String merchno;
        private String traceno;
        private String refno;
        private String barCode;
        private String signature;

        public String getRespCode() {
            return respCode;
        }

        public void setRespCode(String respCode) {
            this.respCode = respCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMerchno() {
            return merchno;
        }

        public void setMerchno(String merchno) {
            this.merchno = merchno;
        }

        public String getTraceno() {
            return traceno;
        }

        public void setTraceno(String traceno) {
            this.traceno = traceno;
        }

        public String getRefno() {
            return refno;
        }

        public void setRefno(String refno) {
            this.refno = refno;
        }

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so no reply is handled, and no Toast or startActivity runs, after
        // this activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    //====输入金额EditText=================================
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        /**
         1、以0开头的，如果0后为数字，则将0替换；前两位，如果为0和数字，则0替换，否则如为0和小数点，则不变，最后返回
         2、没有0的，直接返回
         */
        String str = String.valueOf(charSequence);
        // A leading "0" followed by anything other than "." is replaced by the character after it,
        // with the cursor after it, so "05" becomes "5" while "0.5" is left alone. Text
        // of length 1 is never touched, so the re-entry caused by setText stops here.
        if (null != str && !str.equals("") && !str.equals(".") && str.toString().startsWith("0") && str.toString().trim().length() > 1) {
            if (!str.toString().substring(1, 2).equals(".")) {
                receivables_edit.setText(str.subSequence(1, 2));
                // setText moves the cursor to the start, so this puts it back after the only
                // character.
                receivables_edit.setSelection(1);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        /**
         保留两位小数
         */
        if (editable.length() == 1 && editable.toString().equals(".")) {
            // A lone "." is cleared, so an amount can never begin with a dot.
            receivables_edit.setText("");
        }
        if (editable.length() > 1) {
            // True when a second "." appears after the first one. The last character is then
            // removed, which is the new dot when typing at the end, so "1.2." becomes "1.2".
            if (receivables_edit.getText().toString().indexOf(".") >= 0 && receivables_edit.getText().toString().indexOf(".", receivables_edit.getText().toString().indexOf(".") + 1) > 0) {
                receivables_edit.setText(receivables_edit.getText().toString().substring(0, receivables_edit.getText().toString().length() - 1));
                // Moves the cursor to the end, since setText reset it.
                receivables_edit.setSelection(receivables_edit.getText().toString().length());
            }
        }
        String str = editable.toString();
        int posDot = str.indexOf(".");
        // posDot is -1 when there is no dot, and 0 is ruled out above, so only amounts with digits
        // before a dot go on.
        if (posDot <= 0) {
            return;
        }
        // Counts the digits after the dot. For "3.456", posDot is 1 and 5 - 1 - 1 = 3 > 2, so the
        // character at index 4 is deleted, leaving "3.45". The delete fires the watcher again,
        // which then finds two digits and stops.
        if (str.length() - posDot - 1 > 2) {
            editable.delete(posDot + 3, posDot + 4);
        }
    }
    //==================输入金额EditText==========================================
}
