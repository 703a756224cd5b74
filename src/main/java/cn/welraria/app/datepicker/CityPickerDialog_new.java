/*
 * Bottom-anchored dialog that loads a three-level area tree and lets the user pick one province,
 * city and town. On creation it builds the views, then takes the area JSON from ACache under
 * "city_area", or, when that entry is missing or empty, requests it through ToolUtil. The reply to
 * that request arrives on the handler and is cached before use. Either path ends in AreaCache,
 * which parses the JSON into GetAreaAllBean and adds a CityPicker_new to wheelLayout. Wheel
 * changes are passed on to onChangeLisener, and the sure button dismisses the dialog and hands the
 * picker's selection to onCitySureLisener.
 */
package cn.welraria.app.datepicker;

import android.annotation.SuppressLint;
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

/**
 * 类说明：地区选择
 */
public class CityPickerDialog_new extends Dialog implements View.OnClickListener, OnCityChangeListener {
    private CityPicker_new mCityPicker;
    private OnCityChangeListener onChangeLisener;
    private OnCitySureLisener onCitySureLisener;
    private FrameLayout wheelLayout;
    private TextView sure;
    private TextView title;
    private boolean refreshCache;
    /**
     * Title text; the constructor overwrites this default with its string argument.
     */
    private String string = "选择地区";
    private ACache acache;
    protected Dialog mdialog;
    private Map<String, Object> data;
    private Context context;
    private ToolUtil tu;
    protected SharedPreferencesUtil sp;
    private CityPicker_new picker;
    private GetAreaAllBean areaary;

    public CityPickerDialog_new(Context context,String string) {
        super(context, R.style.DialogStyle);
        this.context = context;
        acache = ACache.get(context);
        tu = new ToolUtil(context);
        sp= new SharedPreferencesUtil(context);
        this.string=string;
    }


    public void setOnChangeLisener(OnCityChangeListener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnCitySureLisener(OnCitySureLisener onCitySureLisener) {
        this.onCitySureLisener = onCitySureLisener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_dialog_pick_city);
        // initView also starts the area load, so a cached tree is parsed and shown before onCreate
        // returns, while a network load finishes later on the handler.
        initView();
        initParas();
    }

    /**
     * 设置自定义的城市选择器
     */
    private CityPicker_new getCityPicker(GetAreaAllBean bean) {
        // Only the constructor is guarded: if it throws, the cached JSON is blanked so the next
        // areaquery refetches, and returning null makes getprovince add nothing. Exceptions thrown
        // by init are not caught here.
        try {
            this.picker = new CityPicker_new(getContext(), bean);
        } catch (Exception e) {
            acache.put("city_area", "");
            return null;
        }
        // The dialog registers itself, so picker changes reach onChanged below and from there
        // onChangeLisener.
        this.picker.setOnChangeLisener(this);
        this.picker.init();
        return this.picker;
    }

    private void initView() {
        wheelLayout = findViewById(R.id.wheelLayout);
        title = findViewById(R.id.title);
        title.setText(string);
        sure = findViewById(R.id.sure);
        sure.setOnClickListener(this);
        // The map must exist before areaquery, because run clears and fills it.
        data=new HashMap<>();
        areaquery();
    }
    /***
     * @Description：地区数据查询
     */
    public void areaquery() {
        // A missing entry and an empty string both force a network load with refreshCache true;
        // only non-empty cached JSON is parsed directly, with refreshCache false.
        if (null == acache.getAsString("city_area")) {
            refreshCache = true;
            run();
        } else {
            if (acache.getAsString("city_area").length()>0) {
                refreshCache = false;
                AreaCache(acache.getAsString("city_area"));
            } else {
                refreshCache = true;
                run();
            }
        }
    }

    private void run() {
        data.clear();
        data.put("refreshCache", refreshCache);
        // The loading dialog kept in mdialog is closed by the handler after any reply code.
        mdialog = LoadingDialog.create(context,"加载中.....");
        // The code 2 passed here matches the success case in the handler; the handler treats 0 as
        // failure.
        tu.interQuery_Get("/Common/GetAllAreaList", data, handler, 2);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Codes other than 0 and 2 match neither case but still close the loading dialog.
            switch (msg.what) {
                case 0:// 请求失败
                    Toast.makeText(context, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 2:// 请求成功
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // When checkCode rejects the reply, nothing is cached or shown.
                    if (tu.checkCode(context, returnJson)) {
                        // The raw data string is cached before parsing, with an expiry argument of
                        // 172800 (two days in seconds), so later dialogs skip the request.
                        acache.put("city_area", returnJson.getData().toString(), 172800);
                        AreaCache(returnJson.getData().toString());
                    }
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    }).get());

    private void AreaCache(String cache) {
        Gson gson = new Gson();
        // A Gson parse failure is not caught here and leaves the wheel area empty.
        areaary = gson.fromJson(cache, GetAreaAllBean.class);
        getprovince(areaary);
    }

    private void getprovince(GetAreaAllBean areaary) {
        // mCityPicker stays null if construction failed, which also makes the sure button skip the
        // callback.
        mCityPicker = getCityPicker(areaary);
        if (null != mCityPicker) {
            wheelLayout.addView(mCityPicker);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                // Dismissal comes first, and the picker still holds its wheel positions, so
                // getSelectStr afterwards reads the last selection. With no picker or no listener,
                // the dialog just closes.
                dismiss();
                if (null != onCitySureLisener && null != mCityPicker) {
                    onCitySureLisener.onSure(mCityPicker.getSelectStr());
                }
                break;
        }
    }

    private void initParas() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Bottom gravity plus the full screen width from ToolUtil makes the dialog span the bottom
        // of the screen.
        params.width = tu.getScreenWidth(getContext());
        getWindow().setAttributes(params);
    }

    @Override
    public void onChanged(Integer position) {
        if (null != onChangeLisener) {
            onChangeLisener.onChanged(position);
        }
    }
}
