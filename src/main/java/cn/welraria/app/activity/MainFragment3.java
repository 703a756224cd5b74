/*
 * Renders the store account tab: it pads the header below the status bar, then fetches the store
 * profile and the about-us data with two GET requests whose replies come back through one Handler,
 * switched on `msg.what` (1 profile, 2 about-us, 0 HTTP error). The profile reply fills the
 * balances, name, store-type label and avatar, and caches voice, association and missed-order
 * settings in `sp`. The about-us reply keeps the customer-service image URL that the service
 * dialog shows. Each click first gates on the store state and login role from `sp`. Saving that
 * image first needs storage permissions, and the image URL waits in `PATH` until the permission
 * callback arrives.
 */
package cn.welraria.app.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseFragment;
import cn.welraria.app.R;
import cn.welraria.app.activity.billdetails.BillDetailsActivity;
import cn.welraria.app.activity.user.InformationEditorActivity;
import cn.welraria.app.activity.user.SetUpActivity;
import cn.welraria.app.activity.voice_settings.VoiceSettingsActivity;
import cn.welraria.app.activity.yundaying.YunDaYingActivity;
import cn.welraria.app.agent.bean.MyHomePageBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.AboutUsBean;
import cn.welraria.app.publicactivity.P_CommonProblemActivity;
import cn.welraria.app.publicactivity.WithdrawalActivity;
import cn.welraria.app.util.DialogManage;
import cn.welraria.app.util.DialogUtil;
import cn.welraria.app.util.DonwloadSaveImg;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.util.ToastUtils;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.ZQImageViewRoundOval;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements both the click listener shared by most rows and the EasyPermissions callbacks, so
 * permission results for the image download land back in this fragment.
 */
public class MainFragment3 extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks  {
    private RelativeLayout info_relative;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Kept as a field so the open-shop dialog reuses the same manager from `init`, the refresh
     * listener and `onClick`.
     */
    private DialogManage dialogManage = new DialogManage();
    private LinearLayout set_up_linear,info_edit_linear,service_wechat,VoiceSettings,Common_problem;
    private TextView userMobile,identity,withdrawableCash,totalAssets,tv_agent_bill_record;

