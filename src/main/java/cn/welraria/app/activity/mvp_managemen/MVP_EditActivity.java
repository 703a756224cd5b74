/*
 * Edits a shop member's name and phone number. init reads the name, phone and shopUserID extras
 * from the starting Intent and fills the two fields. The button checks that both fields are
 * non-empty, then sends them with shopUserID to the update endpoint. The Handler callback finishes
 * with result code 3 when the server code matches ActivityResultType.HTTP_Code; otherwise it shows
 * the server's message and the screen stays open.
 */
package cn.welraria.app.activity.mvp_managemen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

public class MVP_EditActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mvp_linear;
    private TitlebarView titlebarView;
    private EditText edit1,edit2;
    private Button button;
    private String userName;
    private String userPhone;
    private String shopUserID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_edit);

        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        mvp_linear=findViewById(R.id.mvp_linear);
        edit1=findViewById(R.id.edit1);
        edit2=findViewById(R.id.edit2);
        button=findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            mvp_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                // Leaving by the back arrow returns the same result code 3 as a successful save,
                // passing back the incoming Intent unchanged.
                setResult(3,intent);
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // intent is assigned here, before any click can happen, so both setResult calls pass back
        // the launching Intent.
        intent=getIntent();
        userName=intent.getStringExtra("name");
        userPhone=intent.getStringExtra("phone");
        shopUserID=intent.getStringExtra("shopUserID");

        edit1.setText(userName);
        edit2.setText(userPhone);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.button){
            // The name is checked before the phone, so when both are empty only the name message
            // appears; only the length is tested, so whitespace counts as filled.
            if (edit1.getText().toString().length()>0){
                if (edit2.getText().toString().length()>0){
                    query_UpdateShopMemberss();
                }else {
                    Toast.makeText(MVP_EditActivity.this,"手机号码不能为空",Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(MVP_EditActivity.this,"名称不能为空",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the current field text rather than the original extras, so an unchanged field is sent
     * again as it was.
     */
    private void query_UpdateShopMemberss() {
        //更新商铺会员信息
        data.clear();
        // The shared data map was cleared just above so that keys from an earlier request are not
        // sent along.
        data.put("userId",sp.getUserInfo_id());
        data.put("shopUserID",shopUserID);
        data.put("userName",edit1.getText().toString());
        data.put("userPhone",edit2.getText().toString());


        Log.e("123","编辑信息接口的数据发送："+data.toString());
        tu.interQuery("/Shop/Shop/UpdateShopMemberss.ashx",data,handler,1);
    }

    private Handler handler =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(MVP_EditActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson data1 =(ReturnJson)msg.obj;
                    // checkCode gates the reply first; the code comparison then decides between
                    // closing the screen and showing data1.getMessage().
                    if (tu.checkCode(MVP_EditActivity.this,data1)){
                        if (data1.getCode().equals(ActivityResultType.HTTP_Code)){
                            setResult(3,intent);
                            finish();
                        }else {
                            Toast.makeText(MVP_EditActivity.this, data1.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
            // The dialog is closed after every message, whether it reports an error or a reply.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

}
