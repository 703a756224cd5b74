/*
 * Collects a hand-drawn merchant signature as the last step of a merchant onboarding flow, then
 * submits the whole application. Submitting saves the drawing to a cache file, compresses it and
 * uploads it. The handler receives the upload reply under what 1, stores the returned URL and
 * calls OpenXiaoWeiBranch. That method packs the launching intent's extras together with the URL
 * and posts them to one of two store endpoints. The reply comes back under what 2 and either opens
 * the result page or shows the server message. The shared data map and the loading dialog mdialog
 * are reused across both requests, so each request clears the map before filling it.
 */
package cn.welraria.app.activity.shop_open;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.ResultActivity;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.util.PictureUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LinePathView;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**添加进件（小微、大众）页面2*/

public class SmallIncomingActivity2 extends BaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private LinearLayout linear1;
    private LinearLayout linear2;
    private Button button;
    private Button button_eliminate;
    private LinePathView add_content;
    private TextView autograph;
    private ImageView image;
    private String type;//1=小微商户 2=大众商户
    private String types;
    /**
     * Intent extra read in init: "0" shows the note that also allows an authorised proxy
     * signature, and any other value asks for the legal representative's own signature.
     */
    private String is_type;
    /**
     * Set only from a successful upload reply, and sent as ElectronicSignature by
     * OpenXiaoWeiBranch.
     */
    private String electronicSignature="";//电子签名地址
    /**
     * Both paths point at local files made in onClick, and case 1 deletes both after every upload
     * reply.
     */
    private String imageType_1="";//裁切过的
    private String imageType_2="";//未裁切过的

    /**
     * Dispatches on msg.what: 0 is a network failure, 1 the signature upload, 2 the store
     * submission and 3 a signature check. Every failure branch closes mdialog. Success in 1 and 3
     * chains into OpenXiaoWeiBranch, and the dialog stays open until case 2 closes it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://链接失败
                    Toast.makeText(SmallIncomingActivity2.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1://电子签名图片上传
                    ReturnJson returnJson1 = (ReturnJson) msg.obj;
                    // Only a code equal to ActivityResultType.HTTP_Code counts as success. The
                    // data payload is turned back into text with toString and parsed by Gson into
                    // UploadPictureBean.
                    if(returnJson1.getCode().equals(ActivityResultType.HTTP_Code)){
                        Log.e("123","电子签名的返回："+returnJson1.getData().toString());
                        UploadPictureBean uploadPictureBean=new Gson().fromJson(returnJson1.getData().toString(),UploadPictureBean.class);
                        // The submission is skipped when the returned URL is empty.
                        if(uploadPictureBean.getUrl().length()>0){
                            electronicSignature=uploadPictureBean.getUrl();
                            OpenXiaoWeiBranch();//电子签名接口   - - 创建进件接口 - - 发送地址
                        }
                    }else{
                        Toast.makeText(SmallIncomingActivity2.this,returnJson1.getMessage(),Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    // Runs whether the upload succeeded or not, so a retry has to save both files
                    // again from the drawing.
                    PictureUtil.deleteImage(imageType_1,SmallIncomingActivity2.this);
                    PictureUtil.deleteImage(imageType_2,SmallIncomingActivity2.this);
                    break;
                case 2://开发平台/小微商户
                    //开通成功
                    ReturnJson returnJson2 = (ReturnJson) msg.obj;
                    if(returnJson2.getCode().equals(ActivityResultType.HTTP_Code)){
                        // isJinjian "0" marks the RegisterStore path taken in OpenXiaoWeiBranch,
                        // and only then is the local store state set to "3". The extra must be
                        // present, because equals is called on it.
                        if(getIntent().getStringExtra("isJinjian").equals("0")){
                            sp.setStoreState("3");
                        }
                        // The result page gets type "1", a fixed title and heading, and the server
                        // message as its second line.
                        intent=new Intent(SmallIncomingActivity2.this, ResultActivity.class);
                        intent.putExtra("type","1");
                        intent.putExtra("title","提交成功");
                        intent.putExtra("text1_str","提交成功！");
                        intent.putExtra("text2_str",returnJson2.getMessage());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(SmallIncomingActivity2.this);
                    }else{
                        Toast.makeText(SmallIncomingActivity2.this,returnJson2.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 3:
                    // Unlike case 1, this branch deletes only the processed image before going on
                    // to the submission.
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    Log.e("123","电子签名校验的返回："+returnJson.getData().toString());
                    if(returnJson.getCode().equals(ActivityResultType.HTTP_Code)){
                        PictureUtil.deleteImage(imageType_1,SmallIncomingActivity2.this);
                        OpenXiaoWeiBranch();
                    } else{
                        Toast.makeText(SmallIncomingActivity2.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
            }
            return false;
        }
    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_no2);
        // Pans the window instead of resizing it when the soft keyboard opens, so the signature
        // view keeps its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        init();

        sp_agent.setIsActivity("1");
    }

    private void initView() {
        titlebarView=findViewById(R.id.title);
        o_linear=findViewById(R.id.o_linear);
        linear1=findViewById(R.id.linear1);
        linear2=findViewById(R.id.linear2);
        button=findViewById(R.id.button);
        button.setOnClickListener(this);
        button_eliminate=findViewById(R.id.button_eliminate);
        button_eliminate.setOnClickListener(this);
        add_content=findViewById(R.id.add_content);
        autograph=findViewById(R.id.autograph);
        image=findViewById(R.id.image);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    private void init() {
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        //沉浸式状态栏方案
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        // 获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 状态栏使用深色图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }


        intent = getIntent();
        type = intent.getStringExtra("type");//1=小微商户 2=大众商户
        types = intent.getStringExtra("types");
        is_type = intent.getStringExtra("is_type");

        // Both sections stay hidden on this page for every merchant type.
        linear1.setVisibility(View.GONE);
        linear2.setVisibility(View.GONE);

        // is_type must be supplied by the launching intent, since equals is called on it.
        if(is_type.equals("0")){
            autograph.setText("注：请务必商户法人签字或获取商户授权代签");
        }
        else
        {
            autograph.setText("注：请务必商户法人签名");
        }

        /**关闭所有页面*/
        ActivityCollector.addActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button://提交签名
                // Submission stops here when the signature view reports it was not touched, so
                // nothing is saved or uploaded.
                if(!add_content.getTouched()){
                    Toast.makeText(this, "没有签名", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The drawing is written to qm.jpg in the cache directory. That file is
                    // decoded and passed to tu.sizeCompressBitmap_new, and the file it returns is
                    // what gets uploaded.
                    String signPath = new File(getCacheDir(), "qm.jpg").getPath();
                    add_content.save(signPath, true, 10);
                    File[] files={ tu.sizeCompressBitmap_new(BitmapFactory.decodeFile(signPath))};
                    imageType_1=files[0].getPath();//裁切过的
                    imageType_2=signPath;//未裁切过的
                    // The upload reply reaches the handler under what 1.
                    upImage(files);//先发送电子签名的图片
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "签名保存失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button_eliminate://擦除签名
                add_content.clear();
                break;
        }
    }

    /**
     * Opens the loading dialog that the handler later closes. It then posts the files to
     * /Common/Upload under the form field "file", with picType "4" and the path
     * refer/identification.
     */
    private void upImage(File[] f) {
        //file 是接口给的
        mdialog = LoadingDialog.create(this, "加载中.....");
        // Cleared first because OpenXiaoWeiBranch refills this same map for the next request.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] fileKeys = {"file"};
        data.put("picType", "4");//4=电子签名
        tu.uploadImage("/Common/Upload", f, fileKeys, data, handler, 1);
    }
    //开发平台
    private void OpenXiaoWeiBranch() {
        // Builds the store request from the intent extras, adds electronicSignature and Step "5",
        // then posts it. The reply arrives under what 2.
        data.clear();
        data.put("InPartType", getIntent().getStringExtra("InPartType"));
        data.put("TraDing", getIntent().getStringExtra("TraDing"));
        data.put("StoreId", getIntent().getStringExtra("storeID"));
        data.put("RentalImg", getIntent().getStringExtra("rentalImg"));
        data.put("PlaceImg", getIntent().getStringExtra("placeImg"));
        data.put("HeadImg", getIntent().getStringExtra("headImg"));
        data.put("SelfieHeadImg", getIntent().getStringExtra("SelfieHeadImg"));
        data.put("FullName", getIntent().getStringExtra("fullName"));
        data.put("StoreName", getIntent().getStringExtra("merchName"));
        data.put("StoreContactType", getIntent().getStringExtra("merContactType"));
        data.put("StoreContactName", getIntent().getStringExtra("accountName"));
        data.put("Mobile", getIntent().getStringExtra("mobile"));
        data.put("StoreAddress", getIntent().getStringExtra("merchAddress"));
        data.put("BizScope", getIntent().getStringExtra("bizScope"));
        data.put("MCCId", getIntent().getStringExtra("mcc"));
        data.put("StoreType", getIntent().getStringExtra("storeType"));
        data.put("HeadBusinessImg", getIntent().getStringExtra("HeadBusinessImg"));
        data.put("LegalIdCardImg", getIntent().getStringExtra("LegalIdCardImg"));

        // type "1" (small merchant) sends every settlement and T1 rate field as an empty string.
        // Any other type copies them from the extras, and type must not be null.
        if(type.equals("1")){
            //小微商户没有结算信息
            data.put("AccountImg", "");
            data.put("AccountIdentity1Img", "");
            data.put("AccountIdentity2Img", "");
            data.put("AccountName", "");
            data.put("AccountNo", "");
            data.put("AccountType", "");
            data.put("AccountBankId", "");
            data.put("bankArea", "");
            data.put("bankAccountMobile", "");
            data.put("accountIdentityCard", "");
            data.put("accountIdentityExp", "");
            data.put("zfbT1Rate", "");
            data.put("wxT1Rate", "");
            data.put("unionT1Rate", "");
            data.put("AreaId", "");
        }else{
            data.put("AccountImg", getIntent().getStringExtra("accountImg"));
            data.put("AccountIdentity1Img", getIntent().getStringExtra("accountIdentity1Img"));
            data.put("AccountIdentity2Img", getIntent().getStringExtra("accountIdentity2Img"));
            data.put("AccountName", getIntent().getStringExtra("accountName"));
            data.put("AccountNo", getIntent().getStringExtra("accountNo"));
            data.put("AccountType", getIntent().getStringExtra("accountType"));
            data.put("AccountBankId", getIntent().getStringExtra("AccountBankId"));
            data.put("AreaId", getIntent().getStringExtra("AreaId"));
            data.put("BankAccountMobile", getIntent().getStringExtra("bankAccountMobile"));
            data.put("AccountIdentityCard", getIntent().getStringExtra("accountIdentityCard"));
            data.put("AccountIdentityExp", getIntent().getStringExtra("accountIdentityExp"));
            // These three rate extras are trimmed, so they must be present whenever type is not
            // "1".
            data.put("AlipayRation", getIntent().getStringExtra("zfbT1Rate").trim());
            data.put("WechatRation", getIntent().getStringExtra("wxT1Rate").trim());
            data.put("UnionRation", getIntent().getStringExtra("unionT1Rate").trim());
        }

        // Set after the branch, so both merchant types carry the uploaded signature URL.
        data.put("ElectronicSignature", electronicSignature);
        data.put("Step", "5");

        /**信用卡T1费率*/
        data.put("CrediCardRation", getIntent().getStringExtra("CrediCardRation").trim());
        /**T0费率*/
        data.put("D0Ration", getIntent().getStringExtra("D0Ration").trim());
        /**储蓄卡T1费率*/
        data.put("PayCardRation", getIntent().getStringExtra("PayCardRation").trim());

         //调用接口 - - 创建进件信息
        if(getIntent().getStringExtra("isJinjian").equals("0")){
            // isJinjian "0" registers a new store and adds AgentUserName. Any other value calls
            // the store-opening endpoint with the same map.
            data.put("AgentUserName",getIntent().getStringExtra("AgentUserName"));
            tu.interQuery("/Store/RegisterStore", data, handler, 2);
            //接口1：创建进件信息
        }else{
            tu.interQuery("/Store/OpenStore", data, handler, 2);
            //接口2：通道开户接口
        }


    }


    /**
     * Shows a modal error titled as a failed signature, with str as its text. The dialog ignores
     * outside touches and consumes every key, including back, so its button is the only way to
     * close it. That button also clears the drawing so a new signature can be made.
     */
    public void openDialog(String str) {
        View view=View.inflate(this,R.layout.dialog_realname,null);
        final AlertDialog dialog=new AlertDialog.Builder(this).setView(view).create();
        // A transparent window background lets the inflated layout's own background show as the
        // dialog's shape.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;//防止对dialog back退出
            }
        });
        ((TextView)view.findViewById(R.id.title)).setText("电子签名失败");
        ((TextView)view.findViewById(R.id.rejected_text)).setText(str);
        ((TextView)view.findViewById(R.id.button2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_content.clear();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
