/*
 * Shows a branch store's account, fee rates and settlement modes, and lets the user ask for the
 * scan or card settlement to be switched to T0. init pulls the bean and status strings from the
 * host Agent_MyShopActivity, fills the text views and decides which rows and modify entries are
 * visible; RefreshData runs it again. A tap on a modify entry records in stateint whether the scan
 * (1) or card (2) entry was pressed, then OpenDialog1 picks the dialog content, and its confirm
 * button posts the matching request with reply code 1. The handler closes the loading dialog and
 * either opens T0successfullyActivity or shows the server message through OpenDialog2. initView
 * must run before init, because init writes into the views that initView looks up.
 */
package cn.welraria.app.activity.myshop.agent;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BasePageFragment;
import cn.welraria.app.R;
import cn.welraria.app.activity.payment.T0successfullyActivity;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.ApplyCardStoreBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.VpSwipeRefreshLayout;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * @Description: 代理分店的Fragment1页面
 */
public class Agent_ShopInfoFragment1 extends BasePageFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout, kept so that fetchData can hand it to initView after
     * onCreateView has returned.
     */
    private View view;
    private ScrollView scrollView;
    private TextView AccountName, AccountType, AccountNo, TradingStatus, ModifyTransactionStatus, WxT1Rate,
            UnionT1Rate, D0Rate,timeRate, PayCardRate, ModifyCardTransaction, CardTransaction;
    private LinearLayout TradingStatus_Linear, CardTransaction_linear, PayCardRateLinear,nfcLinear,
            TradingStatusLinear, AccountName_Linear,AccountNo_linear,ShukaLinear;
    private TextView ZfbT1Rate,SaoMaText1,SaoMaText2;
    private View SaoMaLinear2_view;
    private View view1;
    /**
     * Snapshot of the two modify entries as the layout defines them, taken once in initView; init
     * writes these back on every run so that a refresh starts from the same baseline.
     */
    private CharSequence modifyScanText, modifyCardText;
    private ColorStateList modifyScanColor, modifyCardColor;
    /**
     * Visibility constants from View (VISIBLE, GONE and so on) captured with the text and colour
     * above.
     */
    private int modifyScanVisibility, modifyCardVisibility;


    /**
     * Host activity, set by the cast at the start of init; the error toast in the handler's what 2
     * branch uses it as its context.
     */
    private Agent_MyShopActivity myShopActivity;
    private String state = "";   //商户状态
    private String storeID = "";   //商户编号
    /**
     * Overwritten from the host activity in init, and set to "0" there when the merchant type is
     * "3".
     */
    private String is_XiaoWei = "1";
    private String is_type = "0";
    /**
     * Which modify entry was tapped last: 0 before any tap, 1 for the scan entry, 2 for the card
     * entry. OpenDialog1 and query_SetStoreT0Apply branch on it, so it must be set before either
     * runs.
     */
    private int stateint = 0;
    private String openState = "";

    /**
     * Store data that every display branch in init reads; it is replaced by the activity's bean at
     * the start of each init.
     */
    private Agent_BranchShopInfoBean bean;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is kept in a field before prepareFetchData is called, so that fetchData can
        // later find the children through it.
        view = inflater.inflate(R.layout.agent_fragment_shopinfo1, container, false);
        prepareFetchData();
        return view;
    }

    /**
     * Builds the views and fills them; initView ends by calling init, so the data shows as soon as
     * this runs.
     */
    @Override
    public void fetchData() {
        initView(view);
    }

    private void initView(View view) {
            scrollView = view.findViewById(R.id.scrollView);
            // Lets the swipe refresh in the host activity work only when this scroll view is at
            // its top (scrollY 0); otherwise pulling down would refresh instead of scrolling the
            // content back up.
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    getActivity().findViewById(R.id.swipeRefreshLayout).setEnabled(scrollView.getScrollY() == 0);
                }
            });

            AccountName_Linear = view.findViewById(R.id.AccountName_Linear);
            AccountNo_linear = view.findViewById(R.id.AccountNo_linear);
            timeRate = view.findViewById(R.id.TimeRate);

            TradingStatus_Linear = view.findViewById(R.id.TradingStatus_Linear);
            CardTransaction_linear = view.findViewById(R.id.CardTransaction_linear);
            nfcLinear = view.findViewById(R.id.nfcLinear);
            PayCardRateLinear = view.findViewById(R.id.PayCardRateLinear);
            view1 = view.findViewById(R.id.view1);

            AccountName = view.findViewById(R.id.AccountName);
            AccountType = view.findViewById(R.id.AccountType);
            AccountNo = view.findViewById(R.id.AccountNo);
            TradingStatus = view.findViewById(R.id.TradingStatus);
            ModifyTransactionStatus = view.findViewById(R.id.ModifyTransactionStatus);
            TradingStatusLinear = view.findViewById(R.id.TradingStatusLinear);
            ZfbT1Rate = view.findViewById(R.id.ZfbT1Rate);

            WxT1Rate = view.findViewById(R.id.WxT1Rate);
            UnionT1Rate = view.findViewById(R.id.UnionT1Rate);
            D0Rate = view.findViewById(R.id.D0Rate);
            PayCardRate = view.findViewById(R.id.PayCardRate);
            ModifyCardTransaction = view.findViewById(R.id.ModifyCardTransaction);

            CardTransaction = view.findViewById(R.id.CardTransaction);

            // The snapshot must be taken here, before init changes any text, colour or visibility;
            // taken later it would record a state that init had already hidden or greyed out.
            ModifyTransactionStatus.setOnClickListener(this);
            ModifyCardTransaction.setOnClickListener(this);
            modifyScanText = ModifyTransactionStatus.getText();
            modifyScanColor = ModifyTransactionStatus.getTextColors();
            modifyScanVisibility = ModifyTransactionStatus.getVisibility();
            modifyCardText = ModifyCardTransaction.getText();
            modifyCardColor = ModifyCardTransaction.getTextColors();
            modifyCardVisibility = ModifyCardTransaction.getVisibility();

            // The refresh layout belongs to the activity, not to this fragment, so it is looked up
            // through getActivity and held in a final local that the listener below can capture.
            VpSwipeRefreshLayout mSwipeRefreshLayout = (VpSwipeRefreshLayout) getActivity().findViewById(R.id.swipeRefreshLayout);
            final VpSwipeRefreshLayout mSwipeRefreshLayout1 = mSwipeRefreshLayout;
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    mSwipeRefreshLayout1.setEnabled(scrollView.getScrollY() == 0);
                }
            });

            SaoMaText1 = view.findViewById(R.id.SaoMaText1);  //扫码交易TextView
            SaoMaText2 = view.findViewById(R.id.SaoMaText2);
            ShukaLinear = view.findViewById(R.id.ShukaLinear);
            SaoMaLinear2_view = view.findViewById(R.id.SaoMaLinear2_view);
            // Runs last because it writes into every view looked up above.
            init();
    }

    /**
     * Each branch sets stateint before opening the dialog, because OpenDialog1 and the request
     * read it to tell the scan entry from the card entry. An apply state of "0" opens the dialog
     * with the apply option; any other value opens the one without it. A null apply state throws
     * here.
     */
    @Override
    public void onClick(View view) {
        //申请T0
        switch (view.getId()) {
            case R.id.ModifyTransactionStatus:
                stateint = 1;
                if (bean.getT0ApplyState().equals("0")) {
                    OpenDialog1("0");
                }else {
                    OpenDialog1("1");
                }
                break;
            case R.id.ModifyCardTransaction:
                stateint = 2;
                if (bean.getCardT0ApplyState().equals("0")) {
                    OpenDialog1("0");
                }else {
                    OpenDialog1("1");
                }
                break;
        }

    }

    /**
     * Reads bean, state and flags from the host activity, which must be Agent_MyShopActivity or
     * the cast throws. The modify entries are first restored to their initial text, colour,
     * listener and visibility, then hidden or disabled as the data requires.
     */
    private void init() { 					// 初始化数据

        // Throws ClassCastException if the fragment is hosted by another activity, and
        // NullPointerException if it is detached.
        myShopActivity = (Agent_MyShopActivity) getActivity();
        bean = myShopActivity.getBean();
        state = myShopActivity.getState();

        storeID = myShopActivity.getStoreID();
        is_XiaoWei = myShopActivity.getIs_XiaoWei();
        is_type = myShopActivity.getIs_type();

        // The text setters below receive the bean's raw values; only the D0 and timing rates are
        // parsed and reformatted.
        AccountName.setText(bean.getAccountName());
        AccountNo.setText(bean.getAccountNo());

        WxT1Rate.setText(bean.getCrediCardRation()) ; // 信用卡费率
        UnionT1Rate.setText(bean.getNfcRation());     // NFC费率
        // Double.valueOf throws NumberFormatException for a non-numeric string and
        // NullPointerException for null, so these two rates must arrive as numbers.
        D0Rate.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getD0Ration())));         // D0费率
        timeRate.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getTimingRate())));
        PayCardRate.setText(bean.getPayCardRation());   //银联卡费率

        // Hidden on each run; no line in this fragment shows it again.
        TradingStatusLinear.setVisibility(View.GONE);    // 交易开通与否 显示的布局

        // init also runs from RefreshData, so without this reset an entry hidden or greyed out by
        // an earlier run would stay that way even after the data changed.
        ModifyTransactionStatus.setText(modifyScanText);
        ModifyTransactionStatus.setTextColor(modifyScanColor);
        ModifyTransactionStatus.setOnClickListener(this);
        ModifyTransactionStatus.setVisibility(modifyScanVisibility);
        ModifyCardTransaction.setText(modifyCardText);
        ModifyCardTransaction.setTextColor(modifyCardColor);
        ModifyCardTransaction.setOnClickListener(this);
        ModifyCardTransaction.setVisibility(modifyCardVisibility);

        // A switch on a null String throws NullPointerException, so a missing registration type is
        // set to "1" before the switch. Only a local copy is changed; the bean keeps its value.
        String regType = bean.getRegType();
        if (regType == null) {
            regType = "1";   //赋值
        }
        // Registration type "1" shows only the scan settlement row, "2" shows both scan and card
        // rows, "3" shows only the card row and also hides view1. Any other value leaves the rows
        // as they already are.
        switch (regType) {        //判断是哪一种注册方式
            case "1":
                TradingStatus_Linear.setVisibility(View.VISIBLE);
                nfcLinear.setVisibility(View.GONE);
                CardTransaction_linear.setVisibility(View.GONE);
                break;
            case "2":
                TradingStatus_Linear.setVisibility(View.VISIBLE);
                nfcLinear.setVisibility(View.GONE);
                CardTransaction_linear.setVisibility(View.VISIBLE);
                break;
            case "3":
                TradingStatus_Linear.setVisibility(View.GONE);
                nfcLinear.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                CardTransaction_linear.setVisibility(View.VISIBLE);
                break;
        }

        // The raw bean value is tested here, not the local copy, so a store whose registration
        // type is missing gets a toast and keeps the union card rate row as it was.
        if (bean.getRegType() == null) {
            Toast.makeText(myShopActivity, "存量商户，等待后台处理！", Toast.LENGTH_SHORT).show();
        } else {                                                                  //以下判断是否隐藏银联卡费率的布局
            // For example traDing "1" with FuYouCardState "1" still shows the row, while traDing
            // "1" with FuYouCardState "0" hides it. A null traDing or card state throws.
            if (bean.getTraDing().equals("2") || bean.getTraDing().equals("3") || bean.getFuYouCardState().equals("1")) {
                PayCardRateLinear.setVisibility(View.VISIBLE);
            } else {
                PayCardRateLinear.setVisibility(View.GONE);
            }

        }

        // An application under review greys out the entry and drops its listener, so a second
        // request cannot be sent; the reset above restores both once the state changes.
        if (bean.getT0ApplyState().equals("1")) {      //如果是审核中，设置为审核中的状态
            ModifyTransactionStatus.setText("审核中");
            ModifyTransactionStatus.setTextColor(getResources().getColor(R.color.c16252));
            ModifyTransactionStatus.setOnClickListener(null);
            ModifyTransactionStatus.setClickable(false);
        }
        //控制刷卡模块审核中的状态
        if (bean.getCardT0ApplyState().equals("1")) {
            ModifyCardTransaction.setText("审核中");
            ModifyCardTransaction.setTextColor(getResources().getColor(R.color.c16252));
            ModifyCardTransaction.setOnClickListener(null);
            ModifyCardTransaction.setClickable(false);
        }

        //账号类别
        switch (bean.getAccountType()) {
            // Account type "1" hides both modify entries whatever comes later in init. A null
            // account type throws at this switch, and an unknown value leaves the account type
            // text as it was.
            case "1":
                AccountType.setText("公账");
                ModifyTransactionStatus.setVisibility(View.GONE); //公账不显示修改入口
                ModifyCardTransaction.setVisibility(View.GONE);
                break;
            case "2":
                AccountType.setText("法人私账");
                break;
            case "3":
                AccountType.setText("非法人私账");
                break;
        }

        // Scan settlement rate type "0" already means D0, so its modify entry is always hidden;
        // for "1" and "2" it is hidden only while the store state is "2" or "3". Each mode gets a
        // longer label when the store is a stock store.
        switch (bean.getRateType()) {   //判断为T+0还是结算周期
            case "1":
                // isStoreStock true selects the label that names the terminal kind, such as T1 for
                // a new store and the scan terminal T1 label for a stock store.
                if (!bean.isStoreStock()) {    // 判断为存量或者是新申请的
                    TradingStatus.setText("T1");
                } else {
                    TradingStatus.setText("扫码类终端T1");
                }
                if (state.equals("2") || state.equals("3")) { //非入网状态，不显示
                    ModifyTransactionStatus.setVisibility(View.GONE);
                }
                break;
            case "0":
                if (!bean.isStoreStock()) { // 判断为存量或者是新申请的
                    TradingStatus.setText("D0");
                } else {
                    TradingStatus.setText("扫码类终端D0");
                }
                // Hidden whatever the store state, because nothing is left to apply for when
                // settlement is already D0.
                ModifyTransactionStatus.setVisibility(View.GONE);
                break;
            case "2":
                if (!bean.isStoreStock()) { // 判断为存量或者是新申请的
                    TradingStatus.setText("T2");
                } else {
                    TradingStatus.setText("扫码类终端T2");
                }
                if (state.equals("2") || state.equals("3")) {  //非入网状态，不显示
                    ModifyTransactionStatus.setVisibility(View.GONE);
                }
                break;
        }
        //刷卡模块

        if (!"null".equals(bean.getCardRateType()) && bean.getCardRateType() != null) {
            // The card rate type may come as null or as the literal text "null", and both are
            // treated as missing; the order of the checks above doesn't matter because equals on a
            // literal is safe with null.
            switch (bean.getCardRateType()) {
                case "1":
                    if (!bean.isStoreStock()) { // 判断为存量或者是新申请的
                        CardTransaction.setText("T1");
                    } else {
                        CardTransaction.setText("刷卡类终端T1");
                    }
                    if (state.equals("2") || state.equals("3")) {  //非入网状态，不显示
                        ModifyCardTransaction.setVisibility(View.GONE);
                    }
                    break;
                case "0":
                    if (!bean.isStoreStock()) { // 判断为存量或者是新申请的
                        CardTransaction.setText("D0");
                    } else {
                        CardTransaction.setText("刷卡类终端D0");
                    }
                    ModifyCardTransaction.setVisibility(View.GONE);
                    break;
                case "2":
                    if (!bean.isStoreStock()) { // 判断为存量或者是新申请的
                        CardTransaction.setText("T2");
                    } else {
                        CardTransaction.setText("刷卡类终端T2");
                    }
                    if (state.equals("2") || state.equals("3")) {  //非入网状态，不显示
                        ModifyCardTransaction.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            // With no card rate type the literal "null" is shown and the card entry is hidden,
            // since no mode is known to switch from.
            CardTransaction.setText("null");
            ModifyCardTransaction.setVisibility(View.GONE);
        }

        // Merchant type applies a second filter to the card entry only; it can hide the entry but
        // never shows it again. For types "1" and "2", account type "1" hides it, account type "2"
        // applies the state and rate checks, and any other account type leaves it unchanged.
        if (bean.getMerchType() != null) {
            switch (bean.getMerchType()) {
                case "1":
                    if (bean.getAccountType().equals("1")) {
                        ModifyCardTransaction.setVisibility(View.GONE);
                    } else if (bean.getAccountType().equals("2")) {
                        // Repeats the card rate checks made above, so for a private account with a
                        // known card rate this block hides the entry only in the cases those
                        // checks already covered.
                        if (state.equals("2") || state.equals("3")) {  //非入网状态，不显示
                            ModifyCardTransaction.setVisibility(View.GONE);
                        } else {
                            if (!"null".equals(bean.getCardRateType()) && bean.getCardRateType() != null) {
                                if (bean.getCardRateType().equals("0")) {
                                    ModifyCardTransaction.setVisibility(View.GONE);
                                }
                            } else {
                                CardTransaction.setText("null");
                                ModifyCardTransaction.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case "2":
                    if (bean.getAccountType().equals("1")) {
                        ModifyCardTransaction.setVisibility(View.GONE);
                    } else if (bean.getAccountType().equals("2")) {
                        if (state.equals("2") || state.equals("3")) {  //非入网状态，不显示
                            ModifyCardTransaction.setVisibility(View.GONE);
                        } else {
                            if (!"null".equals(bean.getCardRateType()) && bean.getCardRateType() != null) {
                                if (bean.getCardRateType().equals("0")) {
                                    ModifyCardTransaction.setVisibility(View.GONE);
                                }
                            } else {
                                CardTransaction.setText("null");
                                ModifyCardTransaction.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case "3":
                        // Overwrites the value read from the host activity a few lines earlier, so
                        // for merchant type "3" this field is "0" until the next init.
                        is_XiaoWei = "0";
                    if (state.equals("2") || state.equals("3")) {  //非入网状态，不显示
                        ModifyCardTransaction.setVisibility(View.GONE);
                    } else {
                        if (!"null".equals(bean.getCardRateType()) && bean.getCardRateType() != null) {
                            if (bean.getCardRateType().equals("0")) {
                                ModifyCardTransaction.setVisibility(View.GONE);
                            }
                        } else {
                            CardTransaction.setText("null");
                            ModifyCardTransaction.setVisibility(View.GONE);
                        }
                    }
                    break;

            }
        }

    }

    //申请T0的请求数据
    private void query_SetStoreT0Apply() {
        // The request map is shared, so it is cleared first; otherwise keys from an earlier
        // request would be sent along with StoreId.
        data.clear();
        data.put("StoreId", storeID);
        // stateint 1 posts the scan application and any other value the card application; both
        // replies come back with code 1, so the handler treats them the same way.
        if (stateint == 1) {
            tu.interQuery("/Store/SetStoreT0Apply", data, handler, 1);
        } else {
            tu.interQuery("/Store/SetStoreCardT0Apply", data, handler, 1);
        }
    }

    //弹框
    public void OpenDialog1(final String status) {
        //实例化布局对象
        View view = View.inflate(getActivity(), R.layout.dialog_transaction_status, null);
        // The dialog is built from a custom layout each time, so the visibility set below never
        // carries over to the next tap.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        // Makes the window behind the custom layout transparent, so only the drawn dialog shape
        // shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) view.findViewById(R.id.button1)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.button2)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the request starts; a request is sent only when the
                // dialog was opened with status "0".
                dialog.dismiss();
                if (status.equals("0")) {
                    // The loading dialog is kept in the shared mdialog field so the handler can
                    // close it when the reply or an error arrives.
                    mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                    query_SetStoreT0Apply();
                }

            }
        });
        LinearLayout Apply = view.findViewById(R.id.apply);
        LinearLayout Apply1 = view.findViewById(R.id.apply1);
        LinearLayout ApplyNo = view.findViewById(R.id.apply_no);
        // Status "0" shows the apply content: Apply1 for the scan entry (stateint 1) and Apply for
        // the card entry. Any other status shows only ApplyNo.
        if (status.equals("0")) {
            if (stateint == 1) {
                Apply1.setVisibility(View.VISIBLE);
                Apply.setVisibility(View.GONE);
            } else {
                Apply1.setVisibility(View.GONE);
                Apply.setVisibility(View.VISIBLE);
            }
            ApplyNo.setVisibility(View.GONE);
        } else {
            Apply1.setVisibility(View.GONE);
            Apply.setVisibility(View.GONE);
            ApplyNo.setVisibility(View.VISIBLE);
        }
        dialog.show();
    }

    //弹框2
    public void OpenDialog2(String message) {
        // Shows the server's rejection message with a single button that closes the dialog.
        View view = View.inflate(getActivity(), R.layout.dialog_transaction_status_no, null);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) view.findViewById(R.id.text1)).setText(message);
        ((TextView) view.findViewById(R.id.button)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 请求数据返回的Handler
    private Handler handler = new Handler(new WeakReference<>(new Handler.Callback() {
        // Replies from the request helper land here on the main thread; msg.what is 0 for an error
        // and otherwise the code given to interQuery.
        @Override
        public boolean handleMessage(Message msg) {
            // A reply that arrives after the fragment has left its activity is dropped, since
            // every branch below needs the activity for a toast, a dialog or a new screen.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                // what 0 is the error path and shows a toast. It also closes the loading dialog.
                case 0:
                    Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    // The reply object is cast without a check, so a what of 1 must always carry a
                    // ReturnJson.
                    ReturnJson returnJson1 = (ReturnJson) msg.obj;
                    // A success code opens T0successfullyActivity with state "1" and the server
                    // message; any other code shows that message in OpenDialog2. In both cases the
                    // loading dialog is closed afterwards.
                    if (returnJson1.getCode().equals(ActivityResultType.HTTP_Code)) {
                        intent = new Intent(getActivity(), T0successfullyActivity.class);
                        intent.putExtra("state", "1");
                        intent.putExtra("message", returnJson1.getMessage());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } else {
                        OpenDialog2(returnJson1.getMessage());
                    }
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 2:
                    // Here the loading dialog is closed before the reply is read, so it closes
                    // even if parsing fails.
                    final ReturnJson returnJson = (ReturnJson) msg.obj;
                    LoadingDialog.closeDialog(mdialog);

                    // On success the data field is turned into text and parsed with Gson as
                    // ApplyCardStoreBean; on failure only a toast with the server message is
                    // shown.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        Gson gson = new Gson();
                        final ApplyCardStoreBean cardStoreBean = gson.fromJson(returnJson.getData()
                                .toString(), ApplyCardStoreBean.class);
                        intent = new Intent(getActivity(), T0successfullyActivity.class);
                        // The outer code only says the call went through; this inner code decides
                        // whether the screen says the application succeeded or failed.
                        if (cardStoreBean.getCode().equals(ActivityResultType.HTTP_Code)) {
                            intent.putExtra("text123456", "申请成功");
                        } else {
                            intent.putExtra("text123456", "申请失败");
                        }
                        // State "2" tells T0successfullyActivity to show the icon, title and
                        // content taken from the parsed bean, while the scan branch above sends
                        // state "1" with just the message.
                        intent.putExtra("url", cardStoreBean.getIconUrl());
                        intent.putExtra("Title", cardStoreBean.getTitle());
                        intent.putExtra("state", "2");
                        intent.putExtra("message", cardStoreBean.getContent());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } else {
                        Toast.makeText(myShopActivity, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
            return false;
        }
    }).get());

    //提供给外部传入bean
    public void setBean(Agent_BranchShopInfoBean bean) {
        // init replaces this with the host activity's bean, so a value set here lasts only until
        // the next init.
        this.bean = bean;
    }

    /**
     * Like setBean, these three setters are overwritten by init from the host activity.
     */
    public void setState(String state) {
        this.state = state;
    }
    public void setStoreID(String storeID) {
        this.storeID = storeID;
    }
    public void setIs_XiaoWei(String is_XiaoWei) {
        this.is_XiaoWei = is_XiaoWei;
    }

    public void setIs_type(String is_type) {
        this.is_type = is_type;
    }


    // 刷新数据
    public void RefreshData() {
        // Rereads everything from the host activity and redraws; it needs initView to have run
        // first, otherwise the view fields are still null.
        init();
    }
}
