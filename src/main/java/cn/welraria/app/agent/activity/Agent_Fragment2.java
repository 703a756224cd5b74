/*
 * Offers an agent two sharing entry points: a button that opens the QR-code share screen and one
 * that opens the register screen. Both buttons are gated by flags read from the inherited sp
 * store. The ID-card state must not be "0", and agentActivate must be "1", or a toast is shown
 * instead. On setup the root is padded below the status bar, and the second button is hidden for
 * one configured mobile number.
 */
package cn.welraria.app.agent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseFragment;
import cn.welraria.app.R;
import cn.welraria.app.util.StatusBarCompat;

public class Agent_Fragment2 extends BaseFragment implements View.OnClickListener{

    private RelativeLayout o_linear;
    private Button QR_Shear, each_Shear;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_tow_agent, container, false);
        initView(view);
        // init must run after initView because it uses o_linear and each_Shear, which initView
        // looks up.
        init();
        return view;
    }

    private void initView(View view) {
        o_linear = view.findViewById(R.id.o_linear);
        QR_Shear = view.findViewById(R.id.QR_Shear);
        each_Shear = view.findViewById(R.id.each_Shear);
        QR_Shear.setOnClickListener(this);
        each_Shear.setOnClickListener(this);
    }

    private void init(){
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(getActivity(), false);
        /*
         * 获得状态栏高度，并使得状态栏字体变黑
         * */
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0) {   //根据资源ID获取响应的尺寸值
            ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        // When the stored mobile equals ActivityResultType.UserPhone, the register button is
        // hidden, leaving only QR sharing.
        if(sp.getUserInfo_userMobile().equals(ActivityResultType.UserPhone)){
            each_Shear.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // This check comes before the switch so it blocks both buttons. For example, IDCardState
        // "0" shows the real-name prompt even when agentActivate is "1".
        if(sp.getUserInfo_IDCardState().equals("0")){
            Toast.makeText(getActivity(),"请先完成实名认证",Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()){
            case R.id.QR_Shear:
                if(sp.getUserInfo_agentActivate().equals("1")){
                    intent = new Intent(getActivity(), Agent_QR_codeShare.class);
                    startActivity(intent);
                    // The slide-left transition is applied right after startActivity so the new
                    // screen animates in from the side.
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }else{
                    Toast.makeText(getContext(),"请联系上级完善自己的结算信息",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.each_Shear:
                if(sp.getUserInfo_agentActivate().equals("1")){
                    intent = new Intent(getActivity(), Agent_EachRegister.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }else{
                    Toast.makeText(getContext(),"请联系上级完善自己的结算信息",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
