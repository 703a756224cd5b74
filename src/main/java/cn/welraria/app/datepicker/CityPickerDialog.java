/*
 * Shows a bottom-anchored dialog that obtains the full area tree and hosts a CityPicker in it.
 * When the "city_area" cache entry holds JSON, it is parsed with Gson and the picker is built at
 * once. Otherwise a loading dialog is shown and "/Common/GetAllAreaList" is requested; the reply
 * arrives on the handler, is cached and is then parsed the same way. Picker changes are passed on
 * to an outside OnCityChangeListener. The sure button dismisses the dialog and delivers the
 * picker's 3x3 selection to OnCitySureLisener.
 */
package cn.welraria.app.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetAreaAllBean;
import cn.welraria.app.datepicker.utils.ACache;
import cn.welraria.app.http.ToolUtil;
import cn.welraria.app.util.SharedPreferencesUtil;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CityPickerDialog extends Dialog implements View.OnClickListener, OnCityChangeListener {


    private OnCitySureLisener onCitySureLisener;
    private String string = "选择地区";

    private FrameLayout wheelLayout;
    private TextView title;
    private TextView sure;
    /**
     * picker holds the last built instance; mCityPicker is the one added to the layout and read on
     * confirm, and it is null when building failed.
     */
    private CityPicker picker;
    private OnCityChangeListener onChangeLisener;
    private CityPicker mCityPicker;
    private Context context;
    private Map<String, Object> data;
    private ACache acache;
    private ToolUtil tu;
    private GetAreaAllBean areaary;
    /**
     * True when no usable cache exists; it is sent as the "refreshCache" request parameter.
     */
    private boolean refreshCache;
    protected Dialog mdialog;
    protected SharedPreferencesUtil sp;

    public void setOnChangeLisener(OnCityChangeListener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnCitySureLisener(OnCitySureLisener onCitySureLisener) {
        this.onCitySureLisener = onCitySureLisener;
    }

    public CityPickerDialog(Context context) {
        this(context, "选择地区");
    }

    public CityPickerDialog(Context context, String string) {
        super(context, R.style.DialogStyle);
        this.context = context;
        acache = ACache.get(context);
        tu = new ToolUtil(context);
        sp = new SharedPreferencesUtil(context);
        this.string = string;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_dialog_pick_city);
        // initView may start the request or build the picker; initParas then sizes the window.
        initView();
        initParas();
    }

    private CityPicker getCityPicker(GetAreaAllBean bean) {
        try {
            picker = new CityPicker(getContext(),bean);
        } catch (Exception e) {
            // Blanking the cache makes the next areaquery fetch from the network, and returning
            // null keeps anything from being added to the layout.
            acache.put("city_area", "");
            return null;
        }
        picker.setOnChangeLisener(this);
        picker.init();
        return picker;
    }

    private void initView() {
        wheelLayout = findViewById(R.id.wheelLayout);
        title = findViewById(R.id.title);
        title.setText(string);
        sure = findViewById(R.id.sure);
        sure.setOnClickListener(this);
        data = new HashMap<>();
        areaquery();
    }

    public void areaquery(){
        // A null entry and an empty one both count as no cache; the empty string is also what
        // getCityPicker writes after a failure.
        if (acache.getAsString("city_area") == null) {
            refreshCache = true;
            run();
        } else {
            if (acache.getAsString("city_area").length() <= 0) {
                refreshCache = true;
                run();
            } else {
                refreshCache = false;
                AreaCache(acache.getAsString("city_area"));

            }
        }
    }

    private void run() {
        // The shared map is cleared so each request carries only the refreshCache flag.
        data.clear();
        data.put("refreshCache", refreshCache);
        mdialog = LoadingDialog.create(context, "加载中.....");
        // Code 2 is the one the handler treats as a reply carrying the area data.
        tu.interQuery_Get("/Common/GetAllAreaList", data, handler, 2);
    }

    private void AreaCache(String areaString){
        areaary = new Gson().fromJson(areaString, GetAreaAllBean.class);
        getprovince(areaary);
    }

    private void getprovince(GetAreaAllBean areaary) {
        mCityPicker = getCityPicker(areaary);
        if (mCityPicker != null) {
            wheelLayout.addView(mCityPicker);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                // Dismissing first does not affect the selection, since it is read from
                // mCityPicker's stored arrays and wheels.
                dismiss();
                if (onCitySureLisener != null && mCityPicker != null) {
                    onCitySureLisener.onSure(mCityPicker.getSelectStr());
                }
                break;
        }
    }

    private void initParas() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = tu.getScreenWidth(getContext());
        getWindow().setAttributes(params);
    }

    @Override
    public void onChanged(Integer changed) {
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(changed);
        }
    }

    /**
     * As a field initializer, the handler exists before onCreate can call run. The WeakReference
     * is unwrapped immediately with get(), so the Handler keeps the callback directly.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(context, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(context, returnJson)) {
                        // 60*60*24*2 = 172800, the number of seconds in two days; caching before
                        // parsing lets the next opening skip the network.
                        acache.put("city_area", returnJson.getData().toString(), 60 * 60 * 24 * 2);
                        AreaCache(returnJson.getData().toString());
                    }
                    break;
            }
            // The loading dialog is closed after every message, including the error code and any
            // unlisted code.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


}