    private LinearLayout RealNameLinear,Ledger_settings;
    private ZQImageViewRoundOval info_head_portrait;
    /**
     * `picture` holds the avatar URL from the last profile reply and is passed to the editor,
     * `weChatImage` holds the service image URL from the about-us reply, and `PATH` carries the
     * URL chosen in the dialog until permissions are granted. All start empty, so the service
     * click reports no data until the about-us reply arrives.
     */
    private String picture="",PATH="",weChatImage="";
    /**
     * Never assigned, so it keeps the default value 0 and is passed as the request code for the
     * storage permission request.
     */
    private static int Permission_code_CAMERA;
    private LinearLayout withdrawal_linear,yundaying_linear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fg_three_113, container, false);
        // `initView` must run before `init`, because `init` pads `info_relative` and attaches the
        // refresh listener to views that `initView` looks up.
        initView(v);
        init();
        return v;
    }

    private void init() {
        statusBarCompat =new StatusBarCompat();
        statusBarCompat.translucentStatusBar(getActivity(),false);

        // Looks up the platform's own status bar height dimension, since the translucent status
        // bar lets content draw underneath it.
        int resId = this.getResources().getIdentifier("status_bar_height","dimen",
                "android");
        // `getIdentifier` returns 0 when the resource is missing. In that case the header gets no
        // padding and the light status bar flag is not set.
        if (resId > 0) {
            ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int statusBarHeight = getResources().getDimensionPixelSize(resId);
            // Adds the status bar height as top padding, so the header starts just below the bar.
            info_relative.setPadding(0,statusBarHeight,0,0);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Store state "0" means the store info is not yet set up here. Pulling to refresh
                // then only opens the open-shop dialog and fetches nothing.
                if (sp.getStoreState().equals("0")){
                    DialogUtil.OpenDialog_openshopinfo(getActivity(),dialogManage);
                }else {
                    query_MyHomePage();
                    query_AboutUs();
                }
                // Stops the spinner at once, without waiting for the replies, because the requests
                // are asynchronous and report through `handler`.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // The first load follows the same rule as refresh: nothing is fetched while the store
        // state is "0", so the balances and avatar keep their layout defaults.
        if (!sp.getStoreState().equals("0")){
            query_MyHomePage();
            query_AboutUs();
        }
    }

    private void initView(View v) {
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        info_relative = v.findViewById(R.id.info_relative);
        set_up_linear = v.findViewById(R.id.set_up_linear);
        // This row has its own listener instead of `this`, so settings opens even when the store
        // state is "0" or "2"/"3", bypassing the checks in `onClick`.
        set_up_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(),SetUpActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
        info_edit_linear = v.findViewById(R.id.info_edit_linear);
        info_edit_linear.setOnClickListener(this);
        service_wechat = v.findViewById(R.id.service_wechat);
        service_wechat.setOnClickListener(this);
        VoiceSettings = v.findViewById(R.id.VoiceSettings);
        VoiceSettings.setOnClickListener(this);
        Ledger_settings = v.findViewById(R.id.Ledger_settings);
        Ledger_settings.setOnClickListener(this);
        userMobile = v.findViewById(R.id.userMobile);
        identity = v.findViewById(R.id.identity);
        info_head_portrait = v.findViewById(R.id.info_head_portrait);
        info_head_portrait.setOnClickListener(this);
        // Sets the custom round image view to type 0 with radius 30 before any avatar is loaded
        // into it.
        info_head_portrait.setType(0);
        info_head_portrait.setRoundRadius(30);
        withdrawableCash = v.findViewById(R.id.withdrawableCash);
        totalAssets = v.findViewById(R.id.totalAssets);
        withdrawal_linear = v.findViewById(R.id.withdrawal_linear);
        tv_agent_bill_record = v.findViewById(R.id.tv_agent_bill_record);
        withdrawal_linear.setOnClickListener(this);
        tv_agent_bill_record.setOnClickListener(this);
        RealNameLinear = v.findViewById(R.id.RealNameLinear);
        RealNameLinear.setOnClickListener(this);
        yundaying_linear = v.findViewById(R.id.yundaying_linear);
        yundaying_linear.setOnClickListener(this);
        Common_problem = v.findViewById(R.id.Common_problem);
        Common_problem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Gate shared by every row routed here: with store state "0", no branch runs and the
        // open-shop dialog is shown instead.
        if (sp.getStoreState().equals("0")){
            DialogUtil.OpenDialog_openshopinfo(getActivity(),dialogManage);
            return;
        }
        switch (v.getId()) {
            case R.id.info_head_portrait:
            case R.id.info_edit_linear:
                // States "2" and "3" both show the review-in-progress toast. For example, state
                // "3" with any role never reaches the role check below.
                if (sp.getStoreState().equals("3")||sp.getStoreState().equals("2")){
                    Toast.makeText(getActivity(),"进件信息审核中，请稍后再试",Toast.LENGTH_SHORT).show();
                }else{
                    // Login roles "1", "2" and "3" get the account-authority toast. Any other role
                    // string reaches the editor.
                    if (sp.getLoginRole().equals("3")||sp.getLoginRole().equals("2")||sp.getLoginRole().equals("1")){
                        ToastUtils.show(getActivity(), ActivityResultType.AccountAuthority);
                    }else {
                        intent = new Intent(getActivity(),InformationEditorActivity.class);
                        // Passes the cached avatar URL and the name shown in `userMobile`, so the
                        // editor starts from what this screen displays.
                        intent.putExtra("picture",picture);
                        intent.putExtra("nickName",userMobile.getText().toString());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                }
                break;
            case R.id.service_wechat:
                // Empty until a successful about-us reply sets the URL, so tapping before that
                // only shows a toast.
                if (weChatImage.equals("")){
                    Toast.makeText(getActivity(),"没有获取到客服微信",Toast.LENGTH_SHORT).show();
                }else {
                    OpenDialog("示例宝客服微信",weChatImage);
                }
                break;
            case R.id.VoiceSettings:
                if (sp.getStoreState().equals("3")||sp.getStoreState().equals("2")){
                    Toast.makeText(getActivity(),"进件信息审核中，请稍后再试",Toast.LENGTH_SHORT).show();
                }else {
                    intent = new Intent(getActivity(),VoiceSettingsActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                break;
            // This row only has the review-state toast. In any other state the tap does nothing.
            case R.id.RealNameLinear:
                if (sp.getStoreState().equals("3")||sp.getStoreState().equals("2")){
                    Toast.makeText(getActivity(),"进件信息审核中，请稍后再试",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.Common_problem:
                if (sp.getStoreState().equals("3")||sp.getStoreState().equals("2")){
                    Toast.makeText(getActivity(),"进件信息审核中，请稍后再试",Toast.LENGTH_SHORT).show();
                }else {
                    intent = new Intent(getActivity(),P_CommonProblemActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                break;
            case R.id.tv_agent_bill_record:
                if (sp.getStoreState().equals("3")||sp.getStoreState().equals("2")){
                    Toast.makeText(getActivity(),"进件信息审核中，请稍后再试",Toast.LENGTH_SHORT).show();
                }else {
                    if (sp.getLoginRole().equals("3")||sp.getLoginRole().equals("2")||sp.getLoginRole().equals("1")){
                        ToastUtils.show(getActivity(), ActivityResultType.AccountAuthority);
                    }else {
                        intent = new Intent(getActivity(),BillDetailsActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                }
                break;
            case R.id.withdrawal_linear:
                if (sp.getStoreState().equals("3")||sp.getStoreState().equals("2")){
                    Toast.makeText(getActivity(),"进件信息审核中，请稍后再试",Toast.LENGTH_SHORT).show();
                }else {
                    if (sp.getLoginRole().equals("3")||sp.getLoginRole().equals("2")||sp.getLoginRole().equals("1")){
                        ToastUtils.show(getActivity(), ActivityResultType.AccountAuthority);
                    }else {
                        intent = new Intent(getActivity(),WithdrawalActivity.class);
                        // Opens the withdrawal screen with `type` set to "0".
                        intent.putExtra("type","0");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    }
                }
                break;
            case R.id.yundaying_linear:
                if (sp.getStoreState().equals("3")||sp.getStoreState().equals("2")){
                    Toast.makeText(getActivity(),"进件信息审核中，请稍后再试",Toast.LENGTH_SHORT).show();
                }else {
                    intent = new Intent(getActivity(),YunDaYingActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                break;
            default:
                break;
        }
    }

    private void query_AboutUs(){
        // `data` is a shared request map, so it is cleared first to keep keys from the other query
        // out of this request.
        data.clear();
        data.put("type", "0");
        // The reply is posted to `handler` with `what` 2 and handled in the about-us branch.
        tu.interQuery_Get("/User/GetAboutUs",data,handler,2);
    }

    private void query_MyHomePage() {
        data.clear();
        // `ID` is only sent when a shop ID is stored. An empty ID sends the request with no
        // parameters.
        if (sp.getShopID().length()>0) {
            data.put("ID", sp.getShopID());
        }
        // The reply is posted to `handler` with `what` 1 and handled in the profile branch.
        tu.interQuery_Get("/User/GetMyInfo",data,handler,1);
    }

    /**
     * The callback is wrapped in a `WeakReference` and then taken straight back out with `get()`,
     * so the Handler receives the callback object itself.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Replies can arrive after the fragment is detached. Returning early skips every view
            // update, and also skips closing the loading dialog.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    // `what` 0 is handled as an HTTP failure and only shows the error toast.
                    ToastUtils.show(getContext(), ActivityResultType.HTTP_Error);
                    break;
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    // `checkCode` decides whether the reply is usable. Otherwise the views are
                    // left as they were.
                    if (tu.checkCode(getContext(),json)){
                        Log.e("123","我的数据返回："+json.getData().toString());
                        MyHomePageBean bean = new Gson().fromJson(json.getData().toString(), MyHomePageBean.class);
                        // Roles "1", "2" and "3" see "--" in both the withdrawable and total
                        // balance fields, matching the roles blocked from withdrawal and bill
                        // records.
                        if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2") || sp.getLoginRole().equals("1")){
                            withdrawableCash.setText("--");
                        }else {
                            // The balance comes back as a string, is parsed with `Double.valueOf`
                            // and then formatted for display.
                            withdrawableCash.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getStoreInfo().getRealBalance())));
                        }
                        if (sp.getLoginRole().equals("3") || sp.getLoginRole().equals("2") || sp.getLoginRole().equals("1")){
                            totalAssets.setText("--");
                        }else {
                            totalAssets.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getStoreInfo().getBalance())));
                        }
                        userMobile.setText(bean.getStoreInfo().getName());
                        // Maps the store-type code to a label. Codes "3" and "13" share the same
                        // label, and an unknown code leaves the previous label in place.
                        switch (bean.getStoreInfo().getStoreType()) {
                            case "1":
                                identity.setText("主店");
                                break;
                            case "2":
                                identity.setText("独立分店");
                                break;
                            case "3":
                                identity.setText("非独立分店");
                                break;
                            case "11":
                                identity.setText("小微主店");
                                break;
                            case "12":
                                identity.setText("小微独立");
                                break;
                            case "13":
                                identity.setText("非独立分店");
                                break;
                            default:
                                break;
                        }

                        // Only a non-empty picture URL is loaded through Glide and remembered in
                        // `picture`. A null or empty URL shows the default avatar, and `picture`
                        // keeps its old value.
                        if (bean.getStoreInfo().getPicture() != null && bean.getStoreInfo().getPicture().length()>0) {//加载头像
                            try {
                                picture = bean.getStoreInfo().getPicture();
                                Glide.with(getActivity()).load(picture).placeholder(R.drawable.dialog_loading2).into(info_head_portrait);
                            } catch (Exception e) {
                                // If the Glide call throws, this falls back to the default avatar,
                                // and the inner catch leaves a failure there silent.
                                try {
                                    info_head_portrait.setImageDrawable(getResources().getDrawable(R.mipmap.head_portrait));
                                } catch (Exception e1) {
                                }
                            }
                        } else{
                            info_head_portrait.setImageDrawable(getResources().getDrawable(R.mipmap.head_portrait));
                        }

                        // Stores the voice, association and missed-order values in `sp`, where
                        // other screens can read them.
                        sp.setUserInfo_voiceState(bean.getStoreInfo().getVoiceState());
                        sp.setUserInfo_SetAssociatedState(bean.getStoreInfo().getAssociatedState());
                        sp.setUserInfo_missedOrders(bean.getStoreInfo().getMissedOrders());
                    }
                    break;
                case 2:
                    ReturnJson json1 = (ReturnJson) msg.obj;
                    if (tu.checkCode(getActivity(),json1)){
                        Log.e("123","关于我的返回："+json1.getData().toString());
                        AboutUsBean bean = new Gson().fromJson(json1.getData().toString(), AboutUsBean.class);
                        // Keeps the image URL for the service dialog. Each new reply replaces the
                        // previous one.
                        weChatImage = bean.getCImgUrl();
                    }
                    break;
                default:
                    break;
            }
            // Runs after each handled message, including errors, to close any loading dialog that
            // is open.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending replies once the fragment is destroyed, so the callback is not run
        // afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    public void OpenDialog(String str,String path) {
        final View v = View.inflate(getActivity(), R.layout.dialog_aboutus, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(v)
                .create();
        Window window = dialog.getWindow();
        // A transparent window background lets the rounded corners of the inflated layout show
        // instead of the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        TextView name = v.findViewById(R.id.textView1);
        name.setText(str);
        ImageView imageView = v.findViewById(R.id.imageView);
        // Loads the image by URL only for display. Saving it is a separate download in
        // `photoGraph`.
        Glide.with(this).load(path).into(imageView);

        LinearLayout close_linear = v.findViewById(R.id.close_linear);
        close_linear.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                dialog.dismiss();
            }
        });

        Button button = v.findViewById(R.id.dialog_button);
        button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Stores the URL in a field before asking for permissions, because
                // `onPermissionsGranted` reads `PATH` rather than taking a parameter.
                PATH = path;
                photoGraph();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void photoGraph(){
        // Both storage permissions are checked together, and the download starts right away only
        // when both are already held.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)){
            DonwloadSaveImg.donwloadImg(getActivity(), PATH);
        }else{
            // Otherwise EasyPermissions requests them with a rationale, and the result comes back
            // through `onRequestPermissionsResult`.
            EasyPermissions.requestPermissions(this,"需要储存权限",Permission_code_CAMERA, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResult);
        // Passes the system result to EasyPermissions, which then calls `onPermissionsGranted` or
        // `onPermissionsDenied` on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResult, this);
    }
    //成功回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Runs the download that was deferred in `photoGraph`, using the URL saved in `PATH`.
        DonwloadSaveImg.donwloadImg(getActivity(), PATH);
    }
    //失败回调
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only when a permission is permanently denied does it offer the app settings screen,
        // under request code 10001. A plain denial does nothing, so the next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)){
            new AppSettingsDialog.Builder(this).setTitle("权限已经被您拒绝").setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
                    .setRequestCode(10001).build().show();
        }
    }
}
