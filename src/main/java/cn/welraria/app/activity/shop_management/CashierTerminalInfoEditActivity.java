/*
 * Shows one terminal's details and lets the user rename it or move it to another store. The title
 * bar's right action opens CashierTerminalInfoEditNameActivity for renaming, and a store is picked
 * from a bottom-sheet list. onCreate reads terminalID and storeID from the intent and requests the
 * store list once. onResume requests the terminal detail each time the screen comes to the
 * foreground, including after the rename screen closes. All requests share the inherited data map
 * and handler, told apart by code 1 (detail), 2 (stores) and 3 (update). Saving needs a non-empty
 * name and a store picked in the dialog, and the screen closes when the reply code equals
 * ActivityResultType.HTTP_Code.
 */
package cn.welraria.app.activity.shop_management;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.DialogBottomAdapter;
import cn.welraria.app.adapter.dialogbottom.DialogBottomTerminalInfo_Shops;
import cn.welraria.app.adapter.dialogbottom.DialogBottomTerminalInfo_TerminalType;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetShops;
import cn.welraria.app.bean.get.GetTerminalTypeBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

public class CashierTerminalInfoEditActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout o_linear;
    private TitlebarView titlebarView;
    private TextView TerminalName, stores_text, terminalModel, terminalType, createTime;
    private Button SaveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashierterminalinfoedit);
        initView();
        init();
        // Must come after init, which fills the storeID sent with this request.
        query_GetShops();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // On first launch the store-list request from onCreate is also in flight. handler closes
        // mdialog for every message, so the store-list reply can close this dialog before the
        // detail arrives.
        mdialog = LoadingDialog.create(CashierTerminalInfoEditActivity.this, "加载中.....");
        query_GetTerminal();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        TerminalName = findViewById(R.id.TerminalName);
        stores_text = findViewById(R.id.stores_text);
        terminalModel = findViewById(R.id.terminalModel);
        terminalType = findViewById(R.id.terminalType);
        createTime = findViewById(R.id.createTime);
        SaveButton = findViewById(R.id.SaveButton);
        SaveButton.setOnClickListener(this);

        stores_text.setOnClickListener(this);
    }

    private void init() {
        //状态栏设置透明
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        //获取状态栏高度
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            //状态栏文字设为深色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, this.getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                intent = new Intent(CashierTerminalInfoEditActivity.this, CashierTerminalInfoEditNameActivity.class);
                intent.putExtra("TerminalName", "" + TerminalName.getText().toString());
                // terminalID and storeID come from this screen's intent, read in init.
                intent.putExtra("terminalID", terminalID);
                intent.putExtra("storeID", storeID);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });

        intent = getIntent();
        terminalID = intent.getStringExtra("terminalID");
        storeID = intent.getStringExtra("storeID");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stores_text://选择所属分店

                // storeListBeans is set only by handler's case 2, so the picker relies on the
                // store-list reply having arrived.
                openDialog_Shops(storeListBeans, "请选择所属分店", stores_text);
                break;
            case R.id.SaveButton://确定保存

                if (TerminalName.getText().toString().length() > 0) {
                    // ShopID starts empty and is set only by tapping a row in the store dialog, so
                    // saving without a pick shows the "please change the store" toast even when
                    // the displayed store is the current one.
                    if (ShopID.length() > 0) {
                        query_UpTerminals();
                    } else {
                        Toast.makeText(CashierTerminalInfoEditActivity.this, "请修改所属店铺", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CashierTerminalInfoEditActivity.this, "终端名称不可以为空", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    private List<GetTerminalTypeBean.TerminalTypesBean> terminal_screen_list;
    private RecyclerView terminal_recycle;
    private View rootView;
    private DialogBottomAdapter dialogBottomAdapter;
    private DialogBottomTerminalInfo_Shops dialogBottomTerminalInfo_shops;
    private DialogBottomTerminalInfo_TerminalType dialogBottomTerminalInfo_terminalType;

    /**
     * Gson target for the detail reply, so field names must match the JSON keys. terminalType is
     * parsed, but the screen shows terminalTypeName in the type field.
     */
    class Bean {
        private String terminalName;
        private String storeName;
        private String terminalModel;
        private String terminalType;

        public String getTerminalName() {
            return terminalName;
        }

        public void setTerminalName(String terminalName) {
            this.terminalName = terminalName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getTerminalModel() {
            return terminalModel;
        }

        public void setTerminalModel(String terminalModel) {
            this.terminalModel = terminalModel;
        }

        public String getTerminalType() {
            return terminalType;
        }

        public void setTerminalType(String terminalType) {
            this.terminalType = terminalType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTerminalTypeName() {
            return terminalTypeName;
        }

        public void setTerminalTypeName(String terminalTypeName) {
            this.terminalTypeName = terminalTypeName;
        }

        private String createTime;
        private String terminalTypeName;


    }

    private String terminalID = "";
    /**
     * ID of the store tapped in the dialog, sent as storeID in the update. It is separate from the
     * storeID field, which comes from the intent and is sent with the store-list request.
     */
    private String ShopID = "";
    /**
     * These three stay empty strings and are sent as they are with the store-list request; nothing
     * on this screen changes them.
     */
    private String storeNameORstoreCode = "";
    private String pageNumber = "";
    private String pageSize = "";
    private String storeID = "";

    /**
     * 修改终端信息
     */
    private void query_UpTerminals() {
        // Sends the current name text and the picked ShopID for terminalID. Code 3 selects the
        // update case in handler.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("terminalID", terminalID);
        data.put("terminalName", TerminalName.getText().toString());
        data.put("storeID", ShopID);
        Log.e("123", "终端转移的发送：" + data.toString());
        tu.interQuery("/Shop/Shop/UpTerminals.ashx", data, handler, 3);
    }

    /**
     * 获取店铺列表
     */
    private void query_GetShops() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeNameORstoreCode", storeNameORstoreCode);
        data.put("pageNumber", pageNumber);
        data.put("pageSize", pageSize);
        data.put("storeID", storeID);
        Log.e("123", "店铺列表的数据发送：" + data.toString());
        tu.interQuery("/Shop/Shop/GetShops.ashx", data, handler, 2);
    }

    private List<GetShops.StoreListBean> storeListBeans;

    /**
     * 获取终端详情
     */
    private void query_GetTerminal() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("terminalID", terminalID);
        Log.e("123", "终端详情接口的数据发送：" + data.toString());
        tu.interQuery("/Shop/Shop/GetTerminal.ashx", data, handler, 1);

    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson ru;
            switch (msg.what) {


                case 3:// 终端转移返回数据
                    ru = (ReturnJson) msg.obj;
                    if (tu.checkCode(CashierTerminalInfoEditActivity.this, ru)) {//成功

                        Log.e("123", "终端转移的返回：" + data.toString());
                        // Beyond the status check, the reply code must equal
                        // ActivityResultType.HTTP_Code to close the screen; any other code shows
                        // the server's message and the screen stays open.
                        if (ru.getCode().equals(ActivityResultType.HTTP_Code)) {
                            finish();
                        } else {
                            Toast.makeText(CashierTerminalInfoEditActivity.this, ru.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }


                    break;
                case 1:// 获取终端详情
                    ru = (ReturnJson) msg.obj;
                    if (tu.checkCode(CashierTerminalInfoEditActivity.this, ru)) {//成功
                        // Fills the visible fields from the parsed Bean; ShopID is left as it is,
                        // so a store picked earlier survives this reload.
                        Bean bean = new Gson().fromJson(ru.getData().toString(), Bean.class);
                        TerminalName.setText(bean.getTerminalName());
                        stores_text.setText(bean.getStoreName());
                        terminalModel.setText(bean.getTerminalModel());
                        terminalType.setText(bean.getTerminalTypeName());
                        createTime.setText(bean.getCreateTime());
                    }


                    break;
                case 2:// 获取店铺列表
                    ru = (ReturnJson) msg.obj;
                    if (tu.checkCode(CashierTerminalInfoEditActivity.this, ru)) {//成功
                        GetShops getShops = new Gson().fromJson(ru.getData().toString(), GetShops.class);
                        // Replaced on every store-list reply; openDialog_Shops reads it when the
                        // store text is tapped.
                        storeListBeans = getShops.getStoreList();
                    }

                    break;


                case 0:// 网络异常
                    Toast.makeText(CashierTerminalInfoEditActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
            }
            // Runs for every message, whichever request produced it.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    /**
     * Builds a new bottom sheet on each call and replaces the rootView, terminal_recycle and
     * dialogBottomTerminalInfo_shops fields. The chosen name sits in a one-element array so the
     * anonymous listeners can change it. Tapping a row sets ShopID at once, but the label changes
     * only on confirm. Confirming without a tap sets the label to an empty string.
     */
    public void openDialog_Shops(List<GetShops.StoreListBean> list, String title, TextView textView) {
        final String[] text = {""};
        rootView = View.inflate(this, R.layout.dialog_bottom_terminal, null);
        terminal_recycle = rootView.findViewById(R.id.terminal_recycle);
        TextView title_text = rootView.findViewById(R.id.title);
        title_text.setText(title);
        TextView determine = rootView.findViewById(R.id.determine);


        Dialog dialog = DialogUIUtils.showCustomBottomAlert(this, rootView,false, true).show();

        //2.创建适配器,实现数据到view的绑定（重要！）

        terminal_recycle.setHasFixedSize(true);
        //初始化布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        terminal_recycle.setLayoutManager(mLayoutManager);

        dialogBottomTerminalInfo_shops = new DialogBottomTerminalInfo_Shops(CashierTerminalInfoEditActivity.this, list, title);
        //设置适配器

        dialogBottomTerminalInfo_shops.setOnItemClickLitener(new DialogBottomTerminalInfo_Shops.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // list and position come from the same adapter, so position indexes the list
                // passed in.
                text[0] = list.get(position).getStoreName();
                ShopID = list.get(position).getID();
            }
        });
        terminal_recycle.setAdapter(dialogBottomTerminalInfo_shops);


        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the last tapped store name into the label passed by the caller, here
                // stores_text.
                DialogUIUtils.dismiss(dialog);
                textView.setText(text[0]);

            }
        });
    }

}
