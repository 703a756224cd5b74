/*
 * Shows a store's data-authorization rows in a pull-to-refresh list and drives each row's
 * verification, settlement-time and settlement-type flows against the server. Every request goes
 * through tu with handler and a message code, and handleMessage picks the follow-up by that code:
 * 1 rebuilds the list, 2 and 3 re-read the rows before a step, 4 handles a submission, and 5, 10,
 * 11, 12 and 30 fill fields, open dialogs or reload. State is shared through fields:
 * positionAdapter names the row every dialog reads, and AddStoreDataAuth must be set before
 * query_AddStoreDataAuth so case 4 knows which flow the answer belongs to; case 4 resets it to "0"
 * after each answer.
 */
package cn.welraria.app.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseFragment;
import cn.welraria.app.MessageEvent;
import cn.welraria.app.R;
import cn.welraria.app.activity.authentication.FaceRecognitionActivity;
import cn.welraria.app.activity.authentication.ShopAttestationActivity0;
import cn.welraria.app.adapter.AuthenticationAdapter;
import cn.welraria.app.adapter.Dialog_SettlementAdapter;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.AnyEventType;
import cn.welraria.app.bean.GetStoreD0PayBean;
import cn.welraria.app.bean.GetStoreDataAuthBean;
import cn.welraria.app.bean.GetTimeingLementListBean;
import cn.welraria.app.bean.GetWeCharInfoBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.DonwloadSaveImg;
import cn.welraria.app.util.MyLinearLayoutManager;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.ToastUtils;
import cn.welraria.app.view.AuthMsgDialog;
import cn.welraria.app.view.DialogAlipayAuthFirst;
import cn.welraria.app.view.DialogAlipayAuthSecond;
import cn.welraria.app.view.DialogAuth;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.library.HtmlTextView;
import cn.welraria.app.view.mypicker.PickerScrollView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class MainFragment2 extends BaseFragment implements View.OnClickListener {

    private ImageView imageView;
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recycle;
    private AuthenticationAdapter authenticationAdapter;
    /**
     * Settlement-type options from the last case 1 response that carried a rate-type block; it
     * stays null until one does and keeps the earlier list when a later response has none. While
     * it is null or empty, the settlement tap asks for a refresh instead of opening the picker.
     */
    private List<GetStoreDataAuthBean.GetTheStoreRateTypeBean.GetStoreRateTypeListsBean> getStoreRateTypeListsBeans;

    /**
     * Rows of the latest authorization response. It is created empty in init, so it is null before
     * onCreateView runs; cases 1, 2 and 3 replace it, and every step dialog reads the row at
     * positionAdapter from it.
     */
    private List<GetStoreDataAuthBean.GetTheDataAuthOutputBean.ItemBean> itemBeans;
    /**
     * Stays null until case 5 gets a success code; until then a time tap only re-requests the list
     * instead of opening the picker.
     */
    private List<GetTimeingLementListBean.ItemsBean> itemsBeans;//修改结算时间列表
    private GetStoreDataAuthBean bean;
    /**
     * Request code for ResultActivity; onActivityResult reloads the list for this code whatever
     * the result code is.
     */
    private int Request = 1788;
    /**
     * Value chosen in the time picker; openDialog_Time empties it on every open, so a confirm with
     * neither a preselected nor a picked entry is refused.
     */
    String timeIndex = "";
    /**
     * Sent as DataAuthState by query_AddStoreDataAuth. It is copied from the tapped row, re-read
     * in cases 2 and 3, and forced to "16" before a settlement-time change.
     */
    private String DataAuthState = "1";//认证状态
    /**
     * Sent by query_AddStoreDataAuth and query_GetWeCharInfo. It is set from the tapped row, from
     * the time tap's channelState, or to "3" by the settlement dialog; "3" is the only value that
     * adds PayRouting to the request, and "1" or "4" add TimeingLement.
     */
    private String ChannelState = "";//结算类型
    private String alipayCreditState = "";//支付宝免密状态
    /**
     * Index of the last tapped row. Cases 2 and 3 and every step dialog index itemBeans with it,
     * so it relies on the re-fetched list keeping the same row order.
     */
    private int positionAdapter = 0;
    /**
     * 1 when the last response had a rate-type block, 0 otherwise; handed to the adapter together
     * with the rows.
     */
    private int headCount = 0;
    /**
     * Captured on the first pull only; before that, cases 0 and 1 skip the finish calls.
     */
    private RefreshLayout myRefreshLayout;
    /**
     * Filled by case 10 together with WeCharImage below; both WeChat dialogs use them as fallbacks
     * when the row has no merchant number or image of its own.
     */
    private String WxMerchantNo = "";
    private String WeCharImage = "";
    /**
     * Case 4 switches on this to decide what an AddStoreDataAuth answer means and case 3 also
     * switches on it; case 4 resets it to "0" after each answer.
     */
    private String AddStoreDataAuth = "0";// 0：提交认证  1：获取D0开通信息  2：修改结算时间  4：提交微信认证  5：修改结算类型
    /**
     * Set by case 12 from the store details and shown with a percent sign in OpenDialog_Untying.
     */
    String D0Ration;
    /**
     * Routing picked in the settlement dialog; it is cleared whenever that dialog opens and only
     * sent when ChannelState is "3".
     */
    private String PayRouting = "";
    /**
     * Label handed to the adapter when a response has no rate-type block; otherwise it is taken
     * from the option whose routing equals the clicked routing.
     */
    private String RateSlected = "";
    /**
     * Title of the last option tapped in the settlement dialog.
     */
    private String RateTitle = "";

    // 认证
    private final int AUTO_CODE = 0x006F;

    /*----------------------------------------------------Handler的处理事件----------------------------*/
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        // Receives every response posted for this fragment, with msg.what equal to the code passed
        // with the request. Returning false lets the Handler go on to its own handleMessage after
        // this callback.
        @Override
        public boolean handleMessage(Message msg) {
            // A response can arrive after the fragment has left its activity; the branches need
            // the activity for toasts, dialogs and intents, so such a message is dropped.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                //网络请求失败
                case 0:
                    // Any network failure ends here: the loading dialog is closed and a running
                    // pull is finished at once instead of waiting for its three-second cap.
                    ToastUtils.show(getContext(), ActivityResultType.HTTP_Error);
                    LoadingDialog.closeDialog(mdialog);
                    if (myRefreshLayout != null) {
                        myRefreshLayout.finishRefresh();
                        myRefreshLayout.finishLoadMore();
                    }
                    break;
                //获取授权信息的数据返回
                case 1:
                    ReturnJson obj = (ReturnJson) msg.obj;
                    // tu.checkCode decides success; on failure nothing inside runs, but the
                    // loading dialog is still closed after the if.
                    if (tu.checkCode(getActivity(), obj)) {
                        bean = new Gson().fromJson(obj.getData().toString(), GetStoreDataAuthBean.class);
                        // The old list object is emptied before the field is pointed at the
                        // freshly parsed rows.
                        itemBeans.clear();
                        itemBeans = bean.getGetTheDataAuthOutput().getItem();

                        // Layout manager, adapter and all three click listeners are rebuilt on
                        // every successful response, so changes to them take effect at the next
                        // reload.
                        recycle.setHasFixedSize(true);
                        recycle.setLayoutManager(new MyLinearLayoutManager(getActivity(), MyLinearLayoutManager.VERTICAL, false));


                        // Example: options with routings A, B and C and a clicked routing of B set
                        // RateSlected to B's label; the loop does not break, so with several
                        // matches the last one wins, and with none RateSlected keeps its old
                        // value.
                        if (bean.getGetTheStoreRateType() != null) {
                            headCount = 1;
                            getStoreRateTypeListsBeans = bean.getGetTheStoreRateType().getGetStoreRateTypeLists();

                            // This local PayRouting shadows the field, so the field keeps whatever
                            // the settlement dialog last set.
                            String PayRouting = bean.getGetTheStoreRateType().getClickPayRouting();

                            for (int i = 0; i < getStoreRateTypeListsBeans.size(); i++) {
                                if (PayRouting.equals(getStoreRateTypeListsBeans.get(i).getPayRouting())) {
                                    RateSlected = getStoreRateTypeListsBeans.get(i).getRateSlected();
                                }
                            }
                        } else {
                            headCount = 0;
                        }

                        if (bean.getGetTheStoreRateType() != null) {

                            // With a rate-type block the adapter gets the clicked routing's value;
                            // without one it gets RateSlected, which then still holds what an
                            // earlier response set, or the empty string.
                            authenticationAdapter = new AuthenticationAdapter(getActivity(), itemBeans, bean.getGetTheDataAuthOutput().getFuYouDataAuthState(), headCount, bean.getGetTheStoreRateType().getClickPayRoutingValue());
                        } else {

                            authenticationAdapter = new AuthenticationAdapter(getActivity(), itemBeans, bean.getGetTheDataAuthOutput().getFuYouDataAuthState(), headCount, RateSlected);
                        }
                        recycle.setAdapter(authenticationAdapter);
                        authenticationAdapter.notifyDataSetChanged();


                        //修改时间
                        authenticationAdapter.setOnItemTimeClickLitener(new AuthenticationAdapter.OnItemTimeClickListener() {
                            @Override
                            public void onItemClick(TextView view, int position, String channelState) {
                                // Roles "1", "2" and "3" are refused silently here, unlike the row
                                // tap, which shows a toast.
                                if (!sp.getLoginRole().equals("3")
                                        && !sp.getLoginRole().equals("2")
                                        && !sp.getLoginRole().equals("1")) {//这些角色无此权限
                                    // When the time list has not loaded yet, this only re-requests
                                    // it; case 5 stores the list without opening the picker, so
                                    // the user has to tap again.
                                    if (itemsBeans != null && itemsBeans.size() > 0) {
                                        // ductionText comes from the tapped row at the position
                                        // passed in here.
                                        ductionText= bean.getGetTheDataAuthOutput().getItem().get(position).getDuctionText();
                                        Log.d("tag", "onItemClick: "+ductionText);
                                        // The tapped row's channelState is passed on;
                                        // openDialog_Time copies it into ChannelState, which
                                        // decides whether the chosen time is sent.
                                        openDialog_Time(itemsBeans, "修改结算时间",view,channelState);
                                    } else {
                                        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                                        query_GetTimeingLementList();
                                    }
                                }
                            }
                        });

                        authenticationAdapter.setOnItemClickLitener(new AuthenticationAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Stored so the later response cases and the step dialogs act on
                                // this same row.
                                positionAdapter = position;
                                GetStoreDataAuthBean.GetTheDataAuthOutputBean.ItemBean now = itemBeans.get(position);
                                DataAuthState = now.getDataAuthState();//认证状态
                                ChannelState = now.getChannalState();//结算类型
                                alipayCreditState = now.getAlipayCreditState();//支付宝免密代扣状态
                                // States "19" and "20" always go to a verification screen, before
                                // any role or store-type check: a row with a face count above zero
                                // opens ShopAttestationActivity0, any other opens
                                // FaceRecognitionActivity.
                                if ("19".equals(DataAuthState) || "20".equals(DataAuthState)) {
                                    // 人脸认证
                                    if (now.getFaceNum() > 0) {
                                        intent = new Intent(getActivity(), ShopAttestationActivity0.class);
                                    } else {
                                        intent = new Intent(getActivity(), FaceRecognitionActivity.class);
                                        intent.putExtra("id_authentication", true);
                                    }
                                    // The result returns to onActivityResult under AUTO_CODE.
                                    startActivityForResult(intent, AUTO_CODE);
                                } else {
                                    if (sp.getLoginRole().equals("3")
                                            || sp.getLoginRole().equals("2")
                                            || sp.getLoginRole().equals("1")) {//这些角色无此权限
                                        ToastUtils.show(getActivity(), ActivityResultType.AccountAuthority);
                                    } else {
                                        // Store types "3" and "13" are turned away with a message
                                        // before any request.
                                        if (sp.getUserInfo_storeType().equals("3") || sp.getUserInfo_storeType().equals("13")) {
                                            Toast.makeText(getActivity(), "非独立分店无法申请该功能，请移步至主店操作。", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // ChannelState "0" submits at once, and case 4 reads
                                            // the answer by whatever AddStoreDataAuth holds at
                                            // that moment. A ChannelState other than "0", "1", "2"
                                            // or "4" makes the tap do nothing.
                                            if ("0".equals(ChannelState)) {
                                                mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                                                query_AddStoreDataAuth();//直接请求新增接口
                                            } else if ("1".equals(ChannelState) || "2".equals(ChannelState) || "4".equals(ChannelState)) {
                                                // Example: ChannelState "1", DataAuthState "9" and
                                                // alipayCreditState "3" open DialogAuth; confirming
                                                // re-reads the rows through case 2, declining goes
                                                // to the Alipay dialogs. With credit state "2" and
                                                // any other DataAuthState, only the Alipay flow
                                                // runs.
                                                if (("7".equals(DataAuthState) ||
                                                        "9".equals(DataAuthState) ||
                                                        "12".equals(DataAuthState) ||
                                                        "14".equals(DataAuthState))
                                                        && ("2".equals(alipayCreditState) || "3".equals(alipayCreditState))) {
                                                    DialogAuth dialogAuth = new DialogAuth(getActivity());
                                                    dialogAuth.show();
                                                    dialogAuth.setAuthOkListener((isAuth) -> {
                                                        if (isAuth) {
                                                            mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                                                            query_GetStoreDataAuth_1();
                                                        } else {
                                                            // Credit state "2" runs both Alipay dialogs; state
                                                            // "3" shows only the first one, with its second
                                                            // argument true, followed by the message dialog
                                                            // whose OK confirms the credit.
                                                            if ("2".equals(alipayCreditState)) {
                                                                alipayAuth(now);
                                                            } else {
                                                                DialogAlipayAuthFirst dialogAuth1 = new DialogAlipayAuthFirst(getActivity());
                                                                dialogAuth1.show(now, true);
                                                                dialogAuth1.setAuthOkListener(() -> {
                                                                    AuthMsgDialog msgDialog = new AuthMsgDialog(getActivity());
                                                                    msgDialog.show("提示");
                                                                    msgDialog.setOkListener((view1, s) -> {
                                                                        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                                                                        confirmAlipayCredit(now.getChannelType());
                                                                    });
                                                                });
                                                            }
                                                        }
                                                    });
                                                } else if ("2".equals(alipayCreditState)) {
                                                    alipayAuth(now);
                                                } else {
                                                    // Any DataAuthState other than "0", "7", "9", "12"
                                                    // or "14" leaves the tap without effect.
                                                    switch (DataAuthState) {
                                                        case "0":
                                                            mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                                                            query_AddStoreDataAuth();//直接请求新增接口
                                                            break;
                                                        case "7":
                                                        case "9":
                                                        case "12":
                                                        case "14":
                                                            mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                                                            query_GetStoreDataAuth_1();
                                                            break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });

                        //结算
                        authenticationAdapter.setOnItemClickLitener1(new AuthenticationAdapter.OnItemClickListener1() {
                            @Override
                            public void onItemClick1(View view, int position) {

                                // Unlike the time tap, refused roles get a toast here.
                                if (!sp.getLoginRole().equals("3")
                                        && !sp.getLoginRole().equals("2")
                                        && !sp.getLoginRole().equals("1")) {//这些角色无此权限
                                    if (getStoreRateTypeListsBeans != null && getStoreRateTypeListsBeans.size() > 0) {
                                        //弹出切换结算类型的弹出框
                                        OpenDialog_Settlement(getStoreRateTypeListsBeans, bean.getGetTheStoreRateType().getClickPayRouting());
                                    } else {
                                        Toast.makeText(getActivity(), "刷新后再试一下", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    ToastUtils.show(getActivity(), ActivityResultType.AccountAuthority);
                                }
                            }
                        });

                        // Finishing here ends the pull as soon as data arrives; it runs only on
                        // success, so a failed check leaves the pull to its three-second cap.
                        if (myRefreshLayout != null) {
                            myRefreshLayout.finishRefresh();
                            myRefreshLayout.finishLoadMore();
                        }

                    }

                    LoadingDialog.closeDialog(mdialog);
                    break;
                //获取认证信息后开启微信认证
                case 2:

                    // Reached from a row tap through query_GetStoreDataAuth_1: the rows are
                    // fetched again and read at positionAdapter, so the next step uses the
                    // server's current states rather than the ones on screen.
                    ReturnJson obj1 = (ReturnJson) msg.obj;
                    LoadingDialog.closeDialog(mdialog);
                    if (tu.checkCode(getActivity(), obj1)) {
                        GetStoreDataAuthBean bean1 = new Gson().fromJson(obj1.getData().toString(), GetStoreDataAuthBean.class);

                        itemBeans = bean1.getGetTheDataAuthOutput().getItem();

                        DataAuthState = itemBeans.get(positionAdapter).getDataAuthState();
                        ChannelState = itemBeans.get(positionAdapter).getChannalState();

                        //根据状态码分类
                        switch (ChannelState) {
                            case "0":
                            case "4":
                                switch (DataAuthState) {
                                    case "1":
                                        // On channel "0" or "4", state "1" only hands the new rows
                                        // to the existing adapter.
                                        authenticationAdapter.setmList(itemBeans);
                                        break;
                                    case "7":
                                    case "9":
                                        if (itemBeans.get(positionAdapter).getWeCharImage() != null && itemBeans.get(positionAdapter).getWeCharImage().length() > 0 && itemBeans.get(positionAdapter).getWxMerchantNo() != null && itemBeans.get(positionAdapter).getWxMerchantNo().length() > 0) {
                                            OpenDialog_24_1("微信认证D1结算", 24);
                                        } else {
                                            mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                                            query_GetWeCharInfo();
                                        }
                                        break;
                                }
                                break;
                            case "1":
                                switch (DataAuthState) {
                                    case "7":
                                    case "9":
                                    case "12":
                                    case "14":
                                        if (itemBeans.get(positionAdapter).getWeCharImage() != null && itemBeans.get(positionAdapter).getWeCharImage().length() > 0 && itemBeans.get(positionAdapter).getWxMerchantNo() != null && itemBeans.get(positionAdapter).getWxMerchantNo().length() > 0) {
                                            OpenDialog_24_1("微信认证D1结算", 24);
                                        } else {
                                            mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                                            query_GetWeCharInfo();
                                        }
                                        break;
                                }
                                break;
                            case "2":

                                switch (DataAuthState) {
                                    case "15":
                                        authenticationAdapter.setmList(itemBeans);
                                        break;
                                    case "7":
                                    case "9":
                                        if (itemBeans.get(positionAdapter).getWeCharImage() != null && itemBeans.get(positionAdapter).getWeCharImage().length() > 0 && itemBeans.get(positionAdapter).getWxMerchantNo() != null && itemBeans.get(positionAdapter).getWxMerchantNo().length() > 0) {
                                            OpenDialog_24_1("微信认证D0交易", 0);
                                        } else {
                                            mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                                            query_GetWeCharInfo();
                                        }
                                        break;
                                    case "12":
                                    case "14":
                                        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                                        query_GetStoreD0Pay();
                                        break;
                                }
                                break;
                        }

                    }
                    break;
                //提交微信认证前获取认证信息返回
                case 3:
                    // Reached from the WeChat step-two button through query_GetStoreDataAuth_2
                    // with AddStoreDataAuth at "4". If the row is still in state "7" or "9" the
                    // submission is sent and answered in case 4; any other state closes the step
                    // dialog and reloads the list.
                    ReturnJson obj2 = (ReturnJson) msg.obj;
                    LoadingDialog.closeDialog(mdialog);
                    if (tu.checkCode(getActivity(), obj2)) {

                        GetStoreDataAuthBean bean2 = new Gson().fromJson(obj2.getData().toString(), GetStoreDataAuthBean.class);

                        itemBeans = bean2.getGetTheDataAuthOutput().getItem();
                        DataAuthState = itemBeans.get(positionAdapter).getDataAuthState();
                        ChannelState = itemBeans.get(positionAdapter).getChannalState();

                        switch (AddStoreDataAuth) {
                            case "4":
                                switch (DataAuthState) {
                                    case "7":
                                    case "9":
                                        query_AddStoreDataAuth();
                                        break;
                                    default:
                                        // dialog is the field set by OpenDialog_24_2, the dialog
                                        // open on this path.
                                        dialog.dismiss();
                                        LoadingDialog.closeDialog(mdialog);
                                        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                                        query_GetStoreDataAuth();
                                        break;
                                }
                                break;
                            case "1":
                                switch (DataAuthState) {
                                    case "7":
                                    case "9":
                                        query_AddStoreDataAuth();
                                        break;
                                    default:
                                        dialog.dismiss();
                                        mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                                        query_GetStoreD0Pay();
                                        LoadingDialog.closeDialog(mdialog);
                                        break;
                                }
                                break;
                        }


                    }
                    break;
                // 新增、修改数据授权信息返回
                case 4:
                    // Answer to query_AddStoreDataAuth; the mode in AddStoreDataAuth, set by
                    // whichever flow sent it, chooses the handling.
                    ReturnJson obj4 = (ReturnJson) msg.obj;
                    LoadingDialog.closeDialog(mdialog);
                    switch (AddStoreDataAuth) {
                        case "5":
                            // Mode "5" is the settlement-type change: success reloads the list and
                            // shows ResultActivity, and its return under Request reloads once
                            // more; failure shows ResultActivity with the server message.
                            if (obj4.getCode().equals(ActivityResultType.HTTP_Code)) {
                                query_GetStoreDataAuth();
                                LoadingDialog.closeDialog(mdialog);
                                intent = new Intent(getActivity(), ResultActivity.class);
                                intent.putExtra("type", "1");
                                intent.putExtra("title", "修改成功");
                                intent.putExtra("text1_str", "结算类型修改成功");
                                intent.putExtra("text2_str", obj4.getMessage());
                                startActivityForResult(intent, Request);
                                if (getActivity() != null) {
                                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                }
                            } else {
                                LoadingDialog.closeDialog(mdialog);
                                intent = new Intent(getActivity(), ResultActivity.class);
                                intent.putExtra("type", "2");
                                intent.putExtra("title", "结算类型修改失败");
                                intent.putExtra("text1_str", obj4.getMessage());
                                intent.putExtra("text2_str", "");
                                startActivityForResult(intent, Request);
                                if (getActivity() != null) {
                                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                }
                            }
                            break;
                        case "0":
                            // Mode "0" covers submissions from a row tap and from the D0 dialog; a
                            // failure shows ResultActivity, whose return reloads the list.
                            if (obj4.getCode().equals(ActivityResultType.HTTP_Code)) {
                                query_GetStoreDataAuth();
                                Toast.makeText(getActivity(), obj4.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                LoadingDialog.closeDialog(mdialog);
                                intent = new Intent(getActivity(), ResultActivity.class);
                                intent.putExtra("type", "2");
                                intent.putExtra("title", "审核失败");
                                intent.putExtra("text1_str", obj4.getMessage());
                                intent.putExtra("text2_str", "");
                                startActivityForResult(intent, Request);
                                if (getActivity() != null) {
                                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                }

                            }

                            break;
                        case "1":
                            LoadingDialog.closeDialog(mdialog);
                            // Success only asks for the D0 image when the step dialog exists; a
                            // failure message goes into isAuthenticationText when that view has
                            // been created.
                            if (obj4.getCode().equals(ActivityResultType.HTTP_Code)) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                    mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                                    query_GetStoreD0Pay();//直接请求D0地址
                                }

                            } else {
                                if (isAuthenticationText != null) {
                                    isAuthenticationText.setText(obj4.getMessage());
                                    isAuthenticationText.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                        case "2":
                            LoadingDialog.closeDialog(mdialog);
                            // Mode "2" is the settlement-time change: success opens the
                            // confirmation dialog, whose button reloads the list; failure only
                            // shows the message.
                            if (obj4.getCode().equals(ActivityResultType.HTTP_Code)) {
                                OpenDialog_ModifyTime(obj4.getMessage());
                            } else {
                                Toast.makeText(getActivity(), obj4.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        // The list is reloaded whatever the server answered, and the WeChat step
                        // dialog is closed either way.
                        case "4"://重新刷新
                            LoadingDialog.closeDialog(mdialog);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                            query_GetStoreDataAuth();
                            break;
                        default:
                            LoadingDialog.closeDialog(mdialog);
                            break;

                    }
                    // Reset after every answer, so a later submission that does not set a mode is
                    // read as mode "0".
                    AddStoreDataAuth = "0";
                    LoadingDialog.closeDialog(mdialog);


                    break;


                //获取修改结算时间列表返回
                case 5:

                    ReturnJson obj5 = (ReturnJson) msg.obj;
                    // Only a success code stores the list; a failure is silent and leaves any
                    // earlier list in place.
                    if (obj5.getCode().equals(ActivityResultType.HTTP_Code)) {

                        GetTimeingLementListBean bean3 = new Gson().fromJson(obj5.getData().toString(), GetTimeingLementListBean.class);
                        itemsBeans = bean3.getItems();
                    }

                    LoadingDialog.closeDialog(mdialog);
                    break;
                //获取微信商户号信息返回
                case 10:

                    ReturnJson obj3 = (ReturnJson) msg.obj;
                    LoadingDialog.closeDialog(mdialog);

                    if (obj3.getCode().equals(ActivityResultType.HTTP_Code)) {

                        GetWeCharInfoBean bean1 = new Gson().fromJson(obj3.getData().toString(), GetWeCharInfoBean.class);

                        // Kept in fields as fallbacks for rows that lack their own values.
                        WxMerchantNo = bean1.getWxMerchantNo();
                        WeCharImage = bean1.getWeCharImage();

                        // This response opens the dialog for states 7, 9, 12 and 14, with the D0
                        // title and type 0 for D0 rows and the D1 title and type 24 otherwise.
                        switch (DataAuthState) {
                            case "7":
                            case "9":
                            case "12":
                            case "14":
                                if ("2".equals(ChannelState)) {
                                    OpenDialog_24_1("微信认证D0交易", 0);
                                } else {
                                    OpenDialog_24_1("微信认证D1结算", 24);
                                }
                                break;
                        }


                    } else {
                        Toast.makeText(getActivity(), obj3.getMessage(), Toast.LENGTH_SHORT).show();
                    }


                    break;
                //获取D0信息返回
                case 11:
                    ReturnJson obj6 = (ReturnJson) msg.obj;

                    LoadingDialog.closeDialog(mdialog);
                    if (obj6.getCode().equals(ActivityResultType.HTTP_Code)) {

                        GetStoreD0PayBean bean6 = new Gson().fromJson(obj6.getData().toString(), GetStoreD0PayBean.class);
                        // Opens the D0 dialog with the image URL from this response.
                        OpenDialog_D0(bean6.getImageUrl());
                    } else {
                        Toast.makeText(getActivity(), obj6.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;//弹窗


                // 店铺的详情
                case 12:
                    ReturnJson obj7 = (ReturnJson) msg.obj;

                    LoadingDialog.closeDialog(mdialog);
                    if (obj7.getCode().equals(ActivityResultType.HTTP_Code)) {

                        Log.e("123", "店铺详情的数据返回：" + obj7.getData().toString());
                        Agent_BranchShopInfoBean bean7 = new Gson().fromJson(obj7.getData().toString(), Agent_BranchShopInfoBean.class);


                        // Only the D0 rate is kept from the store details.
                        D0Ration = bean7.getD0Ration();

                    }

                    break;

                // After the Alipay credit confirmation passes checkCode, the list is reloaded so
                // the row shows its new state.
                case 30: {   // 确认支付宝免密
                    LoadingDialog.closeDialog(mdialog);
                    ReturnJson json = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(), json)) {
                        query_GetStoreDataAuth();
                    }
                    break;
                }

                default:
                    break;
            }
            return false;
        }
    }).get());

    /*-------------------------------------------------创建主视图----------------------------*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initView and init run before any request because init creates itemBeans, which case 1
        // clears. Store state "0" skips all loading here, and setUserVisibleHint skips it too.
        View layout = inflater.inflate(R.layout.fg_tow1, container, false);
        initView(layout);
        init();
        Log.d("tag", sp.getStoreState());
        if (!sp.getStoreState().equals("0")) {
            query_GetStoreDataAuth();//获取认证信息
            // The time list and store details load now so the time tap and the D0 rate are ready
            // before they are needed.
            query_GetTimeingLementList();//获取修改结算时间列表
            query_GetShop();//获取店铺详情
        }
        return layout;
    }


    /**
     * This can run before onCreateView, while itemBeans is still null, and then does nothing.
     * Later, a visible page with no rows reloads them behind a fresh loading dialog, closing any
     * earlier one first so only one is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//可见的时候
            if (itemBeans != null) {
                //还没有数据时显示加载框
                if (itemBeans.size() <= 0 && !sp.getStoreState().equals("0")) {
                    LoadingDialog.closeDialog(mdialog);
                    mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                    query_GetStoreDataAuth();
                }
            }
        }
    }

    /*----------------------------------------------初始化基础的视图控件-----------------------------------*/

    private void initView(View layout) {
        // Keeps the three views used elsewhere in fields; the title view is only looked up.
        imageView = layout.findViewById(R.id.imageView);
        swipeRefreshLayout = layout.findViewById(R.id.swipeRefreshLayout);
        recycle = layout.findViewById(R.id.recycle);
        TextView tvTitle = layout.findViewById(R.id.tvTitle);

    }

    /*---------------------------------------------初始化参数和逻辑实现-----------------------------------*/
    private void init() {
        //设置透明状态栏
        statusBarCompat = new StatusBarCompat();
        // Makes the status bar translucent; below, the light-status-bar flag asks for dark
        // status-bar icons, and the image view is padded down by the status bar height so it does
        // not sit under the bar.
        statusBarCompat.translucentStatusBar(getActivity(), false);

        /*
         * 获取系统的资源id  status_bar_height状态栏的高度  dimen尺寸   android 系统
         * */

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        // getIdentifier returns 0 when the resource is missing, and in that case no padding is
        // applied. The pixel height is read on the next line.
        if (resourceId > 0) {
            ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            imageView.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        // The first pull stores its layout so that responses can finish it early.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                myRefreshLayout = refreshLayout;
                // Caps the pull at three seconds in case no response finishes it sooner.
                refreshLayout.finishRefresh(3000);
                refreshLayout.finishLoadMore(3000);
                query_GetStoreDataAuth();//获取认证信息

            }

        });
        //设置 SmartRefreshLayout 的刷新回弹时间（ms）。
        swipeRefreshLayout.setReboundDuration(ActivityResultType.smartRefreshLayoutTime);

        // Only pull-to-refresh is used on this list.
        swipeRefreshLayout.setEnableLoadMore(false);// 关闭上拉加载
        // Created here rather than at declaration, which is why setUserVisibleHint checks for
        // null.
        itemBeans = new ArrayList<>();

        // 注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            // Guarded so a repeated init does not register twice; onDestroy unregisters.
            EventBus.getDefault().register(this);
        }
    }

    /*
     *  结算延迟刷新
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Delivered on the main thread. The reload runs only when sp reports home page 2, and any
        // exception in the block is logged and not rethrown.
        String message = messageEvent.getMessage();
        // 类型，接收消息
        if (message != null && message.equals("ReceiveMessageDataD0")) {
            try {
                if (sp.getHomePage() == 2) {
                    mdialog = LoadingDialog.create(getContext(), "加载中.....");
                    query_GetStoreDataAuth();//获取认证信息
                }
            } catch (Exception obj) {
                Log.e("123", "结算延迟刷新异常");
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending responses are removed so none reach the callback after destruction.
        handler.removeCallbacksAndMessages(null);//清除所有消息


        // 注销eventbus
        EventBus.getDefault().unregister(this);

    }


    // 收到刷新事件
    @Subscribe
    public void onEvent(AnyEventType messageEvent) {
        // Without a thread mode EventBus delivers this on the posting thread; refreshdata 1
        // reloads the list and any other value is ignored.
        int type = messageEvent.getRefreshdata();
        if (type == 1) {
            query_GetStoreDataAuth();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from ResultActivity reloads; a return from verification reloads only with
        // RESULT_OK and authentication_finish set to true.
        if (requestCode == Request) {
            query_GetStoreDataAuth();
        } else if (requestCode == AUTO_CODE) {
            if (resultCode == Activity.RESULT_OK) {// 完成实名认证
                if (data != null) {
                    boolean isFinish = data.getBooleanExtra("authentication_finish", false);
                    if (isFinish) {
                        query_GetStoreDataAuth();
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        }

    }


    //    服务器交互数据

    private void query_GetStoreD0Pay() {//获取D0开通信息
        // Each query first clears the shared data map before adding its own parameters, so values
        // from an earlier request are not sent again; this one is answered in case 11.
        data.clear();
        data.put("storeId", sp.getUserInfo_storeID());
        tu.interQuery_Get("/Store/GetStoreD0Pay", data, handler, 11);
    }

    /**
     * Sends the current ChannelState, so the fields must describe the tapped row; answered in case
     * 10.
     */
    private void query_GetWeCharInfo() {//微信商户号信息（D0交易，D1结算）
        data.clear();
        data.put("storeId", sp.getUserInfo_storeID());
        data.put("ChannalState", ChannelState);
        tu.interQuery_Get("/Store/GetWeCharInfo", data, handler, 10);
    }

    /**
     * Sends no parameters; answered in case 5.
     */
    private void query_GetTimeingLementList() {//修改结算时间列表
        data.clear();
        tu.interQuery_Get("/Store/GetTimeingLementList", data, handler, 5);
    }

    /**
     * Sends the current DataAuthState and ChannelState fields, so callers set them first. Example:
     * after a time change on a channel "1" row the request carries DataAuthState "16",
     * ChannelState "1" and TimeingLement, while on a channel "2" row the time is left out.
     * Answered in case 4.
     */
    private void query_AddStoreDataAuth() {//新增、修改数据授权信息
        data.clear();
        data.put("storeId", sp.getUserInfo_storeID());
        data.put("DataAuthState", DataAuthState);
        data.put("ChannelState", ChannelState);
        if (ChannelState.equals("1") || ChannelState.equals("4")) {
            data.put("TimeingLement", TimeingLement);//结算时间
        }
        if (ChannelState.equals("3")) {
            data.put("PayRouting", PayRouting);//切换结算类型
        }
        tu.interQuery("/Store/AddStoreDataAuth", data, handler, 4);
    }

    /**
     * This, query_GetStoreDataAuth_1 and query_GetStoreDataAuth send the same request and differ
     * only in message code: 3 checks a row after the WeChat step, 2 routes a row tap, 1 rebuilds
     * the list.
     */
    private void query_GetStoreDataAuth_2() {//获取认证信息
        data.clear();
        data.put("storeId", sp.getUserInfo_storeID());
        tu.interQuery_Get("/Store/GetStoreDataAuth", data, handler, 3);
    }

    /**
     * Answered in case 12, which keeps only the D0 rate.
     */
    private void query_GetShop() {//获取店铺详情，用于D0费率      key  storeId
        data.clear();
        data.put("storeId", sp.getUserInfo_storeID());
        tu.interQuery_Get("/Store/GetStoreInfo", data, handler, 12);
    }

    //   获取认证信息
    private void query_GetStoreDataAuth_1() {

        data.clear();
        data.put("storeId", sp.getUserInfo_storeID());
        tu.interQuery_Get("/Store/GetStoreDataAuth", data, handler, 2);
    }

    private void query_GetStoreDataAuth() {//获取认证信息
        data.clear();
        data.put("storeId", sp.getUserInfo_storeID());
        tu.interQuery_Get("/Store/GetStoreDataAuth", data, handler, 1);
    }

    //  确认支付宝免密
    private void confirmAlipayCredit(int channelType) {
        // channelType comes from the row the Alipay flow was opened for; answered in case 30,
        // which reloads the list.
        data.clear();
        data.put("storeId", sp.getUserInfo_storeID());
        data.put("channelType", channelType);
        tu.interQuery("/Store/ConfirmAlipayCredit", data, handler, 30);
    }

    // 支付宝授权流程
    private void alipayAuth(GetStoreDataAuthBean.GetTheDataAuthOutputBean.ItemBean now) {
        // Chains three dialogs, each opened from the previous one's confirm listener:
        // DialogAlipayAuthFirst with its second argument false, then DialogAlipayAuthSecond, then
        // the message dialog, whose OK sends the credit confirmation for this row.
        DialogAlipayAuthFirst dialogAuth1 = new DialogAlipayAuthFirst(getActivity());
        dialogAuth1.show(now, false);
        dialogAuth1.setAuthOkListener(() -> {
            DialogAlipayAuthSecond dialogSecond = new DialogAlipayAuthSecond(getActivity());
            dialogSecond.show(now);
            dialogSecond.setAuthOkListener(() -> {
                AuthMsgDialog msgDialog = new AuthMsgDialog(getActivity());
                msgDialog.show("提示");
                msgDialog.setOkListener((view, s) -> {
                    mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                    confirmAlipayCredit(now.getChannelType());
                });
            });
        });
    }


    /**
     * Merchant number shown and copied by OpenDialog_24_2; the row's own value is preferred over
     * the one fetched in case 10.
     */
    String wxMerchantNo = "";

    /*
     * type  0  代表D0交易
     * 24  代表D1结算
     * */
    public void OpenDialog_24_1(String s, int type) {
        // Step one of WeChat verification for the row at positionAdapter; type 24 or 0 only
        // chooses the title passed to step two. The dialog is local, so cases 3 and 4 cannot
        // dismiss it; its next button closes it after opening step two.
        if (getActivity() == null) {
            return;
        }
        View view = View.inflate(getActivity(), R.layout.dialog_24_1, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Outside taps are ignored and the key listener consumes every key, back included, so
            // only the close area or the next button ends the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
        }


        final TextView title = view.findViewById(R.id.title);
        title.setText(s);
        final TextView StepsTitel = view.findViewById(R.id.StepsTitelOne);
        StepsTitel.setText(Html.fromHtml(itemBeans.get(positionAdapter).getStepsTitelOne()));
        final HtmlTextView StepsContent = view.findViewById(R.id.StepsContentOne);
        // Line breaks in the step text become br tags so the HTML view keeps them.
        StepsContent.setHtml(itemBeans.get(positionAdapter).getStepsContentOne().replace("\n", "<br>"));
        final LinearLayout closeLinear = view.findViewById(R.id.closeLinear);

        closeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final ImageView WeCharImage = view.findViewById(R.id.WeCharImage);


        // Example: a row with an empty image loads MainFragment2.this.WeCharImage, filled by case
        // 10; the qualifier is needed because the local ImageView of the same name shadows that
        // field.
        if (itemBeans.get(positionAdapter).getWeCharImage() != null && itemBeans.get(positionAdapter).getWeCharImage().length() > 0) {
            Glide.with(this)
                    .load(itemBeans.get(positionAdapter).getWeCharImage())
                    .error(R.mipmap.image404)
                    .placeholder(R.drawable.dialog_loading2)
                    .into(WeCharImage);
        } else {
            Glide.with(this)
                    .load(MainFragment2.this.WeCharImage)
                    .error(R.mipmap.image404)
                    .placeholder(R.drawable.dialog_loading2)
                    .into(WeCharImage);
        }

        final TextView keepImage = view.findViewById(R.id.keepImage);
        keepImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same fallback as the preview so the saved image matches the one shown.
                String imageUrl = itemBeans.get(positionAdapter).getWeCharImage();
                if (imageUrl == null || imageUrl.length() == 0) {
                    imageUrl = MainFragment2.this.WeCharImage;
                }
                photoGraph(imageUrl, "图片");
            }
        });
        final TextView nextButton = view.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 24) {
                    OpenDialog_24_2("微信认证D1结算", type);
                } else {
                    OpenDialog_24_2("微信认证D0交易", type);
                }
                dialog.dismiss();
            }
        });
    }


    TextView isAuthenticationText;

    /*
     * type  0  代表D0交易
     * 24  代表D1结算
     * */
    public void OpenDialog_24_2(String s, int type) {
        // Step two shows the merchant number with a copy button and a submit button that re-checks
        // the row first. The dialog is stored in the dialog field so cases 3 and 4 can close it.
        if (itemBeans.get(positionAdapter).getWxMerchantNo() != null && itemBeans.get(positionAdapter).getWxMerchantNo().length() > 0) {
            wxMerchantNo = itemBeans.get(positionAdapter).getWxMerchantNo();
        } else {
            wxMerchantNo = WxMerchantNo;
        }

        if (getActivity() == null) {
            return;
        }
        View view = View.inflate(getActivity(), R.layout.dialog_24_2, null);
        dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
        dialog.show();


        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
        }


        TextView title = view.findViewById(R.id.title);
        title.setText(s);
        final TextView StepsTitel = view.findViewById(R.id.StepsTitelTwo);
        StepsTitel.setText(itemBeans.get(positionAdapter).getStepsTitelTwo());

        final TextView StepsContent = view.findViewById(R.id.StepsContentTwo);
        StepsContent.setText(Html.fromHtml(itemBeans.get(positionAdapter).getStepsContentTwo().replace("\n", "<br>")));
        final LinearLayout closeLinear = view.findViewById(R.id.closeLinear);
        closeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final TextView MerchantNumberText = view.findViewById(R.id.MerchantNumberText);

        // A value that already contains the label is shown as it is; a bare number gets the label
        // prefixed.
        if (wxMerchantNo.contains("微信商户号")) {
            MerchantNumberText.setText(wxMerchantNo);
        } else {
            MerchantNumberText.setText("微信商户号：" + wxMerchantNo);
        }

        final TextView copyText = view.findViewById(R.id.copyText);
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number, as when neither the row nor case 10 supplied one, shows a
                // message instead of copying.
                if (wxMerchantNo != null && wxMerchantNo.length() > 0) {


                    if (getActivity() != null) {

                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("商户微信号", wxMerchantNo);
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(mClipData);
                        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                    } else {

                        Toast.makeText(getContext(), "当前环境不允许复制", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "复制内容为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Hidden until case 4 in mode "1" writes a failure message into it; the field always
        // points at the view of the latest step-two dialog.
        isAuthenticationText = view.findViewById(R.id.isAuthenticationText);
        isAuthenticationText.setVisibility(View.GONE);
        final TextView nextButton = view.findViewById(R.id.nextButton);

        // Both types get the same label and, below, the same action, so type only affects the
        // title passed in.
        if (type == 24) {

            nextButton.setText("已完成微信认证，提交等待审核");
        } else {
            nextButton.setText("已完成微信认证，提交等待审核");
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mode "4" makes case 3 and then case 4 close this dialog and reload the list.
                if (type == 24) {
                    AddStoreDataAuth = "4";
                    mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                    query_GetStoreDataAuth_2();


                } else {

                    AddStoreDataAuth = "4";
                    mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                    query_GetStoreDataAuth_2();
                }


            }
        });

    }

    // D0开通弹窗
    public void OpenDialog_D0(String sImageUrl) {
        // Step three for D0 rows, with the image URL from case 11 and texts from the row at
        // positionAdapter. Unlike the WeChat dialogs it keeps the default cancel behaviour, so
        // back or an outside tap closes it.
        if (getActivity() == null) {
            return;
        }
        View view = View.inflate(getActivity(), R.layout.dialog_d0_1, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        }
        final TextView StepsTitel = view.findViewById(R.id.StepsTitelThree);
        StepsTitel.setText(itemBeans.get(positionAdapter).getStepsTitelThree());

        final TextView StepsContent1 = view.findViewById(R.id.StepsContentThreeOne);
        // Null texts are skipped, since replace would throw on them.
        if (itemBeans.get(positionAdapter).getStepsContentThreeOne() != null) {
            StepsContent1.setText(Html.fromHtml(itemBeans.get(positionAdapter).getStepsContentThreeOne().replace("\n", "<br>")));
        }
        final TextView StepsContent2 = view.findViewById(R.id.StepsContentThreeTwo);
        if (itemBeans.get(positionAdapter).getStepsContentThreeTwo() != null) {
            StepsContent2.setText(Html.fromHtml(itemBeans.get(positionAdapter).getStepsContentThreeTwo().replace("\n", "<br>")));
        }
        LinearLayout closeLinear = view.findViewById(R.id.closeLinear);
        closeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击关闭的时候直接关闭弹窗
                dialog.dismiss();
            }
        });
        ImageView WeCharImage = view.findViewById(R.id.WeCharImage);


        Glide.with(this)
                .load(sImageUrl)
                .error(R.mipmap.image404)
                .placeholder(R.drawable.dialog_loading2)
                .into(WeCharImage);
        TextView keepImage = view.findViewById(R.id.keepImage);
        keepImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoGraph(sImageUrl, "图片");
            }
        });

        TextView nextButton = view.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode "0" makes case 4 reload the list and toast the server message on success,
                // or show ResultActivity on failure; the request uses the state fields re-read in
                // case 2.
                AddStoreDataAuth = "0";
                query_AddStoreDataAuth();

                dialog.dismiss();
            }
        });

    }


    // 修改结算时间成功弹窗
    public void OpenDialog_ModifyTime(String message) {
        // Shows the server's message after a successful time change; only its button reloads the
        // list, closing it any other way does not.
        if (getActivity() == null) {
            return;
        }
        View view = View.inflate(getActivity(), R.layout.dialog_modify_time, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(message);
        //点击确定
        TextView btnText = view.findViewById(R.id.btnText);
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query_GetStoreDataAuth();
                dialog.dismiss();
            }
        });
    }

    /**
     * Lists the settlement options with clickPayRouting handed to the adapter, and keeps the last
     * tapped routing in PayRouting. The prompt starts at the current routing's text and follows
     * each tap.
     */
    public void OpenDialog_Settlement(List<GetStoreDataAuthBean.GetTheStoreRateTypeBean.GetStoreRateTypeListsBean> getStoreRateTypeListsBeans, String clickPayRouting) {
        if (getActivity() == null) {
            return;
        }
        View view = View.inflate(getActivity(), R.layout.dialog_settlement, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }


        RecyclerView recycle = view.findViewById(R.id.recycle);
        recycle.setHasFixedSize(true);
        recycle.setLayoutManager(new MyLinearLayoutManager(getActivity(), MyLinearLayoutManager.VERTICAL, false));

        Dialog_SettlementAdapter adapter = new Dialog_SettlementAdapter(getActivity(), getStoreRateTypeListsBeans, clickPayRouting);
        PayRouting = "";
        recycle.setAdapter(adapter);
        //提示语
        final TextView Prompt = view.findViewById(R.id.Prompt);
        // Stops at the first option whose routing matches; with no match the prompt is not set.
        for (int i = 0; i < getStoreRateTypeListsBeans.size(); i++) {
            if (getStoreRateTypeListsBeans.get(i).getPayRouting().equals(clickPayRouting)) {
                Prompt.setText(getStoreRateTypeListsBeans.get(i).getPrompt());
                break;
            }
        }
        adapter.setOnItemClickLitener(new Dialog_SettlementAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each tap overwrites the pick, so the last tapped option is the one submitted.
                PayRouting = getStoreRateTypeListsBeans.get(position).getPayRouting();
                RateTitle = getStoreRateTypeListsBeans.get(position).getRateTitle();
                Prompt.setText(getStoreRateTypeListsBeans.get(position).getPrompt());
            }
        });
        LinearLayout closeLinear = view.findViewById(R.id.closeLinear);
        closeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //确定
        TextView nextButton = view.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PayRouting is cleared when the dialog opens, so confirming before any row has
                // been picked, or with the current routing picked, is refused.
                if (PayRouting.equals("") || PayRouting.equals(clickPayRouting)) {
                    Toast.makeText(getActivity(), "选中的结算类型和当前相同", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ChannelState "3" is what makes query_AddStoreDataAuth include PayRouting. Both
                // branches below do the same thing: mode "5", so case 4 reports the answer as a
                // settlement-type change.
                ChannelState = "3";
                //上传修改选中的结算类型
                if (PayRouting.equals("3")) {
                    AddStoreDataAuth = "5";
                    mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                    query_AddStoreDataAuth();
                } else {
                    AddStoreDataAuth = "5";
                    mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                    query_AddStoreDataAuth();
                }
                dialog.dismiss();
            }
        });

    }


    /**
     * Holds the latest WeChat step-two dialog; cases 3 and 4 dismiss it, and it is null until that
     * dialog first opens.
     */
    AlertDialog dialog;

    /**
     * Asks to confirm a switch to D0 settlement, showing D0Ration from case 12 with a percent
     * sign. All texts and buttons are set up only when the window exists; back and outside taps
     * are blocked, and confirming submits in mode "5" with the current state fields.
     */
    public void OpenDialog_Untying(String title) {
        View view = View.inflate(getActivity(), R.layout.dialog_d0_tips, null);
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getContext())
                .setView(view)
                .create();
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(title);
            TextView tv_context = view.findViewById(R.id.tv_context);
            tv_context.setText(D0Ration+"%");
            TextView ClerkName = view.findViewById(R.id.ClerkName);
            ClerkName.setText("请确认是否修改为D0结算?");
            TextView cancel = view.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            TextView delete = view.findViewById(R.id.delete);
            delete.setText("确认修改");
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AddStoreDataAuth = "5";
                    mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                    query_AddStoreDataAuth();
                }
            });
        }

    }

    //修改结算时间
    private String ductionText = "";
    /**
     * TimeingLement is the value sent with a time change. ductionText, just above, holds the
     * tapped row's text, and openDialog_Time replaces it with the matching option's show text.
     */
    private String TimeingLement = "";//结算时间

    //打开修改结算时间的Dialog
    public void openDialog_Time(final List<GetTimeingLementListBean.ItemsBean> list, String title, final TextView textView3, String channelState) {
        // Bottom-sheet picker for the settlement time. A pick updates timeIndex and the row's text
        // view at once, before anything is sent; confirming copies timeIndex into TimeingLement,
        // sets mode "2" and DataAuthState "16", and submits.
        ChannelState=channelState;
        timeIndex = "";
            View view = View.inflate(getActivity(), R.layout.dialog_bottom_time, null);
            final AlertDialog dialog1 = new AlertDialog.Builder(getActivity())
                    .setView(view)
                    .create();
            dialog1.show();

            Window window = dialog1.getWindow();

            if (window != null) {
                window.setBackgroundDrawable(null);

                //设置窗口布局样式
                WindowManager.LayoutParams params = window.getAttributes();
                // Pins the dialog to the bottom and stretches it to the display width.
                params.gravity = Gravity.BOTTOM;
                WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                params.width = windowManager.getDefaultDisplay().getWidth();
                window.setAttributes(params);
            }

            PickerScrollView mPickerscrlllview = view.findViewById(R.id.pickerscrlllview);
            mPickerscrlllview.setData(list);
            mPickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(GetTimeingLementListBean.ItemsBean pickers) {
                    timeIndex = pickers.getTimeIndex();
                    textView3.setText("时间：" + pickers.getShowList());
                }
            });
            for (int i = 0; i < list.size(); i++) {
                // Characters 3 to 7 of ductionText, five in all since the end index 8 is
                // exclusive, are compared with each entry's getShowAddList; the length check keeps
                // substring from throwing on shorter text.
                if (ductionText != null && ductionText.length() >= 8 && ductionText.substring(3,8).equals(list.get(i).getShowAddList())) {
                    // Preselects the matching entry. If nothing matches and nothing is picked,
                    // timeIndex stays empty and confirming is refused.
                    timeIndex = list.get(i).getTimeIndex();
                    // ductionText becomes the option's show text so setSelected receives the
                    // picker's own label.
                    ductionText = list.get(i).getShow();
                    mPickerscrlllview.setSelected(ductionText);
                    break;
                }
            }

            final TextView title1 = view.findViewById(R.id.title);
            title1.setText(title);
            TextView textView4 = view.findViewById(R.id.determine);
            textView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty means no preselection matched and nothing was picked.
                    if ("".equals(timeIndex)) {
                        Toast.makeText(getActivity(), "请选择结算时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    TimeingLement = timeIndex;
                    Log.d("TimeingLement", TimeingLement);
                    AddStoreDataAuth = "2";
                    mdialog = LoadingDialog.create(getActivity(), "加载中.....");
                    // DataAuthState is overwritten here; the next row tap or cases 2 and 3 set it
                    // from a row again.
                    DataAuthState = "16";
                    query_AddStoreDataAuth();//直接请求修改时间接口
                    dialog1.dismiss();
                }
            });

    }
    /**
     * Saves the image at photoName through DonwloadSaveImg once both storage permissions are held.
     * Without them it only requests them with code 0 and returns; this method does not save after
     * a grant, so the user taps again.
     */
    public void photoGraph(String photoName, String title) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (getActivity() == null) {
            return;
        }

        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            DonwloadSaveImg.donwloadImg_next(getActivity(), "保存图片", photoName, title, false);
        } else {
            EasyPermissions.requestPermissions(getActivity(), "需要储存权限", 0, perms);
        }
    }
}
