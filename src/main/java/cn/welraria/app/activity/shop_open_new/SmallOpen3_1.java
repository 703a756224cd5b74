/*
 * Collects the image attachments for one step of a store onboarding flow, then submits them with
 * the data carried in from earlier screens. The Intent's serialized bean supplies a list of
 * attachment entries. Each entry except the last is a single-image slot, tracked in the parallel
 * arrays strings and string_key. The last entry is a multi-image group whose URLs live in list.
 * Tapping a slot opens CameraActivity; the result is size-checked, compressed on a worker thread,
 * uploaded, and the returned URL is stored in the slot chosen by typeInfo and imageType. On
 * submit, the single slots and the group are packed into Param/ImgUrl JSON objects and sent to one
 * of three store endpoints. The config query result held in bean must have arrived first. Every
 * network and worker reply comes back through one Handler keyed by message code 1 to 5.
 */
package cn.welraria.app.activity.shop_open_new;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.GetStoreAttConfigListAdapter1;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class SmallOpen3_1 extends BaseActivity {

    private TitlebarView title;
    private SmartRefreshLayout smart;
    private RecyclerView recycle;
    /**
     * Taken from the "bean" Intent extra and dereferenced straight away in init, so that extra
     * must be present; it is also forwarded unchanged to SmallOpen4 in putData.
     */
    private Agent_BranchShopInfoBean bean123;
    private LinearLayout o_linear;
    /**
     * Attachment entries shown by the adapter; indexes 0 to size-2 are single-image slots and
     * index size-1 is the multi-image group.
     */
    private List<Agent_BranchShopInfoBean.GetStoreAttConfigListBean> listBeans;
    private Thread thread;
    /**
     * Set to "0" for a single-slot tap and "1" for a group tap; handler case 4 reads it to decide
     * where the uploaded URL goes.
     */
    private String typeInfo = "";
    private GetStoreAttConfigListAdapter1 attConfigListAdapter;
    private ImageView imageView,imageView1;
    /**
     * Index of the single slot whose upload is pending, used for both listBeans and strings in
     * handler case 4.
     */
    private int imageType = 0;
    /**
     * Path of the compressed file; it is deleted once the upload reply arrives, whether the upload
     * succeeded or not.
     */
    private String image_path = "";
    /**
     * URLs of the multi-image group in display order; the adapter and the example dialog share
     * this same list, and the dialog removes entries from it directly.
     */
    private List<String> list = new ArrayList<String>();
    private ArrayList<JSONObject> AttCinfigParam;
    /**
     * Parsed reply of the config query; null until handler case 1 succeeds, and submit and putData
     * both read its last item's Param.
     */
    private GetStoreAttConfigListBean bean;
    /**
     * Built as every group URL followed by "$", so ["a","b"] gives "a$b$".
     */
    private String Param = "";//图片以$就分割--查询判断
    /**
     * Param with its trailing "$" cut off, so "a$b$" becomes "a$b"; putData also forwards this
     * value.
     */
    private String ImgUrl = "";//图片以$就分割--查询判断
    /**
     * When isJinjian is not "0", the value "0" selects UpdateStore and any other value selects
     * OpenStore.
     */
    private String isModify = "";
    /**
     * Parallel arrays, each one shorter than listBeans; a null in strings marks a slot that has no
     * image yet, and submit stops at it.
     */
    private String[] strings,string_key;
    private String type;
    private String types;
    private String is_type;
    /**
     * One-element holder so the worker thread can pass the compressed file to handler case 2,
     * which hands the whole array to upImage.
     */
    final File[] files=new File[1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch4);
        // The views must be bound before init, because init dereferences o_linear, title, smart
        // and recycle.
        initView();
        init();
        // Issued after the listeners are set; its reply fills bean through handler case 1.
        query_GetStoreAttConfigList();
    }

    public void initView() {
        o_linear = findViewById(R.id.o_linear);
        title = findViewById(R.id.title);
        smart = findViewById(R.id.smart);
        recycle = findViewById(R.id.recycle);
    }


    public void init() {
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        // Looks up the platform status bar height; when it exists, the root layout is padded by
        // that height so content sits below the translucent bar, and dark status-bar icons are
        // requested.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        title.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() { }
        });
        // Both refresh and load-more are turned off, so the refresh layout only wraps the list.
        smart.setEnableRefresh(false);
        smart.setEnableLoadMore(false);

        intent=getIntent();
        type=intent.getStringExtra("type");
        types=intent.getStringExtra("types");

        is_type = getIntent().getStringExtra("is_type");
        isModify = intent.getStringExtra("isModify");
        bean123 = (Agent_BranchShopInfoBean) getIntent().getSerializableExtra("bean");

        title.setTitle("小微进件");
        listBeans = bean123.getGetStoreAttConfigList();
        list.clear();
        // Copies every entry but the last into the arrays. For example, 4 entries give arrays of
        // length 3 (indexes 0 to 2), and entry 3 is the group. A slot with no URL stays null.
        strings=new String[listBeans.size()-1];
        string_key=new String[listBeans.size()-1];
        for (int i=0;i<listBeans.size()-1;i++){
            strings[i] = listBeans.get(i).getImgUrl();
            string_key[i] = listBeans.get(i).getParam();
        }
        // Preloads the group only when its entry is not mandatory and already has a non-empty URL
        // string. The regex "[$]" matches a literal dollar sign, so "x$y" becomes ["x","y"].
        if (!bean123.getGetStoreAttConfigList().get(bean123.getGetStoreAttConfigList().size() - 1).isMandatory()) {
            if (bean123.getGetStoreAttConfigList().get(bean123.getGetStoreAttConfigList().size() - 1).getImgUrl() != null &&bean123.getGetStoreAttConfigList().get(bean123.getGetStoreAttConfigList().size() - 1).getImgUrl().length() > 0){
                String[] split = bean123.getGetStoreAttConfigList().get(bean123.getGetStoreAttConfigList().size() - 1).getImgUrl().split("[$]");
                list.addAll(Arrays.asList(split));
            }
        }
        recycle.setHasFixedSize(true);
        recycle.setLayoutManager(new MyLinearLayoutManager(SmallOpen3_1.this, LinearLayoutManager.VERTICAL, false));
        // The adapter is given listBeans and list themselves, so later changes to either are seen
        // when it is refreshed.
        attConfigListAdapter = new GetStoreAttConfigListAdapter1(SmallOpen3_1.this, listBeans, list, "1");
        recycle.setAdapter(attConfigListAdapter);
        // Keeps up to 50 item views cached instead of rebinding them when they scroll.
        recycle.setItemViewCacheSize(50);
        attConfigListAdapter.setOnItemClickLitener(new GetStoreAttConfigListAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {//单张图片
                // Mode and slot are recorded before the camera opens, because the upload reply in
                // handler case 4 relies on them to place the URL.
                typeInfo = "0";
                imageType = position;
                Camera();

                // The tapped view is kept so Glide can load the uploaded URL straight into it.
                imageView =(ImageView) view;
            }
        });

        attConfigListAdapter.setOnItemClickLitener1(new GetStoreAttConfigListAdapter1.OnItemClickListener1() {
            @Override
            public void onItemClick(View view, int position) {//多图
                // No position is stored, because group uploads are appended to the end of list.
                typeInfo = "1";
                Camera();

                imageView1 =(ImageView) view;
            }
        });
        attConfigListAdapter.setOnItemClickLitener3(new GetStoreAttConfigListAdapter1.OnItemClickListener3() {
            @Override
            public void onItemClick(View view, int position) {
                // Previews the group image at this position, with an option to remove it.
                OpenDialog_Examples(SmallOpen3_1.this,list,attConfigListAdapter,position);
            }
        });
        attConfigListAdapter.setOnItemClickLitener2(new GetStoreAttConfigListAdapter1.OnItemClickListener2() {
            @Override
            public void onItemClick(View view) {
                try {
                    ArrayList<JSONObject> jsonObject1 = new ArrayList<JSONObject>();
                    // Walks the single slots in order; at the first null it shows a toast naming
                    // that entry and returns, so nothing is sent.
                    for(int i=0;i<strings.length;i++){
                        if(strings[i]==null){
                            Toast.makeText(SmallOpen3_1.this,"请上传" + listBeans.get(i).getName(),Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Each filled slot becomes one object holding its key and URL.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Param",string_key[i]);
                        jsonObject.put("ImgUrl",strings[i]);
                        jsonObject1.add(jsonObject);
                    }

                    JSONObject jsonObject = new JSONObject();
                    // Param and ImgUrl are reset before each submit, so URLs are not appended
                    // twice across repeated taps.
                    Param = "";
                    ImgUrl = "";
                    for (int i = 0; i < list.size(); i++) {
                        Param = Param + list.get(i) + "$" ;
                    }

                    // If the config query has not succeeded yet, an error toast is shown and the
                    // query is sent again; the user has to tap submit once more.
                    if (bean == null) {
                        Toast.makeText(SmallOpen3_1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                        query_GetStoreAttConfigList();
                        return;
                    }
                    // The group object is added only when the config has items and at least one
                    // group image exists. Its key comes from the last config item, not from
                    // listBeans.
                    if (bean.getItems() != null && bean.getItems().size() > 0) {
                        if (Param.length() > 0) {
                            ImgUrl = Param.substring(0, Param.length() - 1);
                            jsonObject.put("Param", bean.getItems().get(bean.getItems().size() - 1).getParam());
                            jsonObject.put("ImgUrl", ImgUrl);
                            jsonObject1.add(jsonObject);
                        }
                    }
                    Log.e("123",jsonObject1.toString());
                    // The payload is kept in a field, the loading dialog opens, and nextCheck
                    // sends it; the reply arrives as code 5.
                    AttCinfigParam = jsonObject1;
                    mdialog = LoadingDialog.create(SmallOpen3_1.this, "加载中.....");
                    nextCheck(jsonObject1);
                }catch (JSONException e){
                    // Reached only when a JSONObject.put call throws.
                    Toast.makeText(SmallOpen3_1.this,"数据封装错误",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the result code is checked, not the request code; 101 carries the captured file
        // path in the "path" extra.
        if (resultCode == 101) {
            final String path = intent.getStringExtra("path");
            // The full bitmap is decoded once just to measure it; above 10*1024*1024 = 10,485,760
            // bytes the image is refused, and below that it is compressed on a worker thread.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            long fileSize = FileUtil.getFileSize(bitmap, this);
            if (fileSize > 10*1024*1024) {
                Toast.makeText(this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
            } else {
                mdialog = LoadingDialog.create(this, "加载中.....");
                // The worker stores the compressed file in files[0] and posts code 2, or posts
                // code 3 on any exception; the handler then handles either on the thread that
                // created it.
                thread=new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            files[0] =tu.sizeCompressBitmap(BitmapFactory.decodeFile(path));
                            Message mm=Message.obtain();
                            mm.what=2;
                            handler.sendMessage(mm);
                        }catch (Exception e){
                            Message mm=Message.obtain();
                            mm.what=3;
                            handler.sendMessage(mm);
                        }
                    }
                });
                thread.start();
            }
        }
    }

    private void upImage(File[] head, String picType) {
        // The shared data map is cleared before filling, because the config query and nextCheck
        // also build their requests in it; the reply arrives as code 4.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path","refer/identification");
        String[] args ={"file"};
        data.put("picType",picType);
        tu.uploadImage("/Common/Upload", head,args, data, handler, 4);
    }

    /**
     * Handles every reply by code: 0 shows a generic error, 1 is the config query, 2 and 3 are
     * compression success and failure, 4 is the upload, and 5 is the submit.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(SmallOpen3_1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    ReturnJson returnJson1 = (ReturnJson) msg.obj;
                    // bean is replaced only when checkCode accepts the reply; otherwise it keeps
                    // its previous value, which is null on first load.
                    if (tu.checkCode(SmallOpen3_1.this, returnJson1)) {
                        bean = new Gson().fromJson(returnJson1.getData().toString(), GetStoreAttConfigListBean.class);
                    }
                    break;
                case 2:
                    // Starts the upload and remembers the file path for deletion. The early return
                    // skips the closing call below, so the loading dialog stays open until code 4.
                    upImage(files, "4");
                    image_path = files[0].getPath();
                    return false;
                case 3:
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(SmallOpen3_1.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    ReturnJson json= (ReturnJson) msg.obj;
                    if (tu.checkCode(SmallOpen3_1.this,json)){
                        UploadPictureBean bean= new Gson().fromJson(json.getData().toString(), UploadPictureBean.class);
                        Log.e("123","替换的位置：" + imageType);
                        Log.e("123","数组的长度：" + string_key.length);
                        Log.e("123","列表的长度：" + listBeans.size());
                        // For a single slot, the entry at imageType is replaced by a copy that
                        // keeps every field except the new URL. The URL is also written into
                        // strings and shown in the tapped view. imageType must be below
                        // strings.length.
                        if(typeInfo.equals("0")){
                            listBeans.set(imageType,new Agent_BranchShopInfoBean.GetStoreAttConfigListBean(listBeans.get(imageType).getName(),
                                    listBeans.get(imageType).getSubTitle(),
                                    listBeans.get(imageType).getParam(),
                                    listBeans.get(imageType).getSample(),
                                    listBeans.get(imageType).getTemplate(),
                                    bean.getUrl(),
                                    listBeans.get(imageType).isMandatory()));
                            strings[imageType]=bean.getUrl();
                            Glide.with(SmallOpen3_1.this).load(bean.getUrl()).placeholder(R.drawable.dialog_loading2).into(imageView);
                        }else {
                            // For the group, the URL is appended and the adapter is handed the
                            // updated list.
                            list.add(bean.getUrl());
                            attConfigListAdapter.setStrings(list);
                        }
                    }
                    // The temporary compressed file is removed even when checkCode rejected the
                    // upload.
                    PictureUtil.deleteImage(image_path,SmallOpen3_1.this);
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 5:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // On the success code, the next screen opens with all forwarded extras and
                    // this activity is registered with ActivityCollector; otherwise the server
                    // message is shown and the user stays here.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        LoadingDialog.closeDialog(mdialog);
                        intent=new Intent(SmallOpen3_1.this, SmallOpen4.class);
                        putData(intent);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        ActivityCollector.addActivity(SmallOpen3_1.this);
                    }else{
                        Toast.makeText(SmallOpen3_1.this,returnJson.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            // Runs after every message except 2, whose upload is still pending, so the loading
            // dialog is closed whichever other branch ran.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    public void query_GetStoreAttConfigList() {
        data.clear();
        // Both filters come from the Intent; the reply is routed to handler code 1.
        data.put("inPartType", getIntent().getStringExtra("InPartType"));
        data.put("accountType", getIntent().getStringExtra("AccountType"));
        tu.interQuery_Get("/Store/GetStoreAttConfigList", data,
                handler, 1);
    }

    public void Camera() {
        // The camera opens only when all three permissions are held; if any is missing, they are
        // requested with request code 0 instead.
        String[] perms = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", 0, perms);
        }
    }

    // 打开相机
    private void openCamera() {
        intent = new Intent(this, CameraActivity.class);
        // Requests request code 10; onActivityResult keys on result code 101 rather than on this
        // value.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Sends step "4" with the forwarded Intent extras plus the attachment array. isJinjian "0"
     * registers a new store with AgentUserName. Otherwise isModify picks update or open. All
     * replies go to code 5. Both extras must be present, because equals is called on them.
     */
    public void nextCheck(ArrayList<JSONObject> AttCinfigParam) {
        data.clear();
        data.put("Step", "4");
        data.put("ID", getIntent().getStringExtra("storeID"));
        data.put("rentalImg", getIntent().getStringExtra("rentalImg"));
        data.put("StoreName", getIntent().getStringExtra("merchName"));
        data.put("Mobile", getIntent().getStringExtra("mobile"));
        data.put("AreaId", getIntent().getStringExtra("AreaId"));
        data.put("StoreAddress", getIntent().getStringExtra("merchAddress"));
        data.put("BizScope", getIntent().getStringExtra("bizScope"));
        data.put("MCCId", getIntent().getStringExtra("mcc"));
        data.put("StoreType", getIntent().getStringExtra("storeType"));
        data.put("InPartType", getIntent().getStringExtra("InPartType"));
        data.put("AccountImg", getIntent().getStringExtra("AccountImg"));
        data.put("AccountIdentity1Img", getIntent().getStringExtra("AccountIdentity1Img"));
        data.put("AccountIdentity2Img", getIntent().getStringExtra("AccountIdentity2Img"));
        data.put("AccountName", getIntent().getStringExtra("AccountName"));
        data.put("AccountNo", getIntent().getStringExtra("AccountNo"));
        data.put("AccountType", getIntent().getStringExtra("AccountType"));
        data.put("AccountBankId", getIntent().getStringExtra("AccountBankId"));
        data.put("BankAccountMobile",getIntent().getStringExtra("BankAccountMobile"));
        data.put("AccountIdentityCard",getIntent().getStringExtra("AccountIdentityCard"));
        data.put("AccountIdentityExp",getIntent().getStringExtra("AccountIdentityExp"));
        data.put("LegalStartExp", getIntent().getStringExtra("LegalStartExp"));
        data.put("LegalExp", getIntent().getStringExtra("LegalExp"));
        data.put("CrediCardRation", getIntent().getStringExtra("CrediCardRation"));
        data.put("AlipayRation", getIntent().getStringExtra("AlipayRation"));
        data.put("WechatRation", getIntent().getStringExtra("WechatRation"));
        data.put("UnionRation", getIntent().getStringExtra("UnionRation"));
        data.put("D0Ration", getIntent().getStringExtra("D0Ration"));
        data.put("TimingRate",getIntent().getStringExtra("TimingRate"));
        data.put("PayCardRation", getIntent().getStringExtra("PayCardRation"));
        data.put("CapValue", getIntent().getStringExtra("CapValue"));
        data.put("FullName", getIntent().getStringExtra("fullName"));
        data.put("AttCinfigParam", AttCinfigParam);
        data.put("TimeingLement",sp.getTimeingLement());
        if (getIntent().getStringExtra("isJinjian").equals("0")) {
            data.put("AgentUserName", getIntent().getStringExtra("AgentUserName"));
            tu.interQuery("/Store/RegisterStore", data, handler, 5);
        } else {
            if (isModify.equals("0")) {
                tu.interQuery("/Store/UpdateStore", data, handler, 5);
            } else {
                tu.interQuery("/Store/OpenStore", data, handler, 5);
            }
        }
    }

    /**
     * Forwards the Intent extras and local state to SmallOpen4. The single-slot keys and URLs go
     * in a Bundle under "AttCinfigParam". The group's key and ImgUrl are added under the same
     * condition submit used. bean is non-null here, because submit returns early while it is null.
     */
    public void putData(Intent intent) {
        intent.putExtra("type",type);
        intent.putExtra("types",types);
        intent.putExtra("TraDing",getIntent().getStringExtra("TraDing"));
        intent.putExtra("storeID",getIntent().getStringExtra("storeID"));
        intent.putExtra("is_type",getIntent().getStringExtra("is_type"));
        intent.putExtra("isJinjian",getIntent().getStringExtra("isJinjian"));
        intent.putExtra("AgentUserName",getIntent().getStringExtra("AgentUserName"));
        intent.putExtra("isModify",isModify);
        intent.putExtra("bean",bean123);
        intent.putExtra("userId", sp.getUserInfo_id());// 用户ID
        intent.putExtra("storeID", getIntent().getStringExtra("storeID"));// 门店ID
        intent.putExtra("rentalImg", getIntent().getStringExtra("rentalImg"));
        intent.putExtra("fullName", getIntent().getStringExtra("fullName"));
        intent.putExtra("merchName", getIntent().getStringExtra("merchName"));
        intent.putExtra("mobile", getIntent().getStringExtra("mobile"));
        intent.putExtra("storeProvince", getIntent().getStringExtra("storeProvince"));
        intent.putExtra("storeCity", getIntent().getStringExtra("storeCity"));
        intent.putExtra("storeArea", getIntent().getStringExtra("storeArea"));
        intent.putExtra("areaCode", getIntent().getStringExtra("areaCode"));
        intent.putExtra("merchAddress",getIntent().getStringExtra("merchAddress"));
        intent.putExtra("bizScope", getIntent().getStringExtra("bizScope"));
        intent.putExtra("mcc", getIntent().getStringExtra("mcc"));
        intent.putExtra("storeType", getIntent().getStringExtra("storeType"));
        intent.putExtra("InPartType", getIntent().getStringExtra("InPartType"));
        intent.putExtra("AreaId", getIntent().getStringExtra("AreaId"));
        intent.putExtra("AccountImg", getIntent().getStringExtra("AccountImg"));
        intent.putExtra("AccountIdentity1Img",getIntent().getStringExtra("AccountIdentity1Img"));
        intent.putExtra("AccountIdentity2Img",getIntent().getStringExtra("AccountIdentity2Img"));
        intent.putExtra("AccountName",getIntent().getStringExtra("AccountName"));
        intent.putExtra("AccountNo", getIntent().getStringExtra("AccountNo"));
        intent.putExtra("AccountType", getIntent().getStringExtra("AccountType"));
        intent.putExtra("BankName", getIntent().getStringExtra("BankName"));
        intent.putExtra("BankNo", getIntent().getStringExtra("BankNo"));
        intent.putExtra("BankArea", getIntent().getStringExtra("BankArea"));
        intent.putExtra("AccountBankId", getIntent().getStringExtra("AccountBankId"));
        intent.putExtra("BankAccountMobile", getIntent().getStringExtra("BankAccountMobile"));
        intent.putExtra("AccountIdentityCard", getIntent().getStringExtra("AccountIdentityCard"));
        intent.putExtra("AccountIdentityExp", getIntent().getStringExtra("AccountIdentityExp"));
        intent.putExtra("LegalStartExp", getIntent().getStringExtra("LegalStartExp"));
        intent.putExtra("LegalExp", getIntent().getStringExtra("LegalExp"));
        intent.putExtra("CrediCardRation", getIntent().getStringExtra("CrediCardRation"));
        intent.putExtra("AlipayRation", getIntent().getStringExtra("AlipayRation"));
        intent.putExtra("WechatRation", getIntent().getStringExtra("WechatRation"));
        intent.putExtra("UnionRation", getIntent().getStringExtra("UnionRation"));
        intent.putExtra("D0Ration", getIntent().getStringExtra("D0Ration"));
        intent.putExtra("TimingRate", getIntent().getStringExtra("TimingRate"));
        intent.putExtra("PayCardRation", getIntent().getStringExtra("PayCardRation"));
        intent.putExtra("CapValue", getIntent().getStringExtra("CapValue"));

        Bundle bundle = new Bundle();
        bundle.putStringArray("Param", string_key);
        bundle.putStringArray("ImgUrl", strings);
        intent.putExtra("AttCinfigParam",bundle);

        if (bean.getItems() != null && bean.getItems().size() > 0) {
            intent.putExtra("Param",bean.getItems().get(bean.getItems().size() - 1).getParam());
            intent.putExtra("ImgUrl", ImgUrl);
        }
    }

    //显示示例弹窗
    public static void OpenDialog_Examples(Context context,List<String> list,GetStoreAttConfigListAdapter1 adapter,int position) {
        // Works on the caller's list and adapter. The delete button removes the entry at the
        // position captured when the dialog was built, then refreshes the adapter with the same
        // list.
        View inflate = View.inflate(context,R.layout.dialog_examples1,null);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(inflate).create();

        ImageView imageView=inflate.findViewById(R.id.imageView);
        Glide.with(context).load(list.get(position)).placeholder(R.drawable.dialog_loading2).into(imageView);
        TextView button1=inflate.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView button2=inflate.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                adapter.setStrings(list);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
