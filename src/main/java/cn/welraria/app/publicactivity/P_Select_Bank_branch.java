/*
 * Lets the user pick an account-opening bank branch by searching a list. The bank type id and area
 * id come from the launching Intent, and the search box supplies a keyword. These are sent to
 * /Common/GetBankList, and the reply comes back to handler as message code 1 (a ReturnJson) or 0
 * (an error). A non-empty item list fills a vertical RecyclerView; tapping a row returns the
 * branch's name, id and code through setResult and closes the screen. An empty list shows the
 * no-data panel instead.
 */
package cn.welraria.app.publicactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.GetBankBranchAdapter;
import cn.welraria.app.agent.bean.GetBankList;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

public class P_Select_Bank_branch extends BaseActivity {
    private LinearLayout o_linear;
    private TitlebarView titlebarView;
    private RecyclerView recyclerView;
    private LinearLayout o_linear_nodata;
    private EditText name;
    /**
     * Read from the "type" extra with default 0; the value 1 selects Bank_Branch_Result1 as the
     * result code, and any other value selects Bank_Branch_Result.
     */
    private int type;
    /**
     * Sent as bankTypeId. getStringExtra returns null when the extra is absent, which replaces
     * this empty default.
     */
    private String bankno = "";
    private String province = "";
    private String city = "";
    /**
     * Search keyword. It starts empty, so the first query sends an empty keyword; afterwards it
     * mirrors the whole text of the name box.
     */
    private String bankname = "";
    /**
     * These three fields are copied from the tapped row just before they are put into the result
     * Intent.
     */
    private String bankName = "";
    private String bankNoId = "";//银行id
    private String bankCode = "";//银行编码
    /**
     * Sent as areaId, and read from the launching Intent in init.
     */
    private String areaId = "";
    /**
     * Replaced on every successful reply together with the adapter, so the positions the click
     * listener receives index this same list.
     */
    private List<GetBankList.ItemsBean> beans;
    private GetBankBranchAdapter getBankBranchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_select_bank_branch);
        // initView and init must run before the first query: the query reads bankno and areaId set
        // in init, and handler writes into views found in initView.
        initView();
        init();
        // The dialog is closed in handler after a reply with code 1 or 0.
        mdialog = LoadingDialog.create(P_Select_Bank_branch.this, "加载中.....");
        query_GetBankBranch();
    }

    private void initView() {
        o_linear = findViewById(R.id.o_linear);
        titlebarView = findViewById(R.id.title_bar);
        o_linear_nodata = findViewById(R.id.o_linear_nodata);

        recyclerView = findViewById(R.id.recyclerView);

        name = findViewById(R.id.name);
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, deletions included, reruns the query with the full current text;
                // clearing the box sends an empty keyword again.
                bankname = name.getText().toString();
                // A fresh dialog is created for each edit, and handler closes whichever one
                // mdialog points to when a reply arrives.
                mdialog = LoadingDialog.create(P_Select_Bank_branch.this, "加载中.....");
                query_GetBankBranch();
            }
        });
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(P_Select_Bank_branch.this, false);

        // Looks up the platform status bar height; getIdentifier returns 0 when it is not found,
        // and then neither the light-bar flag nor the padding is applied.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Top padding equal to the status bar height keeps the content below the translucent
            // bar, and the light-bar flag makes its icons dark.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(id), 0, 0);
        }

        //toolbar
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        intent = getIntent();
        bankno = intent.getStringExtra("bankno");
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        areaId = intent.getStringExtra("areaId");
        type = intent.getIntExtra("type", 0);

    }

    /**
     * 获取开户支行
     */
    private void query_GetBankBranch() {
        // data is an inherited shared map; clearing it first keeps keys from an earlier request
        // out of this one.
        data.clear();
        data.put("bankTypeId", bankno);
        data.put("areaId", areaId);
        data.put("keyword", bankname);
        Log.e("123", "开户支行发送信息：" + data.toString());
        // Passes handler and 1; handler treats what == 1 as a ReturnJson reply and 0 as an error.
        tu.interQuery_Get("/Common/GetBankList", data, handler, 1);
    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages with any other what code skip both cases but still close the dialog below.
            switch (msg.what) {
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // When checkCode returns false, the list and the no-data panel stay as they
                    // were, but the dialog is still closed.
                    if (tu.checkCode(P_Select_Bank_branch.this, returnJson)) {
                        Log.e("123", "开户支行返回：" + returnJson.getData().toString());

                        Gson gson = new Gson();
                        // getData is converted back to a JSON string and parsed into GetBankList.
                        GetBankList getBankList = gson.fromJson(returnJson.getData().toString(), GetBankList.class);//获取开户支行
                        beans = getBankList.getItems();
                        if (beans.size() > 0) {
                            o_linear_nodata.setVisibility(View.GONE);
                            // The layout manager and adapter are rebuilt on every reply rather
                            // than updated in place.
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(P_Select_Bank_branch.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            getBankBranchAdapter = new GetBankBranchAdapter(P_Select_Bank_branch.this, beans);
                            getBankBranchAdapter.setOnItemClickLitener(new GetBankBranchAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    bankName = beans.get(position).getBankName();
                                    bankNoId = beans.get(position).getID();
                                    bankCode = beans.get(position).getBankCode();
                                    Intent intent = new Intent();
                                    intent.putExtra("bankName", bankName);
                                    intent.putExtra("bankNoId", bankNoId);
                                    intent.putExtra("bankCode", bankCode);
                                    // For example, a caller that started this screen with type 1
                                    // receives Bank_Branch_Result1; with type absent (default 0),
                                    // it receives Bank_Branch_Result.
                                    if (type == 1) {
                                        setResult(ActivityResultType.Bank_Branch_Result1, intent);
                                    } else {
                                        setResult(ActivityResultType.Bank_Branch_Result, intent);
                                    }
                                    finish();
                                }
                            });
                            recyclerView.setAdapter(getBankBranchAdapter);
                        } else {
                            o_linear_nodata.setVisibility(View.VISIBLE);
                            // Detaching the adapter removes rows left from an earlier non-empty
                            // search, so they do not show next to the no-data panel.
                            recyclerView.setAdapter(null);
                            No_Date();
                        }
                    }
                    break;
                case 0:
                    Toast.makeText(P_Select_Bank_branch.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            // Returning false lets Handler go on to its own handleMessage after this callback.
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any replies already queued on handler when the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    //  未请求到数据处理异常信息
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;

    /**
     * Fills the no-data panel with a fixed icon, the text "暂无数据" and a "返回" button that closes the
     * screen. It runs on each empty reply and re-binds the same views each time.
     */
    public void No_Date() {

        image_nodata = findViewById(R.id.image);
        text_nodata = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);

        button_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        image_nodata.setImageResource(R.mipmap.no_date_icon);
        text_nodata.setText("暂无数据");
        button_nodata.setText("返回");
    }
}
