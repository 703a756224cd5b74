/*
 * Shows a bottom-anchored dialog whose area wheel (a CityPicker) is built from area data that is
 * either read from the ACache or fetched from the server. When the dialog is created, initView
 * calls areaquery, which picks a cache key from the TraDing flag. Cached JSON is parsed with Gson
 * at once; otherwise run sends a GET request, and the handler caches the reply and then builds the
 * picker. Pressing sure dismisses the dialog and passes the picker's selection to the sure
 * listener, while the picker's level changes are relayed to the change listener.
 */
package cn.welraria.app.datepicker.view1;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetAreaAllBean;
import cn.welraria.app.datepicker.CityPicker;
import cn.welraria.app.datepicker.OnCityChangeListener;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.datepicker.utils.ACache;
import cn.welraria.app.http.ToolUtil;
import cn.welraria.app.util.SharedPreferencesUtil;
import cn.welraria.app.view.LoadingDialog;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CityPickerDialog1 extends Dialog implements View.OnClickListener, OnCityChangeListener {
    private FrameLayout wheelLayout;
    private CityPicker picker;
    private TextView sure;
    private TextView title;
    /**
     * Title text; the constructor always replaces this default with its argument.
     */
    private String string = "选择地区";
    private GetAreaAllBean areaary;
    private ACache acache;
    private ToolUtil tu;
    protected SharedPreferencesUtil sp;
    protected Dialog mdialog;
    /**
     * Request parameters, reused and cleared before each fetch.
     */
    private Map<String, Object> data;
    /**
     * True when no usable cache exists; it is sent to the server with the request.
     */
    private boolean refreshCache;
    /**
     * "1" selects cache key city_area1; any other value selects city_area3.
     */
    private String TraDing = "";

    public CityPickerDialog1(Context context, String string, String traDing) {
        super(context, R.style.DialogStyle);
        // Must be set here because the toasts, the loading dialog and the handler use this field.
        this.context = context;
        TraDing = traDing;
        acache = ACache.get(context);
        tu = new ToolUtil(context);
        sp = new SharedPreferencesUtil(context);
        this.string = string;
    }

    public void setOnChangeLisener(OnCityChangeListener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    private OnCityChangeListener onChangeLisener;

    public void setOnCitySureLisener(OnCitySureLisener onCitySureLisener) {
        this.onCitySureLisener = onCitySureLisener;
    }

    private OnCitySureLisener onCitySureLisener;
    private CityPicker mCityPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_dialog_pick_city);
        // initView loads the area data, so with a cache hit the picker is added before initParas
        // runs.
        initView();
        initParas();
    }

    private CityPicker getCityPicker(GetAreaAllBean bean) {
        try {
            picker = new CityPicker(getContext(), bean);
        } catch (Exception e) {
            // Storing an empty string under the key makes the next areaquery see an empty cache
            // and fetch again.
            acache.put(TraDing.equals("1") ? "city_area1" : "city_area3", "");
            Toast.makeText(context, "地址缓存数据出错,请重新登录获取", Toast.LENGTH_SHORT).show();
            // Null tells getprovince not to add a view.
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

    public void areaquery() {
        // For each key, both a null value and an empty value lead to a fetch with refreshCache
        // true; only a non-empty value is parsed directly.
        if (TraDing.equals("1")) {
            if (acache.getAsString("city_area1") == null) {
                refreshCache = true;
                run();
            } else {
                if (acache.getAsString("city_area1").length() <= 0) {
                    refreshCache = true;
                    run();
                } else {
                    //缓存存在
                    refreshCache = false;
                    AreaCache(acache.getAsString("city_area1"));
                }
            }
        } else {
            if (acache.getAsString("city_area3") == null) {
                refreshCache = true;
                run();
            } else {
                if (acache.getAsString("city_area3").length() <= 0) {
                    refreshCache = true;
                    run();
                } else {
                    //缓存存在
                    refreshCache = false;
                    AreaCache(acache.getAsString("city_area3"));
                }
            }
        }
    }

    private void run() {
        data.clear();
        data.put("TraDing", TraDing);
        data.put("refreshCache", refreshCache);
        mdialog = LoadingDialog.create(context, "加载中.....");
        // The reply comes back to the handler with what = 2, which is why case 2 in the handler
        // holds the success path.
        tu.interQuery_Get("/Common/GetInPartPlusAllAreaList", data, handler, 2);
    }

    private void AreaCache(String areaString) {
        areaary = new Gson().fromJson(areaString, GetAreaAllBean.class);
        getprovince(areaary);
    }

    private void getprovince(GetAreaAllBean areaary) {
        mCityPicker = getCityPicker(areaary);
        if (mCityPicker != null) {
            // The picker is added only when it was built; after a failure the wheel area stays
            // empty.
            wheelLayout.addView(mCityPicker);
        }
    }


    private Context context;// 上下文
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Case 0 only shows an error toast; nothing is cached and no picker is built.
                    switch (msg.what) {
                        case 0:
                            Toast.makeText(context, R.string.app_error,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            ReturnJson json = (ReturnJson) msg.obj;
                            // The data is cached and shown only when checkCode accepts the reply.
                            if (tu.checkCode(context, json)) {
                                if (TraDing.equals("1")) {
                                    // The same JSON string is cached and then parsed, so later
                                    // opens can skip the request.
                                    acache.put("city_area1", json.getData().toString(), 172800);
                                } else {
                                    acache.put("city_area3", json.getData().toString(), 172800);
                                }
                                AreaCache(json.getData().toString());
                            }

                            break;
                        default:
                            break;
                    }
                    // Runs for every message, so the loading dialog from run is closed on success,
                    // error and unknown codes alike.
                    LoadingDialog.closeDialog(mdialog);
                    return false;
                }
            }).get());


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.sure:
                try {
                    // The dialog is dismissed first; if mCityPicker was never built, or the
                    // listener throws, the exception is logged instead of being thrown.
                    dismiss();
                    if (onCitySureLisener != null) {
                        onCitySureLisener.onSure(mCityPicker.getSelectStr());
                    }
                } catch (Exception e) {
                    Log.e("123", "Exception===" + e.getMessage());
                }
                break;
        }
    }

    /**
     * 初始化弹窗属性
     */
    private void initParas() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The dialog is anchored to the bottom and given the full screen width.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = tu.getScreenWidth(getContext());
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onChanged(Integer level) {
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(level);
        }
    }
}
