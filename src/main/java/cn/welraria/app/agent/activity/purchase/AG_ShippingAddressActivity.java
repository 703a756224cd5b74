/*
 * Form for adding or editing a shipping address: the intent's "type" of "1" means edit, and the
 * fields, area id and record ID are then filled from a serialized bean. The region comes from a
 * city picker that sets areaId. The submit button is enabled by the TextWatcher only when name,
 * mobile and detail address are non-empty, and a click also requires an areaId. The form is posted
 * to "/TerminalBuy/DoEditAddess" through tu.interQuery. The handler's case 1 sets result code 110
 * and closes the screen when checkCode accepts the reply.
 */
package cn.welraria.app.agent.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.GetUserAddressInfoBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.datepicker.CityPickerDialog;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import java.lang.ref.WeakReference;

//添加收货地址
public class AG_ShippingAddressActivity extends BaseActivity implements View.OnClickListener,TextWatcher{

    //view
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private EditText fullName,Mobile,address;
    /**
     * button is the submit control; afterTextChanged toggles its background and enabled state.
     */
    private TextView address_text,button;

    //date
    private CityPickerDialog cdialog;
    /**
     * province, city and area are stored when the picker confirms, but only areaId is sent in the
     * request.
     */
    private String province="";
    private String city="";
    private String area="";
    /**
     * Empty until the picker confirms or edit mode copies it from the bean; a submit click with it
     * empty is refused.
     */
    private String areaId="";
    private GetUserAddressInfoBean bean;
    /**
     * Only sent in edit mode, where it identifies the record to update.
     */
    private String ID="";
    private String type="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag_activity_shippingaddress);
        initView();
        init();
    }

    private void initView(){
        titlebarView=findViewById(R.id.title_bar);
        o_linear=findViewById(R.id.o_linear);
        fullName=findViewById(R.id.fullName);
        Mobile=findViewById(R.id.Mobile);
        address_text=findViewById(R.id.address_text);
        address=findViewById(R.id.address);
        button=findViewById(R.id.button);
        address_text.setOnClickListener(this);
        button.setOnClickListener(this);
        fullName.addTextChangedListener(this);
        Mobile.addTextChangedListener(this);
        address.addTextChangedListener(this);
    }

    public void init(){
        statusBarCompat=new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);//设置状态栏全透明
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        /**
         * 标题栏设置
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

        // The bean is only read when type is "1", so an add launch may omit it.
        bean=(GetUserAddressInfoBean)getIntent().getSerializableExtra("bean");
        type=getIntent().getStringExtra("type");

        // Any type other than "1" is treated as an add form with blank fields.
        if(type.equals("1")){
            //编辑
            fullName.setText(bean.getContact());
            Mobile.setText(bean.getMobile());
            // Joined with spaces in the same order the picker uses for province, city and area.
            address_text.setText(bean.getProvince()+" "+bean.getCity()+" "+bean.getArea());
            address.setText(bean.getAddress());
            // Prefilled so an edit can be saved without reopening the city picker.
            areaId=bean.getAreaID();
            ID=bean.getID();
        }
    }


    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.button_nodata:
                finish();
                break;
            case R.id.address_text:
                // A new picker dialog is built on every tap.
                cdialog = new CityPickerDialog(this,"请选择收货地址");
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] onCity) {
                        // Row 0 is the province, row 1 the city and row 2 the area; column 0 is
                        // the display name. Only the area row's column 1 is kept as areaId, e.g. a
                        // row of {name, id} gives areaId = id.
                        address_text.setText(onCity[0][0]+" "+onCity[1][0]+" "+onCity[2][0]);
                        areaId=onCity[2][1];
                        province=onCity[0][0];//省
                        city=onCity[1][0];//市
                        area=onCity[2][0];//区
                    }
                });
                cdialog.show();
                break;
            case R.id.button:
                // The text watcher only checks the three text fields, so the region is checked
                // here before any request is sent.
                if(areaId.length()<=0){
                    Toast.makeText(this,"请选择收货地址",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading dialog is closed by the handler once a reply message arrives.
                mdialog=LoadingDialog.create(this,"加载中.....");
                query_DoEditAddess();
                break;
        }
    }

    private void query_DoEditAddess(){
        // The shared map is cleared so keys from an earlier request, such as ID, are not resent.
        data.clear();
        data.put("Contact",fullName.getText().toString());//收货人姓名
        data.put("Mobile",Mobile.getText().toString());//手机号
        data.put("AreaID",areaId);//AreaID
        data.put("Address",address.getText().toString());//详细地址
        // Without the ID key the request is an add; with it, the same endpoint edits that record.
        if(type.equals("1"))data.put("ID",ID);//收货地址ID
        // The last argument is the message code that routes the reply to case 1 in the handler.
        tu.interQuery("/TerminalBuy/DoEditAddess",data,handler,1);
    }

    //返回值处理
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
                // Code 0 is the request-failure message; only a generic error toast is shown.
                case 0:
                    Toast.makeText(AG_ShippingAddressActivity.this,R.string.app_error,Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson json= (ReturnJson)msg.obj;
                    // checkCode decides whether the reply counts as success; otherwise the screen
                    // stays open with the data entered.
                    if(tu.checkCode(AG_ShippingAddressActivity.this,json)){
                        intent=new Intent();
                        // Result code 110 with an empty intent tells the caller the address was
                        // saved.
                        setResult(110,intent);
                        finish();
                    }
                    break;

            }
            // Runs for every message, so the loading dialog closes on both success and failure.
            LoadingDialog.closeDialog(mdialog);
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    }).get());

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The same watcher is registered on all three fields, so any edit rechecks all three; for
        // example clearing only Mobile disables submit again.
        if(fullName.getText().toString().length()>0
                && Mobile.getText().toString().length()>0
                && address.getText().toString().length()>0){
            //可以提交
            button.setBackgroundResource(R.mipmap.gradual_change_button2);
            button.setEnabled(true);
        }else{
            // Disabled look and state while any required field is empty.
            button.setBackgroundResource(R.drawable.backcgerd_register_button);
            button.setEnabled(false);
        }
    }
}
