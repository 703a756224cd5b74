/*
 * Runs step four of a store-opening form: it fetches a list of required attachment images, lets
 * the user photograph each one, uploads them and then submits every field from earlier steps
 * together with the image URLs. The config reply builds the RecyclerView adapter, whose taps call
 * Camera(). The camera result is compressed on a worker thread, uploaded through upImage(), and
 * stored either in a fixed slot (strings/string_key) or appended to the shared list. One Handler
 * receives every asynchronous result, keyed by message codes 0 to 5. The config must arrive before
 * any tap or submit, because case 1 creates the slot arrays.
 */
package cn.welraria.app.activity.shop_open_new;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.GetStoreAttConfigListAdapter;
import cn.welraria.app.bean.GetStoreAttConfigListBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.FileUtil;
import cn.welraria.app.util.MyLinearLayoutManager;
import cn.welraria.app.util.PictureUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Works with the inherited data, tu, sp, intent and mdialog members, none of which is declared
 * here; every request clears and refills data before sending.
 */
public class OpenBusinessActivity4 extends BaseActivity {
    /**
     * imageView is the view of the slot being filled, and case 4 loads the uploaded URL into it;
     * imageView1 is the view tapped for the multi-image item.
     */
    private ImageView imageView,imageView1;
    private RecyclerView recycle;
    private TitlebarView titlebarView;
    private SmartRefreshLayout smart;
    /**
     * type, types and is_type are copied from the launching intent and forwarded unchanged; types
     * must be "0" or "1" to get a title and an openType.
     */
    private String type,is_type;
    private String types;
    private LinearLayout o_linear;
    private GetStoreAttConfigListBean bean;
    private GetStoreAttConfigListAdapter attConfigListAdapter;
    /**
     * The adapter rows, in server order; the last entry is the multi-image item handled through
     * list rather than through a slot.
     */
    private List<GetStoreAttConfigListBean.ItemsBean> listBeans;
    /**
     * Chooses where case 4 puts an uploaded URL: "0" writes slot imageType, "1" appends to list.
     */
    private String typeInfo = "";
    /**
     * Adapter position of the last tapped single-image row, used as the index into strings and
     * string_key.
     */
    private int imageType = 0;
    /**
     * Path of the compressed temporary file; case 4 deletes it after the upload reply, whether the
     * upload succeeded or not.
     */
    private String image_path = "";
    /**
     * strings holds uploaded URLs and string_key holds each row's Param, in matching order, with
     * one entry per row except the last; a null in strings means that row has no image yet and
     * blocks submit.
     */
    private String[] strings;
    private String[] string_key;
    /**
     * URLs uploaded for the last row; the same list object is shared with the adapter and with the
     * preview dialog, which removes entries from it.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Param is the list joined with a trailing "$" after each URL, and ImgUrl is the same text
     * without the final "$"; for list [a, b], Param is "a$b$" and ImgUrl is "a$b".
     */
    private String Param = "";
    private String ImgUrl = "";
    private String isModify = "";
    /**
     * The JSON array from the last submit attempt; nextCheck receives the same array as its
     * argument.
     */
    private ArrayList<JSONObject> AttCinfigParam;
    /**
     * Account kind, "1", "2" or "3"; together with types it picks the title and openType.
     */
    private String TraDing = "";
    /**
     * Worker that compresses the picked photo; it reports back through handler with code 2 or 3.
     */
    private Thread thread;
    /**
     * Mode passed to the adapter; it stays "0" unless types is "0" and TraDing is not "1", which
     * gives "2".
     */
    private String openType="0";
    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_branch4);
        // initView must run first, because init pads o_linear and sets listeners on titlebarView;
        // the config query comes last, so its reply can rely on both.
        initView();
        init();
        query_GetStoreAttConfigList();
    }

    /**
     * 初始化布局
     */
    public void initView() {
        o_linear = findViewById(R.id.o_linear);
        titlebarView = findViewById(R.id.title);
        smart = findViewById(R.id.smart);
        recycle = findViewById(R.id.recycle);
    }

    /**
     * 业务处理
     */
    public void init() {
        //实现沉浸式状态栏
        statusBarCompat = new StatusBarCompat();
        // With a translucent status bar, content would sit under it, so o_linear is padded down by
        // the system status_bar_height dimension whenever that resource exists.
        StatusBarCompat.translucentStatusBar(this, false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        // Only the left button does anything; it closes this step without saving.
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        // Both pull gestures are turned off, so the layout never triggers a refresh or a
        // load-more.
        smart.setEnableRefresh(false);
        smart.setEnableLoadMore(false);
        intent = getIntent();
        type = intent.getStringExtra("type");
        types = intent.getStringExtra("types");
        is_type = getIntent().getStringExtra("is_type");
        isModify = intent.getStringExtra("isModify");
        TraDing = intent.getStringExtra("TraDing");
        // types and TraDing must be non-null, because a switch on a null String throws
        // NullPointerException; for example types "1" with TraDing "2" sets 个体对私, and any unlisted
        // value leaves the title unchanged.
        switch (types) {
            case "0":
                switch (TraDing) {
                    case "1":
                        titlebarView.setTitle("企业对公");
                        break;
                    case "2":
                        titlebarView.setTitle("企业对私");
                        break;
                    case "3":
                        titlebarView.setTitle("非法人对私");
                        break;
                }
                break;
            case "1":
                switch (TraDing) {
                    case "1":
                        titlebarView.setTitle("个体对公");
                        break;
                    case "2":
                        titlebarView.setTitle("个体对私");
                        break;
                    case "3":
                        titlebarView.setTitle("非法人对私");
                        break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code; only 101, which carries a "path"
        // extra, is handled, and every other result is ignored.
        switch (resultCode) {
            case 101:
                final String path=data.getStringExtra("path");
                // The photo is decoded once on the main thread just to measure it; anything above
                // 10*1024*1024 = 10485760 bytes is rejected with a toast before any dialog opens.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                long size = FileUtil.getFileSize(bitmap,OpenBusinessActivity4.this);
                if (size>10*1024*1024){
                    Toast.makeText(OpenBusinessActivity4.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    // The loading dialog opened here is closed by case 3 when compression fails,
                    // or by case 4 after the upload reply.
                    mdialog = LoadingDialog.create(this, "加载中.....");
                    thread=new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Compression runs off the main thread and leaves its file in
                                // files[0]; success posts code 2, and any exception posts code 3.
                                files[0] =tu.sizeCompressBitmap(BitmapFactory.decodeFile(path));
                                Message message = Message.obtain();
                                message.what = 2;
                                handler.sendMessage(message);
                            }catch (Exception e) {
                                Message message = Message.obtain();
                                message.what = 3;
                                handler.sendMessage(message);
                            }
                        }
                    });
                    thread.start();
                }
                break;
        }
    }

    /**
     * Clears data so keys from an earlier request are not sent again; the reply carries code 4,
     * and name_file is sent as picType (case 2 passes "4").
     */
    private void upImage(File[] file, String name_file) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] string = {"file"};
        data.put("picType", name_file);
        tu.uploadImage("/Common/Upload", file, string, data, handler, 4);
    }

    /**
     * Sends InPartType and AccountType from the launching intent; the reply carries code 1, which
     * builds the list and wires the taps.
     */
    public void query_GetStoreAttConfigList(){
        data.clear();
        data.put("inPartType",getIntent().getStringExtra("InPartType"));
        data.put("accountType",getIntent().getStringExtra("AccountType"));
        tu.interQuery_Get("/Store/GetStoreAttConfigList",data,handler,1);
    }
    //获取所需要的权限

    public void Camera() {
        // Opens the camera straight away only when all three permissions are held; otherwise it
        // asks for them with request code 0 and does not open the camera in this call.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", 0, perms);
        }
    }

    private void openCamera() {
        // Starts the camera screen with request code 10; its picked path comes back through
        // onActivityResult as result code 101.
        intent = new Intent(this, CameraActivity.class);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
    /**
     * Builds the full submit payload from the extras of earlier steps plus the attachment array;
     * ID and StoreId both take storeID, and the reply carries code 5.
     */
    public void nextCheck(ArrayList<JSONObject> AttCinfigParam){
        data.clear();
        data.put("Step","4");
        data.put("ID",getIntent().getStringExtra("storeID"));
        data.put("StoreId",getIntent().getStringExtra("storeID"));
        data.put("TraDing",TraDing);
        intent=getIntent();
        data.put("BizLicenseImg",intent.getStringExtra("bizLicenseImg"));
        data.put("BizLicense",intent.getStringExtra("bizLicense"));
        data.put("BizLicenseExp",intent.getStringExtra("bizLicenseExp"));
        data.put("BizScope",intent.getStringExtra("bizScope"));
        data.put("BizAreaId",intent.getStringExtra("BizAreaId"));
        data.put("BizAddress",intent.getStringExtra("BizAddress"));
        data.put("IdentityFrontImg",intent.getStringExtra("identityFrontImg"));
        data.put("IdentityBackImg",intent.getStringExtra("identityBackImg"));
        data.put("LegalName",intent.getStringExtra("legalName"));
        data.put("IdentityCard",intent.getStringExtra("identityCard"));
        data.put("LegalStartExp",intent.getStringExtra("LegalStartExp"));
        data.put("legalExp",intent.getStringExtra("legalExp"));
        data.put("Mobile",intent.getStringExtra("Mobile"));
        data.put("StoreType",intent.getStringExtra("StoreType"));
        data.put("InPartType",intent.getStringExtra("InPartType"));
        data.put("FullName",intent.getStringExtra("FullName"));
        data.put("StoreName",intent.getStringExtra("StoreName"));
        data.put("AreaId",intent.getStringExtra("AreaId"));
        data.put("StoreAddress",intent.getStringExtra("StoreAddress"));
        data.put("MCCId",intent.getStringExtra("MCCId"));
        data.put("AccountImg",intent.getStringExtra("AccountImg"));
        data.put("AccountName",intent.getStringExtra("AccountName"));
        data.put("AccountNo",intent.getStringExtra("AccountNo"));
        data.put("AccountBankId",intent.getStringExtra("AccountBankId"));
        data.put("BankAccountMobile",intent.getStringExtra("BankAccountMobile"));
        data.put("CrediCardRation",intent.getStringExtra("CrediCardRation"));
        data.put("D0Ration",intent.getStringExtra("D0Ration"));
        data.put("TimingRate",intent.getStringExtra("TimingRate"));
        data.put("PayCardRation",intent.getStringExtra("PayCardRation"));
        data.put("WechatRation",intent.getStringExtra("WxT1Rate"));
        data.put("AlipayRation",intent.getStringExtra("WxT1Rate"));
        data.put("UnionRation",intent.getStringExtra("WxT1Rate"));
        data.put("AccountIdentityCard",intent.getStringExtra("AccountIdentityCard"));
        data.put("AccountIdentity1Img",intent.getStringExtra("AccountIdentity1Img"));
        data.put("AccountIdentity2Img",intent.getStringExtra("AccountIdentity2Img"));
        data.put("AccountType",intent.getStringExtra("AccountType"));
        data.put("AccountIdentityExp",intent.getStringExtra("AccountIdentityExp"));
        data.put("CapValue",intent.getStringExtra("CapValue"));
        data.put("BizAccountName",intent.getStringExtra("BizAccountName"));
        data.put("BizAccountNo",intent.getStringExtra("BizAccountNo"));
        data.put("BizAccountBankId",intent.getStringExtra("BizAccountBankId"));
        data.put("BizAccountImg",intent.getStringExtra("BizAccountImg"));
        data.put("BizBankMobile",intent.getStringExtra("BizBankMobile"));
        // The JSON objects built by the submit listener, each holding a Param and an ImgUrl.
        data.put("AttCinfigParam",AttCinfigParam);
        data.put("TimeingLement",sp.getTimeingLement());
        // isJinjian "0" registers a new store and adds AgentUserName; otherwise isModify "0"
        // updates and any other value opens; both extras must be non-null, because equals is
        // called on them.
        if (getIntent().getStringExtra("isJinjian").equals("0")){
            data.put("AgentUserName",getIntent().getStringExtra("AgentUserName"));
            tu.interQuery("/Store/RegisterStore",data,handler,5);
        }else {
            if (isModify.equals("0")){
                tu.interQuery("/Store/UpdateStore",data,handler,5);
            }else {
                tu.interQuery("/Store/OpenStore",data,handler,5);
            }
        }
    }
    /**
     * Copies every earlier field into the intent for the next step, so that step can rebuild the
     * same payload.
     */
    public void putData(Intent intent){
        intent.putExtra("type",type);
        intent.putExtra("types",types);
        intent.putExtra("TraDing",TraDing);
        intent.putExtra("storeID",getIntent().getStringExtra("storeID"));
        intent.putExtra("is_type",getIntent().getStringExtra("is_type"));
        intent.putExtra("isJinjian",getIntent().getStringExtra("isJinjian"));
        intent.putExtra("AgentUserName",getIntent().getStringExtra("AgentUserName"));
        intent.putExtra("isModify",isModify);
        intent.putExtra("bizLicenseImg",getIntent().getStringExtra("bizLicenseImg"));
        intent.putExtra("bizLicense",getIntent().getStringExtra("bizLicense"));
        intent.putExtra("bizLicenseExp",getIntent().getStringExtra("bizLicenseExp"));
        intent.putExtra("bizScope",getIntent().getStringExtra("bizScope"));
        intent.putExtra("BizAreaId",getIntent().getStringExtra("BizAreaId"));
        intent.putExtra("BizAddress",getIntent().getStringExtra("BizAddress"));
        intent.putExtra("identityFrontImg",getIntent().getStringExtra("identityFrontImg"));
        intent.putExtra("identityBackImg",getIntent().getStringExtra("identityBackImg"));
        intent.putExtra("legalName",getIntent().getStringExtra("legalName"));
        intent.putExtra("identityCard",getIntent().getStringExtra("identityCard"));
        intent.putExtra("LegalStartExp",getIntent().getStringExtra("LegalStartExp"));
        intent.putExtra("legalExp",getIntent().getStringExtra("legalExp"));
        intent.putExtra("Mobile",getIntent().getStringExtra("Mobile"));
        intent.putExtra("StoreType",getIntent().getStringExtra("StoreType"));
        intent.putExtra("InPartType",getIntent().getStringExtra("InPartType"));
        intent.putExtra("province_Business",getIntent().getStringExtra("province_Business"));
        intent.putExtra("city_Business",getIntent().getStringExtra("city_Business"));
        intent.putExtra("area_Business",getIntent().getStringExtra("area_Business"));
        intent.putExtra("cityID_Business",getIntent().getStringExtra("cityID_Business"));
        intent.putExtra("FullName",getIntent().getStringExtra("FullName"));
        intent.putExtra("StoreName",getIntent().getStringExtra("StoreName"));
        intent.putExtra("AreaId",getIntent().getStringExtra("AreaId"));
        intent.putExtra("StoreAddress",getIntent().getStringExtra("StoreAddress"));
        intent.putExtra("MCCId",getIntent().getStringExtra("MCCId"));
        intent.putExtra("AccountImg",getIntent().getStringExtra("AccountImg"));
        intent.putExtra("AccountName",getIntent().getStringExtra("AccountName"));
        intent.putExtra("AccountNo",getIntent().getStringExtra("AccountNo"));
        intent.putExtra("BankArea",getIntent().getStringExtra("BankArea"));
        intent.putExtra("BankName",getIntent().getStringExtra("BankName"));
        intent.putExtra("AccountBankId",getIntent().getStringExtra("AccountBankId"));
        intent.putExtra("BankAccountMobile",getIntent().getStringExtra("BankAccountMobile"));
        intent.putExtra("WxT1Rate",getIntent().getStringExtra("WxT1Rate"));
        intent.putExtra("ZfbT1Rate",getIntent().getStringExtra("ZfbT1Rate"));
        intent.putExtra("UnionT1Rate",getIntent().getStringExtra("UnionT1Rate"));
        intent.putExtra("D0Ration",getIntent().getStringExtra("D0Ration"));
        intent.putExtra("TimingRate",getIntent().getStringExtra("TimingRate"));
        intent.putExtra("PayCardRation",getIntent().getStringExtra("PayCardRation"));
        intent.putExtra("CrediCardRation",getIntent().getStringExtra("CrediCardRation"));
        intent.putExtra("AccountType",getIntent().getStringExtra("AccountType"));
        intent.putExtra("AccountIdentity1Img",getIntent().getStringExtra("AccountIdentity1Img"));
        intent.putExtra("AccountIdentity2Img",getIntent().getStringExtra("AccountIdentity2Img"));
        intent.putExtra("AccountIdentityCard",getIntent().getStringExtra("AccountIdentityCard"));
        intent.putExtra("AccountIdentityExp",getIntent().getStringExtra("AccountIdentityExp"));
        intent.putExtra("CapValue",getIntent().getStringExtra("CapValue"));
        intent.putExtra("BizAccountName",getIntent().getStringExtra("BizAccountName"));
        intent.putExtra("BizAccountNo",getIntent().getStringExtra("BizAccountNo"));
        intent.putExtra("BizAccountBankId",getIntent().getStringExtra("BizAccountBankId"));
        intent.putExtra("BizAccountImg",getIntent().getStringExtra("BizAccountImg"));
        intent.putExtra("BizBankMobile",getIntent().getStringExtra("BizBankMobile"));
        // The slot keys and URLs go forward as two parallel arrays in row order, so index i of
        // Param matches index i of ImgUrl.
        Bundle bundle=new Bundle();
        bundle.putStringArray("Param",string_key);
        bundle.putStringArray("ImgUrl",strings);
        intent.putExtra("AttCinfigParam",bundle);
        // The last row's Param and the "$"-joined ImgUrl are added only when the config has rows;
        // ImgUrl is whatever the last submit computed.
        if (bean.getItems()!=null&&bean.getItems().size()>0){
            intent.putExtra("Param",bean.getItems().get(bean.getItems().size()-1).getParam());
            intent.putExtra("ImgUrl",ImgUrl);
        }
    }

    /**
     * Runs on the main thread and dispatches by code: 0 for a request error, 1 for the config
     * list, 2 for compression done, 3 for compression failed, 4 for the upload reply, 5 for the
     * submit reply.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    if (tu.checkCode(OpenBusinessActivity4.this, json)) {
                        bean = new Gson().fromJson(json.getData().toString(), GetStoreAttConfigListBean.class);
                        // Both slot arrays get one entry fewer than the row count, because the
                        // last row uses list; with 4 rows there are 3 slots, so at least one row
                        // is required.
                        strings=new String[bean.getItems().size()-1];
                        string_key=new String[bean.getItems().size()-1];
                        listBeans = bean.getItems();
                        recycle.setHasFixedSize(true);
                        if (types.equals("0")){
                            if (TraDing.equals("1")){
                                openType="0";
                            }else {
                                openType="2";
                            }
                        }
                        recycle.setLayoutManager(new MyLinearLayoutManager(OpenBusinessActivity4.this, OrientationHelper.VERTICAL, false));
                        // The adapter shares the list object, so later appends and removals are
                        // the same list it renders; the last row's name and subtitle label the
                        // multi-image section.
                        attConfigListAdapter = new GetStoreAttConfigListAdapter(OpenBusinessActivity4.this, listBeans,list,listBeans.get(listBeans.size()-1).getName(),listBeans.get(listBeans.size()-1).getSubTitle(),openType);
                        recycle.setAdapter(attConfigListAdapter);
                        // Keeps up to 50 off-screen row views instead of the default number.
                        recycle.setItemViewCacheSize(50);
                        attConfigListAdapter.setOnItemClickLitener(new GetStoreAttConfigListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int postion) {
                                // The row index and view are recorded here; the upload reply in
                                // case 4 uses them to fill the matching slot and show the image.
                                typeInfo = "0";
                                imageType=postion;
                                Camera();
                                imageView=(ImageView) view;
                            }
                        });
                        attConfigListAdapter.setOnItemClickLitener1(new GetStoreAttConfigListAdapter.OnItemClickListener1() {
                            @Override
                            public void onItemClick(View view, int postion) {
                                // Multi-image taps record no index, because case 4 appends the URL
                                // to list.
                                typeInfo = "1";
                                Camera();
                                imageView1=(ImageView)view;
                            }
                        });
                        attConfigListAdapter.setOnItemClickLitener3(new GetStoreAttConfigListAdapter.OnItemClickListener3() {
                            @Override
                            public void onItemClick(View view, int postion) {
                                // A tap on an already-uploaded multi-image opens a preview dialog
                                // that can delete that entry from list.
                                OpenDialog_Examples(OpenBusinessActivity4.this, list,attConfigListAdapter,postion);
                            }
                        });
                        attConfigListAdapter.setOnItemClickLitener2(new GetStoreAttConfigListAdapter.OnItemClickListener2() {
                            @Override
                            public void onItemClick(View view) {
                                try {
                                ArrayList<JSONObject> jsonObjects=new ArrayList<>();
                                // Checks the slots in order and stops at the first empty one,
                                // naming that row; if slot 1 of 3 is null, the toast names row 1
                                // and nothing is sent.
                                for (int i=0;i<strings.length;i++){
                                    if (strings[i]==null){
                                        Toast.makeText(OpenBusinessActivity4.this, "请上传"+bean.getItems().get(i).getName(), Toast.LENGTH_SHORT).show();
                                        return;
                                    }else {
                                        JSONObject jsonObject=new JSONObject();
                                        jsonObject.put("Param",string_key[i]);
                                        jsonObject.put("ImgUrl",strings[i]);
                                        jsonObjects.add(jsonObject);
                                    }
                                }
                                JSONObject jsonObject=new JSONObject();
                                Param="";
                                ImgUrl="";
                                // Joins every URL in list with "$" after each one, for example [a,
                                // b] gives "a$b$".
                                for (int i=0;i<list.size();i++){
                                    Param=Param+list.get(i)+"$";
                                }
                                // The multi-image entry is added only when list has at least one
                                // URL; an empty list sends only the slot entries.
                                if (bean.getItems()!=null&&bean.getItems().size()>0){
                                    if (Param.length()>0){
                                        ImgUrl=Param.substring(0,Param.length()-1);
                                        jsonObject.put("Param",bean.getItems().get(bean.getItems().size()-1).getParam());
                                        jsonObject.put("ImgUrl",ImgUrl);
                                        jsonObjects.add(jsonObject);
                                    }
                                }
                                Log.e("123", jsonObjects.toString());
                                AttCinfigParam=jsonObjects;
                               // This dialog stays open until the code 5 reply closes it.
                               mdialog = LoadingDialog.create(OpenBusinessActivity4.this, "加载中.....");
                                nextCheck(jsonObjects);
                                }catch (JSONException e){
                                    Toast.makeText(OpenBusinessActivity4.this, "数据封装错误", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                    // Runs for both outcomes of checkCode, so a failed config reply also closes
                    // the dialog.
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2:
                    // Starts the upload of the compressed file and remembers its path so case 4
                    // can delete it afterwards.
                    upImage(files, "4");
                    image_path=files[0].getPath();
                    break;
                case 3:
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(OpenBusinessActivity4.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    ReturnJson json4 = (ReturnJson) msg.obj;
                    if (tu.checkCode(OpenBusinessActivity4.this, json4)) {
                        UploadPictureBean uploadPictureBean = new Gson().fromJson(json4.getData().toString(), UploadPictureBean.class);
                        // typeInfo still holds the value set by the last tap, so the URL goes to
                        // the row that started this upload.
                        if (typeInfo.equals("0")) {
                            strings[imageType]=uploadPictureBean.getUrl();
                            // The key is taken from the same row as the URL, which keeps strings
                            // and string_key aligned.
                            string_key[imageType]=bean.getItems().get(imageType).getParam();
                            Glide.with(OpenBusinessActivity4.this).load(uploadPictureBean.getUrl()).placeholder(R.drawable.dialog_loading2).into(imageView);
                        }else {
                            list.add(uploadPictureBean.getUrl());
                            attConfigListAdapter.setStrings(list);
                        }
                    }
                    // The temporary file is removed on every upload reply, including failures.
                    PictureUtil.deleteImage(image_path,OpenBusinessActivity4.this);
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 5:
                    ReturnJson json5 = (ReturnJson) msg.obj;
                    // Only the success code moves on: the next step gets every field through
                    // putData, and this screen is registered with ActivityCollector instead of
                    // being finished.
                    if (json5.getCode().equals(ActivityResultType.HTTP_Code)) {
                        LoadingDialog.closeDialog(mdialog);
                        intent=new Intent(OpenBusinessActivity4.this,OpenBusinessActivity5.class);
                        putData(intent);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(OpenBusinessActivity4.this);
                    } else {
                        Toast.makeText(OpenBusinessActivity4.this, json5.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                        break;
                // Shows the generic error message and closes the dialog.
                case 0:
                    Toast.makeText(OpenBusinessActivity4.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            return false;
        }
    }).get());

    /**
     * One-element slot through which the compression thread hands its file to case 2.
     */
    final File[] files = new File[1];


    /**
     * 显示弹窗 选择 提示
     */

    public static void OpenDialog_Examples(Context context, final List<String> data,final GetStoreAttConfigListAdapter attConfigListAdapter, final int position) {
        View view = View.inflate(context, R.layout.dialog_examples1, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface v, int keyCode, KeyEvent event) {
                // Returning true for every key consumes the back key as well, so the dialog cannot
                // be dismissed that way.
                return true;
            }
        });
        ImageView imageView=view.findViewById(R.id.imageView);
        Glide.with(context).load(data.get(position)).placeholder(R.drawable.dialog_loading2).into(imageView);
        TextView button1 = view.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView button2 = view.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry from the list that was passed in; for the activity's list this
                // also drops the URL from the next submit, and the adapter is refreshed with it.
                data.remove(position);
                attConfigListAdapter.setStrings(data);
                dialog.dismiss();
            }

        });
        dialog.show();
    }
}
