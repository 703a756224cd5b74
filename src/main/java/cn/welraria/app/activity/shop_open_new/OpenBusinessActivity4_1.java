/*
 * Runs the fourth step of opening a merchant: it shows the required attachment pictures carried in
 * the intent's branch-shop bean, lets the user replace each one or add extra pictures, then
 * submits every earlier step's field plus these pictures to the server. onCreate builds the views,
 * reads the intent and fires the config request whose reply (handler case 1) supplies the key for
 * the extra pictures. A picture goes through Camera, CameraActivity, onActivityResult, a worker
 * thread that compresses it, then upload (cases 2 and 4), which stores the returned URL. Submit
 * builds a JSON list, calls nextCheck, and on success (case 5) opens OpenBusinessActivity5 with
 * everything forwarded by putData.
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
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class OpenBusinessActivity4_1 extends BaseActivity {

    private LinearLayout o_linear;
    private TitlebarView titlebarView;
    private SmartRefreshLayout smart;
    private RecyclerView recycle;
    private String type;
    private String types;//判断企业/个体
    /**
     * Set by the two adapter click listeners before the camera opens and read in handler case 4 to
     * decide whether the uploaded URL replaces a config item or is appended to list.
     */
    private String typeInfo = "";//"0" 替换配置项图片，"1" 追加图片
    private ArrayList<JSONObject> AttCinfigParam;
    private GetStoreAttConfigListAdapter1 attConfigListAdapter;
    /**
     * Adapter position of the item being replaced; it indexes both listBeans and strings in case
     * 4, so it must stay below strings.length.
     */
    private int imageType = 0;//替换哪一个图片

    /**
     * Image view of the item being replaced; case 4 loads the uploaded URL into it with Glide.
     */
    private ImageView imageView;//修改 图片类型
    private ImageView imageView1;//修改 第N+1张图片

    /**
     * Path of the compressed temporary file, set in case 2 and deleted in case 4 after the upload
     * reply.
     */
    private String image_path = "";//删除的路径；
    /**
     * URLs of the extra pictures: seeded from the last config item's '$'-joined value, grown by
     * appends in case 4 and shrunk by the delete dialog; the adapter holds the same list object.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Stays null until the config request answers in case 1; submit and putData only add the
     * extra-picture entry when it holds items.
     */
    private GetStoreAttConfigListBean bean;//接口返回的数据
    /**
     * Scratch string for the '$'-joined extra URLs; ImgUrl keeps the result without the trailing
     * '$' so putData can forward it.
     */
    private String Param = "";
    private String ImgUrl = "";

    private String is_type;
    private String isModify = "";
    private Agent_BranchShopInfoBean branchShopInfoBean;
    /**
     * Parallel arrays indexed like listBeans minus its last item: string_key holds each item's
     * Param, strings its current image URL (null until one is known).
     */
    private String[] string_key;
    private String[] strings;
    private List<Agent_BranchShopInfoBean.GetStoreAttConfigListBean> listBeans;
    private String TraDing = "";
    private Thread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch4);
        initView();
        init();
        query_GetStoreAttConfigList();
    }

    public void initView() {
        o_linear = findViewById(R.id.o_linear);
        titlebarView = findViewById(R.id.title);
        smart = findViewById(R.id.smart);
        recycle = findViewById(R.id.recycle);
    }

    public void init() {
        // Makes the status bar translucent, then pads the root layout by the system status-bar
        // height so content does not slide under it; a resource id of 0 means no such dimension
        // and no padding is added.
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(OpenBusinessActivity4_1.this, false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            o_linear.setPadding(0, statusBarHeight, 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        smart.setEnableRefresh(false);
        smart.setEnableLoadMore(false);

        intent = getIntent();
        type = intent.getStringExtra("type");
        types = intent.getStringExtra("types");
        is_type = getIntent().getStringExtra("is_type");
        isModify = intent.getStringExtra("isModify");
        TraDing = intent.getStringExtra("TraDing");

        branchShopInfoBean = (Agent_BranchShopInfoBean) getIntent().getSerializableExtra("bean");

        // types "0" and "1" each pick a title from TraDing "1" to "3"; any other combination
        // leaves the title bar unchanged.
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
        // listBeans must hold at least one item: the last one is the optional extra-picture slot
        // and is left out of the arrays. For example, 5 items give arrays of length 4 covering
        // indices 0 to 3.
        listBeans = branchShopInfoBean.getGetStoreAttConfigList();
        list.clear();
        strings = new String[listBeans.size()-1];
        string_key = new String[listBeans.size()-1];
        for (int i = 0; i < listBeans.size()-1; i++) {
            strings[i] = listBeans.get(i).getImgUrl();
            string_key[i] = listBeans.get(i).getParam();
        }

        // Existing extra pictures are only loaded when the last item is not mandatory. The regex
        // "[$]" matches a literal dollar sign, so "u1$u2" becomes two list entries.
        if (!branchShopInfoBean.getGetStoreAttConfigList().get(branchShopInfoBean.getGetStoreAttConfigList().size() - 1).isMandatory()) {
            String imgUrl = branchShopInfoBean.getGetStoreAttConfigList().get(branchShopInfoBean.getGetStoreAttConfigList().size() - 1).getImgUrl();
            if (imgUrl != null && imgUrl.length() > 0) {
                String[] split = imgUrl.split("[$]");
                list.addAll(Arrays.asList(split));
            }
        }

        recycle.setHasFixedSize(true);//固定宽高
        //设置布局管理器
        recycle.setLayoutManager(new MyLinearLayoutManager(OpenBusinessActivity4_1.this, LinearLayoutManager.VERTICAL, false));
        // The adapter receives the same listBeans and list objects, so changes made to them in
        // case 4 and in the delete dialog are what it displays.
        attConfigListAdapter = new GetStoreAttConfigListAdapter1(OpenBusinessActivity4_1.this, listBeans, list,"0");
        recycle.setAdapter(attConfigListAdapter);

        // Keeps up to 50 off-screen item views cached instead of rebinding them while scrolling.
        recycle.setItemViewCacheSize(50);

        attConfigListAdapter.setOnItemClickLitener(new GetStoreAttConfigListAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked view is remembered after Camera() returns; the picture arrives later
                // through onActivityResult, so the view is set by the time case 4 uses it.
                typeInfo = "0";
                imageType = position;
                Camera();
                imageView = (ImageView) view;
            }
        });
        attConfigListAdapter.setOnItemClickLitener1(new GetStoreAttConfigListAdapter1.OnItemClickListener1() {
            @Override
            public void onItemClick(View view, int position) {
                typeInfo = "1";
                Camera();
                imageView1 = (ImageView) view;
            }
        });
        attConfigListAdapter.setOnItemClickLitener3(new GetStoreAttConfigListAdapter1.OnItemClickListener3() {
            @Override
            public void onItemClick(View view, int position) {
                // Preview and delete of an extra picture; position indexes list, not listBeans.
                OpenDialog_Examples(OpenBusinessActivity4_1.this, list, attConfigListAdapter, position);
            }
        });
        attConfigListAdapter.setOnItemClickLitener2(new GetStoreAttConfigListAdapter1.OnItemClickListener2() {
            @Override
            public void onItemClick(View view) {
                // Builds one {Param, ImgUrl} object per required item. The first entry still null
                // stops the submit with a toast naming that item, since index i in strings matches
                // listBeans item i.
                try {
                    ArrayList<JSONObject> paramList = new ArrayList<>();
                    for (int index = 0; index < strings.length; index++) {
                        if (strings[index] == null) {
                            Toast.makeText(OpenBusinessActivity4_1.this, "请上传" + listBeans.get(index).getName(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JSONObject item = new JSONObject();
                        item.put("Param", string_key[index]);
                        item.put("ImgUrl", strings[index]);
                        paramList.add(item);
                    }
                    JSONObject extra = new JSONObject();
                    Param = "";
                    ImgUrl = "";
                    // Joins the extras with a trailing '$'; for list ["a","b"] Param becomes
                    // "a$b$" and ImgUrl "a$b" after the last character is cut.
                    for (int i = 0; i < list.size(); i++) {
                        Param += list.get(i) + "$";
                    }
                    // The extra entry is sent only when the config response has items and list is
                    // not empty. With an empty list, ImgUrl stays empty.
                    if (bean != null && bean.getItems() != null && bean.getItems().size() > 0) {
                        if (Param.length() > 0) {
                            ImgUrl = Param.substring(0, Param.length() - 1);
                            // The extra entry uses the Param key of the last item from the fetched
                            // config, not from the intent's bean.
                            extra.put("Param", bean.getItems().get(bean.getItems().size() - 1).getParam());
                            extra.put("ImgUrl", ImgUrl);
                            paramList.add(extra);
                        }
                    }
                    Log.e("123", paramList.toString());
                    // The loading dialog is created before the request so case 5 can close it on
                    // either outcome.
                    AttCinfigParam = paramList;
                    mdialog = LoadingDialog.create(OpenBusinessActivity4_1.this, "加载中.....");
                    nextCheck(paramList);
                } catch (JSONException e) {
                    Toast.makeText(OpenBusinessActivity4_1.this, "数据封装错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts to result code 101 regardless of request code; the returned "path" extra names
        // the picture file.
        if (resultCode == 101) {
            final String path = data.getStringExtra("path");
            //计算图片的大小
            Bitmap bp = BitmapFactory.decodeFile(path);
            // The size is measured on the decoded bitmap; above 10 * 1024 * 1024 = 10,485,760 the
            // picture is refused without upload.
            long bp_size = FileUtil.getFileSize(bp, OpenBusinessActivity4_1.this);
            if (bp_size > 10 * 1024 * 1024) {
                Toast.makeText(OpenBusinessActivity4_1.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
            } else {
                mdialog = LoadingDialog.create(OpenBusinessActivity4_1.this, "加载中.....");
                // Compression runs off the main thread; the result is passed through the
                // single-slot files array and the outcome is reported to the handler as what 2
                // (compressed) or 3 (any exception).
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            files[0] = tu.sizeCompressBitmap(BitmapFactory.decodeFile(path));
                            Message msg = Message.obtain();
                            msg.what = 2;
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            Message msg = Message.obtain();
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }
                    }
                });
                thread.start();
            }
        }
    }

    /**
     * Shared slot between the compression thread, which writes index 0, and handler case 2, which
     * uploads it.
     */
    final File[] files = new File[1];

    private void upImage(File[] files, String picType) {
        // data is one shared map reused by every request, so it is cleared first to drop keys from
        // the previous call. The reply comes back as what 4.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] key = {"file"};
        data.put("picType", picType);
        tu.uploadImage("/Common/Upload", files, key, data, handler, 4);
    }

    /**
     * 商户需要提交的素材信息
     */
    public void query_GetStoreAttConfigList() {
        // Asks for the attachment config for this part type and account type; the reply is parsed
        // in handler case 1 into bean.
        data.clear();
        data.put("inPartType", getIntent().getStringExtra("InPartType"));
        data.put("accountType", getIntent().getStringExtra("AccountType"));
        tu.interQuery_Get("/Store/GetStoreAttConfigList", data, handler, 1);
    }

    public void Camera() {//调用照相机
        // Opens the camera only when all three permissions are already granted; otherwise it
        // requests them with request code 0 and does not open the camera in this call.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(OpenBusinessActivity4_1.this, perms)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(OpenBusinessActivity4_1.this, "需要相机权限", 0, perms);
        }
    }

    private void openCamera() {
        // Starts CameraActivity with request code 10; onActivityResult keys on result code 101,
        // not on this code.
        intent = new Intent(OpenBusinessActivity4_1.this, CameraActivity.class);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Static so it works with any context: it shows list[position] in a dialog; button1 closes it,
     * button2 removes that entry from the caller's list and hands the list back to the adapter so
     * the next submit leaves it out.
     */
    public static void OpenDialog_Examples(Context context, List<String> list, GetStoreAttConfigListAdapter1 attConfigListAdapter, int position) {
        View inflate = View.inflate(context, R.layout.dialog_examples1, null);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder1.setView(inflate).create();
        ImageView ima = inflate.findViewById(R.id.imageView);
        TextView button1 = inflate.findViewById(R.id.button1);
        TextView button2 = inflate.findViewById(R.id.button2);
        Glide.with(context).load(list.get(position))
                .placeholder(R.drawable.dialog_loading2)
                .into(ima);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                attConfigListAdapter.setStrings(list);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void nextCheck(ArrayList<JSONObject> attParams) {//提交审核
        // Sends the whole merchant record for step "4": every earlier step's value is read again
        // from this activity's intent, and ID and StoreId both get the same storeID.
        data.clear();
        data.put("Step", "4");
        data.put("ID", getIntent().getStringExtra("storeID"));
        data.put("StoreId", getIntent().getStringExtra("storeID"));
        data.put("TraDing", TraDing);

        intent = getIntent();
        data.put("BizLicenseImg", intent.getStringExtra("bizLicenseImg"));//营业执照
        data.put("BizLicense", intent.getStringExtra("bizLicense"));
        data.put("BizLicenseExp", intent.getStringExtra("bizLicenseExp"));
        data.put("BizScope", intent.getStringExtra("bizScope"));//经营范围
        data.put("BizAreaId", intent.getStringExtra("BizAreaId"));
        data.put("BizAddress", intent.getStringExtra("BizAddress"));
        data.put("IdentityFrontImg", intent.getStringExtra("identityFrontImg"));//身份证正反面
        data.put("IdentityBackImg", intent.getStringExtra("identityBackImg"));
        data.put("LegalName", intent.getStringExtra("legalName"));
        data.put("IdentityCard", intent.getStringExtra("identityCard"));
        data.put("LegalStartExp", intent.getStringExtra("LegalStartExp"));
        data.put("legalExp", intent.getStringExtra("legalExp"));

        data.put("Mobile", intent.getStringExtra("Mobile"));
        data.put("StoreType", intent.getStringExtra("StoreType"));
        data.put("InPartType", intent.getStringExtra("InPartType"));
        data.put("FullName", intent.getStringExtra("FullName"));
        data.put("StoreName", intent.getStringExtra("StoreName"));
        data.put("AreaId", intent.getStringExtra("AreaId"));
        data.put("StoreAddress", intent.getStringExtra("StoreAddress"));
        data.put("MCCId", intent.getStringExtra("MCCId"));

        data.put("AccountImg", intent.getStringExtra("AccountImg"));//开户许可证或银行卡正面
        data.put("AccountName", intent.getStringExtra("AccountName"));
        data.put("AccountNo", intent.getStringExtra("AccountNo"));
        data.put("AccountBankId", intent.getStringExtra("AccountBankId"));
        data.put("BankAccountMobile", intent.getStringExtra("BankAccountMobile"));
        data.put("CrediCardRation", intent.getStringExtra("CrediCardRation"));
        data.put("D0Ration", intent.getStringExtra("D0Ration"));
        data.put("TimingRate", intent.getStringExtra("TimingRate"));
        data.put("PayCardRation", intent.getStringExtra("PayCardRation"));


        String wxT1Rate = intent.getStringExtra("WxT1Rate");//微信
        String zfbT1Rate = intent.getStringExtra("WxT1Rate");//支付宝
        String unionT1Rate = intent.getStringExtra("WxT1Rate");//银联

        data.put("WechatRation", wxT1Rate);
        data.put("AlipayRation", zfbT1Rate);
        data.put("UnionRation", unionT1Rate);

        data.put("AccountIdentityCard", intent.getStringExtra("AccountIdentityCard"));
        data.put("AccountIdentity1Img", intent.getStringExtra("AccountIdentity1Img"));
        data.put("AccountIdentity2Img", intent.getStringExtra("AccountIdentity2Img"));

        data.put("AccountType", intent.getStringExtra("AccountType"));
        data.put("AccountIdentityExp", intent.getStringExtra("AccountIdentityExp"));

        data.put("CapValue", intent.getStringExtra("CapValue"));

        data.put("BizAccountName", intent.getStringExtra("BizAccountName"));
        data.put("BizAccountNo", intent.getStringExtra("BizAccountNo"));
        data.put("BizAccountBankId", intent.getStringExtra("BizAccountBankId"));
        data.put("BizAccountImg", intent.getStringExtra("BizAccountImg"));
        data.put("BizBankMobile", intent.getStringExtra("BizBankMobile"));

        // The JSON list built at submit; the same list is also kept in AttCinfigParam.
        data.put("AttCinfigParam", attParams);

        data.put("TimeingLement", sp.getTimeingLement());

        // isJinjian "0" registers a new store and also sends AgentUserName; otherwise isModify "0"
        // updates and any other value opens the store. All three answers arrive as what 5.
        if (getIntent().getStringExtra("isJinjian").equals("0")) {//提交进件
            data.put("AgentUserName", getIntent().getStringExtra("AgentUserName"));
            tu.interQuery("/Store/RegisterStore", data, handler, 5);
        } else {
            if (isModify.equals("0")) {//修改信息
                tu.interQuery("/Store/UpdateStore", data, handler, 5);

            } else {//提交审核
                tu.interQuery("/Store/OpenStore", data, handler, 5);
            }
        }
    }

    /**
     * Every network and worker reply lands here on the main thread, keyed by msg.what: 0 error, 1
     * config, 2 compressed, 3 compress failed, 4 upload, 5 submit. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Generic failure: shows the error text and closes any loading dialog.
                    Toast.makeText(OpenBusinessActivity4_1.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    ReturnJson body = (ReturnJson) msg.obj;
                    // checkCode decides whether the reply is usable; on failure bean stays as
                    // before, which keeps the extra-picture entry out of submit.
                    if (tu.checkCode(OpenBusinessActivity4_1.this, body)) {
                        bean = new Gson().fromJson(body.getData().toString(), GetStoreAttConfigListBean.class);
                    }
                    break;
                case 2:
                    // Uploads the compressed file with picType "4"; its path is kept so case 4 can
                    // delete it.
                    upImage(files, "4");
                    image_path = files[0].getPath();
                    break;
                case 3:
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(OpenBusinessActivity4_1.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    ReturnJson body1 = (ReturnJson) msg.obj;
                    // On a good reply the URL either replaces item imageType or joins the extras,
                    // depending on typeInfo.
                    if (tu.checkCode(OpenBusinessActivity4_1.this, body1)) {
                        UploadPictureBean uploadPictureBean = new Gson().fromJson(body1.getData().toString(), UploadPictureBean.class);
                        Log.e("123", "替换的位置：" + imageType);
                        Log.e("123", "数组的长度：" + string_key.length);
                        Log.e("123", "列表的长度：" + listBeans.size());
                        if (typeInfo.equals("0")) {
                            // Rebuilds the item with every field copied except the image URL, so
                            // the adapter's shared list shows the new picture; strings gets the
                            // same URL so submit no longer stops on this item.
                            listBeans.set(imageType, new Agent_BranchShopInfoBean.GetStoreAttConfigListBean(
                                    listBeans.get(imageType).getName(),
                                    listBeans.get(imageType).getSubTitle(),
                                    listBeans.get(imageType).getParam(),
                                    listBeans.get(imageType).getSample(),
                                    listBeans.get(imageType).getTemplate(),
                                    uploadPictureBean.getUrl(),
                                    listBeans.get(imageType).isMandatory()));
                            strings[imageType] = uploadPictureBean.getUrl();
                            Glide.with(OpenBusinessActivity4_1.this).load(uploadPictureBean.getUrl())
                                    .placeholder(R.drawable.dialog_loading2)
                                    .into(imageView);
                        } else {
                            // Append path: the new URL goes to the end of list and the adapter is
                            // refreshed with it.
                            list.add(uploadPictureBean.getUrl());
                            attConfigListAdapter.setStrings(list);
                        }
                    }
                    // The temporary file is deleted and the dialog closed whether the upload
                    // succeeded or not.
                    PictureUtil.deleteImage(image_path, OpenBusinessActivity4_1.this);
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 5:
                    ReturnJson body2 = (ReturnJson) msg.obj;
                    // Only a code equal to ActivityResultType.HTTP_Code moves on to step 5; any
                    // other code shows the server's message and stays here.
                    if (body2.getCode().equals(ActivityResultType.HTTP_Code)) {
                        LoadingDialog.closeDialog(mdialog);
                        intent = new Intent(OpenBusinessActivity4_1.this, OpenBusinessActivity5.class);
                        putData(intent);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        // Adds this activity to ActivityCollector after starting the next step.
                        ActivityCollector.addActivity(OpenBusinessActivity4_1.this);
                    } else {
                        Toast.makeText(OpenBusinessActivity4_1.this, body2.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            return false;
        }
    }).get());

    /**
     * Copies the intent values the next step needs, mostly from this activity's own intent, plus
     * the current type flags and branch-shop bean.
     */
    public void putData(Intent intent) {
        intent.putExtra("type", type);
        intent.putExtra("types", types);//判断企业个体
        intent.putExtra("TraDing",TraDing);
        intent.putExtra("storeID", getIntent().getStringExtra("storeID"));
        intent.putExtra("is_type", getIntent().getStringExtra("is_type"));
        intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
        intent.putExtra("AgentUserName", getIntent().getStringExtra("AgentUserName"));
        intent.putExtra("isModify", isModify);
        intent.putExtra("bean", branchShopInfoBean);
        intent.putExtra("bizLicenseImg", getIntent().getStringExtra("bizLicenseImg"));//营业执照
        intent.putExtra("bizLicense", getIntent().getStringExtra("bizLicense"));
        intent.putExtra("bizLicenseExp", getIntent().getStringExtra("bizLicenseExp"));
        intent.putExtra("bizScope", getIntent().getStringExtra("bizScope"));//经营范围
        intent.putExtra("BizAreaId", getIntent().getStringExtra("BizAreaId"));
        intent.putExtra("BizAddress", getIntent().getStringExtra("BizAddress"));
        intent.putExtra("identityFrontImg", getIntent().getStringExtra("identityFrontImg"));//身份证正反面
        intent.putExtra("identityBackImg", getIntent().getStringExtra("identityBackImg"));
        intent.putExtra("legalName", getIntent().getStringExtra("legalName"));
        intent.putExtra("identityCard", getIntent().getStringExtra("identityCard"));
        intent.putExtra("LegalStartExp", getIntent().getStringExtra("LegalStartExp"));
        intent.putExtra("legalExp", getIntent().getStringExtra("legalExp"));
        intent.putExtra("Mobile", getIntent().getStringExtra("Mobile"));
        intent.putExtra("StoreType", getIntent().getStringExtra("StoreType"));//商户类型
        intent.putExtra("InPartType", getIntent().getStringExtra("InPartType"));
        intent.putExtra("province_Business", getIntent().getStringExtra("province_Business"));//商户所在城市
        intent.putExtra("city_Business", getIntent().getStringExtra("city_Business"));
        intent.putExtra("area_Business", getIntent().getStringExtra("area_Business"));
        intent.putExtra("cityID_Business", getIntent().getStringExtra("cityID_Business"));
        intent.putExtra("FullName", getIntent().getStringExtra("FullName"));
        intent.putExtra("StoreName", getIntent().getStringExtra("StoreName"));
        intent.putExtra("AreaId", getIntent().getStringExtra("AreaId"));
        intent.putExtra("StoreAddress", getIntent().getStringExtra("StoreAddress"));
        intent.putExtra("MCCId", getIntent().getStringExtra("MCCId"));
        intent.putExtra("AccountImg", getIntent().getStringExtra("AccountImg"));//开户许可证或银行卡正面
        intent.putExtra("AccountName", getIntent().getStringExtra("AccountName"));
        intent.putExtra("AccountNo", getIntent().getStringExtra("AccountNo"));
        intent.putExtra("BankArea", getIntent().getStringExtra("BankArea"));//银行所在城市
        intent.putExtra("BankName", getIntent().getStringExtra("BankName"));
        intent.putExtra("AccountBankId", getIntent().getStringExtra("AccountBankId"));
        intent.putExtra("BankAccountMobile", getIntent().getStringExtra("BankAccountMobile"));
        intent.putExtra("WxT1Rate", getIntent().getStringExtra("WxT1Rate"));//微信
        intent.putExtra("ZfbT1Rate", getIntent().getStringExtra("ZfbT1Rate"));//支付宝
        intent.putExtra("UnionT1Rate", getIntent().getStringExtra("UnionT1Rate"));//银联
        intent.putExtra("D0Ration", getIntent().getStringExtra("D0Ration"));
        intent.putExtra("TimingRate", getIntent().getStringExtra("TimingRate"));
        intent.putExtra("PayCardRation", getIntent().getStringExtra("PayCardRation"));//扫借记卡费率

        intent.putExtra("CapValue", getIntent().getStringExtra("CapValue"));

        intent.putExtra("CrediCardRation", getIntent().getStringExtra("CrediCardRation"));//信用卡费率
        intent.putExtra("AccountType", getIntent().getStringExtra("AccountType"));//银行卡类型

        intent.putExtra("AccountIdentity1Img", getIntent().getStringExtra("AccountIdentity1Img"));
        intent.putExtra("AccountIdentity2Img", getIntent().getStringExtra("AccountIdentity2Img"));
        intent.putExtra("AccountIdentityCard", getIntent().getStringExtra("AccountIdentityCard"));
        intent.putExtra("AccountIdentityExp", getIntent().getStringExtra("AccountIdentityExp"));

        intent.putExtra("BizAccountName", getIntent().getStringExtra("BizAccountName"));
        intent.putExtra("BizAccountNo", getIntent().getStringExtra("BizAccountNo"));
        intent.putExtra("BizAccountBankId", getIntent().getStringExtra("BizAccountBankId"));
        intent.putExtra("BizAccountImg", getIntent().getStringExtra("BizAccountImg"));
        intent.putExtra("BizBankMobile", getIntent().getStringExtra("BizBankMobile"));

        // The required pictures travel as two parallel string arrays in one bundle, index-aligned
        // as built in init and updated in case 4.
        Bundle bundle = new Bundle();
        bundle.putStringArray("Param", string_key);
        bundle.putStringArray("ImgUrl", strings);
        intent.putExtra("AttCinfigParam", bundle);

        // Same condition as the submit click. ImgUrl is the '$'-joined string built there and is
        // empty if the last submit had no extra picture.
        if (bean != null && bean.getItems() != null && bean.getItems().size() > 0) {
            intent.putExtra("Param", bean.getItems().get(bean.getItems().size() - 1).getParam());
            intent.putExtra("ImgUrl", ImgUrl);
        }
    }

}
