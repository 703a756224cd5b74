/*
 * Shows the signed-in clerk's own page and lets the clerk change the voice broadcast setting. On
 * every resume it creates a loading dialog and requests the home page data with what 1. The
 * handler then fills the name, identity, avatar and switch, and saves mobile, voice state and
 * store type through sp. Rows and the avatar open the about, settings and editor activities, and
 * the switch sends its state with what 2. The data map, tu, sp, mdialog, intent and
 * statusBarCompat are not declared here and come from the superclass, so both requests share one
 * data map.
 */
package cn.welraria.app.clerk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.clerk.ClerkBaseFragment;
import cn.welraria.app.clerk.activity.ClerkAboutUsActivity;
import cn.welraria.app.clerk.activity.ClerkInformationEditorActivity;
import cn.welraria.app.clerk.activity.ClerkSetUpActivity;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.VersionUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.SlideButton;
import cn.welraria.app.view.ZQImageViewRoundOval;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

//店员我
public class ClerkInfoFragment extends ClerkBaseFragment implements View.OnClickListener{

    private ZQImageViewRoundOval info_head_portrait;
    private SlideButton slide_button;
    private LinearLayout about_us_linear,set_up_linear,info_edit_linear;
    private RelativeLayout info_relative;
    private TextView nickName,identity,VersionNumber;
    /**
     * Avatar URL from the last successful home page reply. It starts as "", so the editor receives
     * an empty string if it is opened before any reply.
     */
    private String picture = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound here, before onResume sends the first request, because the handler
        // writes into them.
        View view = inflater.inflate(R.layout.clerk_fg_three, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new dialog is created on every resume; the handler closes it once the reply is
        // handled.
        mdialog = LoadingDialog.create(getContext(), "加载中.....");
        // This runs on every resume, not only the first, so the profile is fetched again each time
        // the fragment comes back to the front.
        query_MyHomePage();
    }

