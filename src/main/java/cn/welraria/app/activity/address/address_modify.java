/*
 * Lets the user change a store's region and street address, starting from a GetStoreAddressBean
 * passed in the launching intent under "bean". Region changes come from a city picker dialog.
 * Street changes come from typing or from the map search screen, whose AddressBean result refills
 * the street field. Both paths re-run the same comparison against the loaded bean to enable or
 * disable the save button. Saving fills the inherited data map and sends it with handler code 1;
 * the handler closes the loading dialog on each reply and finishes the screen when the reply code
 * matches ActivityResultType.HTTP_Code.
 */
package cn.welraria.app.activity.address;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.AddressBean;
import cn.welraria.app.bean.GetStoreAddressBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.datepicker.CityPickerDialog;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.util.MPermissionUtils;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class address_modify extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the map search screen; onActivityResult reads an AddressBean only when the
     * returned request code equals this value.
     */
    public static final int REQUEST_CODE_SELECT_ADDRESS = 5;
    /**
     * Null until the map search screen returns a result; while null, the save request sends only
     * AreaId and the street text, without coordinates.
     */
    private AddressBean mAddressBean;
    private TitlebarView titlebarView;
    private CityPickerDialog cdialog;
    private LinearLayout o_linear;
    private TextView BusinessLicenseNo_Time;
    private RelativeLayout rlDetailAddress;
    private TextView address;
    private TextView button;

    private String storeId = "";
    /**
     * Address loaded from the intent; its getStoreAddress value is the baseline the street text is
     * compared against, and its region fields are overwritten before it is passed to the map
     * screen.
     */
    private GetStoreAddressBean bean;
    /**
     * Region names and area id currently chosen; they start from the bean and are replaced
     * whenever the city picker is confirmed.
     */
    private String StoreProvince = "";
    private String StoreCity = "";
    private String StoreArea = "";
    private String storeAddress = "";
    private String AreaId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag_actvity_address_modify);
        initView();
        init();
    }

    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    public void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        BusinessLicenseNo_Time = findViewById(R.id.BusinessLicenseNo_Time);
        rlDetailAddress = findViewById(R.id.rl_detail_address);
        BusinessLicenseNo_Time.setOnClickListener(this);
        rlDetailAddress.setOnClickListener(this);
        address = findViewById(R.id.address);
        button = findViewById(R.id.button);

        button.setOnClickListener(this);
    }

    /**
     * Must run after initView because it fills the views found there; it reads the "bean" extra
     * and calls its getters directly, so the activity needs that extra to start.
     */
    public void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // 获取状态栏高度的资源id
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the platform defines a status bar height, dark status bar icons are requested and
        // the root layout is pushed down by that height so content does not sit under the
        // translucent bar.
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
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
        intent = getIntent();
        bean = (GetStoreAddressBean) intent.getSerializableExtra("bean");
        storeId = bean.getStoreAreaId();
        StoreProvince = bean.getStoreProvince();
        StoreCity = bean.getStoreCity();
        StoreArea = bean.getStoreArea();
        storeAddress = bean.getStoreAddress();
        AreaId = bean.getStoreAreaId();

        // The three region parts are joined with no separator here, which is the same string the
        // enable check rebuilds, so the check matches this initial text.
        BusinessLicenseNo_Time.setText(StoreProvince + StoreCity + StoreArea);
        // Loaded values start in the color9 shade; an edit switches the field to c131313.
        BusinessLicenseNo_Time.setTextColor(getResources().getColor(R.color.color9));

        address.setText(storeAddress);
        address.setTextColor(getResources().getColor(R.color.color9));

        address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs when onActivityResult sets the street text, so a map pick re-evaluates
                // the button the same way typing does.
                address.setTextColor(getResources().getColor(R.color.c131313));
                // The button state is updated only when all three region parts are non-empty;
                // otherwise it keeps its previous state.
                if (StoreProvince != null && StoreProvince.length() > 0 && StoreCity != null && StoreCity.length() > 0 && StoreArea != null && StoreArea.length() > 0) {
                    String mAddress = StoreProvince + StoreCity + StoreArea;
                    // The button is disabled only when both the region label and the street text
                    // equal their loaded values, e.g. parts "A", "B", "C" with street "X" and the
                    // label still "ABC" and the field still "X"; any difference enables it.
                    if ((mAddress).equals(BusinessLicenseNo_Time.getText().toString()) && bean.getStoreAddress().equals(address.getText().toString())) {
                        button.setBackgroundDrawable(ContextCompat.getDrawable(address_modify.this, R.drawable.backcgerd_register_button));
                        button.setEnabled(false);
                    } else {
                        button.setBackgroundDrawable(ContextCompat.getDrawable(address_modify.this, R.mipmap.gradual_change_button2));
                        button.setEnabled(true);
                    }
                }

            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.BusinessLicenseNo_Time:
                cdialog = new CityPickerDialog(address_modify.this, "选择营业执照地址");
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] CityId) {
                        // Each row of the picker result holds a name at index 0, and the third row
                        // also carries the area id at index 1, which becomes AreaId; the label
                        // shows the names separated by single spaces.
                        BusinessLicenseNo_Time.setText(CityId[0][0] + " " + CityId[1][0] + " " + CityId[2][0]);
                        StoreProvince = CityId[0][0];
                        StoreCity = CityId[1][0];
                        StoreArea = CityId[2][0];
                        AreaId = CityId[2][1];
                        BusinessLicenseNo_Time.setTextColor(getResources().getColor(R.color.c131313));

                        // Same enable check as the street watcher, rebuilt from the freshly picked
                        // names.
                        if (StoreProvince != null && StoreProvince.length() > 0 && StoreCity != null && StoreCity.length() > 0 && StoreArea != null && StoreArea.length() > 0) {
                            String mAddress = StoreProvince + StoreCity + StoreArea;
                            if ((mAddress).equals(BusinessLicenseNo_Time.getText().toString()) && bean.getStoreAddress().equals(address.getText().toString())) {
                                button.setBackgroundDrawable(ContextCompat.getDrawable(address_modify.this, R.drawable.backcgerd_register_button));
                                button.setEnabled(false);
                            } else {
                                button.setBackgroundDrawable(ContextCompat.getDrawable(address_modify.this, R.mipmap.gradual_change_button2));
                                button.setEnabled(true);
                            }
                        }
                    }
                });
                cdialog.show();
                break;
            case R.id.rl_detail_address:
                // Location permissions are requested under request code 2; the map search opens
                // only after they are granted.
                MPermissionUtils.requestPermissionsResult(address_modify.this, 2
                        , new String[]{Manifest.permission.ACCESS_COARSE_LOCATION
                                , Manifest.permission.ACCESS_FINE_LOCATION}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Current region choices are copied into the bean first so the map
                                // screen receives the edited region rather than the loaded one.
                                bean.setStoreProvince(StoreProvince);
                                bean.setStoreCity(StoreCity);
                                bean.setStoreArea(StoreArea);
                                bean.setStoreAreaId(AreaId);
                                Intent intent = new Intent(address_modify.this, ActivitySearchMap.class);
                                intent.putExtra("bean", bean);
                                startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(address_modify.this);
                            }
                        });

                break;
            case R.id.button:
                // A region counts as chosen if the label has text or a hint; an empty street field
                // then stops the save with a toast.
                if (BusinessLicenseNo_Time.getText().toString().length() > 0 || BusinessLicenseNo_Time.getHint().toString().length() > 0) {
                    if (TextUtils.isEmpty(address.getText().toString())) {
                        Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The loading dialog created here is closed by the handler when a reply
                    // arrives.
                    mdialog = LoadingDialog.create(address_modify.this, "加载中.....");
                    query_AboutUs();
                } else {
                    Toast.makeText(address_modify.this, "请选择所在地区", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or a missing intent leave the street field unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_ADDRESS:
                    mAddressBean = (AddressBean) data.getSerializableExtra("addressBean");
                    String region = mAddressBean.getProvince() + mAddressBean.getCity() + mAddressBean.getDistrict();
                    // Setting the text fires the street watcher, which recolors the field and
                    // re-runs the button check.
                    address.setText(mAddressBean.getAddress());

                    Log.i("TAG", "onActivityResult: " + mAddressBean.getProvince() + "   " + mAddressBean.getCity() + "   " + mAddressBean.getDistrict());
                    Log.i("TAG", "onActivityResult: " + new Gson().toJson(mAddressBean));
                    break;
            }
        }
    }

    /**
     * Builds the update request in the shared data map, cleared first so keys from earlier
     * requests are not sent.
     */
    private void query_AboutUs() {
        data.clear();
        data.put("AreaId", AreaId);
        data.put("StoreAddress", address.getText().toString());
        // After a map pick, coordinates are added and the map's area id replaces the value from
        // the picker or the bean, since both use the key AreaId.
        if (mAddressBean != null) {
            data.put("lat", mAddressBean.getLatitude() + "");
            data.put("lng", mAddressBean.getLongitude() + "");
            data.put("AreaId", mAddressBean.getAreaId());
        }

        // The reply is delivered to handler as what 1; what 0 is handled as a network failure.
        tu.interQuery("/Store/UpdatePayAddress", data, handler, 1);

    }


    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    Toast.makeText(address_modify.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    // On a matching code the screen finishes; the server message is shown as a
                    // toast whether or not it matched.
                    if (json.getCode().equals(ActivityResultType.HTTP_Code)) {
                        finish();
                    }
                    Toast.makeText(address_modify.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
            }
            // Runs after both cases, so the loading dialog is closed on success, failure and
            // network error alike.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued replies so the callback does not toast or finish after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);

    }

}
