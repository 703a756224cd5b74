/*
 * Shows a merchant's terminals in a paged, pull-to-refresh list and lets the user add one by
 * scanning a code. onResume resets paging and calls query_GetTerminals. Each list reply reaches
 * the handler as message 1, which appends rows and then requests the terminal type list (message
 * 3) that fills paymentMethod_list for the bottom-sheet picker. Adding goes through a camera
 * permission check, CaptureActivity (request 123) and query_TerminalBind, whose reply (message 4)
 * opens either a web page or ResultActivity. The refresh and load-more listeners share the paging
 * fields with the handler.
 */
package cn.welraria.app.activity.terminal_management;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.HttpConn;
import cn.welraria.app.R;
import cn.welraria.app.activity.WebViewActivity;
import cn.welraria.app.activity.new_version.ResultActivity;
import cn.welraria.app.adapter.TerminalManagementAdapter;
import cn.welraria.app.adapter.dialogbottom.GetTerminalTypeListBean_Dialog;
import cn.welraria.app.bean.GetTerminalTypeList;
import cn.welraria.app.bean.GetTerminalTypeListBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.http.RsaUtil;
import cn.welraria.app.publicactivity.TerminalTypeActivity;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;
import cn.welraria.app.zxing.CaptureActivity;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Descrption：终端管理
 */
