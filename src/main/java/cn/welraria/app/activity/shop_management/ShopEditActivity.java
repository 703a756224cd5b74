/*
 * Lets the user change a store's name and address, starting from the storeID, storeName and
 * storeAddress extras of the launching Intent, which are shown as hints. The submit button is
 * enabled once either field has text. On click, each non-empty field replaces its stored value, so
 * an untouched field is sent with its value from the Intent. query_UpShop posts userId, storeID
 * and both values, and handler closes the activity when the reply's code equals
 * ActivityResultType.HTTP_Code; otherwise it shows the server's message. Page views are reported
 * through StatService in onResume and onPause.
 */
package cn.welraria.app.activity.shop_management;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;

import java.lang.ref.WeakReference;

public class ShopEditActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private TitlebarView titlebarView;

    private RelativeLayout o_linear;

    private EditText storeName_edit;
    private EditText storeAddress_edit;

    private Button button;

    /**
     * These empty defaults are replaced in init by the Intent extras, which are null when an extra
     * is absent.
     */
    private String storeID="";
    private String storeName="";
    private String storeAddress="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopedit);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView() {


        titlebarView = findViewById(R.id.title);

        o_linear = findViewById(R.id.o_linear);

        button = findViewById(R.id.button);
        button.setOnClickListener(this);


        storeName_edit = findViewById(R.id.storeName_edit);
        storeName_edit.addTextChangedListener(this);

        storeAddress_edit = findViewById(R.id.storeAddress_edit);
        storeAddress_edit.addTextChangedListener(this);


    }

    private void init() {


        /**
         * 状态栏设置为透明色
         */
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);

        // Looks up the platform's status bar height. When it is found, dark status bar icons are
        // requested and o_linear gets that height as top padding, so the content starts below the
        // translucent bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                ShopEditActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });

        intent = getIntent();

        storeID = intent.getStringExtra("storeID");
        storeName = intent.getStringExtra("storeName");
        storeAddress = intent.getStringExtra("storeAddress");

        // The current values appear only as hints, so both fields start empty.
        storeName_edit.setHint(storeName);
        storeAddress_edit.setHint(storeAddress);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button:

                // An empty field keeps the value from the Intent, so only edited fields carry new
                // values in the request.
                if(storeName_edit.getText().toString().length()>0){
                    storeName=storeName_edit.getText().toString();
                }



                if(storeAddress_edit.getText().toString().length()>0){
                    storeAddress=storeAddress_edit.getText().toString();
                }



                // handler closes this dialog after the reply, whether it succeeds or fails.
                mdialog = LoadingDialog.create(ShopEditActivity.this,"加载中.....");

                query_UpShop();

                break;
        }
    }


    private void query_UpShop() {

        // data is shared between requests, so it is cleared before the four keys are put.
        data.clear();
        data.put("userId",sp.getUserInfo_id());
        data.put("storeID",storeID);
        data.put("storeName",storeName);
        data.put("storeAddress",storeAddress);

        Log.e("123","修改店铺的数据发送：" + data.toString());

        tu.interQuery("/Shop/Shop/UpShop.ashx", data, handler, 1);
    }


    private Handler handler = new Handler(new WeakReference<Handler.Callback>( new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    Toast.makeText(ShopEditActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson ri = (ReturnJson) msg.obj;
                    if (tu.checkCode(ShopEditActivity.this, ri)) {
                        Log.e("123", "修改店铺的数据返回：" + ri.getData().toString());


                        // Passing checkCode is not enough: the activity closes only when the code
                        // also equals HTTP_Code; otherwise the form stays open with the server's
                        // message shown.
                        if(ri.getCode().equals(ActivityResultType.HTTP_Code)){
                            finish();
                        }else{
                            Toast.makeText(ShopEditActivity.this, ri.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Both fields report here, so both are checked on every edit; for example, clearing the name
     * while the address still has text keeps the button enabled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (storeName_edit.getText().toString().length() > 0 || storeAddress_edit.getText().toString().length() > 0) {
            button.setBackgroundDrawable(ContextCompat.getDrawable(ShopEditActivity.this, R.mipmap.gradual_change_button2));
            button.setEnabled(true);

        } else {
            button.setBackgroundDrawable(ContextCompat.getDrawable(ShopEditActivity.this, R.drawable.backcgerd_register_button));
            button.setEnabled(false);

        }
    }
}
