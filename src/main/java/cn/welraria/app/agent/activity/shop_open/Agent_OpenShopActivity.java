/*
 * Runs a form for opening a shop with three choices: the user picks an opening mode, then a main
 * store for modes 2 and 3, then an account type. The button launches IndependentBranchActivity0
 * with extras derived from those choices. Each section is a header row that expands an option
 * panel when tapped, and collapses when an option is tapped, copying the chosen label into the
 * header. Choosing mode 2 or 3 sends a store query whose reply, parsed on the handler, refills
 * mList, the list the store panel shows. openType, accountType, storeId and storeType are the
 * shared state read by the button's checks.
 */
package cn.welraria.app.agent.activity.shop_open;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.shop_open.IndependentBranchActivity0;
import cn.welraria.app.agent.adapter.dialogbottom.Agent_DialogBottomGetDictionaries;
import cn.welraria.app.agent.bean.Agent_ApplyMerchantsBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetDictionaries;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 *   开通流程
 */
public class Agent_OpenShopActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView title;
    private LinearLayout o_linear;
    //第一部分  开通方式
    private RelativeLayout relative1;
    private TextView relative1_text;
    private ImageView relative1_image;
    private LinearLayout linear1;
    private TextView linear1_text1;
    private TextView linear1_text2;
    private TextView linear1_text3;
    //第二部分  主店选择
    private RelativeLayout relative2;
    private TextView relative2_text;
    private ImageView relative2_image;
    private LinearLayout linear2;
    private RecyclerView linear2_recycle;
    private TextView text_view;  //开通的模式该框框不显示
    //第三部分  对公对私
    private RelativeLayout relative3;
    private TextView relative3_text;
    private ImageView relative3_image;
    private LinearLayout linear3;
    private TextView linear3_text1;
    private TextView linear3_text2;
    private TextView linear3_text3;
    //底部  开通按钮
    private Button button;

    private TranslateAnimation showAnim, hideAnim;     //组件的出现和隐藏动画

    private List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> mList; //第二个下拉框的数组
    private Agent_DialogBottomGetDictionaries mAdapter;   //获取条件Adapter

    private int openType = 0;  //开通方式  0（未选择） 1看本服务  2商户服务   3平台收银员
    private int accountType = 0;  //账户类型  0（未选择）1个人账户  2对公账户  3暂未开通
    /**
     * Both stay empty until a store row is tapped, and a later store query does not reset them.
     * For modes 2 and 3 the button checks only the length of storeType.
     */
    private String storeType = "";  //所选主店名称
    private String storeId = "";  //所选主店ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_open_shop);

        initView();

        // Must run after initView, since it sets padding on o_linear and a listener on title,
        // which initView looks up.
        init();
    }

    /**
     * Binds every view and makes this activity the click listener for the three headers, the six
     * option texts and the button; onClick routes them all by view id. mList starts empty here so
     * that openRelative2 can read its size before any query reply arrives.
     */
    private void initView() {
        mList = new ArrayList<>();
        title = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        relative1 = findViewById(R.id.relative1);
        relative1.setOnClickListener(this);
        relative2 = findViewById(R.id.relative2);
        relative2.setOnClickListener(this);
        relative3 = findViewById(R.id.relative3);
        relative3.setOnClickListener(this);
        relative1_text = findViewById(R.id.relative1_text);
        relative2_text = findViewById(R.id.relative2_text);
        relative3_text = findViewById(R.id.relative3_text);
        relative1_image = findViewById(R.id.relative1_image);
        relative2_image = findViewById(R.id.relative2_image);
        relative3_image = findViewById(R.id.relative3_image);
        linear1 = findViewById(R.id.linear1);
        linear2 = findViewById(R.id.linear2);
        linear3 = findViewById(R.id.linear3);
        linear1_text1 = findViewById(R.id.linear1_text1);
        linear1_text1.setOnClickListener(this);
        linear1_text2 = findViewById(R.id.linear1_text2);
        linear1_text2.setOnClickListener(this);
        linear1_text3 = findViewById(R.id.linear1_text3);
        linear1_text3.setOnClickListener(this);
        linear3_text1 = findViewById(R.id.linear3_text1);
        linear3_text1.setOnClickListener(this);
        linear3_text2 = findViewById(R.id.linear3_text2);
        linear3_text2.setOnClickListener(this);
        linear3_text3 = findViewById(R.id.linear3_text3);
        linear3_text3.setOnClickListener(this);
        text_view = findViewById(R.id.text_view);
        linear2_recycle = findViewById(R.id.linear2_recycle);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    private void init() {
        //沉浸式状态栏
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when no such dimen exists, and in that case the dark-icon flag
        // and the padding are both skipped.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //设置状态栏黑色字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Pushes the content down by the status bar height so it does not sit under the
            // translucent bar.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        // The left title button closes this screen; the right one does nothing.
        title.setOnViewClick(new TitlebarView.onViewClick() {

            @Override
            public void leftClick() {
                Agent_OpenShopActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // Slides a view from 10% of its own height above its place down to its place, over 200 ms.
        showAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -0.1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        showAnim.setDuration(200);

        // The reverse of showAnim: moves from its place up by 10% of its own height, over 200 ms.
        hideAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -0.1f);
        hideAnim.setDuration(200);

    }

    /**
     * Expands the opening-mode panel and marks the header active with the orange outline, orange
     * text and retract icon. closeRelative1 restores each of these.
     */
    private void openRelative1() {
        linear1.startAnimation(showAnim);
        linear1.setVisibility(View.VISIBLE);
        linear1.setVisibility(View.VISIBLE);
        relative1.setBackgroundResource(R.drawable.bg_fillet_fc9301_10_line);
        relative1_text.setTextColor(getResources().getColor(R.color.cFC9301));
        relative1_image.setImageDrawable(getResources().getDrawable(R.mipmap.retract_image));
    }

    /**
     * Collapses the mode panel, restores the grey header style and shows the tapped option's label
     * in the header. For example, tapping linear1_text2 puts its text into relative1_text.
     */
    private void closeRelative1(TextView view) {
        linear1.setVisibility(View.GONE);
        relative1.setBackgroundResource(R.drawable.bg_fillet_f7_10_fill);
        relative1_text.setTextColor(getResources().getColor(R.color.c131313));
        relative1_image.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_iamge));
        relative1_text.setText(view.getText().toString());
    }

    /**
     * Expands the store panel with the same active header style as the other sections, then fills
     * its list from mList.
     */
    private void openRelative2() {
        linear2.startAnimation(showAnim);
        linear2.setVisibility(View.VISIBLE);
        linear2.setVisibility(View.VISIBLE);
        relative2.setBackgroundResource(R.drawable.bg_fillet_fc9301_10_line);
        relative2_text.setTextColor(getResources().getColor(R.color.cFC9301));
        relative2_image.setImageDrawable(getResources().getDrawable(R.mipmap.retract_image));
        // closeRelative2 hides the list, so it is shown again on every open.
        linear2_recycle.setVisibility(View.VISIBLE);

        // mList is filled only by the handler's case 1. With no reply yet, or an empty store list,
        // this toasts and returns, leaving the panel open with no new adapter.
        if (mList.size() <= 0) {
            Toast.makeText(this, "暂无店铺可选", Toast.LENGTH_SHORT).show();
            return;
        }
        // A fresh adapter is built from the current mList on each open.
        mAdapter = new Agent_DialogBottomGetDictionaries(this, mList, "");

        linear2_recycle.setLayoutManager(new LinearLayoutManager(this));
        linear2_recycle.setAdapter(mAdapter);
        // 设置条目点击监听
        mAdapter.setOnItemClickLitener(new Agent_DialogBottomGetDictionaries.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mList, the same list the adapter was built from. Id and name
                // are stored together so the button's storeType check also guarantees a storeId.
                storeId = mList.get(position).getId();
                storeType = mList.get(position).getName();
                closeRelative2(position);
            }
        });
    }

    /**
     * Unlike the other close methods, this keeps linear2 visible and hides only the list, so the
     * section stays shown with the picked store's name in its header.
     */
    private void closeRelative2(int position) {
        linear2.setVisibility(View.VISIBLE);
        linear2_recycle.setVisibility(View.GONE);
        relative2.setBackgroundResource(R.drawable.bg_fillet_f7_10_fill);
        relative2_text.setTextColor(getResources().getColor(R.color.c131313));
        relative2_image.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_iamge));
        relative2_text.setText(mList.get(position).getName());
    }

    /**
     * Expands the account-type panel with the active header style.
     */
    private void openRelative3() {
        linear3.startAnimation(showAnim);
        linear3.setVisibility(View.VISIBLE);
        linear3.setVisibility(View.VISIBLE);
        relative3.setBackgroundResource(R.drawable.bg_fillet_fc9301_10_line);
        relative3_text.setTextColor(getResources().getColor(R.color.cFC9301));
        relative3_image.setImageDrawable(getResources().getDrawable(R.mipmap.retract_image));
    }

    /**
     * Collapses the account panel and copies the tapped option's label into relative3_text.
     */
    private void closeRelative3(TextView view) {
        linear3.setVisibility(View.GONE);
        relative3.setBackgroundResource(R.drawable.bg_fillet_f7_10_fill);
        relative3_text.setTextColor(getResources().getColor(R.color.c131313));
        relative3_image.setImageDrawable(getResources().getDrawable(R.mipmap.drop_down_iamge));
        relative3_text.setText(view.getText().toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping a header always opens its panel and replays the slide-in; it does not toggle
            // the panel closed.
            case R.id.relative1:
                openRelative1();
                break;
            case R.id.relative2:
                openRelative2();
                break;
            case R.id.relative3:
                openRelative3();
                break;
            // Mode 1 needs no main store, so the store header, its panel and text_view are hidden.
            case R.id.linear1_text1:
                closeRelative1(linear1_text1);
                text_view.setVisibility(View.GONE);
                relative2.setVisibility(View.GONE);
                linear2.setVisibility(View.GONE);
                openType = 1;
                break;
            // Modes 2 and 3 show the store section and send a store query; its reply refills mList
            // for the store panel.
            case R.id.linear1_text2:
                closeRelative1(linear1_text2);
                text_view.setVisibility(View.VISIBLE);
                relative2.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.VISIBLE);
                openType = 2;
                query_GetSubmitNext();
                break;
            case R.id.linear1_text3:
                closeRelative1(linear1_text3);
                text_view.setVisibility(View.VISIBLE);
                relative2.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.VISIBLE);
                openType = 3;
                query_GetSubmitNext();
                break;
            // Each account option records 1, 2 or 3 in accountType, matching the field's comment.
            case R.id.linear3_text1:
                closeRelative3(linear3_text1);
                accountType = 1;
                break;
            case R.id.linear3_text2:
                closeRelative3(linear3_text2);
                accountType = 2;
                break;
            case R.id.linear3_text3:
                closeRelative3(linear3_text3);
                accountType = 3;
                break;
            case R.id.button:
                // Both choices are required before any launch; either one left at 0 stops here
                // with a toast.
                if (openType == 0 || accountType == 0) {
                    Toast.makeText(this, "请选择您要开通的类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only modes 2 and 3 need a picked store. storeType is set together with storeId
                // by the item click.
                if (openType == 2 || openType == 3) {
                    if (storeType.length() <= 0) {
                        Toast.makeText(this, "请选择主店", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (accountType == 0) {
                        Toast.makeText(this, "请选择账户类型", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Mode 1 always sends type "2" and storeID "0". accountType 1 sends types "0", 2
                // sends types "1", and 3 only shows a toast and stays on this screen.
                if (openType == 1) {
                    switch (accountType) {
                        case 1:
                            //开通看本，个人账户
                            intent = new Intent(this, IndependentBranchActivity0.class);
                            // is_type is "0" in every launching branch.
                            intent.putExtra("type", "2");
                            intent.putExtra("types", "0");
                            intent.putExtra("storeID", "0");
                            intent.putExtra("is_type", "0");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            // In each launching branch, this activity is added to
                            // ActivityCollector right after the next screen is started.
                            ActivityCollector.addActivity(Agent_OpenShopActivity.this);
                            break;
                        case 2:
                            //开通看本，对公账户
                            intent = new Intent(this, IndependentBranchActivity0.class);
                            intent.putExtra("type", "2");
                            intent.putExtra("types", "1");
                            intent.putExtra("storeID", "0");
                            intent.putExtra("is_type", "0");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            ActivityCollector.addActivity(Agent_OpenShopActivity.this);
                            break;
                        case 3:
                            //开通看本，暂未开通
                            Toast.makeText(this, "暂未开通", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                // Mode 2 sends type "0" and the picked storeId. For example, accountType 2 gives
                // types "1" with that storeID.
                if (openType == 2) {
                    switch (accountType) {
                        case 1:
                            //开通商户(店长)，个人账户
                            intent = new Intent(this, IndependentBranchActivity0.class);
                            intent.putExtra("type", "0");
                            intent.putExtra("types", "0");
                            intent.putExtra("storeID", "" + storeId);
                            intent.putExtra("is_type", "0");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            ActivityCollector.addActivity(Agent_OpenShopActivity.this);
                            break;
                        case 2:
                            //开通商户(店长)，对公账户
                            intent = new Intent(this, IndependentBranchActivity0.class);
                            intent.putExtra("type", "0");
                            intent.putExtra("types", "1");
                            intent.putExtra("storeID", "" + storeId);
                            intent.putExtra("is_type", "0");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            ActivityCollector.addActivity(Agent_OpenShopActivity.this);
                            break;
                        case 3:
                            //开通商户(店长)，暂未开通
                            Toast.makeText(this, "暂未开通", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                // Mode 3 sends type "1" with the picked storeId, and types follows accountType as
                // in the other modes.
                if (openType == 3) {
                    switch (accountType) {
                        case 1:
                            //开通收款员，个人账户
                            intent = new Intent(this, IndependentBranchActivity0.class);
                            intent.putExtra("type", "1");
                            intent.putExtra("types", "0");
                            intent.putExtra("storeID", "" + storeId);
                            intent.putExtra("is_type", "0");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            ActivityCollector.addActivity(Agent_OpenShopActivity.this);
                            break;
                        case 2:
                            //开通收款员，对公账户
                            intent = new Intent(this, IndependentBranchActivity0.class);
                            intent.putExtra("type", "1");
                            intent.putExtra("types", "1");
                            intent.putExtra("storeID", "" + storeId);
                            intent.putExtra("is_type", "0");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            ActivityCollector.addActivity(Agent_OpenShopActivity.this);
                            break;
                        case 3:
                            //开通收款员，暂未开通
                            Toast.makeText(this, "暂未开通", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                break;
        }
    }


    /**
     * Receives request results: what 0 shows a generic error toast, and what 1 carries a
     * ReturnJson from the store query. For any message the loading dialog mdialog is then closed.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //异常
                    Toast.makeText(Agent_OpenShopActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();

                    break;
                case 1:
                    //商户 查询
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    Log.e("123", "商户查询的返回：" + returnJson.getData().toString());
                    // A reply is parsed only when its code equals ActivityResultType.HTTP_Code.
                    // Otherwise the server message is shown and mList keeps its old entries.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        Gson mGson = new Gson();
                        // The data object is turned back into JSON text via toString and parsed by
                        // Gson into the store-list bean.
                        Agent_ApplyMerchantsBean queryBean = mGson.fromJson(returnJson.getData().toString(), Agent_ApplyMerchantsBean.class);
                        // Cleared before refilling, so a reply with an empty storeList leaves
                        // mList empty, and openRelative2 will then toast.
                        mList.clear();
                        if (queryBean.getStoreList().size() > 0) {
                            for (int i = 0; i < queryBean.getStoreList().size(); i++) {
                                // Each store's id and storeName become a DictionaryDetailssBean,
                                // the item type the store panel's adapter lists.
                                mList.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean(queryBean.getStoreList().get(i).getId(),
                                        queryBean.getStoreList().get(i).getStoreName()));
                            }
                        }
                    } else {
                        Toast.makeText(Agent_OpenShopActivity.this, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

    /**
     * 商户查询
     */
    private void query_GetSubmitNext() {
        // Cleared first so entries left from any earlier request are not sent with this one.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("storeState", "1");
        data.put("storeType", "1");
        Log.e("123", "开通商户第一步发送的信息：" + data.toString());
        // Posts the three fields to the ApplyMerchants endpoint along with the handler and the
        // code 1. The handler's case 1 is the branch that parses a store-list reply.
        tu.interQuery("/Agent/Merchant/ApplyMerchants.ashx", data, handler, 1);
    }

}
