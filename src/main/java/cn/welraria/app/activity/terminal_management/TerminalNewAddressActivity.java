/*
 * Collects a new delivery address for a store. Province and city are picked from bottom-sheet
 * lists fetched from the server, a detail line is typed, and everything is submitted together.
 * onCreate starts the province request, and its reply fills province_areaListBeans. Picking a
 * province sets provinceID and clears the city if the province changed. Tapping city fetches that
 * province's cities and opens the city sheet when the reply arrives. All replies go through one
 * Handler keyed by message.what (1 province, 2 city, 3 submit), which closes the loading dialog
 * after each message; a successful submit finishes the activity.
 */
package cn.welraria.app.activity.terminal_management;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.dialogbottom.DialogBottomTerminalInfo_NewAddress;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetAreaBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TerminalNewAddressActivity extends BaseActivity implements View.OnClickListener{
    private View rootView;
    private List<GetAreaBean.ListBean> province_areaListBeans;
    private List<GetAreaBean.ListBean> city_areaListBeans;
    private DialogBottomTerminalInfo_NewAddress newAddress;
    private RecyclerView terminal_recycle;
    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private TextView province, city;
    private EditText add_content;
    private Button AddressButton;
    /**
     * Filled from the "storeID" intent extra in init and sent unchanged with the submit request.
     */
    private String storeID = "";
    /**
     * An empty string means no province is chosen yet, and onClick refuses the city tap in that
     * state. It is set as soon as an item is tapped in the province sheet, before the user
     * confirms.
     */
    private String provinceID = "";
    /**
     * Reset to empty whenever a different province is tapped, so a city from the old province is
     * never submitted with the new provinceID.
     */
    private String cityID = "";
    /**
     * 接受子线程消息
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The cases 1, 2 and 3 match the last argument passed to tu.interQuery by the three
            // query_ methods.
            switch (message.what) {
                case 0:
                    Toast.makeText(TerminalNewAddressActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1://获取省
                    ReturnJson returnJson_type1 = (ReturnJson) message.obj;
                    // The data is parsed only when checkCode accepts the reply; otherwise the
                    // previous list is kept.
                    if (tu.checkCode(TerminalNewAddressActivity.this, returnJson_type1)) {
                        //成功
                        Log.e("123", "获取省的返回：" + returnJson_type1.getData().toString());
                        GetAreaBean getAreaBean = new Gson().fromJson(returnJson_type1.getData().toString(), GetAreaBean.class);
                        // This replaces the empty list created in init. Until it arrives, a
                        // province tap sends the request again instead of opening the sheet.
                        province_areaListBeans = getAreaBean.getList();
                    }
                    break;
                case 2://获取市
                    ReturnJson returnJson_type2 = (ReturnJson) message.obj;
                    if (tu.checkCode(TerminalNewAddressActivity.this, returnJson_type2)) {
                        GetAreaBean getAreaBean = new Gson().fromJson(returnJson_type2.getData().toString(), GetAreaBean.class);
                        city_areaListBeans = getAreaBean.getList();
                        // An empty city list shows a toast instead of an empty sheet, so the user
                        // can tap city again to retry.
                        if (city_areaListBeans.size() <= 0) {
                            Toast.makeText(TerminalNewAddressActivity.this, "获取所属市区失败", Toast.LENGTH_SHORT).show();
                        } else {
                            openDialog_city(city_areaListBeans, "选择所属市区", city);
                        }
                    }
                    break;
                case 3://添加新的收货地址
                    ReturnJson returnJson_type3 = (ReturnJson) message.obj;
                    if (tu.checkCode(TerminalNewAddressActivity.this, returnJson_type3)) {
                        // Only a code equal to ActivityResultType.HTTP_Code closes the screen. Any
                        // other code keeps the form open and shows the server's message.
                        if (returnJson_type3.getCode().equals(ActivityResultType.HTTP_Code)) {
                            finish();
                        } else {
                            Toast.makeText(TerminalNewAddressActivity.this, returnJson_type3.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
            // This runs after every case, including the error case 0 and unknown what values, so
            // the loading dialog never stays open after a reply.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_newaddress);
        // initView must run first because init uses o_linear and titlebarView.
        initView();
        init();
        // The dialog is created before the province request, so the handler's closeDialog call
        // closes it when the reply comes.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetArea_province();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);//百度统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        province = findViewById(R.id.province);
        province.setOnClickListener(this);
        city = findViewById(R.id.city);
        city.setOnClickListener(this);
        add_content = findViewById(R.id.add_content);
        AddressButton = findViewById(R.id.AddressButton);
        AddressButton.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(TerminalNewAddressActivity.this, false);
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A resource ID of 0 means the dimension was not found; in that case the light status bar
        // flag and the top padding are both skipped.
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //根据资源ID获取响应的尺寸值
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
        // Starting with an empty list lets onClick check size() before the first reply, without a
        // null check.
        province_areaListBeans = new ArrayList<>();
        intent = getIntent();
        storeID = intent.getStringExtra("storeID");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.province:
                // Example: the user taps province before the reply to onCreate's request arrives.
                // The size is 0, so a second request is sent and the "still loading" toast is
                // shown.
                if (province_areaListBeans.size() <= 0) {
                    query_GetArea_province();
                    Toast.makeText(TerminalNewAddressActivity.this, "数据还在加载中", Toast.LENGTH_SHORT).show();
                } else {
                    openDialog_province(province_areaListBeans, "选择所属省份", province);
                }
                break;
            case R.id.city:
                if (provinceID.length() <= 0) {
                    Toast.makeText(TerminalNewAddressActivity.this, "请选择省份", Toast.LENGTH_SHORT).show();
                } else {
                    // A new loading dialog is assigned here, and case 2 of the handler closes it
                    // when the city list arrives.
                    mdialog = LoadingDialog.create(this, "加载中.....");
                    query_GetArea_city();
                }
                break;
            case R.id.AddressButton:
                // The check uses the city label, not cityID. The label is cleared when the
                // province changes, so an empty label means no city is chosen for the current
                // province.
                if (city.getText().toString().length() <= 0) {
                    Toast.makeText(TerminalNewAddressActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
                } else if (add_content.getText().toString().length() <= 0) {
                    Toast.makeText(TerminalNewAddressActivity.this, "请填写详细地址", Toast.LENGTH_SHORT).show();
                } else {
                    query_AddedReceivingAddress();
                }
                break;
        }
    }

    //添加新的收货地址
    private void query_AddedReceivingAddress() {
        // data is a shared map, so it is cleared first to drop keys left over from the previous
        // request.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeID", storeID);
        data.put("provinceID", provinceID);
        data.put("cityID", cityID);
        data.put("provinceName", province.getText().toString());
        data.put("cityName", city.getText().toString());
        data.put("userAddress", add_content.getText().toString());
        // The province and city names are sent as the labels show them, next to their IDs.
        tu.interQuery("/Shop/Shop/AddedReceivingAddress.ashx", data, handler, 3);
    }

    //获取市
    private void query_GetArea_city() {
        // The same StoreArea endpoint as the province query is used, with type "2" and the chosen
        // provinceID as the region.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("regionId", provinceID);
        data.put("type", "2");//1省  2市
        tu.interQuery("/Shop/Shop/StoreArea.ashx", data, handler, 2);
    }

    //获取省
    private void query_GetArea_province() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        // Provinces are queried with an empty regionId and type "1".
        data.put("regionId", "");
        data.put("type", "1");//1省  2市
        Log.e("123", "获取省的发送：" + data.toString());
        tu.interQuery("/Shop/Shop/StoreArea.ashx", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending reply messages are dropped so no handler case touches views or calls finish
        // after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    public void openDialog_province(final List<GetAreaBean.ListBean> list, String type, final TextView text) {
        // A one-element array lets the anonymous click listener update the name. If the user
        // confirms without tapping an item, the label is set to "" while provinceID keeps its last
        // value.
        final String[] selectedName = {""};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView title = rootView.findViewById(R.id.title);
        title.setText(type);
        TextView determine = rootView.findViewById(R.id.determine);//确定
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(TerminalNewAddressActivity.this, rootView, false, true).show();
        terminal_recycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TerminalNewAddressActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(linearLayoutManager);
        newAddress = new DialogBottomTerminalInfo_NewAddress(TerminalNewAddressActivity.this, list, type);
        newAddress.setOnItemClickLitener(new DialogBottomTerminalInfo_NewAddress.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedName[0] = list.get(position).getName();
                // Example: provinceID is "11" and the tapped item's id is "12", so the city label
                // and cityID are cleared. Tapping "11" again keeps the current city.
                if (!TextUtils.equals(provinceID, list.get(position).getId())) {
                    city.setText("");
                    cityID = "";
                }
                provinceID = list.get(position).getId();
            }
        });
        terminal_recycle.setAdapter(newAddress);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUIUtils.dismiss(dialog);
                // The label is written only on confirm, while provinceID was already updated on
                // the item tap.
                text.setText(selectedName[0]);
            }
        });
    }

    public void openDialog_city(final List<GetAreaBean.ListBean> list, String type, final TextView text) {
        // This mirrors openDialog_province, but the tap only records the city, with no reset of
        // other fields.
        final String[] selectedName = {""};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView title = rootView.findViewById(R.id.title);
        title.setText(type);
        TextView determine = rootView.findViewById(R.id.determine);//确定
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(TerminalNewAddressActivity.this, rootView, false, true).show();
        terminal_recycle.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TerminalNewAddressActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        terminal_recycle.setLayoutManager(linearLayoutManager);
        newAddress = new DialogBottomTerminalInfo_NewAddress(TerminalNewAddressActivity.this, list, type);
        newAddress.setOnItemClickLitener(new DialogBottomTerminalInfo_NewAddress.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedName[0] = list.get(position).getName();
                // The last tapped item wins; the label is filled on confirm from selectedName.
                cityID = list.get(position).getId();
            }
        });
        terminal_recycle.setAdapter(newAddress);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUIUtils.dismiss(dialog);
                text.setText(selectedName[0]);
            }
        });
    }
}
