/*
 * Collects a hand-drawn merchant signature as the last step of a store-opening form and submits it
 * with everything the earlier screens passed in the intent. A submit click saves the signature pad
 * to a cached JPEG, compresses it and uploads it. The upload reply reaches the handler as what 1,
 * and the URL it carries is stored in electronicSignature. query_OpenBranch then sends that URL
 * with the intent extras to a register or open endpoint, whose reply comes back as what 2 and on
 * success opens ResultActivity. Every request shares the handler and the inherited data map, which
 * is cleared before each request.
 */
package cn.welraria.app.activity.shop_open;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import cn.welraria.app.util.VersionUtil;
import cn.welraria.app.view.LinePathView;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Handles clicks for both of its buttons itself; intent, data, tu, sp, sp_agent, mdialog and
 * statusBarCompat are used here but inherited rather than declared in this class.
 */
public class IndependentBranchActivity3 extends BaseActivity implements View.OnClickListener{

    private TitlebarView titlebarView;
    /**
     * o_linear is the root that gets padded below the status bar in init.
     */
    private LinearLayout linear1,linear2,o_linear;
    private Button button,button_eliminate;//提交,清空

    /**
     * Signature pad: getTouched tells whether anything was drawn, save writes it to a file and
     * clear wipes it.
     */
    private LinePathView add_content;

    /**
     * type chooses between the non-independent-branch title and the titles picked by types;
     * is_type picks which signing note is shown.
     */
    private String type,is_type;
    private TextView autograph;


    private String types;
    /**
     * Stays "" until an upload reply in case 1 carries a non-empty URL; query_OpenBranch sends it
     * as ElectronicSignature.
     */
    private String electronicSignature="";
    /**
     * Path of the compressed upload file; add_content_2 below holds the uncompressed qm.jpg path,
     * and case 1 deletes both once the upload reply arrives.
     */
    private String add_content_1="";
    private String add_content_2 ="";

