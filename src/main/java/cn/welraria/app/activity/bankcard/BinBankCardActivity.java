/*
 * Loads the user's bank list once on creation, lets the user pick a bank from a popup, and enables
 * the confirm button only when every field is filled. onCreate runs initView before init because
 * init pads o_linear and attaches listeners to views that initView looks up. query_Code runs last
 * because its reply goes to the handler that init creates. The code button starts
 * RegisterCodeTimerService, whose broadcasts with action CODE reach mCodeTimerReceiver and set the
 * button's state and text; init registers that receiver and onDestroy unregisters it.
 */
package cn.welraria.app.activity.bankcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.NewAddBankCardBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.popupwindow.MapWindow;
import cn.welraria.app.popupwindow.OnRecyclerItemListener;
import cn.welraria.app.service.RegisterCodeTimerService;
import cn.welraria.app.util.RegexUtils;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.util.List;

/**
 * 添加新的银行卡
 */

public class BinBankCardActivity extends BaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;//标题栏
    private RelativeLayout o_linear;
    private TextView open_account_text,new_add_code;//所属银行,获取验证码
    private EditText name_edit,account_edit,phone_edit,code_edit;//持卡人姓名，银行卡号，手机号，验证码
    private Button button;//确定绑定
    private Handler handler;//初始化handler

    /**
     * Popup listing the entries of list; its item clicks go to choseListener, which copies the
     * chosen bank into open_account_text and card_id.
     */
    private MapWindow window;

    /**
     * Stays null until a reply on the what 1 branch passes tu.checkCode in the handler, and is
     * then replaced by the parsed bank list.
     */
    private List<NewAddBankCardBean.UserBankListBean> list;

    /**
     * Position of the last bank picked, passed back to window.setList each time the popup opens;
     * it is 0 before any pick.
     */
    private int index=0;
    /**
     * ID of the picked bank, written only by choseListener; empty until a bank is chosen.
     */
    private String card_id="";
    /**
     * Used both as the timer intent's action and as the receiver's filter and check, so broadcasts
     * reach the button only while those uses match.
     */
    public static final String CODE = "new_add_code"; //手机验证码

    //定时器
    private Intent mCodeTimerServiceIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_newadd);
        initView();
        init();
        query_Code();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);

        // One watcher is shared by all four fields, since every change re-checks all of them
        // anyway.
        TextChange textChange = new TextChange();
        open_account_text = findViewById(R.id.open_account_text);
        open_account_text.setOnClickListener(this);
        name_edit = findViewById(R.id.name_edit);
        name_edit.addTextChangedListener(textChange);
        account_edit = findViewById(R.id.account_edit);
        account_edit.addTextChangedListener(textChange);
        phone_edit = findViewById(R.id.phone_edit);
        phone_edit.addTextChangedListener(textChange);
        code_edit = findViewById(R.id.code_edit);
        code_edit.addTextChangedListener(textChange);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        new_add_code = findViewById(R.id.new_add_code);
        new_add_code.setOnClickListener(this);
    }


    private void init() {
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        // A result of 0 means the dimen was not found, and then neither the light status bar flag
        // nor the top padding is applied.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Pads the root layout by the status bar height so the content starts below the
            // translucent status bar set just above.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId),
                    0, 0);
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
//验证码
        mCodeTimerServiceIntent = new Intent(this, RegisterCodeTimerService.class);
        // This one intent is reused for every startService call from the code button.
        mCodeTimerServiceIntent.setAction(CODE);
        IntentFilter intentFilter = new IntentFilter(CODE);
        // Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered throws, so both calls must move together.
        registerReceiver(mCodeTimerReceiver, intentFilter);

        window = new MapWindow(this);
        window.setOnRecyclerItemListener(choseListener);

        // Created in onCreate, so it runs on the main thread and may touch views. what 0 shows a
        // generic error toast, and what 1 carries a ReturnJson. After either case the loading
        // dialog is closed.
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        Toast.makeText(BinBankCardActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        ReturnJson json= (ReturnJson) msg.obj;
                        // Parsing happens only when tu.checkCode returns true; otherwise list
                        // keeps its previous value.
                        if(tu.checkCode(BinBankCardActivity.this,json)){
                            Gson gson=new Gson();
                            // The data object is turned back into a string and parsed again by
                            // Gson, so its toString must give JSON that fits NewAddBankCardBean.
                            NewAddBankCardBean bankCard=gson.fromJson(json.getData().toString(),NewAddBankCardBean.class);
                            list=bankCard.getUserBankList();
                            // Guards the debug log against a null or empty bank list.
                            if(list!=null&&!list.isEmpty()){
                                Log.e("123","列表中的数据："+bankCard.getUserBankList().get(0).getBankName());
                            }
                        }
                        break;
                }
                LoadingDialog.closeDialog(mdialog);

                // Returning false lets the Handler fall through to its own handleMessage, which a
                // plain Handler leaves empty.
                return false;
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.open_account_text:
                window.show();
                // The popup gets the current list together with the last picked index.
                window.setList(list,index);
                break;
            case  R.id.button:
                String name= name_edit.getText().toString();
                String account=account_edit.getText().toString();
                String phone=phone_edit.getText().toString();

                // Card number, then name, then phone are checked; each failure shows its own toast
                // and leaves the switch, so only the first bad field is reported.
                if(!RegexUtils.isAccount(account)){
                    Toast.makeText(BinBankCardActivity.this,"银行卡格式错误",Toast.LENGTH_SHORT).show();
                    break;
                }
                if(!RegexUtils.isName(name)){
                    Toast.makeText(BinBankCardActivity.this,"持卡人姓名格式错误",Toast.LENGTH_SHORT).show();
                    break;
                }
                if(!RegexUtils.isPhone(phone)){
                    Toast.makeText(BinBankCardActivity.this,"手机号码格式错误",Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            case R.id.new_add_code:
                // Disabled right away so repeated taps don't start the service again; only a
                // broadcast handled by mCodeTimerReceiver turns it back on.
                new_add_code.setEnabled(false);
                startService(mCodeTimerServiceIntent);
                break;
        }
    }

    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (CODE.equals(intent.getAction())) {
                // When is_enable is missing it defaults to false, so such a broadcast keeps the
                // button disabled; message becomes the button text.
                boolean isEnable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                new_add_code.setEnabled(isEnable);
                new_add_code.setText(message);
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁BroadcastReceiver
        unregisterReceiver(mCodeTimerReceiver);
    }
    /**
     * 获取服务器的银行卡信息
     */
    private void query_Code(){
        // Cleared first so that no key from an earlier request is sent along with this one.
        data.clear();
        data.put("userId",sp.getUserInfo_id());
        data.put("deviceID",tu.createDeviceUUID(BinBankCardActivity.this));
        // Passes handler and 1, which matches the what 1 branch in init that parses the bank list.
        tu.interQuery("/Shop/System/GetBank.ashx",data,handler,1);
    }
    //按键时的背景改变
    private class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled only when all five texts are non-empty, including the bank
            // label, which this code sets only in choseListener. For example, filling every edit
            // field while no bank is picked leaves the button disabled with the plain background.
            if(open_account_text.getText().toString().length()>0&&account_edit.getText().toString().length()>0&&
                    name_edit.getText().toString().length()>0&&phone_edit.getText().toString().length()>0&&
                    code_edit.getText().toString().length()>0){
                button.setEnabled(true);
                button.setBackgroundResource(R.mipmap.gradual_change_button2);
            }else{
                button.setEnabled(false);
                button.setBackgroundResource(R.drawable.backcgerd_register_button);
            }
        }
    }

    //RecyclerView的点击事件
    private OnRecyclerItemListener choseListener = new OnRecyclerItemListener() {
        @Override
        public void onItemClick(View view, int position) {
            window.dismiss();
            index=position;
            // position indexes the same list that was handed to window.setList, so the name and
            // the ID both come from the clicked entry.
            open_account_text.setText(list.get(position).getBankName());
            card_id=list.get(position).getID();
        }
    };
}
