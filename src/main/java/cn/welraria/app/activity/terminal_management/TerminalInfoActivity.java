/*
 * Shows one terminal's details, a QR-code dialog for its link, and an unbind flow confirmed by an
 * SMS code. onCreate reads the serialized terminal bean from the launching intent, wires the
 * views, then sends the detail request tagged what 3. The shared handler fills the views from that
 * reply, decides whether the unbind button shows, and stores terminal_detail. Both dialogs and the
 * SMS and unbind requests read terminal_detail, so they depend on that reply having arrived. The
 * unbind dialog registers a receiver for the CODE action, and a successful SMS send (what 2)
 * starts the timer service. Renaming goes through TerminalInfoChangActivity, and a result code of
 * 110 brings the new name back.
 */
package cn.welraria.app.activity.terminal_management;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.AG_TerminalInfoAdapter;
import cn.welraria.app.agent.bean.Terminal_Detail;
import cn.welraria.app.bean.GetTerminalTypeList;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.http.ToolUtil;
import cn.welraria.app.publicactivity.P_Terminal_StateActivity;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.ZXingUtils;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.List;

public class TerminalInfoActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Serves as both the action of the timer service intent and the action the code-timer receiver
     * filters on, so the two stay matched.
     */
    public static final String CODE = "TerminalInfoActivity_code";
    private ImageView TerminalName;
    private TextView stores_text, terminalModel, terminalType, createTime;
    private ImageView ivTerminalIcon;
    private Button SaveButton;
    private TitlebarView titlebarView;//标题栏
    private RelativeLayout o_linear;
    private GetTerminalTypeList.ItemsBean terminalBean;
    private LinearLayout jiaoyi_linear,ll_dialog;
    private AG_TerminalInfoAdapter mAdapter;
    private RecyclerView recycle;
    private List<Terminal_Detail.RegularDataBean> mList;
    private Terminal_Detail terminal_detail;
    private AlertDialog dialog;
    private TextView replace_phone_code;

    /**
     * Built and given the CODE action when the unbind dialog opens; it is started only after the
     * server accepts an SMS send.
     */
    private Intent mCodeTimerServiceIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminalinfo);
        initView();
        init();
        GetDeviceDetails();
    }
    private void initView() {
        intent = getIntent();
        // Later code dereferences this bean without a null check, so the launching screen must put
        // a serializable "bean" extra.
        terminalBean = (GetTerminalTypeList.ItemsBean) intent.getSerializableExtra("bean");
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        ll_dialog = findViewById(R.id.ll_dialog);
        ll_dialog.setOnClickListener(this);
        TerminalName = findViewById(R.id.TerminalName);
        ivTerminalIcon = findViewById(R.id.iv_terminal_icon);
        ivTerminalIcon.setOnClickListener(this);
        stores_text = findViewById(R.id.stores_text);
        terminalModel = findViewById(R.id.terminalModel);
        terminalType = findViewById(R.id.terminalType);
        createTime = findViewById(R.id.createTime);
        SaveButton = findViewById(R.id.SaveButton);
        SaveButton.setOnClickListener(this);
        // The code image loads only for a non-empty URL; otherwise TerminalName keeps whatever the
        // layout gives it.
        if(terminalBean.getTableCodeUrl()!=null&&terminalBean.getTableCodeUrl().length()>0){
            Glide.with(this) .load(terminalBean.getTableCodeUrl()).into(TerminalName);
        }

    }
    private void init() {

        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        // getIdentifier returns 0 when the system has no such dimen, and then the light status-bar
        // flag and the top padding are both skipped.
        int resourceId =getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Pads the root by the status bar height so the content starts below the translucent
            // bar.
            o_linear.setPadding(0,getResources().getDimensionPixelSize(resourceId),0,0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                intent=new Intent();
                // Returns result code 110 with an empty intent, the same code the back key
                // returns.
                setResult( 110,intent);
                finish();
            }
            @Override
            public void rightClick() {
                intent=new Intent(TerminalInfoActivity.this, TerminalInfoChangActivity.class);
                intent.putExtra("bean",terminalBean);
                // Request code 10 is not checked in onActivityResult; only result code 110 is
                // acted on there.
                startActivityForResult(intent,10);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });

        jiaoyi_linear = findViewById(R.id.jiaoyi_linear);
        recycle = findViewById(R.id.recycle);



    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dialog://点击出弹框
                // terminal_detail is assigned only when the detail response (what 3) passes
                // checkCode; until then the tap falls through to the toast.
                if(terminal_detail!=null&&terminal_detail.getCodeUrl()!=null&&terminal_detail.getCodeUrl().length()>0){
                    OpenDialog(terminal_detail.getCodeUrl());
                }else{
                    Toast.makeText(this,"暂无链接",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.SaveButton:
                OpenDialog_Untying();//解绑弹框

                break;
        }
    }
    private void GetDeviceDetails() {
        // This loading dialog is closed by the what 3 branch, or by what 0 if the request fails.
        mdialog= LoadingDialog.create(this,"加载中.....");
        // data is a map shared by all requests, so it is cleared first to keep keys from an
        // earlier call out of this one.
        data.clear();
        data.put("terminalId",terminalBean.getID());
        tu.interQuery_Get("/Terminal/GetTerminal",data,handler,3);
    }
    //请求验证码
    private void query_Code() {
        // Needs terminal_detail to be set; it is only reached from the resend button inside the
        // unbind dialog, which itself reads terminal_detail. No loading dialog is created here,
        // but the what 2 branch still closes mdialog.
        data.clear();
        data.put("PhoneNumber",terminal_detail.getStoreMobile());
        data.put("SmsCodeType","13");
        tu.interQuery("/Common/SendSmsCode",data,handler,2);
    }
    //解绑设备
    private void query_DeviceBinding(String phone_code) {
        // Sends the terminal id, the store mobile from the detail reply and the typed code; the
        // caller creates the loading dialog before calling.
        data.clear();
        data.put("TerminalId",terminalBean.getID());
        data.put("StoreMobile",terminal_detail.getStoreMobile());
        data.put("VerificationCode",phone_code);
        tu.interQuery("/Terminal/TerminalUnbind",data,handler,1);
    }
    /**
     * Each msg.what matches the last argument given to a tu request: 1 unbind, 2 SMS send, 3
     * detail; 0 is handled as failure.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson returnJson;
            switch (msg.what) {
                case 0://失败
                    Toast.makeText(TerminalInfoActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1://解绑设备
                    returnJson = (ReturnJson) msg.obj;
                    Log.e("123","解绑终端返回："+returnJson.getData().toString());
                    // Both outcomes open P_Terminal_StateActivity with the server message. Only
                    // the state extra differs: "1" when the code equals HTTP_Code, "2" otherwise.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        intent=new Intent(TerminalInfoActivity.this, P_Terminal_StateActivity.class);
                        intent.putExtra("state","1");
                        intent.putExtra("message",returnJson.getMessage());
                        startActivity(intent);
                        ActivityCollector.addActivity(TerminalInfoActivity.this);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } else{
                        intent=new Intent(TerminalInfoActivity.this, P_Terminal_StateActivity.class);
                        intent.putExtra("state","2");
                        intent.putExtra("message",returnJson.getMessage());
                        startActivity(intent);
                        ActivityCollector.addActivity(TerminalInfoActivity.this);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2:
                    returnJson = (ReturnJson) msg.obj;
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        // Disables resend until a CODE broadcast re-enables it through
                        // mCodeTimerReceiver.
                        replace_phone_code.setEnabled(false);
                        startService(mCodeTimerServiceIntent);
                    }
                    Toast.makeText(TerminalInfoActivity.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 3:

                    // Any exception while parsing or binding the detail is logged and hides the
                    // transactions section, and the loading dialog still closes afterwards.
                    try {
                        returnJson = (ReturnJson) msg.obj;
                        Log.e("123","终端详情列表返回："+returnJson.getData().toString());
                        if(tu.checkCode(TerminalInfoActivity.this,returnJson)){

                            terminal_detail = ToolUtil.fromJson(returnJson.getData().toString(), Terminal_Detail.class);
                            // An empty server name falls back to the "name" extra of the launching
                            // intent.
                            if(terminal_detail.getName().length()>0){
                                stores_text.setText(terminal_detail.getName());
                            }else{
                                stores_text.setText(getIntent().getStringExtra("name"));
                            }

                            terminalModel.setText(terminal_detail.getTerminalTypeName());
                            terminalType.setText(terminal_detail.getTableCodeNo());
                            createTime.setText(terminal_detail.getBindTime());
                            // Unbind button rules: hidden when not direct-report. When
                            // direct-report and Bundling is present, it is visible only for "0".
                            // When Bundling is null, it is hidden for the four listed type ids and
                            // visible for any other. Example: direct-report, Bundling null, type
                            // id "1024" gives GONE.
                            if(terminal_detail.isDirectReport()){
                                if(terminal_detail.getBundling()!=null){
                                    if(terminal_detail.getBundling().equals("0")){
                                        SaveButton.setVisibility(View.VISIBLE);
                                    }else{
                                        SaveButton.setVisibility(View.GONE);
                                    }
                                }else{
                                    if(terminal_detail.getTerminalTypeId().equals("1023")||terminal_detail.getTerminalTypeId().equals("1024")||terminal_detail.getTerminalTypeId().equals("1025")||terminal_detail.getTerminalTypeId().equals("1026")){
                                        SaveButton.setVisibility(View.GONE);
                                    }else{
                                        SaveButton.setVisibility(View.VISIBLE);
                                    }
                                }

                            }else{
                                SaveButton.setVisibility(View.GONE);
                            }
                            mList=   terminal_detail.getRegularData();
                            // An empty list hides the section; a non-empty one gets a new adapter
                            // on each detail reply.
                            if(mList.size()>0){
                                jiaoyi_linear.setVisibility(View.VISIBLE);
                                recycle.setHasFixedSize(true);
                                recycle.setLayoutManager(mLayoutManager);
                                mAdapter = new AG_TerminalInfoAdapter(TerminalInfoActivity.this, mList);
                                recycle.setAdapter(mAdapter);
                            }else{
                                jiaoyi_linear.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex) {

                        Log.e("123", ex.getMessage());
                        jiaoyi_linear.setVisibility(View.GONE);
                    }
                    LoadingDialog.closeDialog(mdialog);

                    break;
            }
            return false;
        }
    }).get());
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Passes the shared intent field as result data, which is whichever intent was last
            // assigned to it.
            setResult(110,intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 110 is handled, and TerminalInfoChangActivity sends it only together with a
        // terminalName extra.
        if(resultCode==110){
            String name=  data.getStringExtra("terminalName");
            stores_text.setText(name);
        }
    }

    /**
     * Set to 1 when the unbind dialog registers the receiver, so onDestroy unregisters only a
     * receiver that was registered.
     */
    private int mCodeTimerReceiver_isok=0;
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CODE.equals(intent.getAction())) {
                // A missing is_enable extra counts as false and leaves the resend button disabled.
                boolean is_enable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                replace_phone_code.setEnabled(is_enable);
                replace_phone_code.setText(message);
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mCodeTimerReceiver_isok==1){
            unregisterReceiver(mCodeTimerReceiver);
        }
        // Drops queued messages so no reply updates views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
    //解绑设备
    public void OpenDialog_Untying() {
        View view = View.inflate(this, R.layout.dialog_untying1, null);
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView number = view.findViewById(R.id.number );//将发送验证码至该商户（手机号中间四位打码）
        // Masking characters 3 to 6 needs at least 7 characters. For example, "13812345678" shows
        // as "138****5678".
        if(terminal_detail.getStoreMobile().length()>=7){
            // Masking the middle needs at least 7 characters; for example, "13812345678" shows as
            // "138****5678".
            number.setText("将发送验证码至该商户（"+terminal_detail.getStoreMobile().substring(0,3)+"****"+terminal_detail.getStoreMobile().substring(7) +")");
        }else{
            Toast.makeText(this,"电话号码错误",Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        }

        // Kept in a field because the what 2 branch and the receiver both change this button after
        // the dialog is built.
        replace_phone_code = view.findViewById(R.id.replace_phone_code);
        mCodeTimerReceiver_isok=1;
        mCodeTimerServiceIntent = new Intent(this, RegisterCodeTimerService.class);
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter intentFilter = new IntentFilter(CODE);
        registerReceiver(mCodeTimerReceiver, intentFilter);
        replace_phone_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//重发验证码
               query_Code();


            }
        });

        final EditText phone_code = view.findViewById(R.id.phone_code);//验证码
        TextView button1 = view.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView button2 = view.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code shorter than 4 characters is rejected locally; otherwise the loading
                // dialog opens and the unbind request is sent.
                if (phone_code.getText().toString().length()<4){
                    Toast.makeText(TerminalInfoActivity.this, "验证码不小于四位", Toast.LENGTH_SHORT).show();
                }else{
                    mdialog= LoadingDialog.create(TerminalInfoActivity.this,"加载中.....");
                    query_DeviceBinding(phone_code.getText().toString());
                }

            }
        });
        dialog.show();
    }
    /**
     * Holds a delStatus and message pair through plain getters and setters.
     */
    class Bean {
        private String delStatus;
        private String message;

        public String getDelStatus() {
            return delStatus;
        }

        public void setDelStatus(String delStatus) {
            this.delStatus = delStatus;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
    /**
     * Builds and shows the QR dialog for baseUrl. The background loads only when a URL is present,
     * and a tap anywhere on the dialog view closes it.
     */
    public void OpenDialog(String baseUrl) {
        View view = View.inflate(this, R.layout.dialog_terminal, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView BGImage = view.findViewById(R.id.BGImage);
        if(terminal_detail.getTerminalBackgImage()!=null){
            Glide.with(this) .load(terminal_detail.getTerminalBackgImage()).into(BGImage);
        }
        ImageView iv_code = view.findViewById(R.id.iv_code);
        TextView tv_code = view.findViewById(R.id.tv_code);
        // The number text is shrunk for long values: a 17-character number gets size 8, and one of
        // 16 or fewer gets 13.
        if(terminal_detail.getTableCodeNo().length()>16){
            tv_code.setTextSize(8);
        }else{
            tv_code.setTextSize(13);
        }
        tv_code.setText("NO:"+terminal_detail.getTableCodeNo());
        // The QR bitmap comes from ZXingUtils with baseUrl, 130, 130 and null as arguments.
        Bitmap qrImage = ZXingUtils.createQRImage_1(baseUrl, 130, 130, null);
        iv_code.setImageBitmap(qrImage);
       view.setOnClickListener(new View.OnClickListener() {//关闭弹框
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
