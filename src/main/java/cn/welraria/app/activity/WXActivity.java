/*
 * Opens a WeChat mini program from a button and shows the reply the mini program sends back.
 * onCreate creates the IWXAPI with APP_ID and hands the launching intent to handleIntent, so
 * WeChat callbacks reach onResp and onReq. It also wires the button to regToWx. regToWx sends a
 * WXLaunchMiniProgram request and, on the first call, registers a broadcast receiver that
 * onDestroy unregisters. onResp shows and logs extMsg for a mini-program launch reply and closes
 * the screen; any other reply is only logged.
 */
package cn.welraria.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXActivity extends BaseActivity implements IWXAPIEventHandler{
    private IWXAPI api;
    /**
     * Used both to create the API object and to register the app again when the refresh broadcast
     * arrives.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private Button text;
    private BroadcastReceiver refreshReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_wx);
        // The third argument, true, asks the SDK to check the signature of the WeChat app.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        try{
            // handleIntent returns false when the intent is not a WeChat callback, and the screen
            // then stays open with the button. An exception is only printed.
            api.handleIntent(getIntent(), this);
        }catch (Exception e){
            e.printStackTrace();
        }
        text = findViewById(R.id.text);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                regToWx();
            }
        });

    }
    @Override
    public void onResp(BaseResp baseResp) {
        // The cast below is valid only for this response type, so it is checked first.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData =launchMiniProgramResp.extMsg; //对应小程序组件 <button open-type="launchApp"
            // binderror="launchAppError"> 中的 app-parameter 属性
            Toast.makeText(this,extraData,Toast.LENGTH_SHORT).show();
            Log.e("123", "extraData:"+extraData);
            // The screen closes only after a mini-program reply; other replies leave it open.
            finish();
        }else{
            Log.e("123", "extraData:"+"xxx");
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }
    /**
     * The first call registers a receiver that re-registers the app whenever WeChat broadcasts
     * ACTION_REFRESH_WXAPP; it is unregistered when the screen is destroyed.
     */
    private void regToWx() {
        // 启动小程序，并在微信刷新时注册应用
        final WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINIPROGRAM_ID"; // 填小程序原始id
        req.path = "/pages/pay/pay?ShopNumber=YOUR_SHOP_NUMBER&order_amt=0.01";
        req.miniprogramType = 2;// 体验版
        // The request is sent before the receiver exists, so a refresh broadcast arriving during
        // the first launch is not caught.
        api.sendReq(req);
        // The null check keeps repeated taps from registering a second receiver.
        if (refreshReceiver == null) {
            refreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    //将该app注册到微信
                    api.registerApp(APP_ID);
                }
            };
            registerReceiver(refreshReceiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver exists only if the button was tapped, and unregistering one that was never
        // registered throws IllegalArgumentException.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        super.onDestroy();
    }
}
