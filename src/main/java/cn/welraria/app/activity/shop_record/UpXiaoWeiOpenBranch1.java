/*
 * Collects a merchant's handwritten signature, uploads it as an image, then submits the full store
 * update with the returned signature URL. Tapping confirm saves the drawing to a cache file,
 * compresses it and starts the upload, whose reply arrives with code 1. The handler parses the
 * uploaded URL and sends the store update, which replies with code 2; a success there finishes
 * every collected activity. Apart from the signature URL and the fixed InPartType, each update
 * field is copied from the launching intent. Both requests fill the shared data map, so each one
 * clears it first.
 */
package cn.welraria.app.activity.shop_record;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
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

/**
 * 开通小微
 */
public class UpXiaoWeiOpenBranch1 extends BaseActivity implements View.OnClickListener{
    private LinearLayout o_linear;//软件主布局
    private TitlebarView titlebarView;//标题
    private Button button;//确定签名
    private LinePathView add_content;//签名
    private Button button_eliminate;//清空签名
    private TextView autograph;//"注：请务必商户法人签字或获取商户授权代签"/"注：请务必商户法人签名"
    /**
     * Read from the launching intent in init; only the note text shown under the pad depends on
     * it.
     */
    private String is_type="";//0 授权代签

    /**
     * Filled from the upload reply in handler case 1 and sent as ElectronicSignature; stays empty
     * until an upload returns a non-empty URL.
     */
    private String electronicSignature="";//电子签名
    /**
     * Both image paths are deleted by the handler after the upload reply or an error message, so
     * the cached files do not pile up.
     */
    private String add_content_1="";//压缩后的签名图片
    private String add_content_2="";//原始签名图片 未压缩

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upxiaoweiopenbranch1);
        initView();
        init();
        // Sets the flag to "1" while this screen is open; handler case 2 switches it to "2" after
        // a successful store update.
        sp_agent.setIsActivity("1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * 初始化view
     */
    public void initView(){
        titlebarView=findViewById(R.id.title);
        o_linear=findViewById(R.id.o_linear);//软件主布局
        button=findViewById(R.id.button);
        button.setOnClickListener(this);
        button_eliminate=findViewById(R.id.button_eliminate);
        button_eliminate.setOnClickListener(this);
        add_content=findViewById(R.id.add_content);
        autograph=findViewById(R.id.autograph);
    }

    /**
     * 初始化数据
     */
    public void init(){
        statusBarCompat = new StatusBarCompat();
        /**
         * 状态栏兼容
         */
        statusBarCompat.translucentStatusBar(UpXiaoWeiOpenBranch1.this, false);
        // Looks up the platform's status_bar_height dimension; when found, the main layout is
        // padded by that height so content starts below the translucent status bar, and the light
        // status bar flag keeps its icons dark.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int statusHeight = getResources().getDimensionPixelSize(identifier);
            o_linear.setPadding(0, statusHeight, 0, 0);
        }
        /**
         * 标题栏点击事件
         */
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                // The left title button only closes this screen; nothing is submitted.
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        intent=getIntent();
        // The intent must carry is_type, since equals is called on it; "0" shows the note allowing
        // authorised proxy signing, and any other value shows the note requiring the legal
        // representative's own signature.
        is_type= intent.getStringExtra("is_type");
        if(is_type.equals("0")){
            autograph.setText("注：请务必商户法人签字或获取商户授权代签");
        }else{
            autograph.setText("注：请务必商户法人签名");
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_eliminate:
                add_content.clear();
                break;
            case R.id.button:
                // getTouched guards against submitting a blank pad; nothing is saved or uploaded
                // until the user has drawn.
                if (!add_content.getTouched()) {
                    Toast.makeText(UpXiaoWeiOpenBranch1.this, "没有签名", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // The signature goes to a fixed cache file, so each confirm overwrites the
                        // previous qm.jpg before it is decoded and compressed into a second file
                        // for upload.
                        String path = new File(getCacheDir(), "qm.jpg").getPath();
                        add_content.save(path, true, 10);
                        File[] files = {tu.sizeCompressBitmap_new(BitmapFactory.decodeFile(path))};
                        upImage(files);
                        // Both paths are kept so the handler can delete the compressed and the raw
                        // image once a reply arrives.
                        add_content_1=files[0].getPath();
                        add_content_2=path;
                    } catch (IOException e) {
                       Log.e("123","修改小微商户错误："+e.toString());
                       Toast.makeText(UpXiaoWeiOpenBranch1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * 上传图片
     */
    private void upImage(File[] files) {
        // The loading dialog opened here stays up until the handler closes it.
        mdialog = LoadingDialog.create(UpXiaoWeiOpenBranch1.this, "加载中.....");//加载框
        // data is shared with the store update request, so it is cleared before the upload fields
        // go in.
        data.clear();
        data.put("userId",sp.getUserInfo_id());
        data.put("path","refer/identification");
        String[]picTyp={"file"};
        data.put("picType","4");//电子签名
        tu.uploadImage("/Common/Upload",files,picTyp,data,handler,1);
    }


    /**
     * 多参数 修改小微商户
     */
    private void query_UpXiaoWeiOpenBranch(){
        // Every update field except ElectronicSignature and InPartType comes from the intent that
        // opened this screen; getStringExtra yields null for keys the intent lacks.
        intent = getIntent();
        data.clear();
        data.put("ID",intent.getStringExtra("storeID"));//商户Id
        data.put("StoreContactType",intent.getStringExtra("merContactType"));//店铺联系类型
        data.put("StoreAddress",intent.getStringExtra("merchAddress"));//店铺联系地址
        data.put("StoreName",intent.getStringExtra("merchName"));//店铺名称
        data.put("FullName",intent.getStringExtra("fullName"));//持卡人姓名
        data.put("Mobile",intent.getStringExtra("mobile"));//手机号
        data.put("MCCId",intent.getStringExtra("mcc"));//经营类目
        data.put("InPartType","3");//入驻模板Id
        data.put("AccountType",intent.getStringExtra("accountType"));//开户类型
        data.put("AccountName",intent.getStringExtra("accountName"));//持卡人姓名
        data.put("AccountNo",intent.getStringExtra("accountNo"));//持卡人卡号
        data.put("AccountImg",intent.getStringExtra("accountImg"));//持卡人-银行卡图片
        data.put("AccountIdentityCard",intent.getStringExtra("accountIdentityCard"));//持卡人身份证号码
        data.put("AccountIdentityExp",intent.getStringExtra("accountIdentityExp"));//身份证有效日期
        data.put("BankAccountMobile",intent.getStringExtra("bankAccountMobile"));//银行卡预留号码
        data.put("AccountIdentity1Img",intent.getStringExtra("accountIdentity1Img"));//持卡人身份证正面
        data.put("AccountIdentity2Img",intent.getStringExtra("accountIdentity2Img"));//持卡人身份证反面
        data.put("CrediCardRation",getIntent().getStringExtra("CrediCardRation"));//信用卡费率
        data.put("WechatRation",intent.getStringExtra("wxT1Rate"));//微信费率
        data.put("AlipayRation",intent.getStringExtra("zfbT1Rate"));//支付宝费率
        data.put("UnionRation",intent.getStringExtra("unionT1Rate"));//银联费率
        data.put("HeadImg",intent.getStringExtra("headImg"));//店铺门头照
        data.put("PlaceImg",intent.getStringExtra("placeImg"));//店铺内部图片
        data.put("RentalImg",intent.getStringExtra("rentalImg"));//房租协议合同图片
        data.put("SelfieHeadImg",intent.getStringExtra("rentalImg"));//手持身份证半身照
        data.put("BizScope",intent.getStringExtra("bizScope"));//经营范围描述
        // Must run after a successful upload so this carries the URL from handler case 1 rather
        // than the empty initial value.
        data.put("ElectronicSignature",electronicSignature);//电子签名
        data.put("storetype",getIntent().getStringExtra("storetype"));//商户拓展类
        data.put("AreaId",intent.getStringExtra("areaCode"));//商户区域码
        data.put("AccountBankId",intent.getStringExtra("AccountBankId"));//银行Id
        data.put("D0Ration",intent.getStringExtra("D0Ration"));//D0 费率
        data.put("PayCardRation",intent.getStringExtra("PayCardRation"));//贷付卡费率
        data.put("TraDing",intent.getStringExtra("TraDing"));//费率
        data.put("HeadBusinessImg",intent.getStringExtra("HeadBusinessImg"));//营业执照
        data.put("LegalIdCardImg",intent.getStringExtra("LegalIdCardImg"));//法人身份证
        tu.interQuery("/Store/UpdateStore",data,handler,2);
    }

    /**
     * 数据处理
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // On failure both temporary images are removed and the loading dialog is closed so
                // the user can retry.
                case 0:
                    Toast.makeText(UpXiaoWeiOpenBranch1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    PictureUtil.deleteImage(add_content_1,UpXiaoWeiOpenBranch1.this);
                    PictureUtil.deleteImage(add_content_2,UpXiaoWeiOpenBranch1.this);
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1://1:传電子簽名
                    ReturnJson json = (ReturnJson) msg.obj;
                    // Only a success code with a non-empty URL continues to the store update. An
                    // empty URL ends after cleanup with no message, and a failure code toasts the
                    // server message.
                    if (json.getCode().equals(ActivityResultType.HTTP_Code)) {
                        Log.e("123","电子签名的返回："+json.getData().toString());
                        Gson gson = new Gson();
                        UploadPictureBean uploadPictureBean = gson.fromJson(json.getData().toString(), UploadPictureBean.class);
                        if(uploadPictureBean.getUrl().length()>0){
                            electronicSignature=uploadPictureBean.getUrl();//電子簽名
                            query_UpXiaoWeiOpenBranch();//开通小微
                        }
                    } else {
                        Toast.makeText(UpXiaoWeiOpenBranch1.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    //删除生成的图片
                    PictureUtil.deleteImage(add_content_1,UpXiaoWeiOpenBranch1.this);
                    PictureUtil.deleteImage(add_content_2,UpXiaoWeiOpenBranch1.this);
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2://开通小微
                    ReturnJson json2 = (ReturnJson) msg.obj;
                    Log.e("123","开通小微的返回："+json2.getData().toString());
                    // On success the flag moves to "2", and this activity joins the collector so
                    // finishAll closes it along with every other collected activity. The server
                    // message is toasted either way.
                    if (json2.getCode().equals(ActivityResultType.HTTP_Code)) {
                        sp_agent.setIsActivity("2");
                        ActivityCollector.addActivity( UpXiaoWeiOpenBranch1.this);
                        ActivityCollector.finishAll();
                    }
                    Toast.makeText(UpXiaoWeiOpenBranch1.this, json2.getMessage(), Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 3://修改商户状态

                    ReturnJson json3 = (ReturnJson) msg.obj;
                    // A success code resends the full store update. Otherwise the rejection dialog
                    // shows the server message and a toast asks for the account name from the
                    // intent to be written again.
                    if (json3.getCode().equals(ActivityResultType.HTTP_Code)) {
                        query_UpXiaoWeiOpenBranch();
                    } else {
                        openDialog(json3.getMessage());
                        Toast.makeText(UpXiaoWeiOpenBranch1.this, "请重新书写姓名：" + getIntent().getStringExtra("accountName"), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
            }
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued replies so a late upload or update result does not touch the views of a
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 签名错误
     */
    public void openDialog(String string){
            /**
             * 打开签名失败对话框
             */
        AlertDialog dialog;
        View view = View.inflate(this, R.layout.dialog_realname, null);
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);// 去掉Dialog默认边框
        dialog.setCanceledOnTouchOutside(false);// 点击Dialog外部不消失
        // Consuming every key, back included, leaves button2 as the only way to close the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });

        TextView title = view.findViewById(R.id.title);
        title.setText("电子签名失败");
        TextView rejected_text=view.findViewById(R.id.rejected_text);
        rejected_text.setText(string);
        TextView button2 = view.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the pad and closes the dialog so a new signature can be drawn before
                // confirming again.
                add_content.clear();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