public class TerminalManagementActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    /**
     * o_linear receives the status-bar padding in init; o_linear_nodata is the empty-state
     * container that the handler swaps with self_swipe.
     */
    private LinearLayout o_linear, o_linear_nodata;

    /**
     * Terminal type options, refilled from each message 3 reply and handed to openDialog_GetBank
     * as the picker's rows.
     */
    private List<GetTerminalTypeListBean.ItemsBean> paymentMethod_list;
    private GetTerminalTypeListBean_Dialog paymentMethodAdapter;
    /**
     * Request code for every EasyPermissions.requestPermissions call here; it is never assigned in
     * this class, so it keeps the int default.
     */
    private static int Permission_code_CAMERA;

    private SmartRefreshLayout self_swipe;
    private RecyclerView terminal_recycle;
    private TerminalManagementAdapter terminalAdapter;
    /**
     * Backing list of terminalAdapter; the adapter holds this same instance, so it is only cleared
     * or appended in place and followed by notifyDataSetChanged, never reassigned.
     */
    private List<GetTerminalTypeList.ItemsBean> terminalManagementBeanList;
    //新增
    private Button terminal_apply_button;
    /**
     * Number of list replies since the last reset; only while it is 0 can an empty reply switch to
     * the empty-state view.
     */
    private int one_data = 0;
    /**
     * Set after each successful list reply: true if that page had rows, false if it was empty;
     * onLoadMore only requests another page while it is true.
     */
    private boolean hasMoreData = false;
    /**
     * 1-based page sent as PageNumber; raised before a load-more request and lowered again if that
     * request fails.
     */
    private int pageNumber = 1;
    /**
     * Marks an in-flight load-more request, so that a network error rolls pageNumber back only for
     * load-more and not for a first-page load.
     */
    private boolean loadingMore = false;
    /**
     * Fixed page size sent with every list request.
     */
    private int pageSize = 10;
    //搜索
    private LinearLayout search_linear;
    //扫码
    private String terminal_code = "";
    /**
     * deviceType is the ID of the chosen terminal type, sent as TerminalTypeId by
     * query_BindTerminals; type comes from the launching intent and picks the title.
     */
    private String deviceType = "", deviceType_type = "", type = "", PayType = "";
    /**
     * Store filter from the launching intent, sent with every list request.
     */
    private String StoreId = "";
    private String Keyword = "", TerminalTypeId = ""; //筛选页返回的搜索内容、终端类型

    private View rootView;
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;

    /**
     * Receives every HTTP reply on the main thread; the last argument of each tu query call is the
     * what value its reply arrives under (1 list, 3 types, 4 bind), and what 0 shows the app error
     * toast.
     */
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //联网
                    Toast.makeText(TerminalManagementActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    // Undoes the page increment of a failed load-more so the next pull asks for
                    // the same page again; for example page 3 fails and pageNumber goes back to 2.
                    if (loadingMore && pageNumber > 1) {
                        pageNumber--;
                    }
                    loadingMore = false;
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    //列表联网
                    ReturnJson json2 = (ReturnJson) msg.obj;
                    // Cleared first so that a later network error during a first-page load does
                    // not roll pageNumber back.
                    loadingMore = false;
                    Log.e("123", "商户终端列表返回：" + json2.getData().toString());
                    // On a rejected reply, checkCode is false and only the page rollback further
                    // down runs; the list and the terminal types stay as they were.
                    if (tu.checkCode(TerminalManagementActivity.this, json2)) {
                        GetTerminalTypeList bean = new Gson().fromJson(json2.getData().toString(), GetTerminalTypeList.class);
                        List<GetTerminalTypeList.ItemsBean> list = bean.getItems();
                        // The empty-state view is shown only when the first page since the last
                        // reset in onResume or on refresh comes back empty. one_data counts list
                        // responses, so an empty later page keeps the rows already shown.
                        if (list.size() <= 0 && one_data == 0) {
                            No_Date();
                            self_swipe.setVisibility(View.GONE);
                            o_linear_nodata.setVisibility(View.VISIBLE);
                        } else {
                            o_linear_nodata.setVisibility(View.GONE);
                            self_swipe.setVisibility(View.VISIBLE);
                        }
                        // Counted after the empty check, so only the first reply since a reset can
                        // show the empty view.
                        one_data++;
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                // Each row is copied into a new ItemsBean through its nine-field
                                // constructor rather than adding the parsed object.
                                terminalManagementBeanList.add(new GetTerminalTypeList.ItemsBean(list.get(i).getID(), list.get(i).getName(), list.get(i).getTableCodeUrl(),
                                        list.get(i).getTableCodeNo(), list.get(i).getTerminalTypeName(), list.get(i).getBindTime(), list.get(i).getStoreName(),
                                        list.get(i).getCodeUrl(), list.get(i).getTime()));
                            }
                            // Set whenever the page had any rows, even fewer than pageSize; a page
                            // of 3 rows still allows one more pull, which comes back empty and
                            // sets it to false.
                            hasMoreData = true;
                            terminalAdapter.notifyDataSetChanged();
                        } else {
                            hasMoreData = false;
                        }
                        // Every successful list reply also reloads the terminal types, so
                        // paymentMethod_list is refreshed after each page.
                        query_GetTerminalType();
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 3:
                    ReturnJson json3 = (ReturnJson) msg.obj;
                    if (tu.checkCode(TerminalManagementActivity.this, json3)) {
                        Log.e("123", "终端类型的返回：" + json3.getData().toString());
                        GetTerminalTypeListBean list = new Gson().fromJson(json3.getData().toString(), GetTerminalTypeListBean.class);
                        // Cleared before refilling so repeated loads after each page do not
                        // duplicate the options.
                        paymentMethod_list.clear();
                        for (int i = 0; i < list.getItems().size(); i++) {
                            paymentMethod_list.add(new GetTerminalTypeListBean.ItemsBean(list.getItems().get(i).getID(), list.getItems().get(i).getName(),
                                    list.getItems().get(i).getPayType(), list.getItems().get(i).getPrice(),list.getItems().get(i).getTerminalType()));
                        }
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 4:
                    LoadingDialog.closeDialog(mdialog);
                    ReturnJson json4 = (ReturnJson) msg.obj;
                    Log.e("123", "终端绑定返回的数据：" + json4.getData().toString());
                    // Only a code equal to ActivityResultType.HTTP_Code counts as a successful
                    // bind; anything else shows the failure result with the server message.
                    if (json4.getCode().equals(ActivityResultType.HTTP_Code)) {
                        // A success message containing "http" is treated as a page to open in
                        // WebViewActivity instead of a plain success.
                        if (json4.getMessage().contains("http")) {
                            // randomStr is built from HttpConn.PREFIX and the current millisecond
                            // timestamp, RSA-encrypted with the public key from HttpConn and
                            // stripped of newlines.
                            long timestamp = new Date().getTime();
                            String PREFIX = timestamp + "";
                            String randomStr = HttpConn.PREFIX + "_" + PREFIX + "_";
                            PublicKey publicKey = RsaUtil.keyStrToPublicKey(HttpConn.PUCLIC_KEY);
                            randomStr = RsaUtil.encryptDataByPublicKey(randomStr.getBytes(), publicKey);
                            randomStr = randomStr.replaceAll("\n", "");
                            // The parameters are joined with "&", so the message must already
                            // carry a query string; a message ending in ?id=5 becomes
                            // ?id=5&codeno=T01&token=<user token>.
                            String url = json4.getMessage() + "&codeno=" + terminal_code + "&token=" + sp.getUserInfo_Token();
                            // Logs the URL without the token.
                            Log.e("123", "URL:" + json4.getMessage() + "&codeno=" + terminal_code);
                            intent = new Intent(TerminalManagementActivity.this, WebViewActivity.class);
                            intent.putExtra("url",url);
                            intent.putExtra("title","产品详情");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        } else {
                            // ResultActivity takes "1" for success, or "0" plus the server message
                            // for failure. It is started with request code 0; its result (never
                            // 100) is ignored by onActivityResult.
                            intent = new Intent(TerminalManagementActivity.this, ResultActivity.class);
                            intent.putExtra("result", "1");
                            startActivityForResult(intent, 0);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        }
                    } else {
                        // Failure path; the message is concatenated with "" so a null message
                        // still reaches ResultActivity as text.
                        intent = new Intent(TerminalManagementActivity.this, ResultActivity.class);
                        intent.putExtra("result", "0");
                        intent.putExtra("message", json4.getMessage() + "");
                        startActivityForResult(intent, 0);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                    break;
            }
            return false;
        }
    }).get());

    /**
     * initView must run before init, because init sets up listeners and the adapter on the views
     * that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminalmanagemen);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        terminalManagementBeanList.clear();
        terminalAdapter.notifyDataSetChanged();
        pageNumber = 1;
        one_data = 0;
        hasMoreData = false;
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_GetTerminals();
    }

    /**
     * Looks up the views and creates paymentMethod_list so that message 3 replies have a list to
     * fill.
     */
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);
        self_swipe = findViewById(R.id.self_swipe);
        terminal_recycle = findViewById(R.id.terminal_recycle);
        search_linear = findViewById(R.id.search_linear);
        search_linear.setOnClickListener(this);
        terminal_apply_button = findViewById(R.id.terminal_apply_button);
        terminal_apply_button.setOnClickListener(this);
        paymentMethod_list = new ArrayList<>();
    }

    /**
     * Sets up the translucent status bar, the refresh and load-more listeners and the list
     * adapter, and reads type and StoreId from the launching intent.
     */
    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // The status bar height is looked up as a system dimen; when it exists, o_linear is padded
        // by that height so content sits below the translucent bar, and the light-status-bar flag
        // gives dark status icons.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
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
        // Pull-to-refresh repeats the onResume reset of page, counter and rows, but leaves
        // hasMoreData as it was until the reply sets it.
        self_swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                pageNumber = 1;
                one_data = 0;
                terminalManagementBeanList.clear();
                terminalAdapter.notifyDataSetChanged();
                //数据加载中
                mdialog = LoadingDialog.create(TerminalManagementActivity.this, "加载中.....");
                query_GetTerminals();
                // The refresh header is closed at once; the loading dialog shows progress until
                // the handler closes it.
                refreshlayout.finishRefresh();
            }
        });
        self_swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载更多
                if (hasMoreData) {
                    pageNumber++;
                    loadingMore = true;
                    //数据加载中
                    mdialog = LoadingDialog.create(TerminalManagementActivity.this, "加载中.....");
                    query_GetTerminals();
                } else {
                    Toast.makeText(TerminalManagementActivity.this, "没有数据了", Toast.LENGTH_SHORT).show();
                }
                // Closed at once for the same reason as finishRefresh above.
                refreshlayout.finishLoadMore();
            }
        });
        terminalManagementBeanList = new ArrayList<>();
        terminalManagementBeanList.clear();
        //线性布局
        terminal_recycle.setHasFixedSize(true);
        terminal_recycle.setLayoutManager(mLayoutManager);
        terminalAdapter = new TerminalManagementAdapter(this, terminalManagementBeanList);
        terminal_recycle.setAdapter(terminalAdapter);

        intent = getIntent();
        // The launching intent must pass "type"; "0" gives the 收银终端 title and any other value
        // gives 终端管理, while a missing extra makes equals throw.
        type = intent.getStringExtra("type");
        if (type.equals("0")) {
            titlebarView.setTitle("收银终端");
        } else {
            titlebarView.setTitle("终端管理");
        }

        try {
            // getStringExtra returns null rather than throwing when the extra is absent, so
            // StoreId is then null.
            StoreId = intent.getStringExtra("StoreId");
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_nodata:
                //新增
                intent = new Intent(TerminalManagementActivity.this, TerminalTypeActivity.class);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.search_linear:
                intent = new Intent(this, TerminalScreenActivity.class);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.terminal_apply_button:
                //新增
                //打开扫码
                String[] perms4 = {Manifest.permission.CAMERA};
                // With the camera permission already held the scanner opens at once; otherwise
                // onRequestPermissionsResult opens it after the grant.
                if (EasyPermissions.hasPermissions(this, perms4)) {
                    //获取了相机权限
                    openActivity("终端");
                } else {
                    // 没有权限，弹出请求权限的对话框
                    EasyPermissions.requestPermissions(this, "扫码需要相机权限", Permission_code_CAMERA, perms4);
                }
                break;
        }
    }

    //终端绑定
    private void query_TerminalBind(String codeNo) {
        // data is a map shared by all query methods, so each call clears it before filling its own
        // parameters.
        data.clear();
        data.put("CodeNO", codeNo);
        // The bind sends the scanned code with a fixed TerminalTypeId of "0"; the reply arrives as
        // message 4.
        data.put("TerminalTypeId", "0");
        tu.interQuery("/Terminal/TerminalBind", data, handler, 4);
    }

    //新增
    private void query_BindTerminals(String codeno) {
        data.clear();
        data.put("CodeNO", codeno);
        // Sends the terminal type chosen in the picker or in TerminalTypeActivity; the reply is
        // posted under what 2.
        data.put("TerminalTypeId", deviceType);
        tu.interQuery("/Terminal/TerminalBinding", data, handler, 2);
    }

    //商户终端列表
    private void query_GetTerminals() {
        data.clear();
        data.put("PageSize", pageSize);
        data.put("PageNumber", pageNumber);
        data.put("StoreId", StoreId);
        data.put("SelectType", "1");
        data.put("Keyword", Keyword);
        data.put("TerminalTypeId", TerminalTypeId);
        tu.interQuery_Get("/Terminal/GetTerminalList", data, handler, 1);
    }

    //终端类型
    private void query_GetTerminalType() {
        // Requests the types for the logged-in user; the reply arrives as message 3.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        tu.interQuery_Get("/Terminal/GetTerminalTypeList", data, handler, 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows list as a bottom sheet titled title. A tap stores the chosen type's ID, TerminalType
     * and PayType in the fields, and 确定 then opens the scanner under that type's name.
     */
    public void openDialog_GetBank(List<GetTerminalTypeListBean.ItemsBean> list, String title) {
        // A one-element array so the anonymous click listener can write the chosen name, since a
        // local variable it captures must be effectively final.
        final String[] Name = {""};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        RecyclerView terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView title_text = rootView.findViewById(R.id.title);
        title_text.setText(title);
        TextView determine = rootView.findViewById(R.id.determine);
        Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView, false, true).show();
        terminal_recycle.setHasFixedSize(true);
        //垂直布局
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        terminal_recycle.setLayoutManager(mLayoutManager);
        paymentMethodAdapter = new GetTerminalTypeListBean_Dialog(this, list, title);
        paymentMethodAdapter.setOnItemClickLitener(new GetTerminalTypeListBean_Dialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Name[0] = list.get(position).getName();
                deviceType = list.get(position).getID();
                deviceType_type = list.get(position).getTerminalType();
                Log.e("123", "deviceType:" + deviceType);
                Log.e("123", "deviceType_type:" + deviceType_type);
                PayType = list.get(position).getPayType();
                Log.e("123", "是否需要支付：" + PayType);
            }
        });
        terminal_recycle.setAdapter(paymentMethodAdapter);

        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deviceType is a field, so a type chosen earlier, even in TerminalTypeActivity,
                // also lets this check pass when nothing is tapped in this sheet; Name[0] then
                // stays "".
                if (deviceType.equals("")) {
                    Toast.makeText(TerminalManagementActivity.this, "请选择终端类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                DialogUIUtils.dismiss(dialog);
                String[] perms4 = {Manifest.permission.CAMERA};
                if (EasyPermissions.hasPermissions(TerminalManagementActivity.this, perms4)) {
                    //获取了相机权限
                    openActivity(Name[0]);
                } else {
                    // 没有权限，弹出请求权限的对话框
                    EasyPermissions.requestPermissions(TerminalManagementActivity.this, "扫码需要相机权限", Permission_code_CAMERA, perms4);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 returns from TerminalScreenActivity; result 100 is a confirmed filter, which
        // onResume then sends with the list request.
        if (requestCode == 0 && resultCode == 100) {
            Keyword = data.getStringExtra("editText_search");
            TerminalTypeId = data.getStringExtra("coollecting_str");
        }
        if (requestCode == 100) {
            // The try covers a null data intent, for example when the type page is left without a
            // result; the exception is ignored and nothing opens.
            try {
                String Name = data.getStringExtra("Name");
                deviceType = data.getStringExtra("ID");
                deviceType_type = data.getStringExtra("TerminalType");
                PayType = data.getStringExtra("PayType");
                String[] perms4 = {Manifest.permission.CAMERA};
                if (EasyPermissions.hasPermissions(this, perms4)) {
                    //获取了相机权限
                    openActivity(Name);
                } else {
                    // 没有权限，弹出请求权限的对话框
                    EasyPermissions.requestPermissions(this, "扫码需要相机权限", Permission_code_CAMERA, perms4);
                }
            } catch (Exception e) {

            }
        }
        // A scan holding "http" is read as a URL and its codeno query parameter is taken; for
        // example a scan ending ?codeno=A12 binds A12, while plain text is used as it is.
        if (requestCode == 123) {
            try {
                String result = data.getStringExtra("result");
                if (result != null && result.length() > 0) {
                    if (result.contains("http")) {
                        Uri uri = Uri.parse(result);
                        terminal_code = uri.getQueryParameter("codeno");
                    } else {
                        terminal_code = data.getStringExtra("result");
                    }

                    Log.e("123", "扫码返回的值：" + terminal_code);
                    query_TerminalBind(terminal_code);
                } else {
                    // An empty or missing result shows 扫码失败 without calling the bind request.
                    Toast.makeText(this, "扫码失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this, "扫码失败", Toast.LENGTH_SHORT).show();
                Log.e("123", "商户失败的原因：" + e.toString());
            }
        }
    }

    /**
     * Fills the empty-state view each time it is shown; the 新增 button is labelled and wired to
     * onClick but left hidden.
     */
    public void No_Date() {
        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
        button_nodata.setVisibility(View.GONE);
        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("新增");
    }

    /**
     * Opens CaptureActivity with request 123 so the scanned text comes back to onActivityResult;
     * result is passed as the "name" extra, with "code" set to 1 and "EnterNumber" to "1".
     */
    public void openActivity(String result) {
        intent = new Intent(TerminalManagementActivity.this, CaptureActivity.class);
        intent.putExtra("code", 1);
        intent.putExtra("name", result);
        intent.putExtra("EnterNumber", "1");
        startActivityForResult(intent, 123);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * Shows a choice between QR and barcode scanning over a transparent background; the QR option
     * closes the dialog before scanning, while the barcode option leaves it open, and no listeners
     * are attached if getWindow returns null.
     */
    public void OpenDialog() {
        View outerView = View.inflate(this, R.layout.dialog_terminalselect, null);
        //创建一个AlertDialog实例
        AlertDialog dialog = new AlertDialog.Builder(this).setView(outerView).create();
        dialog.show();
        //设置其背景为透明色
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            LinearLayout closeLinear = outerView.findViewById(R.id.closeLinear);
            closeLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            //扫描二维码
            LinearLayout Linear_QR = outerView.findViewById(R.id.Linear_QR);
            Linear_QR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUIUtils.dismiss(dialog);
                    String[] perms4 = {Manifest.permission.CAMERA};
                    if (EasyPermissions.hasPermissions(TerminalManagementActivity.this, perms4)) {
                        //获取了相机权限
                        openActivity("扫描二维码");
                    } else {
                        // 没有权限，弹出请求权限的对话框
                        EasyPermissions.requestPermissions(TerminalManagementActivity.this, "扫码需要相机权限", Permission_code_CAMERA, perms4);
                    }
                }
            });
            //扫描条形码
            LinearLayout Linear_TS = outerView.findViewById(R.id.Linear_TS);
            Linear_TS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] perms4 = {Manifest.permission.CAMERA};
                    if (EasyPermissions.hasPermissions(TerminalManagementActivity.this, perms4)) {
                        //获取了相机权限
                        openActivity("扫描条形码");
                    } else {
                        // 没有权限，弹出请求权限的对话框
                        EasyPermissions.requestPermissions(TerminalManagementActivity.this, "扫码需要相机权限", Permission_code_CAMERA, perms4);
                    }
                }
            });
        }
    }

    //相机权限授予后接着打开
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0 && EasyPermissions.hasPermissions(this, permissions)) {
            openActivity("终端");
        }
    }
}
