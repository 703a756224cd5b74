/*
 * Runs a liveness check for the store's legal representative and submits its result for face
 * comparison. Creating the activity requests an SDK license and, when one comes back, initializes
 * JYManager with it. The button starts LiveActivity with three actions. A successful result's
 * bytes are Base64 encoded and sent with the representative's name, ID number, ID front image and
 * store ID. Handler case 9 opens ResultActivity as a success, rejected or failed page and passes a
 * face-recognition state to sp for the first two.
 */
package cn.welraria.app.activity.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.ResultActivity;
import cn.welraria.app.bean.AnyEventType;
import cn.welraria.app.bean.LicenseBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;
import com.junyufr.sdk.live.enums.ActionDifficult;
import com.junyufr.sdk.live.enums.ActionType;
import com.junyufr.sdk.live.widget.LiveActivity;
import com.junyufr.sdk.live.widget.bean.Action;
import com.jyface.so.JYManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 店铺资料人脸识别审核
 */
public class ShopAttestationActivity0 extends BaseActivity {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;

    private Button button;


    /**
     * License string from the GetFaceSdk reply; JYManager is initialized only when it is
     * non-empty.
     */
    private String mLicense;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faceattestation);

        // initView binds the views that init configures and also sends the license request, so it
        // must run first.
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title_bar);
        o_linear = findViewById(R.id.o_linear);

        button = findViewById(R.id.button);

        // The license request goes out as soon as the views are bound, before the user can start
        // the check.
        getFaceSdk();
    }

    /**
     * 初始化页面
     */
    public void init() {
        //沉浸式状态栏
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        //获取系统状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //将状态栏内容设置成为深色
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }


        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                // Posts AnyEventType(1) before closing, the same event that handler case 9 posts
                // after a submission.
                EventBus.getDefault().post(new AnyEventType(1));
                ShopAttestationActivity0.this.finish();
            }

            @Override
            public void rightClick() {
                Log.i("TAG", "leftClick: 点击了haha");

            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开启人脸识别
                Intent intent = new Intent(ShopAttestationActivity0.this, LiveActivity.class);

                intent.setFlags(android.content.Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

                // 活体检测动作：摇头、点头、张嘴
                ArrayList<Action> actionArray = new ArrayList<>();
                // Three actions, all EASY, in the order shake, nod, open mouth.
                actionArray.add(new Action(ActionType.SHAKE, ActionDifficult.EASY));
                actionArray.add(new Action(ActionType.NOD, ActionDifficult.EASY));
                actionArray.add(new Action(ActionType.MOUTH, ActionDifficult.EASY));
                intent.putExtra("actionArray", actionArray);
                // LiveActivity extras: three pictures, timeout 0, no tips, and no stop on a wrong
                // action; their effect is set by the SDK.
                intent.putExtra("takePictureCount", 3);
                intent.putExtra("timeout", 0);
                intent.putExtra("showTip", false);
                intent.putExtra("stopWhenWrong", false);
                /* 跳转到活体动作验证界面 并请求返回结果 */
                startActivityForResult(intent, 0);
            }
        });

    }


    /**
     * 活体检测结果回调，成功时将返回数据Base64编码后上传
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 carries data and only 0 shows the interrupted toast; requestCode is
        // not checked and other codes do nothing.
        if (resultCode == 1) {
            byte[] bytes = data.getByteArrayExtra("data");
            // NO_WRAP keeps the Base64 text on one line; a zero-length array encodes to an empty
            // string, so the length check skips submission without opening the dialog.
            String payload = android.util.Base64.encodeToString(bytes, Base64.NO_WRAP);
            if (payload != null && payload.length() > 0) {
                {
                    mdialog = LoadingDialog.create(this, "加载中.....");
                }
                query_SubmitData(payload);
            }
        }
        if (resultCode == 0) {
            Toast.makeText(this, "识别中断", Toast.LENGTH_SHORT).show();
        }

    }


    /** 获取SDK激活码 */
    private void getFaceSdk() {
        // Uses its own local map instead of the shared data field, with type 2; the reply lands in
        // handler case 1.
        Map<String,Object> data = new HashMap<>();
        data.put("type",2);
        tu.interQuery_Get("/User/GetFaceSdk", data, handler, 1);
    }


    /**
     * 将获得的payload数据上传到平台获取返回值
     *
     * @param encodedData Base64编码后的活体检测数据
     */
    private void query_SubmitData(String encodedData) {
        data.clear();
        // The ID number and ID front image must already be non-empty; otherwise the user is told
        // to refresh on the home page and the dialog opened in onActivityResult is closed.
        if (sp.getIdentityCard().length() <= 0 || sp.getIdentityFrontPhotoImg().length() <= 0) {
            Toast.makeText(this, "请在首页刷新重试", Toast.LENGTH_SHORT).show();
            LoadingDialog.closeDialog(mdialog);
            return;
        }

        data.put("sName", sp.getLegalName());//法人姓名
        data.put("sId", sp.getIdentityCard());//法人身份证号码
        data.put("sPhoto", sp.getIdentityFrontPhotoImg());//法人身份证正面图片
        data.put("uId", sp.getUserInfo_storeID());//门店ID
        data.put("sGh", encodedData);//活体检测数据
        data.put("sType", "Android");//上传类型，android、IOS

        // Passes 0 and 9, the values of the handler's network-error and result branches.
        tu.interQuery_HuoTi2("/User/ComPareFace", data, handler, 0, 9);
    }


    /**
     * Dispatches 0 network error, 1 license reply and 9 comparison reply; returns false for every
     * message.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://网络异常
                    try {
                        Toast.makeText(ShopAttestationActivity0.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Log.e("123", "0:网络异常，请稍候再试" + e.toString());
                    }
                    break;
                case 1: {//获取sdk激活码
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (tu.checkCode(ShopAttestationActivity0.this, returnJson)) {
                        // The license is parsed from the reply's data as JSON; a failed checkCode
                        // leaves JYManager uninitialized.
                        LicenseBean licenseBean = new Gson().fromJson(returnJson.getData().toString(), LicenseBean.class);
                        mLicense = licenseBean.getLicense();
                        if (!TextUtils.isEmpty(mLicense)) {
                            // 初始化激活
                            JYManager.initialize(ShopAttestationActivity0.this, mLicense);
                        }
                        Log.i("TAG", "handleMessage: " + !TextUtils.isEmpty(mLicense));
                    }
                }
                break;
                case 9:{//添加平台返回的payload参数
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // Posted before the code is checked, so it goes out on success and failure
                    // alike.
                    EventBus.getDefault().post(new AnyEventType(1));
                    if (tu.checkCode(ShopAttestationActivity0.this,returnJson)) {
                        // Success sets state "1" and shows result type "1"; code "202" sets state
                        // "4" and shows type "202" with the server message; any other failure
                        // shows type "3" and leaves the state unchanged.
                        sp.setFaceRecognitionState("1");
                        intent = new Intent(ShopAttestationActivity0.this, ResultActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("title", "资料提交成功");
                        intent.putExtra("text1_str", "资料提交成功！");
                        intent.putExtra("text2_str", "");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        // The activity is registered with ActivityCollector instead of being
                        // finished, so it stays open behind the result page.
                        ActivityCollector.addActivity(ShopAttestationActivity0.this);
                    } else {
                        if (returnJson.getCode().equals("202")){
                            sp.setFaceRecognitionState("4");
                            intent = new Intent(ShopAttestationActivity0.this, ResultActivity.class);
                            intent.putExtra("type", "202");
                            intent.putExtra("title", "资料提交失败");
                            intent.putExtra("text1_str", "资料提交失败");
                            intent.putExtra("text2_str", returnJson.getMessage());
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            ActivityCollector.addActivity(ShopAttestationActivity0.this);
                        }else {
                            intent = new Intent(ShopAttestationActivity0.this, ResultActivity.class);
                            intent.putExtra("type", "3");
                            intent.putExtra("title", "资料提交失败");
                            intent.putExtra("text1_str", "资料提交失败");
                            intent.putExtra("text2_str", returnJson.getMessage());
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            ActivityCollector.addActivity(ShopAttestationActivity0.this);
                        }
                    }

                    LoadingDialog.closeDialog(mdialog);
                }
                break;
            }
            // Runs after every branch, so network errors and the license reply also call
            // closeDialog.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());
}