    private void initView(View view) {
        info_relative = view.findViewById(R.id.info_relative);
        about_us_linear = view.findViewById(R.id.about_us_linear);
        about_us_linear.setOnClickListener(this);
        set_up_linear = view.findViewById(R.id.set_up_linear);
        set_up_linear.setOnClickListener(this);
        info_edit_linear = view.findViewById(R.id.info_edit_linear);
        info_edit_linear.setOnClickListener(this);

        slide_button = view.findViewById(R.id.slide_button);
        slide_button.setOnClickListener(this);

        // The view with id userMobile is the one held as nickName; its text is filled from
        // getNickName and passed to the editor.
        nickName = view.findViewById(R.id.userMobile);
        identity = view.findViewById(R.id.identity);
        info_head_portrait = view.findViewById(R.id.info_head_portrait);
        info_head_portrait.setOnClickListener(this);
        info_head_portrait.setType(0);
        info_head_portrait.setRoundRadius(30);

        VersionNumber = view.findViewById(R.id.VersionNumber);
        // The version name is read once, when the view is created.
        VersionNumber.setText("版本号v"+ VersionUtil.getVersionName(getActivity()));

        init();
    }
    private void init(){

        // 透明状态栏
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(getActivity(), false);
        // getIdentifier returns 0 when no such resource exists, so the padding and icon change
        // apply only when the platform defines the dimension.
        int statusBarHeight1 = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (statusBarHeight1 > 0) {
            // 状态栏使用深色图标，并为状态栏留出高度
            ((Activity) (getContext())).getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // The padding equals the status bar height in pixels, for example 24dp at density 3
            // gives 72 px. This keeps the header below the translucent bar set above.
            info_relative.setPadding(0, getResources().getDimensionPixelSize(statusBarHeight1), 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids without a case fall through and do nothing.
        switch (v.getId()){
            case R.id.about_us_linear://关于我们
                intentActivity(ClerkAboutUsActivity.class);
                break;
            case R.id.set_up_linear://设置
                intentActivity(ClerkSetUpActivity.class);
                // overridePendingTransition applies to the activity start just made, so it must
                // follow that call.
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.info_edit_linear://编辑信息
                // The row and the avatar open the editor with the same extras: the URL from the
                // last reply and the name shown right now.
                intent = new Intent(getActivity(), ClerkInformationEditorActivity.class);
                intent.putExtra("picture",picture);
                intent.putExtra("nickName",nickName.getText().toString());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.info_head_portrait://编辑信息
                intent = new Intent(getActivity(), ClerkInformationEditorActivity.class);
                intent.putExtra("picture",picture);
                intent.putExtra("nickName",nickName.getText().toString());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.slide_button://语音播报开关
                query_SetVoiceFunctionState();
                break;
        }
    }

    //设置语音播报功能开关
    private void query_SetVoiceFunctionState() {
        // The map is shared with query_MyHomePage. Clearing it keeps a stale voiceState key out of
        // the other request.
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        // The switch state is read at the moment of the click: "1" when getCheck_start() is true,
        // "0" otherwise.
        if (slide_button.getCheck_start()){
            data.put("voiceState", "1");
        }else{
            data.put("voiceState", "0");
        }
        Log.e("123", "语音播报开关的数据发送：" + data.toString());
        // The reply comes back to handler with what 2, and only its message is shown.
        tu.interQuery("/Cashier/My/SetVoiceFunctionState.ashx", data, handler, 2);
    }
    //首页基本信息(我的)
    private void query_MyHomePage() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        Log.e("123", "我的数据发送：" + data.toString());
        // The reply comes back to handler with what 1.
        tu.interQuery("/Cashier/Home/MyHomePage.ashx", data, handler, 1);
    }

    /**
     * Every message handled while the fragment is attached, whatever its what value, ends by
     * closing the loading dialog. Returning false lets Handler.handleMessage run as well.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            // Once the fragment is detached, views and context are not touched, and the dialog is
            // left as it is.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case 0://请求错误
                    Toast.makeText(getContext(), R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1://我的
                    // For what 1 and 2, msg.obj is expected to be a ReturnJson.
                    ReturnJson json1 = (ReturnJson) msg.obj;
                    // Only a reply that checkCode accepts is parsed; otherwise only the dialog is
                    // closed.
                    if (tu.checkCode(getContext(), json1)) {
                        Log.e("111","我的数据返回："+json1.getData().toString());
                        // Gson fills Bean by field name. Keys missing from the JSON leave the
                        // String fields null.
                        Bean bean = new Gson().fromJson(json1.getData().toString(), Bean.class);
                        nickName.setText(bean.getNickName());
                        identity.setText(bean.getIdentity());
                        sp.setUserInfo_userMobile(bean.getUserMobile());

                        // A null state leaves the switch unchanged. Any value other than "0", for
                        // example "1", turns it on.
                        if (bean.getVoiceState() != null) {
                            if (bean.getVoiceState().equals("0")) {
                                slide_button.setChecked(false);
                            } else{
                                slide_button.setChecked(true);
                            }
                        }
                        //存储语音播报状态
                        sp.setUserInfo_voiceState(bean.getVoiceState());
                        //存储门店类型
                        sp.setUserInfo_storeType(bean.getStoreType());
                        picture = bean.getPicture();
                        // Glide is tied to the activity and loads the returned URL into the round
                        // image view.
                        Glide
                                .with(getActivity())
                                .load(picture)
                                .into(info_head_portrait);
                    }
                    break;
                case 2://设置语音播报功能开关
                    ReturnJson json = (ReturnJson) msg.obj;
                    if (tu.checkCode(getContext(), json)) {
                        Toast.makeText(getActivity(), json.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Reached for every what value, including unmatched ones, so one dialog close follows
            // each handled reply.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages still queued, so no queued reply is handled after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Shape of the MyHomePage data object. storeID, cashierName and broadcast are parsed but not
     * read in this file.
     */
    class Bean {
        private String nickName;
        private String userMobile;
        private String picture;
        private String identity;
        private String voiceState;
        private String storeType;
        private String storeID;
        private String cashierName;
        private int broadcast;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getVoiceState() {
            return voiceState;
        }

        public void setVoiceState(String voiceState) {
            this.voiceState = voiceState;
        }

        public String getStoreType() {
            return storeType;
        }

        public void setStoreType(String storeType) {
            this.storeType = storeType;
        }

        public String getStoreID() {
            return storeID;
        }

        public void setStoreID(String storeID) {
            this.storeID = storeID;
        }

        public String getCashierName() {
            return cashierName;
        }

        public void setCashierName(String cashierName) {
            this.cashierName = cashierName;
        }

        public int getBroadcast() {
            return broadcast;
        }

        public void setBroadcast(int broadcast) {
            this.broadcast = broadcast;
        }
    }
}
