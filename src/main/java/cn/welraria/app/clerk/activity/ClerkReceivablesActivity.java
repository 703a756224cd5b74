/*
 * Takes a payment amount from the clerk, scans the payer's code with the camera and follows the
 * payment to a success or failure screen. The amount field is filtered as it is typed, and the
 * button checks the amount and gets camera permission through EasyPermissions before starting
 * CaptureActivity for request 0x60. The scanned value comes back as authno and is sent with the
 * amount to activePay. That reply, message 1, supplies refno and traceno, which the status query
 * sends on, and its reply is message 2. Both requests clear and refill the inherited data map and
 * post their replies to the handler through tu.
 */
package cn.welraria.app.clerk.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.R;
import cn.welraria.app.activity.payment.PaymentFailActivity;
import cn.welraria.app.activity.payment.PaymentSuccessActivity;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.clerk.ClerkBaseActivity;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;
import cn.welraria.app.zxing.CaptureActivity;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 聚合收款
 */
public class ClerkReceivablesActivity extends ClerkBaseActivity implements TextWatcher, View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private  TitlebarView titlebarView;
    private LinearLayout o_linear;
    private TextView tvTxt;
    private EditText receivables_edit;
    private Button receivables_button;
    private ImageView  receivables_image;
    /**
     * Never assigned, so it holds the int default 0, and 0 is the request code EasyPermissions
     * gets for the camera request.
     */
    private static  int Permission_code_CAMERA;
    /**
     * Set from the scanner's result in onActivityResult and sent as authno to activePay; it stays
     * empty until a scan returns.
     */
    private  String authno="";
    private  String merchno="";
    /**
     * refno and traceno come from the activePay reply and identify the payment in every status
     * query that follows.
     */
    private  String refno="";
    private  String payType="";
    private  String traceno="";

    /**
     * Handles request replies on the main thread, keyed by the what code given to tu: 1 for
     * activePay, 2 for the status query and 0 for a failed request. The callback is taken back out
     * of the WeakReference at once, so the Handler holds it directly.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson json;
            switch (msg.what) {
                case 1:
                    json= (ReturnJson) msg.obj;
                    // The reply data is parsed only when checkCode accepts it; otherwise no status
                    // query is started and the flow stops here.
                    if (tu.checkCode(ClerkReceivablesActivity.this, json)){
                        Log.e("123", "扫码接口返回：" + json.getData().toString());
                        // The reply data is turned back into text and parsed as Bean1. Only refno
                        // and traceno are kept, and then the first status query is sent.
                        Bean1 bean1= new Gson().fromJson(json.getData().toString(), Bean1.class);
                        refno=bean1.getRefno();
                        traceno=bean1.getTraceno();
                        query_selectPayState();
                    }
                    break;
                case 2:
                    json= (ReturnJson) msg.obj;
                    Log.e("123", "扫码结果查询返回：" + json.getData());
                    // The status reply does not go through checkCode; any code other than
                    // ActivityResultType.HTTP_Code goes straight to the failure screen.
                    if (json.getCode().equals(ActivityResultType.HTTP_Code)) {
                        Bean2 bean2=  new Gson().fromJson(json.getData().toString(), Bean2.class);
                        // Status "1" opens the success screen and closes this one. Status "0"
                        // sends the same query again at once, and any other value opens the
                        // failure screen while this activity stays open. Repeated "0" replies keep
                        // the queries going with no delay until the status changes or a request
                        // fails.
                        switch(bean2.getStatus()){
                            case "1":
                                intent = new Intent(ClerkReceivablesActivity.this, PaymentSuccessActivity.class);
                                startActivityForResult(intent, 0);
                                overridePendingTransition(R.anim.slide_left_in,
                                        R.anim.slide_left_out);
                                finish();
                                break;
                            case "0":
                                query_selectPayState();
                                break;
                                default:
                                    intent = new Intent(ClerkReceivablesActivity.this, PaymentFailActivity.class);
                                    startActivityForResult(intent, 0);
                                    overridePendingTransition(R.anim.slide_left_in,
                                            R.anim.slide_left_out);
                        }

                    } else {
                        intent = new Intent(ClerkReceivablesActivity.this, PaymentFailActivity.class);
                        startActivityForResult(intent, 0);
                        overridePendingTransition(R.anim.slide_left_in,
                                R.anim.slide_left_out);

                    }
                    break;
                case 0:
                    Toast.makeText(ClerkReceivablesActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
            }
            // Runs after every message, whatever its case, so the loading dialog closes on the
            // first reply even when that reply starts another request.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on every edit. Empty text and a lone dot pass through, while a leading zero followed by
     * anything but a dot is cut back to that zero. For example, typing 5 after 0 gives "05", which
     * is replaced by "0" with the cursor after it; "0.5" is kept.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String temp = String.valueOf(s);
        // 没有输入的时候
        if (temp == null || temp.equals("")) {
            return;
        }
        //判断输入的值是不是.
        if (temp.equals(".")) {
            return;
        }
        /**
         * 如果输入的是0  并且第二个的值不是点，只保留第一个0
         */
        if (temp.toString().startsWith("0") && temp.toString().trim().length() > 1 && !temp.toString().substring(1, 2).equals(".")) {
            // setText fires the watchers again with the new text "0", which then passes every
            // check here.
            receivables_edit.setText(s.subSequence(0, 1));
            receivables_edit.setSelection(1);
            return;
        }
    }

    /**
     * Keeps the amount a plain decimal with at most two places after the point. A lone dot is
     * cleared, a second dot is removed by dropping the last character, and a third decimal digit
     * is deleted.
     */
    @Override
    public void afterTextChanged(Editable s) {
        /**
         * 判断小数点后面只能输入两位
         */
        if (s.length() == 1 && s.toString().equals(".")) {
            receivables_edit.setText("");
        }
        // A second dot is searched for after the first one. For "1.2." it is found at index 3, so
        // the last character is dropped and the text becomes "1.2" with the cursor at the end.
        if (s.length() > 1 && receivables_edit.getText().toString().indexOf(".") >= 0) {
            if ((receivables_edit.getText().toString().indexOf(".", receivables_edit.getText().toString().indexOf(".") + 1)) > 0) {
                receivables_edit.setText(receivables_edit.getText().toString().substring(0, receivables_edit.getText().toString().length() - 1));
                receivables_edit.setSelection(receivables_edit.getText().toString().length());
            }
        }
        String text = s.toString();

        int posDot = text.indexOf(".");
        // Text with no dot, or with the dot in front, needs no decimal check, so ".5" is left as
        // it is.
        if (posDot <= 0)
            return;
        // Counts the digits after the dot. For "1.234", posDot is 1 and 5 - 1 - 1 = 3 > 2, so
        // index 4 is deleted and "1.23" remains. Deleting from the Editable calls the watchers
        // again with the shorter text.
        if (text.length() - posDot - 1 > 2) {
            s.delete(posDot + 3, posDot + 4);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clerk_activity_receivables);
        initView();
        init();
    }

    /**
     * Looks up the views and registers this activity as the amount field's text watcher and as the
     * click listener for the button and the clear image. It then fills in the service notice.
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);

        tvTxt = findViewById(R.id.tv_receivables_txt);
        receivables_edit = findViewById(R.id.receivables_edit);
        receivables_edit.addTextChangedListener(this);//增加输入框事件
        receivables_button = findViewById(R.id.receivables_button);
        receivables_button.setOnClickListener(this);
        receivables_image = findViewById(R.id.receivables_image);
        receivables_image.setOnClickListener(this);

        setTxt();
    }

    /**
     * Builds the notice from three pieces of text, with the middle one drawn in the cFDA30C
     * colour. That piece is a ClickableSpan with an empty onClick, so tapping it does nothing.
     * super.updateDrawState applies the link style first, and the colour set after it replaces the
     * link colour.
     */
    public void setTxt() {
        tvTxt.setText("本次交易由");

        SpannableString span1 = new SpannableString("示例平台");

        span1.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {

                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.cFDA30C));
            }

            @Override
            public void onClick(View widget) {
            }
        }, 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTxt.append(span1);


        SpannableString span2 = new SpannableString("提供服务");
        tvTxt.append(span2);
    }

    /**
     * Makes the status bar translucent. When the system status_bar_height dimension exists, it
     * switches to dark status bar icons and pads o_linear by that height so the content starts
     * below the bar. The title bar's left button closes the screen.
     */
    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        //自己处理的 设置LinearLayout的  setPadding(0, StatusBarHeight, 0, 0);
        int identifier = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int StatusBarHeight = getResources().getDimensionPixelSize(identifier);
            o_linear.setPadding(0, StatusBarHeight, 0, 0);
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.receivables_button:
                // The amount must be non-empty and parse to a value above zero, so "0" and "0.00"
                // both get the prompt toast. With a valid amount, the scanner opens at once if the
                // camera permission is already held, or later when EasyPermissions reports it
                // granted.
                if (receivables_edit.getText().toString().length() > 0) {
                    if (Double.valueOf(receivables_edit.getText().toString()) > 0) {
                        String[] perms = {Manifest.permission.CAMERA};
                        if (EasyPermissions.hasPermissions(ClerkReceivablesActivity.this, perms)) {
                            //前期的权限已经有了 进行下面的操作
                            openActivity();
                        } else {
                            // Do not have permissions, request them now
                            EasyPermissions.requestPermissions(this, "扫码需要相机权限", Permission_code_CAMERA, perms);
                        }
                    } else {
                        Toast.makeText(ClerkReceivablesActivity.this, "请输入金额",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ClerkReceivablesActivity.this, "请输入金额",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.receivables_image:
                // The clear image empties the amount field.
                receivables_edit.setText("");
                break;
        }

    }

    /**
     * Asks the server for the payment state of the order identified by refno and traceno; the
     * reply comes back to the handler as message 2.
     */
    private void query_selectPayState() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("refno", refno);
        data.put("userType", sp.getUserInfo_userType());
        data.put("traceno", traceno);
        Log.e("123", "扫码结果查询发送：" + data.toString());
        tu.interQuery_new("/payApis/selectPayState.ashx", data, handler, 2);
    }

    /**
     * Starts the payment with the amount exactly as typed and the scanned authno; the reply comes
     * back to the handler as message 1.
     */
    private void query_activePay() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("amount", receivables_edit.getText().toString());
        data.put("authno", authno);
        data.put("userType", sp.getUserInfo_userType());
        Log.e("123", "扫码接口发送：" + data.toString());
        tu.interQuery_new("/payApis/activePay.ashx", data, handler, 1);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any messages still queued for the handler once the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions matches the result and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Reached only after a runtime grant; when the permission was already held, onClick opens the
     * scanner itself.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //前期的权限已经有了 进行下面的操作
        openActivity();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code given to the settings dialog in onPermissionsDenied. Coming
        // back from settings only shows a toast and does not open the scanner.
        if (requestCode == 10001) {
            Toast.makeText(this, " 从开启权限的页面转跳回来 ", Toast.LENGTH_SHORT).show();
        }
        //接受扫码
        if (requestCode == 0x60) {
            // 0x60 is the scanner request from openActivity, and resultCode is not checked. If the
            // scanner returns no Intent, data is null and getStringExtra throws, which lands in
            // the catch, so no payment request is sent.
            try {
                authno=data.getStringExtra("result");
                Log.e("123", "扫码返回的值：" + data.getStringExtra("result"));
                // The dialog is shown before the request and closed by the handler when a reply
                // arrives.
                mdialog = LoadingDialog.create(this, "加载中.....");
                query_activePay();
            }catch (Exception e){
                Toast.makeText(this, "扫码失败", Toast.LENGTH_SHORT).show();
                Log.e("123", "店员失败的原因：" + e.toString());
            }

        }
    }

    /**
     * A dialog offering the app settings, with request code 10001, appears only when a permission
     * is permanently denied; a plain denial does nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
        // ...弹出一个diolog 提示用户是否 手动设置
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle("权限已经被您拒绝")
                    .setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(10001).build().show();

        }

    }


    /**
     * Opens the scanner for result 0x60 and passes the amount text under the extra key
     * receivables.
     */
    public void openActivity() {//扫码

        intent = new Intent(ClerkReceivablesActivity.this, CaptureActivity.class);
        intent.putExtra("receivables", receivables_edit.getText().toString());
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        startActivityForResult(intent, 0x60);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
    //    扫码返回接口
    class Bean1{
        /**
         * Gson fills these fields from the activePay reply data by matching field names; only
         * refno and traceno are read in this activity.
         */
        private String refno; //	订单号
        private String payType; //	付款类型
        private String merchno; //	商户号
        private String signature;
        private String traceno;
        private String message;
        private String respCode;

        public String getRefno() {
            return refno;
        }

        public void setRefno(String refno) {
            this.refno = refno;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getMerchno() {
            return merchno;
        }

        public void setMerchno(String merchno) {
            this.merchno = merchno;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getTraceno() {
            return traceno;
        }

        public void setTraceno(String traceno) {
            this.traceno = traceno;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getRespCode() {
            return respCode;
        }

        public void setRespCode(String respCode) {
            this.respCode = respCode;
        }
    }
    // 扫码查询返回接口
    class Bean2{
        /**
         * Filled by Gson from the status reply data. Only status is read, and it picks the screen
         * in the handler's case 2.
         */
        private String status; //	交易状态 1成功 0处理中
        private String amount; //	金额
        private String traceno; //	流水号
        private String payType; //	付款类型
        private String payTime; //	支付时间

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTraceno() {
            return traceno;
        }

        public void setTraceno(String traceno) {
            this.traceno = traceno;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }
    }

}
