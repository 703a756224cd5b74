/*
 * Lets the user pick a head-office bank type, optionally filtered by a keyword typed in the search
 * box. The keyword is sent to /Common/GetBankTypeList, and the reply reaches handler as message
 * code 1 (a ReturnJson) or 0 (an error). A non-empty list fills a vertical RecyclerView, and
 * tapping a row returns the bank's name and id through setResult, then closes the screen. An empty
 * list shows the no-data panel instead. Unlike the branch picker, the query uses only the keyword,
 * so the Intent is read for nothing but "type".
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
import cn.welraria.app.adapter.GetBankBranchHeadAdapter;
import cn.welraria.app.agent.bean.GetBankTypeList;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

public class P_Select_Bank_head extends BaseActivity {
    private LinearLayout o_linear;
    private TitlebarView titlebarView;
    private RecyclerView recyclerView;
    private LinearLayout o_linear_nodata;
    private EditText name;
    /**
     * Read from the "type" extra with default 0; the value 1 gives Bank_Head_Result1 as the result
     * code, and anything else gives Bank_Head_Result.
     */
    private int type;
    /**
     * Keyword sent with each query. It is empty for the first query and afterwards holds the full
     * current text of the name box.
     */
    private String bankname = "";
    /**
     * Set from the tapped row just before the result Intent is built.
     */
    private String Bank_name = "";//银行名字
    private String bankNoId = "";//银行id
    /**
     * Swapped together with the adapter on each successful reply, so a tapped position always
     * indexes the list that adapter was given.
     */
    private List<GetBankTypeList.ItemsBean> beans;
    private GetBankBranchHeadAdapter getBankBranchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_select_bank_head);
        initView();
        // init runs after initView because it pads o_linear, which initView looks up.
        init();
        mdialog = LoadingDialog.create(P_Select_Bank_head.this, "加载中.....");
        // The first query runs with an empty keyword, listing banks before the user types
        // anything.
        query_GetBank();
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
                // Each text change, including clearing the box, resends the query with the whole
                // current text.
                bankname = name.getText().toString();
                // A new dialog is created per edit, and handler closes the one mdialog refers to
                // when a reply arrives.
                mdialog = LoadingDialog.create(P_Select_Bank_head.this, "加载中.....");
                query_GetBank();
            }
        });
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(P_Select_Bank_head.this, false);

        // A resource id of 0 means the status bar height is unknown, so the light status bar flag
        // and the top padding are both skipped.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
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

        // intent is an inherited field, reused here to read the launch extras.
        intent = getIntent();
        type = intent.getIntExtra("type", 0);

    }

    /**
     * 获取总行
     */
    private void query_GetBank() {
        // Clears the inherited shared map so that keys from an earlier request are not sent again.
        data.clear();
        data.put("keyword", bankname);
        Log.e("123", "获取全国总银行信息发送：" + data.toString());
        // handler receives the reply; it reads what == 1 as a ReturnJson and what == 0 as a
        // failure.
        tu.interQuery_Get("/Common/GetBankTypeList", data, handler, 1);
    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // If checkCode returns false, the shown list is left as it was, but the dialog
                    // still closes.
                    if (tu.checkCode(P_Select_Bank_head.this, returnJson)) {
                        Log.e("123", "开户银行返回：" + returnJson.getData().toString());

                        Gson gson = new Gson();
                        // The reply data is turned back into a JSON string and parsed into
                        // GetBankTypeList.
                        GetBankTypeList getBankTypeList = gson.fromJson(returnJson.getData().toString(), GetBankTypeList.class);//获取开户银行
                        beans = getBankTypeList.getItems();
                        if (beans.size() > 0) {
                            o_linear_nodata.setVisibility(View.GONE);
                            recyclerView.setHasFixedSize(true);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(P_Select_Bank_head.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            // A new adapter and layout manager are set on every reply instead of
                            // updating the old ones.
                            getBankBranchAdapter = new GetBankBranchHeadAdapter(P_Select_Bank_head.this, beans);
                            getBankBranchAdapter.setOnItemClickLitener(new GetBankBranchHeadAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Bank_name = beans.get(position).getBankName();
                                    bankNoId = beans.get(position).getID();
                                    Intent intent = new Intent();
                                    intent.putExtra("bankName", Bank_name);
                                    intent.putExtra("bankNoId", bankNoId);
                                    // For example, a caller that started this screen with type 1
                                    // gets Bank_Head_Result1; without the extra, type is 0 and it
                                    // gets Bank_Head_Result.
                                    if (type == 1){
                                        setResult(ActivityResultType.Bank_Head_Result1, intent);
                                    }else {
                                        setResult(ActivityResultType.Bank_Head_Result, intent);
                                    }
                                    finish();
                                }
                            });
                            recyclerView.setAdapter(getBankBranchAdapter);
                        } else {
                            o_linear_nodata.setVisibility(View.VISIBLE);
                            // Removing the adapter clears rows from a previous search, so only the
                            // no-data panel remains.
                            recyclerView.setAdapter(null);
                            No_Date();
                        }
                    }
                    break;
                case 0:
                    Toast.makeText(P_Select_Bank_head.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
            }
            // Runs for every message code, so the dialog closes on both success and error.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes replies still queued on handler once the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    //  未请求到数据处理异常信息
    private ImageView image_nodata;
    private TextView text_nodata;
    private Button button_nodata;

    /**
     * Sets up the no-data panel with a fixed icon, the text "暂无数据" and a "返回" button that finishes
     * this screen. It is called again on each empty reply.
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