    /**
     * msg.what tells which reply arrived: upImage asks for 1 and query_OpenBranch for 2, while 0
     * is the error path that closes the loading dialog.
     */
    private Handler handler=new Handler(new WeakReference<Handler.Callback>(new Handler.Callback(){
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson json;
            switch(msg.what){
                case 0:
                    Toast.makeText(IndependentBranchActivity3.this,R.string.app_error,Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1://电子签名上传
                    json=(ReturnJson) msg.obj;
                    if(json.getCode().equals(ActivityResultType.HTTP_Code)){
                        Log.e("123","电子签名的返回："+json.getData().toString());
                        // The reply's data is turned back into JSON text and parsed into
                        // UploadPictureBean, whose url becomes the signature reference.
                        UploadPictureBean picturebean = new Gson().fromJson(json.getData().toString(), UploadPictureBean.class);
                        // Only a non-empty URL moves on to the open request; with url ""
                        // electronicSignature keeps its old value and nothing further is sent.
                        if(picturebean.getUrl().length()>0){
                            electronicSignature=picturebean.getUrl();
                            query_OpenBranch();
                        }
                    }else{
                        Toast.makeText(IndependentBranchActivity3.this,json.getMessage(),Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);

                    }
                    // Runs on both success and failure, so the cached files are removed whatever
                    // the reply. onClick sets both paths right after upImage, and a message sent
                    // to this handler is handled on the main thread only after that click returns.
                    PictureUtil.deleteImage(add_content_1,IndependentBranchActivity3.this);//删除本地缓存
                    PictureUtil.deleteImage(add_content_2,IndependentBranchActivity3.this);//删除本地缓存
                    break;
                case 2://开通
                    json=(ReturnJson) msg.obj;
                    Log.e("123","开通的返回："+json.getData().toString());
                    if(json.getCode().equals(ActivityResultType.HTTP_Code)){

                        // isJinjian "0" is the case where query_OpenBranch used RegisterStore, and
                        // only then is the stored store state set to "3"; the extra must be
                        // present, since equals is called on it.
                        if(getIntent().getStringExtra("isJinjian").equals("0")){
                            sp.setStoreState("3");
                        }
                        // ResultActivity gets type "1", a fixed title and first line, and the
                        // server's message as its second line.
                        intent=new Intent(IndependentBranchActivity3.this, ResultActivity.class);
                        intent.putExtra("type","1");
                        intent.putExtra("title","提交成功");
                        intent.putExtra("text1_str","提交成功！");
                        intent.putExtra("text2_str",json.getMessage());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(IndependentBranchActivity3.this);

                        LoadingDialog.closeDialog(mdialog);

                    }else{
                        Toast.makeText(IndependentBranchActivity3.this,json.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                // On success, deletes only the compressed copy and goes straight to
                // query_OpenBranch without reading a URL, so electronicSignature is sent with
                // whatever value it already holds.
                case 3://电子签名校验
                    json=(ReturnJson) msg.obj;
                    Log.e("123","电子签名校验的返回："+json.getData().toString());
                    if(json.getCode().equals(ActivityResultType.HTTP_Code)){
                        // Only the compressed copy is deleted here. The saved qm.jpg stays.
                        PictureUtil.deleteImage(add_content_1,IndependentBranchActivity3.this);//删除本地缓存
                        query_OpenBranch();//开通
                    }else{
                        Toast.makeText(IndependentBranchActivity3.this,json.getMessage(),Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
            }
            // Returning false lets Handler go on to its own handleMessage, which does nothing for
            // a plain Handler.
            return false;
        }
    }).get());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch3);
        // ADJUST_PAN pans the window when the keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initView();
        init();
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


    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        linear1 = findViewById(R.id.linear1);
        linear2 = findViewById(R.id.linear2);

        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        button_eliminate = findViewById(R.id.button_eliminate);
        button_eliminate.setOnClickListener(this);

        add_content = findViewById(R.id.add_content);

        autograph=findViewById(R.id.autograph);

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

        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this,false);
        // Looks up the platform's status_bar_height dimension. When it exists (id above 0), dark
        // status-bar icons are requested and o_linear is padded by that height, for example 72 px
        // of top padding for a 72 px bar, so content starts below the translucent bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0,getResources().getDimensionPixelSize(resourceId),0,0);
        }

        intent=getIntent();
        type=intent.getStringExtra("type");
        types=intent.getStringExtra("types");
        is_type=intent.getStringExtra("is_type");
        // type "1" always gives the non-independent-branch title. Otherwise types picks: "2" small
        // micro, "1" private, "0" public, and any other value keeps the layout's title. type,
        // is_type and, when type isn't "1", types must be non-null, because equals and a switch on
        // a String both dereference them.
        if(type.equals("1")){
            titlebarView.setTitle("非独立分店");

        }else{
            switch (types){
                case "2":
                    titlebarView.setTitle("小微进件");
                    break;
                case "1":
                    titlebarView.setTitle("商户对私");
                    break;
                case "0":
                    titlebarView.setTitle("商户对公");
                    break;
            }
        }
        if(is_type.equals("0")){
            autograph.setText("注：请务必商户法人签字或获取商户授权代签");
        }else{
            autograph.setText("注：请务必商户法人签名");

        }
        ActivityCollector.addActivity(IndependentBranchActivity3.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button://提交


                // With nothing drawn, a toast is shown and no request is made.
                if(add_content.getTouched()==false){
                    Toast.makeText(this,"没有签名",Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    try {
                        // The signature is always written to the same name in the cache directory,
                        // so each submit overwrites the previous qm.jpg.
                        File file= new File(getCacheDir(),"qm.jpg");
                        add_content.save(file.getPath(),true,10);

                        // The saved file is decoded back into a Bitmap and compressed by tu into a
                        // new file; only that compressed file is uploaded.
                        Bitmap bm = BitmapFactory.decodeFile(file.getPath());
                        File[] file1={tu.sizeCompressBitmap_new(bm)};
                        upImage(file1);
                        add_content_1=file1[0].getPath()+"";
                        add_content_2=file.getPath();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this,R.string.app_error,Toast.LENGTH_SHORT).show();
                    }
                }


                break;
            case R.id.button_eliminate://重写签名
                // Only the pad is wiped; an upload already in flight is not affected.
                add_content.clear();
                break;
        }
    }

    //上传电子签名
    private void upImage(File[] filepath) {
        // The loading dialog opened here stays up through the upload and the open request, and the
        // handler closes it on an error or on the open reply.
        mdialog=LoadingDialog.create(IndependentBranchActivity3.this, "加载中.....");
        // data is shared by every request, so it is cleared first; otherwise keys from an earlier
        // request would be sent again.
        data.clear();
        data.put("userId",sp.getUserInfo_id());
        data.put("path","refer/identification");
        String[] file_key={"file"};
        data.put("picType","4");
        // The reply is routed to handler case 1.
        tu.uploadImage("/Common/Upload",filepath,file_key,data,handler,1);
    }



