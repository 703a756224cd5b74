/*
 * Runs the first step of a merchant or branch signup form. The user photographs a business
 * licence, a business premises, a shop front and both sides of the legal person's ID card, and
 * picks an address and two expiry dates. Each photo is compressed on a worker thread and uploaded.
 * Licence and ID photos go to OCR endpoints whose replies fill the text fields. All network and
 * thread results come back through one Handler keyed by message code, and the current imageType
 * decides which field a reply updates. When every check passes, the form is posted as Step 1, and
 * on success its values are forwarded to IndependentBranchActivity2.
 */
package cn.welraria.app.activity.shop_open;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.MyApplication;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.dialogbottom.Agent_DialogBottomGetDictionaries;
import cn.welraria.app.agent.bean.BizLicenseOCRBean;
import cn.welraria.app.agent.bean.IDCardOCRBean;
import cn.welraria.app.bean.BaseCodeBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.bean.get.GetDictionaries;
import cn.welraria.app.datepicker.OnCitySureLisener;
import cn.welraria.app.datepicker.view1.CityPickerDialog1;
import cn.welraria.app.util.AndroidBug5497Workaround;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.FileUtil;
import cn.welraria.app.util.PictureUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

public class IndependentBranchActivity0 extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Six text inputs whose contents decide in afterTextChanged whether the next button is
     * enabled; OCR replies also write into most of them.
     */
    private EditText fullName,bizLicense,operateTypeName,address,legalName,identityCard;
    /**
     * The two expiry TextViews hold either eight digits yyyyMMdd, the marker 88888888 for
     * long-term validity, or an empty string.
     */
    private TextView BusinessLicenseNo_Time,NamePersonNO_Time,address_text,fill_text;
    private ImageView BusinessLicense,PlaceBusiness,DoorPhoto,ID_card_Front,ID_card_Reverse;
    private LinearLayout head_linear1,head_linear2,o_linear;
    private Button button;
    private InputMethodManager imm;
    private TitlebarView titlebarView;
    private ScrollView scroll_view;
    /**
     * Copied from the launching intent in init; type and types are switched on as Strings, so both
     * must be present or the switch throws NullPointerException.
     */
    private String types,type,is_type,storeID;
    private TextView oneClickClear;
    private Calendar calendar,startCal,endCal;
    private CityPickerDialog1 cdialog;
    private Agent_DialogBottomGetDictionaries paymentMethodAdapter;
    private List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> paymentMethod_list;
    /**
     * Filled only by the city picker's onSure; provinceID doubles as the "address chosen" flag
     * checked on submit.
     */
    private String mcc_code="",province="",city="",area="", provinceID="",cityID="",areaId="";
    private static int  Permission_code_CAMERA;

    //上传图片类型
    private int imageType=0;
    /**
     * Server URLs of the five uploaded photos; an empty string means not yet uploaded and blocks
     * submission.
     */
    private String bizLicenseImg="",placeImg="",headImg ="",identityFrontImg="",identityBackImg="";
    /**
     * Set from the third column of the picked area and only forwarded in putData.
     */
    private String Ground= "";
    //图片的路劲
    private String imageType_1="",imageType_2="",imageType_3="",imageType_4="",imageType_5="";
    /**
     * Single-slot holder shared by the compression thread, which writes the file, and handler case
     * 7, which reads it; a final array is used so the anonymous Runnable can assign into it.
     */
    final File[] files = new File[1];
    private Thread thread;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // The layout must be set before initView, which looks up every view by id.
        setContentView(R.layout.activity_branch0);

        //软键盘弹起时平移页面
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // initView must run before init, because init reads o_linear and the text fields that
        // initView binds.
        initView();
        init();
        sp_agent.setIsActivity("1");
    }

    @Override
    protected void onResume(){
        super.onResume();
        // 统计时长
        StatService.onResume(this);

    }

    @Override
    protected void onPause(){
        super.onPause();
        // 统计时长
        StatService.onPause(this);

    }

    /**
     * Binds views and registers this activity as both click listener and TextWatcher, so onClick
     * and afterTextChanged receive events from every wired view.
     */
    private void initView(){
        titlebarView=findViewById(R.id.title);
        o_linear=findViewById(R.id.o_linear);

        oneClickClear=findViewById(R.id.oneClickClear);
        oneClickClear.setOnClickListener(this);
        button=findViewById(R.id.button);
        button.setOnClickListener(this);

        head_linear1=findViewById(R.id.head_linear1);
        head_linear2=findViewById(R.id.head_linear2);

        BusinessLicense=findViewById(R.id.BusinessLicense);
        BusinessLicense.setOnClickListener(this);

        //营业执照信息
        fullName=findViewById(R.id.fullName);
        //营业执照号
        bizLicense=findViewById(R.id.bizLicense);
        //营业执照地址选择
        address_text=findViewById(R.id.address_text);
        address_text.setOnClickListener(this);
        //营业执照地址
        address=findViewById(R.id.address);
        //营业场所照片
        PlaceBusiness=findViewById(R.id.PlaceBusiness);
        PlaceBusiness.setOnClickListener(this);
        //门头照片
        DoorPhoto=findViewById(R.id.DoorPhoto);
        DoorPhoto.setOnClickListener(this);
        //身份证正面证件照
        ID_card_Front=findViewById(R.id.ID_card_Front);
        ID_card_Front.setOnClickListener(this);
        //身份证反面证件照
        ID_card_Reverse=findViewById(R.id.ID_card_Reverse);
        ID_card_Reverse.setOnClickListener(this);
        //营业执照日期
        BusinessLicenseNo_Time=findViewById(R.id.BusinessLicenseNo_Time);
        BusinessLicenseNo_Time.setOnClickListener(this);
        //营业范围
        operateTypeName=findViewById(R.id.operateTypeName);
        //法人
        legalName=findViewById(R.id.legalName);
        //法人身份证号
        identityCard=findViewById(R.id.identityCard);
        //法人身份证到期日期
        NamePersonNO_Time=findViewById(R.id.NamePersonNO_Time);
        NamePersonNO_Time.setOnClickListener(this);

        //监听输入框是否完善信息
        fullName.addTextChangedListener(this);
        // Only the business name gets the inherited inputFilterUtils filters; the other inputs
        // accept raw text.
        fullName.setFilters(inputFilterUtils);
        // The watcher on each of these six fields re-evaluates the next button state after every
        // edit, including text set by OCR replies.
        bizLicense.addTextChangedListener(this);
        operateTypeName.addTextChangedListener(this);
        address.addTextChangedListener(this);
        legalName.addTextChangedListener(this);
        identityCard.addTextChangedListener(this);
    }

    /**
     * Styles the status bar, adjusts scrolling for the soft keyboard, reads the launch extras, and
     * chooses the header block and title from type and types.
     */
    private void init(){
        statusBarCompat=new StatusBarCompat();
        statusBarCompat.translucentStatusBar(IndependentBranchActivity0.this, false);
        // Looks up the platform's status bar height dimension; the id is 0 if it is not found, in
        // which case no padding or light status bar is applied.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // Light status bar flag gives dark icons; the top padding keeps content from drawing
            // under the translucent status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0,getResources().getDimensionPixelSize(resourceId),0,0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                IndependentBranchActivity0.this.finish();
            }

            @Override
            public void rightClick() {
            }
        });

        //解决软盘输入框显示问题
        final int[] lastLocation = new int[2];
        scroll_view=findViewById(R.id.scroll_view);
        //需要调节的view
        fill_text=findViewById(R.id.fill_text);
        scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        AndroidBug5497Workaround. doScrollEvent(scroll_view,lastLocation,fill_text,fullName,bizLicense,address,legalName,identityCard,operateTypeName);
                    }
                });

        intent=getIntent();
        type=intent.getStringExtra("type");
        types=intent.getStringExtra("types");
        is_type=intent.getStringExtra("is_type");
        storeID=intent.getStringExtra("storeID");

        // type "1" shows head_linear1, while "0" and "2" show head_linear2; any other value leaves
        // both views as inflated.
        switch (type){
            case "1":
                head_linear1.setVisibility(View.VISIBLE);
                head_linear2.setVisibility(View.GONE);
                break;

            case "0":
            case "2":
                head_linear1.setVisibility(View.GONE);
                head_linear2.setVisibility(View.VISIBLE);
                break;
        }

        // For type "1" the title ignores types; otherwise types "0", "1" and "2" give the
        // corporate, private and micro titles, and other values keep the default title.
        if(type.equals("1")){
            //非独立分店
            titlebarView.setTitle("非独立分店");
        }else {
            //0=公对公 1=对私 2=小微
            switch (types){
                case "0":
                    //公对公
                    titlebarView.setTitle("商户对公");
                    break;

                case "1":
                    //"对私
                    titlebarView.setTitle("商户对私");
                    break;

                case "2":
                    //小微
                    titlebarView.setTitle("小微进件");
                    break;
            }
        }


    }

    //点击监听
    @Override
    public void onClick(View v) {
        // Photo taps record imageType and go through the permission check; the date and address
        // views open pickers, and the button runs the submit checks.
        switch (v.getId()){

            //营业执照照片
            case R.id.BusinessLicense:

                // The value set here later picks the upload endpoint in handler case 7 and the
                // target field when the reply arrives.
                imageType=1;
                Camera();

                break;
            //营业场所照片
            case R.id.PlaceBusiness:

                imageType=2;
                Camera();

                break;
            //门头照片
            case R.id.DoorPhoto:

                imageType=3;
                Camera();

                break;
            //法人身份证正面
            case R.id.ID_card_Front:

                imageType=4;
                Camera();

                break;
            //法人身份证反面
            case R.id.ID_card_Reverse:

                imageType=5;
                Camera();

                break;

            case R.id.oneClickClear:

                //清空数据
                clearData();

                // Clearing also disables the next button until all six text fields are filled
                // again.
                break;

            //下一步
            case R.id.button:

                //判断所填的信息是否成功
                if(provinceID.length()<=0){
                    // provinceID is only assigned by the city picker's onSure, so an empty value
                    // means no address has been picked yet.
                    Toast.makeText(IndependentBranchActivity0.this,"请选择地址",Toast.LENGTH_SHORT).show();
                    return;
                }

                //执照有效期
                if(BusinessLicenseNo_Time.getText().toString().length()<=0){
                    // The six text fields are already non-empty, since the button is disabled
                    // otherwise; here the checks cover the values set through pickers and uploads.
                    // Each one stops at the first gap with its own toast, in the order address,
                    // licence date, ID date, then the five photo URLs.
                    Toast.makeText(IndependentBranchActivity0.this,"请选择执照有效期",Toast.LENGTH_SHORT).show();
                    return;
                }

                //法人身份证到期时间
                if(NamePersonNO_Time.getText().toString().length()<=0){
                    Toast.makeText(IndependentBranchActivity0.this,"请选择证件有效期",Toast.LENGTH_SHORT).show();
                    return;
                }

                //营业执照
                if(bizLicenseImg.length()<=0){
                    Toast.makeText(IndependentBranchActivity0.this,"营业执照上传失败",Toast.LENGTH_SHORT).show();
                    return;
                }

                //营业场所照
                if(placeImg.length()<=0){
                    Toast.makeText(IndependentBranchActivity0.this,"营业场所照片上传失败",Toast.LENGTH_SHORT).show();
                    return;
                }

                //门头照
                if(headImg.length()<=0){
                    Toast.makeText(IndependentBranchActivity0.this,"门头照上传失败",Toast.LENGTH_SHORT).show();
                    return;
                }

                //法人身份证正面
                if(identityFrontImg.length()<=0){
                    Toast.makeText(IndependentBranchActivity0.this,"身份证正面照片上传失败",Toast.LENGTH_SHORT).show();
                    return;
                }

                //法人身份证反面
                if(identityBackImg.length()<=0){
                    Toast.makeText(IndependentBranchActivity0.this,"身份证背面照片上传失败",Toast.LENGTH_SHORT).show();
                    return;
                }

                // The loading dialog stays open through the request and is closed in handler case
                // 3.
                mdialog= LoadingDialog.create(IndependentBranchActivity0.this, "加载中.....");
                query_OpenBranch();

                break;

            //执照到期日
            case R.id.BusinessLicenseNo_Time:
                // The date fields open dialogs rather than taking typed input, so any open soft
                // keyboard is hidden first.
                imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(BusinessLicenseNo_Time.getWindowToken(), 0);
                // Flag "1" targets the licence expiry and "2" the ID expiry, in both the long-term
                // button and the date picker path.
                openDialog("1","营业执照是否长期有效");
                break;

            //法人身份证到期日
            case R.id.NamePersonNO_Time:
                imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(NamePersonNO_Time.getWindowToken(), 0);
                openDialog("2","证件照是否长期有效");
                break;

            //地址选择，确定省 市 县
            case R.id.address_text:

                // The picker gets the TraDing extra from the launching intent; the same extra is
                // also sent on submit and forwarded to the next screen.
                cdialog = new CityPickerDialog1(IndependentBranchActivity0.this,"选择营业执照地址",getIntent().getStringExtra("TraDing"));
                cdialog.setOnCitySureLisener(new OnCitySureLisener() {
                    @Override
                    public void onSure(String[][] DMSCarea) {

                        // DMSCarea rows 0, 1 and 2 are province, city and area; column 0 is the
                        // display name, column 1 the id, and for the area row column 2 is stored
                        // as Ground.
                        address_text.setText(DMSCarea[0][0]+" "+DMSCarea[1][0]+" "+DMSCarea[2][0]);
                        Ground = DMSCarea[2][2];
                       Log.e("123","0=落地  1=非落地："+Ground);
                        provinceID=DMSCarea[0][1];
                        cityID=DMSCarea[1][1];
                        areaId=DMSCarea[2][1];
                        province=DMSCarea [0][0];
                        city=DMSCarea[1][0];
                        area=DMSCarea[2][0];
                    }

                });
                cdialog.show();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 101 is handled, whatever the requestCode, so the CameraActivity result
        // must carry a "path" extra with that code.
        super.onActivityResult(requestCode, resultCode, data);

        //若从相机页面返回，则更新图片
        if (resultCode == 101) {

           //隐藏提示内容
            fill_text.setVisibility(View.GONE);
            //相机返回的图片地址
            final String path = data.getStringExtra("path");
            // Limit is 10 × 1024 × 1024 = 10,485,760 bytes, compared against FileUtil.getFileSize
            // for the decoded bitmap.
            int size = 10*1024*1024;
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            long sizeLong = FileUtil.getFileSize(bitmap, IndependentBranchActivity0.this);
            // An oversized photo is rejected before any loading dialog or thread starts, so
            // nothing has to be closed or deleted.
            if (sizeLong > size) {
                Toast.makeText(IndependentBranchActivity0.this,"图片过大 建议上传拍照后的截图",Toast.LENGTH_SHORT).show();
                return;
            }

            // The dialog opened here is closed by handler case 8 on a compression failure, or by
            // the reply case of whichever upload case 7 starts.
            mdialog= LoadingDialog.create(IndependentBranchActivity0.this, "加载中.....");
            //开启线程
            thread=new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        // The file is decoded a second time on the worker thread, so the
                        // compression work stays off the main thread.
                        Bitmap bm = BitmapFactory.decodeFile(path);
                        // The compressed file goes into files[0] and is read by case 7; message 7
                        // means success, and any exception sends 8 instead.
                        files[0]=tu.sizeCompressBitmap(bm);
                        Message msg=Message.obtain();
                        msg.what=7;
                        handler.sendMessage(msg);

                    }catch (Exception e){
                        Message msg=Message.obtain();
                        msg.what=8;
                        handler.sendMessage(msg);
                    }
                }
            });
            thread.start();
        }


    }

    /**
     * Built in a field initializer, so it binds to the main thread's looper and runs each callback
     * on the UI thread. That lets the worker thread and the request replies update views.
     * Returning false just means the message was not marked as consumed by the callback.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    ReturnJson returnJson=(ReturnJson) msg.obj;
                    // Shows the server message of a what=1 reply and closes the loading dialog.
                    Log.e("123", "商户开通验证码的返回："+returnJson.getMessage());
                    Toast.makeText(IndependentBranchActivity0.this,returnJson.getMessage(),Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;

                //上传各种图
                case 2:
                    // Reply from /Common/Upload, which case 7 uses only for imageType 2 and 3. On
                    // success the returned URL becomes placeImg or headImg and is shown through
                    // Glide. The local compressed file is deleted on both success and failure.
                    ReturnJson json2=(ReturnJson) msg.obj;
                    if(tu.checkCode(IndependentBranchActivity0.this,json2)){
                        Log.e("123", "上传图片返回的内容："+json2.getData().toString());
                        UploadPictureBean upLoadPictureBean = new Gson().fromJson(json2.getData().toString(), UploadPictureBean.class);
                        switch (imageType){
                            //营业执照
                            case 1:
                                break;
                            //营业场所照片
                            case 2:
                                // Assigning the URL is what lets the premises check in the submit
                                // checks pass.
                                placeImg = upLoadPictureBean.getUrl();
                                Glide.with(IndependentBranchActivity0.this).load(upLoadPictureBean.getUrl())
                                        .placeholder(R.drawable.dialog_loading2)
                                        .into(PlaceBusiness);
                                //把上传的图片，删掉
                                PictureUtil.deleteImage(imageType_2,IndependentBranchActivity0.this);
                                break;
                            //门头照
                            case 3:
                                headImg = upLoadPictureBean.getUrl();
                                Glide.with(IndependentBranchActivity0.this).load(upLoadPictureBean.getUrl())
                                        .placeholder(R.drawable.dialog_loading2)
                                        .into(DoorPhoto);
                                //把上传的图片，删掉
                                PictureUtil.deleteImage(imageType_3,IndependentBranchActivity0.this);
                                break;
                            case 4:
                            case 5:
                                break;

                        }
                    }else {
                        //删除上传的图片
                        switch (imageType){
                            //执照
                            case 1:
                                break;
                            //营业场所照片
                            case 2:
                                PictureUtil.deleteImage(imageType_2,IndependentBranchActivity0.this);
                                break;
                            //门头照
                            case 3:
                                PictureUtil.deleteImage(imageType_3,IndependentBranchActivity0.this);
                                break;
                            case 4:
                            case 5:
                                break;

                        }
                    }

                    LoadingDialog.closeDialog(mdialog);

                    break;

                case 3:
                    ReturnJson json3=(ReturnJson) msg.obj;
                    // Reply to the Step 1 submit. Only a successful reply with type "0" or "2" and
                    // types "0" or "1" moves on to IndependentBranchActivity2 at step "2". types
                    // "2" only gets a toast, and type "1" just closes the dialog.
                    Log.e("123", "开通商户第一步返回的内容："+json3.getData().toString());
                    if(tu.checkCode(IndependentBranchActivity0.this,json3)){
                        //跳转到下一步

                        Log.e("123", "type:"+type);
                        Log.e("123", "types:"+types);

                        if(type.equals("0")){
                            switch (types){
                                case "0":
                                case "1":
                                    //公对公
                                    //对私
                                    intent=new Intent(IndependentBranchActivity0.this,IndependentBranchActivity2.class);
                                    intent.putExtra("type",type+"");
                                    intent.putExtra("types",types+"");
                                    intent.putExtra("step", "2");
                                    // putData copies the form and the launch extras so the next
                                    // step can resend them.
                                    putData(intent);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                                    ActivityCollector.addActivity(IndependentBranchActivity0.this);
                                    break;

                                case "2":
                                    //小微
                                    Toast.makeText(MyApplication.getContext(),"暂无开通小微权限，请联系上级",Toast.LENGTH_SHORT).show();
                                    break;
                            }

                        }

                        if(type.equals("2")){
                            switch (types){
                                case "0":
                                case "1":
                                    //公对公
                                    //对私
                                    intent=new Intent(IndependentBranchActivity0.this,IndependentBranchActivity2.class);
                                    intent.putExtra("type",type+"");
                                    intent.putExtra("types",types+"");
                                    intent.putExtra("step", "2");
                                    putData(intent);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                                    ActivityCollector.addActivity(IndependentBranchActivity0.this);
                                    break;

                                case "2":
                                    //小微
                                    Toast.makeText(MyApplication.getContext(),"暂无开通小微权限，请联系上级",Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }

                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;

                //营业执照信息
                case 4:
                    // Reply from the licence OCR endpoint. On success the name, registration
                    // number, expiry, scope and address fields and bizLicenseImg are filled from
                    // the result. The local file is deleted whatever the outcome.
                    ReturnJson json4=(ReturnJson) msg.obj;
                    if(tu.checkCode(IndependentBranchActivity0.this,json4)){
                        Log.e("123", "营业执照后台识别返回："+json4.getData().toString());
                        BizLicenseOCRBean business =new Gson().fromJson(json4.getData().toString(),BizLicenseOCRBean.class);
                        //营业执照信息
                        fullName.setText(business.getData().getName());
                        //营业执照号
                        bizLicense.setText(business.getData().getRegNum());
                        //营业执照有效期
                        if(business.getData().getPeriod().contains("长期")){
                            BusinessLicenseNo_Time.setText("88888888");
                        }else {
                            String businessLicenseNoTime = business.getData().getPeriod();
                            // Non-digits are stripped, and the last eight digits are taken as the
                            // end date. For example, "2015年03月12日至2035年03月12日" gives
                            // "2015031220350312", 16 digits, so "20350312" is kept. With fewer
                            // than 16 digits the field is cleared, and the user must pick a date.
                            Pattern pCode=Pattern.compile("[^0-9]");
                            Matcher mcode=pCode.matcher(businessLicenseNoTime);
                            //返回的时间整洁之后的数字
                            String str_time = mcode.replaceAll("").trim();
                            if(str_time.length()>=16){
                                String str_time2 = mcode.replaceAll("").trim();
                                String time = str_time2.substring(str_time2.length()-8,str_time2.length());
                                BusinessLicenseNo_Time.setText(time);
                            }else {
                                BusinessLicenseNo_Time.setText("");
                            }
                        }

                        //营业执照经营范围
                        operateTypeName.setText(business.getData().getBusiness());
                        //营业执照地址
                        address.setText(business.getData().getAddress());
                        //营业执照照片
                        Glide.with(IndependentBranchActivity0.this).load(business.getImageUrl())
                                .placeholder(R.drawable.dialog_loading2)
                                .into(BusinessLicense);
                        bizLicenseImg = business.getImageUrl();
                    }

                    //把上传的图片，删掉
                    PictureUtil.deleteImage(imageType_1,IndependentBranchActivity0.this);
                    LoadingDialog.closeDialog(mdialog);

                    break;

                //身份证信息
                case 5:
                    // Reply from the ID card OCR endpoint; imageType 4 means front and anything
                    // else is treated as back, which decides the fields filled and the local file
                    // deleted.
                    ReturnJson json5=(ReturnJson) msg.obj;
                    if(tu.checkCode(IndependentBranchActivity0.this,json5)){
                        IDCardOCRBean idCard =new Gson().fromJson(json5.getData().toString(),IDCardOCRBean.class);
                        //如果是正面
                        if(imageType == 4){

                            Log.e("123", "身份证正面识别返回："+json5.getData().toString());
                            //法人
                            legalName.setText(idCard.getData().getName());
                            //身份证号
                            identityCard.setText(idCard.getData().getIdNum());
                            Glide.with(IndependentBranchActivity0.this).load(idCard.getImageUrl())
                                    .placeholder(R.drawable.dialog_loading2)
                                    .into(ID_card_Front);
                            identityFrontImg = idCard.getImageUrl();
                            PictureUtil.deleteImage(imageType_4,IndependentBranchActivity0.this);
                        }else {

                            Log.e("123", "身份证反面识别返回："+json5.getData().toString());
                            //身份证到期时间
                            if(idCard.getData().getValidDate().contains("长期")){
                                NamePersonNO_Time.setText("88888888");
                            }else {
                                String identity_time = idCard.getData().getValidDate();
                                Pattern pCode=Pattern.compile("[^0-9]");
                                Matcher mcode=pCode.matcher(identity_time);
                                //返回的时间整洁之后的数字
                                String str_time = mcode.replaceAll("").trim();
                                if(str_time.length()>=16){
                                    String str_time2 = mcode.replaceAll("").trim();
                                    String time = str_time2.substring(str_time2.length()-8,str_time2.length());
                                    NamePersonNO_Time.setText(time);
                                }else {
                                    NamePersonNO_Time.setText("");
                                }
                            }

                            identityBackImg = idCard.getImageUrl();
                            Glide.with(IndependentBranchActivity0.this).load(idCard.getImageUrl())
                                    .placeholder(R.drawable.dialog_loading2)
                                    .into(ID_card_Reverse);

                            //删除本地的照片
                            PictureUtil.deleteImage(imageType_5,IndependentBranchActivity0.this);
                        }
                    }else {
                        if(imageType == 4){
                            PictureUtil.deleteImage(imageType_4,IndependentBranchActivity0.this);
                        }else {
                            PictureUtil.deleteImage(imageType_5,IndependentBranchActivity0.this);
                        }
                    }

                    LoadingDialog.closeDialog(mdialog);

                    break;

                //商户名称校验的返回
                case 6:
                    // A what=6 reply carries a name check. State "1" goes on to submit with the
                    // loading dialog still open, and any other state shows the server message and
                    // closes the dialog.
                    ReturnJson json6=(ReturnJson) msg.obj;
                    Log.e("123", "商户名称校验的返回："+json6.getData().toString());
                    if(tu.checkCode(IndependentBranchActivity0.this,json6)){
                        BaseCodeBean baseCodeBean =new Gson().fromJson(json6.getData().toString(),BaseCodeBean.class);
                        String state=baseCodeBean.getState();
                        if(state.equals("1")){
                            //商户名称校验通过

                            query_OpenBranch();
                        }else {
                            Toast.makeText(IndependentBranchActivity0.this,baseCodeBean.getMessage(),Toast.LENGTH_SHORT).show();
                            LoadingDialog.closeDialog(mdialog);
                        }
                    }else {

                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;

                //上传图片
                case 7:

                    // Compression done; imageType routes files[0] to an endpoint, and each
                    // endpoint has its own reply code: licence OCR to 4, general upload with
                    // picType "4" to 2, ID OCR with FRONT or BACK to 5. The local path is then
                    // saved so that reply can delete the file.
                    switch (imageType){
                        //营业执照OCR 识别后台自动上传图片
                        case 1:

                            upImage_BizLicenseOCR(files);
                            //记录本地图片路径，上传后删除
                            imageType_1 = files[0].getPath();

                            break;

                        //营业场所照片
                        case 2:
                            upImage(files,"4");
                            //记录本地图片路径，上传后删除
                            imageType_2 = files[0].getPath();

                            break;

                        //门头照
                        case 3:
                            upImage(files,"4");
                            //记录本地图片路径，上传后删除
                            imageType_3 = files[0].getPath();

                            break;

                        case 4:
                            upImage_IDCardOCR(files,"FRONT");
                            //记录本地图片路径，上传后删除
                            imageType_4 = files[0].getPath();
                            break;

                        case 5:
                            upImage_IDCardOCR(files,"BACK");
                            imageType_5 = files[0].getPath();
                            break;


                    }

                    break;

                // A what=0 message shows the generic error string and closes the loading dialog.
                case 0:
                    Toast.makeText(IndependentBranchActivity0.this, R.string.app_error,Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;

                // Sent from the compression thread's catch block; the same oversize toast is shown
                // whatever the exception was.
                case 8:
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(IndependentBranchActivity0.this,"图片过大 建议上传拍照后的截图",Toast.LENGTH_SHORT).show();
                    break;
            }

            return false;
        }
    }).get());

    //请求服务器 上传图片 身份证识别
    private void upImage_IDCardOCR(File[] files,String cardSide) {

        // The shared request map is cleared first, so no fields from an earlier request are sent;
        // cardSide is "FRONT" or "BACK", and the reply arrives as message 5.
        data.clear();
        data.put( "userId", sp.getUserInfo_id() );
        data.put( "path", "refer/identification" );
        String[] photoKeys = new String[] { "file" };
        data.put("cardSide",cardSide);

        String url="/Common/IDCardOCR";
        tu.uploadImage(url,files,photoKeys,data,handler,5);
    }

    //请求服务器 上传图片 经营执照识别
    private void upImage_BizLicenseOCR(File[] files) {

        // Same form fields as the ID upload without cardSide; the reply arrives as message 4.
        data.clear();
        data.put( "userId", sp.getUserInfo_id() );
        data.put( "path", "refer/identification" );
        String[] photoKeys = new String[] { "file" };

        String url="/Common/BizLicenseOCR";
        tu.uploadImage(url,files,photoKeys,data,handler,4);
    }

    //提交开通商户第一步
    private void query_OpenBranch(){
        // Builds the Step 1 form from the uploaded URLs, the text fields and the picked area id,
        // and posts it; the reply arrives as message 3.
        data.clear();
        data.put("TraDing",getIntent().getStringExtra("TraDing"));
        data.put("StoreId",storeID);
        data.put("IdentityFrontImg",identityFrontImg);
        data.put("IdentityBackImg",identityBackImg);
        data.put("LegalName",legalName.getText().toString());
        data.put("IdentityCard",identityCard.getText().toString());
        data.put("LegalExp",NamePersonNO_Time.getText().toString());
        data.put("BizLicenseImg",bizLicenseImg);
        data.put("PlaceImg",placeImg);
        data.put("HeadImg",headImg);
        data.put("FullName",fullName.getText().toString());
        //营业执照号
        data.put("BizLicense",bizLicense.getText().toString());
        data.put("BizLicenseExp",BusinessLicenseNo_Time.getText().toString());
        data.put("BizAddress",address.getText().toString());
        data.put("BizScope",operateTypeName.getText().toString());

        // Launch codes are remapped for the server: type "0"→StoreType "2", "1"→"3", "2"→"1";
        // types "0"→InPartType "1", "1"→"2", "2"→"3". Other values leave the key unset.
        switch (type){
            case "0":
                data.put("StoreType","2");
                break;
            case "1":
                data.put("StoreType","3");
                break;
            case "2":
                data.put("StoreType","1");
                break;


        }

        switch (types){
            case "0":
                data.put("InPartType","1");
                break;
            case "1":
                data.put("InPartType","2");
                break;
            case "2":
                data.put("InPartType","3");
                break;


        }

        data.put("Step","1");
        data.put("BizAreaId",areaId);


        // The launching intent must carry isJinjian, since equals is called on it directly. "0"
        // posts to RegisterStore with AgentUserName, and any other value posts to OpenStore.
        if(getIntent().getStringExtra("isJinjian").equals("0")){
            data.put("AgentUserName",getIntent().getStringExtra("AgentUserName"));
            String url= "/Store/RegisterStore";
            tu.interQuery(url,data,handler,3);
        }else {
            String url= "/Store/OpenStore";
            tu.interQuery(url,data,handler,3);
        }

    }

    //请求服务器 上传图片
    private void upImage(File[] files,String picType) {

        // General image upload; picType is passed through unchanged, and the reply arrives as
        // message 2.
        data.clear();
        data.put( "userId", sp.getUserInfo_id() );
        data.put( "path", "refer/identification" );
        String[] photoKeys = new String[] { "file" };
        data.put("picType",picType);

        String url="/Common/Upload";
        tu.uploadImage(url,files,photoKeys,data,handler,2);
    }

    //提示长期 和 输入有效期的弹框
    public void openDialog(final String flag, String string) {
        // A modal choice: outside touches are disabled, and the key listener returns true so the
        // back key is consumed. The user must press button1, which writes 88888888, or button2,
        // which opens the date picker for the field chosen by flag.
        View v1 = View.inflate(MyApplication.getContext(), R.layout.dialog_shop_open, null);
        final AlertDialog dialog = new AlertDialog.Builder(IndependentBranchActivity0.this).setView(v1).create();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        final TextView rejected_text=v1.findViewById(R.id.rejected_text);
        rejected_text.setText(string);
        TextView text1=v1.findViewById(R.id.button1);
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if(flag.equals("1")){
                    //营业执照有效期
                    BusinessLicenseNo_Time.setText("88888888");
                }
                if(flag.equals("2")){
                    //身份证有效期
                    NamePersonNO_Time.setText("88888888");
                }
            }
        });

        TextView text2=v1.findViewById(R.id.button2);
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if(flag.equals("1")){
                    setTime(BusinessLicenseNo_Time,"请选择执照结束日期");
                }
                if(flag.equals("2")){
                    setTime(NamePersonNO_Time,"请选择身份证结束日期");
                }
            }
        });

        dialog.show();
    }

    //查重输入框是否后完善的信息
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Enables the button only when all six text inputs are non-empty; this runs for every watched
     * field, so any edit re-checks all six.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if( fullName.getText().toString().length()>0&&bizLicense.getText().toString().length()>0&&operateTypeName.getText().toString().length()>0&&address.getText().toString().length()>0&&legalName.getText().toString().length()>0&&identityCard.getText().toString().length()>0 ){
            button.setBackgroundResource(R.mipmap.gradual_change_button2);
            button.setEnabled(true);
        }else{
            button.setBackgroundResource(R.drawable.backcgerd_register_button);
            button.setEnabled(false);
        }
    }

    //权限
    public void Camera() {

        // Camera plus external storage read and write permissions are needed before opening the
        // camera; if any is missing they are requested, and no camera opens on this tap.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}; // 拍照权限，外置存储权限

        if (EasyPermissions.hasPermissions(this, perms)) {

            openCamera();

        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要相机权限",
                    Permission_code_CAMERA, perms);
        }

    }

    //打开相机
    private void openCamera() {

        // Starts CameraActivity with request code 10; the result is read in onActivityResult,
        // which only checks resultCode 101.
        intent = new Intent(this, CameraActivity.class);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
    }

    //定义初始日期
    public void setData(){
        // Calendar months are zero-based, so startCal is 1 February 1990 00:00:00; endCal copies
        // the current time to the second.
        calendar=Calendar.getInstance();   //当前时间
        startCal=Calendar.getInstance();
        endCal=Calendar.getInstance();
        startCal.set(1990, 1, 1, 0, 0, 0);
        endCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),calendar.get(Calendar.SECOND));
    }

    //TimePickerSelect   time 时间  s 提示的文字
    public void setTime(final TextView textView, String s){
        // The picker shows year, month and day, and starts at today.
        setData();
        TimePickerView pickerView= new TimePickerBuilder(IndependentBranchActivity0.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //这里拿到的是系统默认的时间格式 EEE=星期  mm=分钟 HH=24小时  MM=月 d=天  SSS=毫秒 z=时区  ss=秒 yyyy=年份
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Pattern pCode=Pattern.compile("[^0-9]");
                Matcher mcode=pCode.matcher(formatter.format(date));
                textView.setText(mcode.replaceAll("").trim());
            }
        })
                .setTitleSize(15)
                .setTitleText(s)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                //年-月-日-时-分-秒
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        pickerView.setDate(Calendar.getInstance());
        pickerView.show();
    }

    //页面跳转的时候传相关参数
    public void putData(Intent s){

        // Forwards the launch extras and every form value to the next step; type and types are
        // remapped with the same tables as query_OpenBranch, here under storeType and merchType.
        s.putExtra("AgentUserName",getIntent().getStringExtra("AgentUserName"));
        s.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
        s.putExtra("TraDing",getIntent().getStringExtra("TraDing"));
        s.putExtra("is_type",is_type);
        s.putExtra("storeID",storeID);

        //身份证正面
        s.putExtra("identityFrontImg",identityFrontImg+"");
        //身份证反面
        s.putExtra("identityBackImg",identityBackImg+"");
        //法人
        s.putExtra("legalName",legalName.getText().toString());
        //身份证号码
        s.putExtra("identityCard",identityCard.getText().toString());
        //法人有效日期
        s.putExtra("legalExp",NamePersonNO_Time.getText().toString());
        //营业执照图片
        s.putExtra("bizLicenseImg",bizLicenseImg);
        //营业场所照片
        s.putExtra("placeImg",placeImg);
        //门头照
        s.putExtra("headImg",headImg);
        //营业执照名称
        s.putExtra("fullName",fullName.getText().toString());
        //营业执照号
        s.putExtra("bizLicense",bizLicense.getText().toString());
        //营业执照有效期
        s.putExtra("bizLicenseExp",BusinessLicenseNo_Time.getText().toString());
        //营业执照地址
        s.putExtra("address",address.getText().toString());
        //营业范围
        s.putExtra("bizScope",operateTypeName.getText().toString());

        switch (type){
            case "0":
                s.putExtra("storeType","2");
                break;
            case "1":
                s.putExtra("storeType","3");
                break;
            case "2":
                s.putExtra("storeType","1");
                break;


        }

        switch (types){
            case "0":
                s.putExtra("merchType","1");
                break;
            case "1":
                s.putExtra("merchType","2");
                break;
            case "2":
                s.putExtra("merchType","3");
                break;


        }

        //省市县
        s.putExtra("province_Business",province);
        s.putExtra("city_Business",city);
        s.putExtra("area_Business",area);
        s.putExtra("provinceID_Business",provinceID);
        s.putExtra("cityID_Business",cityID);
        s.putExtra("BizAreaId",areaId);
        s.putExtra("Ground",Ground);
    }

    //一键清空
    public void clearData(){
        //执照图片
        bizLicenseImg="";
        // Each of the five photos is reset as a pair, uploaded URL then local path, and its view
        // gets its placeholder back; the empty URLs make the submit checks fail again until new
        // uploads arrive.
        imageType_1="";
        BusinessLicense.setImageDrawable(getResources().getDrawable(R.mipmap.license_icon));
        //营业场所照片
        placeImg="";
        imageType_2="";
        PlaceBusiness.setImageDrawable(getResources().getDrawable(R.mipmap.currency_image));
        //门头照
        headImg="";
        imageType_3="";
        DoorPhoto.setImageDrawable(getResources().getDrawable(R.mipmap.currency_image));
        //身份证正面
        identityFrontImg="";
        imageType_4="";
        ID_card_Front.setImageDrawable(getResources().getDrawable(R.mipmap.agent_card_z_icon));
        //身份证反面
        identityBackImg="";
        imageType_5="";
        ID_card_Reverse.setImageDrawable(getResources().getDrawable(R.mipmap.agent_card_f_icon));

        //信息清空
        fullName.setText("");
        bizLicense.setText("");
        BusinessLicenseNo_Time.setText("");
        operateTypeName.setText("");
        address_text.setText("");
        // Clearing provinceID is what makes the submit check ask for an address again; the other
        // address fields keep their old values until the picker sets them.
        provinceID="";
        address.setText("");
        legalName.setText("");
        identityCard.setText("");
        NamePersonNO_Time.setText("");
        // Set directly here as well, since the watcher only refreshes the button when one of the
        // six watched texts changes.
        button.setBackgroundResource(R.drawable.backcgerd_register_button);
        button.setEnabled(false);

    }
}
