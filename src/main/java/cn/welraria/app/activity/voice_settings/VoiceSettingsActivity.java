/*
 * Holds two switches, one for the voice function state and one for missed orders, each starting
 * from its stored value. It also holds an entry to the broadcast settings screen. A switch tap
 * sends the switch's state, and the reply, handled as what 1 or 2, stores "1" or "0" only when
 * accepted. The entry opens BroadcastSettingsActivity only for login roles other than "1", "2" and
 * "3".
 */
package cn.welraria.app.activity.voice_settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.MyApplication;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.ToastUtils;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.SlideButton;
import cn.welraria.app.view.TitlebarView;

import java.lang.ref.WeakReference;

public class VoiceSettingsActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private SlideButton slide_button,slide_button1;
    private LinearLayout o_linear,service_wechat;
    /**
     * What 0 is a network failure, 1 the voice function reply, 2 the missed-orders reply.
     */
    private Handler handler = new Handler((Handler.Callback) new WeakReference(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(MyApplication.getContext(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson json = (ReturnJson) msg.obj;
                    // The voice reply is accepted by comparing its code directly with
                    // ActivityResultType.HTTP_Code, and its message is shown either way. The
                    // missed-orders case below uses tu.checkCode and shows the message only on
                    // acceptance.
                    if (json.getCode().equals(ActivityResultType.HTTP_Code)) {
                        // Reads the switch at reply time, storing "1" when it reports on and "0"
                        // otherwise.
                        if (slide_button.getCheck_start()) {
                            sp.setUserInfo_voiceState("1");
                        } else {
                            sp.setUserInfo_voiceState("0");
                        }
                    }
                    Toast.makeText(VoiceSettingsActivity.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    json = (ReturnJson) msg.obj;
                    if (tu.checkCode(VoiceSettingsActivity.this, json)) {
                        if (slide_button1.getCheck_start()) {
                            sp.setUserInfo_missedOrders("1");
                        } else {
                            sp.setUserInfo_missedOrders("0");
                        }
                        Toast.makeText(VoiceSettingsActivity.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Runs after every case, including a network failure.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicesettings);
        initView();
        init();

    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        slide_button = findViewById(R.id.slide_button);
        slide_button.setOnClickListener(this);
        slide_button1 = findViewById(R.id.slide_button1);
        slide_button1.setOnClickListener(this);
        service_wechat = findViewById(R.id.service_wechat);
        service_wechat.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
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
        //语音开关
        if (sp.getUserInfo_voiceState().equals("0")) {
            slide_button.setChecked(false);
        } else {
            slide_button.setChecked(true);
        }
        // As with the voice switch, a stored "0" starts the missed-orders switch off and any other
        // value starts it on.
        if (sp.getUserInfo_missedOrders().equals("0")) {
            slide_button1.setChecked(false);
        } else {
            slide_button1.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.slide_button:
                // These taps send their request without first creating a loading dialog.
                query_SetVoiceFunctionState();
                break;
            case R.id.slide_button1:
                query_SetMissedOrders();
                break;
            case R.id.service_wechat:
                // Roles "1", "2" and "3" get the ActivityResultType.AccountAuthority toast. Any
                // other role, such as "0", opens the broadcast screen with a slide-in animation.
                if (!sp.getLoginRole().equals("3")&&!sp.getLoginRole().equals("2")&&!sp.getLoginRole().equals("1")) {
                    intent = new Intent(VoiceSettingsActivity.this, BroadcastSettingsActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }else {
                    ToastUtils.show(VoiceSettingsActivity.this, ActivityResultType.AccountAuthority);
                }
                break;
        }
    }

    private void query_SetMissedOrders() {
        data.clear();
        // The stored missed-orders value is written only once the reply accepts the change
        // (handler case 2), so a rejected or failed request leaves it as it was.
        if (slide_button1.getCheck_start()) {
            data.put("OnOffState", "1");
        } else {
            data.put("OnOffState", "0");
        }
        Log.e("123","语音播报开关的数据发送："+data.toString());
        tu.interQuery("/User/SetMissedOrders", data, handler, 2);
    }
    /**
     * 语音开关的网络请求
     */
    private void query_SetVoiceFunctionState() {
        // data is cleared so values from an earlier request, such as a shop ID, don't go along.
        data.clear();
        if (slide_button.getCheck_start()) {
            data.put("OnOffState", "1");
        } else {
            data.put("OnOffState", "0");
        }
        // The shop ID goes along only when one is stored; the missed-orders request never sends
        // it.
        if(sp.getShopID().length()>0){
            data.put("ID",sp.getShopID());
        }
        // The stored voice state changes only after the reply handled as what 1 passes the
        // HTTP_Code check, so a failed request leaves it unchanged.
        tu.interQuery("/User/SetVoiceFunctionState", data, handler, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so a reply arriving after destruction does not touch this
        // screen's views or stored settings.
        handler.removeCallbacksAndMessages(null);
    }
}