    //开通商户号
    private void query_OpenBranch() {
        // The map is cleared again, dropping userId, path and picType from the upload. It is then
        // filled with form values from the intent under the server's field names, and a missing
        // extra is put as null.
        data.clear();
        data.put("Step","5");
        data.put("StoreId",getIntent().getStringExtra("storeID"));
        data.put("TraDing",getIntent().getStringExtra("TraDing"));
        data.put("IdentityFrontImg",getIntent().getStringExtra("identityFrontImg"));
        data.put("IdentityBackImg",getIntent().getStringExtra("identityBackImg"));
        data.put("LegalName",getIntent().getStringExtra("legalName"));
        data.put("IdentityCard",getIntent().getStringExtra("identityCard"));
        data.put("LegalExp",getIntent().getStringExtra("legalExp"));
        data.put("BizLicenseImg",getIntent().getStringExtra("bizLicenseImg"));
        data.put("PlaceImg",getIntent().getStringExtra("placeImg"));
        data.put("HeadImg",getIntent().getStringExtra("headImg"));
        data.put("FullName",getIntent().getStringExtra("fullName"));
        data.put("BizLicense",getIntent().getStringExtra("bizLicense"));
        data.put("BizLicenseExp",getIntent().getStringExtra("bizLicenseExp"));
        data.put("BizAddress",getIntent().getStringExtra("address"));
        data.put("BizScope",getIntent().getStringExtra("bizScope"));
        data.put("StoreType",getIntent().getStringExtra("storeType"));

        data.put("BizAreaId",getIntent().getStringExtra("BizAreaId"));
        data.put("StoreContactName",getIntent().getStringExtra("merchantContactName"));
        data.put("Mobile",getIntent().getStringExtra("mobile"));
        data.put("StoreContactType",getIntent().getStringExtra("merContactType"));
        data.put("InPartType",getIntent().getStringExtra("merchType"));
        data.put("StoreName",getIntent().getStringExtra("merchName"));
        data.put("AreaId",getIntent().getStringExtra("AreaId"));
        data.put("StoreAddress",getIntent().getStringExtra("merchAddress"));
        data.put("MCCId",getIntent().getStringExtra("mcc"));
        data.put("HeadBusinessImg",getIntent().getStringExtra("HeadBusinessImg"));
        data.put("LegalIdCardImg",getIntent().getStringExtra("LegalIdCardImg"));
        data.put("AccountImg",getIntent().getStringExtra("accountImg"));
        data.put("AccountName",getIntent().getStringExtra("accountName"));
        data.put("AccountNo",getIntent().getStringExtra("accountNo"));
        data.put("AccountType",getIntent().getStringExtra("accountType"));
        data.put("BankAccountMobile",getIntent().getStringExtra("bankAccountMobile"));

        data.put("AccountBankId",getIntent().getStringExtra("AccountBankId"));
        // Concatenating with "" turns a missing extra into the text "null", unlike the plain puts
        // above, which pass null.
        data.put("WechatRation",""+getIntent().getStringExtra("wxT1Rate"));
        data.put("AlipayRation",""+getIntent().getStringExtra("zfbT1Rate"));
        data.put("UnionRation",""+getIntent().getStringExtra("unionT1Rate"));
        data.put("D0Ration",""+getIntent().getStringExtra("D0Ration"));
        data.put("PayCardRation",""+getIntent().getStringExtra("PayCardRation"));
        data.put("CrediCardRation",""+getIntent().getStringExtra("CrediCardRation"));
        data.put("LegalAuthorizationImg",""+getIntent().getStringExtra("LegalAuthorizationImg"));
        data.put("IdentityHandHeldImg",""+getIntent().getStringExtra("IdentityHandHeldImg"));
        data.put("AccountIdentity1Img",getIntent().getStringExtra("accountIdentity1Img"));
        data.put("AccountIdentity2Img",getIntent().getStringExtra("accountIdentity2Img"));
        data.put("AccountIdentityCard",getIntent().getStringExtra("accountIdentityCard"));
        data.put("AccountIdentityExp",getIntent().getStringExtra("accountIdentityExp"));
        data.put("ElectronicSignature",electronicSignature);
        data.put("edition",VersionUtil.getVersionName(this));
        // isJinjian "0" selects RegisterStore and adds AgentUserName; any other value goes to
        // OpenStore. Both reply to handler case 2.
        if(getIntent().getStringExtra("isJinjian").equals("0")){
            data.put("AgentUserName",getIntent().getStringExtra("AgentUserName"));
            tu.interQuery("/Store/RegisterStore",data,handler,2);
        }else {
            tu.interQuery("/Store/OpenStore",data,handler,2);
        }

    }


    //dialog设置
    public void openDialog(String reason) {
        // Builds a dialog from the dialog_realname layout that shows reason under a fixed
        // signature-failure title.
        View Remark_Layout = View.inflate(this, R.layout.dialog_realname, null);
        // 弹出Dialog设置的窗体
        AlertDialog dialog = new AlertDialog.Builder(this).setView(Remark_Layout).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        // Every key is consumed, Back included, and touches outside do not cancel it, so only
        // button2 can close the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });

        TextView title=Remark_Layout.findViewById(R.id.title);
        TextView rejected_text=Remark_Layout.findViewById(R.id.rejected_text);
        TextView button2=Remark_Layout.findViewById(R.id.button2);



        title.setText("电子签名失败");
        rejected_text.setText(reason);

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pad is cleared before dismissing, so the user starts a fresh signature.
                add_content.clear();
                dialog.dismiss();
            }
        });

        dialog.show();

    }
}
