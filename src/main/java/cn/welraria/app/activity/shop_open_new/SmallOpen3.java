/*
 * Runs the picture-upload step of a shop registration flow (titled "小微进件"). It fetches a picture
 * config list for the incoming InPartType and AccountType and shows it in a RecyclerView. Each tap
 * goes through the camera screen, a background compression thread and an upload, and the resulting
 * URLs are collected into the parallel strings/string_key arrays or into the shared list. On
 * submit, the URLs and every earlier step's intent extras are sent in one request; on success the
 * same data is forwarded to SmallOpen4. All network and thread results arrive in one Handler,
 * keyed by message codes 1 to 5.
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class SmallOpen3 extends BaseActivity {
    private LinearLayout o_linear;
    private SmartRefreshLayout smart;
    private TitlebarView title;
    private RecyclerView recycle;

    /**
     * type and types are read from the intent and only passed on to the next screen. typeInfo is
     * "0" when a single-picture slot was tapped and "1" when the multi-picture area was tapped;
     * case 4 of the handler uses it to decide where the uploaded URL goes.
     */
    private String type, types, typeInfo = "", is_type;
    /**
     * Adapter position of the single-picture slot last tapped; case 4 uses it to index strings and
     * string_key, so it must not change between the tap and the upload reply.
     */
    private int imageType = 0;
    private GetStoreAttConfigListAdapter attConfigListAdapter;
    /**
     * Path of the compressed copy sent in the last upload; case 4 deletes this file once the reply
     * arrives.
     */
    private String image_path = "";
    /**
     * URLs of the multi-picture area, in upload order. The adapter and the preview dialog share
     * this same list object, so a removal in the dialog also changes what is submitted.
     */
    private List<String> list = new ArrayList<>();
    private List<GetStoreAttConfigListBean.ItemsBean> listBeans;
    private GetStoreAttConfigListBean bean;
    /**
     * ImgUrl keeps the "$"-joined multi-picture URLs from the last submit so putData can forward
     * them.
     */
    private String Param = "", ImgUrl = "";
    /**
     * Parallel arrays: slot j holds the uploaded URL in strings[j] and that item's Param in
     * string_key[j]. Both are sized to the item count minus one, so the last config item is never
     * a single-picture slot.
     */
    private String[] strings, string_key;
    /**
     * Last JSON list built on submit; it is assigned here and also passed to nextCheck.
     */
    private ArrayList<JSONObject> AttCinfigParam;
    private String isModify = "";
    private Agent_BranchShopInfoBean bean123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initView looks up views. query_GetStoreAttConfigList
        // runs last because its reply builds the adapter on recycle.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch4);
        initView();
        init();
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

        int statusHeight = 0;
        // Looks up the platform status-bar height by resource name. When it is found, the same
        // amount of top padding on o_linear keeps content below the translucent bar, and the
        // light-status-bar flag switches the bar icons to dark.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, statusHeight, 0, 0);
        }
        title.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        // Both pull-to-refresh and load-more are turned off, so SmartRefreshLayout only wraps the
        // list here.
        smart.setEnableRefresh(false);
        smart.setEnableLoadMore(false);


        intent = getIntent();
        type = intent.getStringExtra("type");
        types = intent.getStringExtra("types");
        is_type = getIntent().getStringExtra("is_type");
        isModify = intent.getStringExtra("isModify");
        title.setTitle("小微进件");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 101 comes from CameraActivity with the picture path in the "path" extra.
        // Other result codes, including a cancelled capture, are ignored.
        if (resultCode == 101) {
            String path = data.getStringExtra("path");
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            long sizelong = FileUtil.getFileSize(bitmap, this);
            // Limit is 10 * 1024 * 1024 = 10,485,760 bytes. A larger size stops here with a toast,
            // before the loading dialog opens.
            if (sizelong > 10 * 1024 * 1024) {
                Toast.makeText(this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                return;
            }
            mdialog = LoadingDialog.create(this, "加载中.....");
            // Compression runs off the main thread. On success it stores the result in files[0]
            // and posts 2; any exception posts 3, which closes the dialog and shows the same
            // too-large toast.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        files[0] = tu.sizeCompressBitmap(BitmapFactory.decodeFile(path));
                        Message message = Message.obtain();
                        message.what = 2;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        Message message = Message.obtain();
                        message.what = 3;
                        handler.sendMessage(message);
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Sends the single file with form field "file", upload folder "refer/identification" and the
     * given picType, passing handler and code 4. The reply is then handled by case 4, which parses
     * an UploadPictureBean.
     */
    private void upImage(File[] files, String picType) {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        // This local strings array names the multipart field and hides the field of the same name.
        String[] strings = {"file"};
        data.put("picType", picType);
        tu.uploadImage("/Common/Upload", files, strings, data, handler, 4);
    }

    /**
     * One-slot array shared by the worker thread and the handler. The thread writes files[0]
     * before posting 2, and case 2 reads it back.
     */
    final File[] files = new File[1];
    private Thread thread;
    /**
     * imageView is the slot tapped last, where case 4 draws the uploaded picture. imageView1 is
     * kept from the multi-picture tap.
     */
    private ImageView imageView, imageView1;

    /**
     * Asks for the picture config of the InPartType and AccountType extras, with reply code 1.
     */
    public void query_GetStoreAttConfigList() {
        data.clear();
        data.put("inPartType", getIntent().getStringExtra("InPartType"));
        data.put("accountType", getIntent().getStringExtra("AccountType"));
        tu.interQuery_Get("/Store/GetStoreAttConfigList", data, handler, 1);
    }

    /**
     * The Callback is wrapped in a WeakReference and unwrapped at once with get(), so the Handler
     * receives the callback itself. Every case returns false.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Case 0 shows the generic error toast and closes any open loading dialog.
                case 0:
                    Toast.makeText(SmallOpen3.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    ReturnJson r1 = (ReturnJson) msg.obj;
                    if (tu.checkCode(SmallOpen3.this, r1)) {
                        bean = new Gson().fromJson(r1.getData().toString(), GetStoreAttConfigListBean.class);
                        // With n items, both arrays get n - 1 slots. For example, with 4 items,
                        // indices 0 to 2 are single pictures and item 3 is the multi-picture area
                        // whose name and subtitle go to the adapter.
                        strings = new String[bean.getItems().size() - 1];
                        string_key = new String[bean.getItems().size() - 1];
                        listBeans = bean.getItems();
                        recycle.setHasFixedSize(true);
                        recycle.setLayoutManager(new MyLinearLayoutManager(SmallOpen3.this, MyLinearLayoutManager.VERTICAL, false));
                        attConfigListAdapter = new GetStoreAttConfigListAdapter(SmallOpen3.this, listBeans, list, listBeans.get(listBeans.size() - 1).getName(), listBeans.get(listBeans.size() - 1).getSubTitle(), "1");
                        recycle.setAdapter(attConfigListAdapter);
                        // Keeps up to 50 item views cached, so ImageViews that receive pictures
                        // directly from case 4 are less likely to be rebound while scrolling.
                        recycle.setItemViewCacheSize(50);
                        attConfigListAdapter.setOnItemClickLitener(new GetStoreAttConfigListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Single-slot tap: records the slot index before opening the
                                // camera so the later upload reply lands in the right array cell.
                                typeInfo = "0";
                                imageType = position;
                                Camera();
                                // The view reference is saved after Camera() starts the camera
                                // screen. This is fine because the result only comes back later,
                                // on a later main-thread message.
                                imageView = (ImageView) view;
                            }
                        });

                        attConfigListAdapter.setOnItemClickLitener1(new GetStoreAttConfigListAdapter.OnItemClickListener1() {
                            @Override
                            public void onItemClick(View view, int position) {
                                typeInfo = "1";
                                Camera();
                                imageView1 = (ImageView) view;
                            }
                        });

                        attConfigListAdapter.setOnItemClickLitener3(new GetStoreAttConfigListAdapter.OnItemClickListener3() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Opens the preview for the multi-picture URL at this position,
                                // where it can be removed.
                                OpenDialog_Examples(SmallOpen3.this, list, attConfigListAdapter, position);
                            }
                        });

                        // Submit handler. It needs every single-picture slot filled, builds one
                        // {Param, ImgUrl} object per slot, then appends one object for the
                        // multi-picture area.
                        attConfigListAdapter.setOnItemClickLitener2(new GetStoreAttConfigListAdapter.OnItemClickListener2() {
                            @Override
                            public void onItemClick(View view) {
                                try {
                                    ArrayList<JSONObject> list2 = new ArrayList<>();
                                    for (int j = 0; j < strings.length; j++) {
                                        // The first empty slot stops the submit with a toast
                                        // naming that item, for example "请上传" plus the name of
                                        // item 0 if slot 0 has no URL.
                                        if (strings[j] == null) {
                                            Toast.makeText(SmallOpen3.this, "请上传" + bean.getItems().get(j).getName(), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        JSONObject object = new JSONObject();
                                        object.put("Param", string_key[j]);
                                        object.put("ImgUrl", strings[j]);
                                        list2.add(object);
                                    }
                                    JSONObject object = new JSONObject();
                                    Param = "";
                                    ImgUrl = "";
                                    // Joins the multi-picture URLs with a trailing "$" after each;
                                    // the next block cuts off the last character. For example,
                                    // ["a","b"] gives Param "a$b$" and ImgUrl "a$b". With no
                                    // pictures, Param stays empty and no object is added.
                                    for (int j = 0; j < list.size(); j++) {
                                        Param = Param + list.get(j) + "$";
                                    }
                                    if (bean.getItems() != null && bean.getItems().size() > 0 && Param.length() > 0) {
                                        ImgUrl = Param.substring(0, Param.length() - 1);
                                        // The joined URLs are keyed by the Param of the last
                                        // config item, the one kept out of the single-slot arrays.
                                        object.put("Param", bean.getItems().get(bean.getItems().size() - 1).getParam());
                                        object.put("ImgUrl", ImgUrl);
                                        list2.add(object);
                                    }

                                    Log.e("123", list2.toString());
                                    AttCinfigParam = list2;
                                    // The dialog opened here stays up until case 5 closes it, on
                                    // success or failure.
                                    mdialog = LoadingDialog.create(SmallOpen3.this, "加载中.....");
                                    nextCheck(list2);
                                } catch (JSONException e) {
                                    Toast.makeText(SmallOpen3.this, "数据封装错误", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    }
                    // Closes the dialog whether or not the code check passed.
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2:
                    // Uploads the compressed file with picType "4". Its path is saved so case 4
                    // can delete it after the reply.
                    upImage(files, "4");
                    image_path = files[0].getPath();
                    break;
                case 3:
                    LoadingDialog.closeDialog(mdialog);
                    Toast.makeText(SmallOpen3.this, "图片过大 建议上传拍照后的截图", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    ReturnJson r2 = (ReturnJson) msg.obj;
                    if (tu.checkCode(SmallOpen3.this, r2)) {
                        UploadPictureBean uploadPictureBean = new Gson().fromJson(r2.getData().toString(), UploadPictureBean.class);
                        // "0" puts the URL and that item's Param into the tapped slot and shows it
                        // in the tapped ImageView. Otherwise the URL is appended to list and the
                        // adapter is handed the updated list.
                        if (typeInfo.equals("0")) {
                            strings[imageType] = uploadPictureBean.getUrl();
                            string_key[imageType] = bean.getItems().get(imageType).getParam();
                            Glide.with(SmallOpen3.this).load(uploadPictureBean.getUrl()).placeholder(R.drawable.dialog_loading2).into(imageView);
                        } else {
                            list.add(uploadPictureBean.getUrl());
                            attConfigListAdapter.setStrings(list);
                        }

                    }
                    // The local compressed file is deleted whatever the upload outcome.
                    PictureUtil.deleteImage(image_path, SmallOpen3.this);
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 5:
                    ReturnJson r3 = (ReturnJson) msg.obj;
                    // Compares the reply code with ActivityResultType.HTTP_Code directly, not
                    // through the shared check. On failure the server message is shown as a toast
                    // and the user stays on this screen.
                    if (r3.getCode().equals(ActivityResultType.HTTP_Code)) {
                        LoadingDialog.closeDialog(mdialog);
                        intent = new Intent(SmallOpen3.this, SmallOpen4.class);
                        putData(intent);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        // This activity is added to ActivityCollector after SmallOpen4 starts; it
                        // is not finished here.
                        ActivityCollector.addActivity(SmallOpen3.this);
                    } else {
                        Toast.makeText(SmallOpen3.this, r3.getMessage(), Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    break;
            }

            return false;
        }
    }).get());

    /**
     * Opens the camera only when camera and both storage permissions are already granted.
     * Otherwise it asks for them with request code 0, and the tap is not repeated after the grant.
     */
    public void Camera() {
        String[] yourPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, yourPermissions)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", 0, yourPermissions);
        }
    }

    private void openCamera() {
        // CameraActivity is started with request code 10; its reply is handled by onActivityResult
        // through result code 101.
        intent = new Intent(this, CameraActivity.class);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Fills the shared data map with Step "4", the store, account, identity and rate values
     * carried as extras from earlier steps, the picture list under "AttCinfigParam" and the
     * TimeingLement setting, then posts it with reply code 5.
     */
    public void nextCheck(ArrayList<JSONObject> list) {
        data.clear();
        data.put("Step", "4");
        data.put("storeID", getIntent().getStringExtra("storeID"));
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
        data.put("BankAccountMobile", getIntent().getStringExtra("BankAccountMobile"));

        data.put("AccountIdentityCard", getIntent().getStringExtra("AccountIdentityCard"));
        data.put("AccountIdentityExp", getIntent().getStringExtra("AccountIdentityExp"));
        data.put("LegalStartExp", getIntent().getStringExtra("LegalStartExp"));
        data.put("LegalExp", getIntent().getStringExtra("LegalExp"));

        data.put("CrediCardRation", getIntent().getStringExtra("CrediCardRation"));
        data.put("AlipayRation", getIntent().getStringExtra("AlipayRation"));
        data.put("WechatRation", getIntent().getStringExtra("WechatRation"));
        data.put("UnionRation", getIntent().getStringExtra("UnionRation"));
        data.put("D0Ration", getIntent().getStringExtra("D0Ration"));
        data.put("TimingRate", getIntent().getStringExtra("TimingRate"));
        data.put("PayCardRation", getIntent().getStringExtra("PayCardRation"));
        data.put("CapValue", getIntent().getStringExtra("CapValue"));
        data.put("FullName", getIntent().getStringExtra("fullName"));
        data.put("AttCinfigParam", list);
        data.put("TimeingLement", sp.getTimeingLement());

        // Endpoint choice: isJinjian "0" registers a new store and also sends AgentUserName.
        // Otherwise isModify "0" calls UpdateStore, and any other isModify value calls OpenStore.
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
     * Copies this screen's incoming extras onto the next screen's intent, together with the
     * picture results. The storeID extra is written twice with the same value.
     */
    public void putData(Intent intent) {
        intent.putExtra("type", type);
        intent.putExtra("types", types);
        intent.putExtra("TraDing", getIntent().getStringExtra("TraDing"));
        intent.putExtra("storeID", getIntent().getStringExtra("storeID"));
        intent.putExtra("is_type", getIntent().getStringExtra("is_type"));
        intent.putExtra("isJinjian", getIntent().getStringExtra("isJinjian"));
        intent.putExtra("AgentUserName", getIntent().getStringExtra("AgentUserName"));
        intent.putExtra("isModify", isModify);
        intent.putExtra("bean", bean123);
        intent.putExtra("userId", sp.getUserInfo_id());
        intent.putExtra("storeID", getIntent().getStringExtra("storeID"));
        intent.putExtra("rentalImg", getIntent().getStringExtra("rentalImg"));
        intent.putExtra("fullName", getIntent().getStringExtra("fullName"));
        intent.putExtra("merchName", getIntent().getStringExtra("merchName"));
        intent.putExtra("mobile", getIntent().getStringExtra("mobile"));
        intent.putExtra("storeProvince", getIntent().getStringExtra("storeProvince"));
        intent.putExtra("storeCity", getIntent().getStringExtra("storeCity"));
        intent.putExtra("storeArea", getIntent().getStringExtra("storeArea"));
        intent.putExtra("areaCode", getIntent().getStringExtra("areaCode"));
        intent.putExtra("merchAddress", getIntent().getStringExtra("merchAddress"));
        intent.putExtra("bizScope", getIntent().getStringExtra("bizScope"));
        intent.putExtra("mcc", getIntent().getStringExtra("mcc"));
        intent.putExtra("storeType", getIntent().getStringExtra("storeType"));
        intent.putExtra("InPartType", getIntent().getStringExtra("InPartType"));
        intent.putExtra("AreaId", getIntent().getStringExtra("AreaId"));
        intent.putExtra("AccountImg", getIntent().getStringExtra("AccountImg"));
        intent.putExtra("AccountIdentity1Img", getIntent().getStringExtra("AccountIdentity1Img"));
        intent.putExtra("AccountIdentity2Img", getIntent().getStringExtra("AccountIdentity2Img"));
        intent.putExtra("AccountName", getIntent().getStringExtra("AccountName"));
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

        // The single-picture results travel as a Bundle holding the two parallel arrays, so index
        // j of "Param" and "ImgUrl" still belong together.
        Bundle bundle1 = new Bundle();
        bundle1.putStringArray("Param", string_key);
        bundle1.putStringArray("ImgUrl", strings);
        intent.putExtra("AttCinfigParam", bundle1);
        // The multi-picture result goes as two separate extras: the last item's Param and the
        // joined ImgUrl from the last submit.
        if (bean.getItems() != null && bean.getItems().size() > 0) {
            intent.putExtra("Param", bean.getItems().get(bean.getItems().size() - 1).getParam());
            intent.putExtra("ImgUrl", ImgUrl);
        }

    }

    /**
     * Shows a full picture for list.get(position). Only the two buttons can close the dialog:
     * outside touches are disabled and the key listener consumes every key.
     */
    public static void OpenDialog_Examples(final Context context, List<String> list, GetStoreAttConfigListAdapter adapter, int position) {
        final View view = View.inflate(context, R.layout.dialog_examples1, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }   //不处理返回键
        });
        ImageView imageView = view.findViewById(R.id.imageView);
        Glide.with(context).load(list.get(position)).placeholder(R.drawable.dialog_loading2).into(imageView);

        ((TextView) view.findViewById(R.id.button1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ((TextView) view.findViewById(R.id.button2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the URL at this position from the shared list and hands it back to the
                // adapter, so the submit payload loses that picture too.
                list.remove(position);
                adapter.setStrings(list);
                dialog.dismiss();

            }
        });
        dialog.show();
    }
}
