/*
 * Shows the signed-in agent's profile page. On each resume it first fills the avatar and nickname
 * from the stored user info in sp. It then requests "/User/GetMyInfo" through tu, and the handler
 * parses the reply into Agent_MyHomePageBean and overwrites the views with the server values. The
 * picture field is shared by onResume, the handler and the title bar's right button, which passes
 * it with the shown name to the editor screen. Rates and the cap are shown only when the stored
 * agentActivate flag is "1"; otherwise each shows a placeholder.
 */
package cn.welraria.app.agent.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.MyApplication;
import cn.welraria.app.R;
import cn.welraria.app.agent.bean.Agent_MyHomePageBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.util.ToastUtils;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;
import cn.welraria.app.view.ZQImageViewRoundOval;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class Agent_My_InfoActivity extends BaseActivity {

    private LinearLayout o_linear;
    private TitlebarView titlebarView;     				//标题栏布局
    private ZQImageViewRoundOval info_head_portrait;	//头像
    private TextView agentName;							//代理商名称
    private TextView agentCode;							//代理商编号
    private TextView agentContacts;						//代理商联系人
    private TextView agentMobile;						//代理商手机号
    private TextView AddTime;							//注册时间
    private TextView parentAgentName;					//上级代理商名称
    private TextView parentAgentMobile;					//上级代理商手机
    private TextView CashbackPer;						//返现率
    private TextView tv_wechat_t0;						//微信T+0
    private TextView agentStatus;						//代理商状态
    private TextView agentToCash;						//代理商支持提现
    private TextView nfcMaxRation;
    private TextView nfcMinRation;
    private TextView PayCardRation;
    private TextView CapValue;
    private TextView D0settlement;						//D0结算费率
    /**
     * Avatar URL last shown; stays empty until a stored or server picture exists, and is sent as
     * the "picture" extra to the editor screen.
     */
    private String picture="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_my_info);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取头像
        if(sp.getUserInfo_picture()!=null&&sp.getUserInfo_picture().length()>0){
            picture=sp.getUserInfo_picture();
            Glide.with(this).load(picture).placeholder(R.drawable.dialog_loading2).into(info_head_portrait);
        }else{
            info_head_portrait.setImageDrawable(getResources().getDrawable(R.mipmap.head_portrait));
        }
        //获取昵称
        if(sp.getUserInfo_nickName()!=null&&sp.getUserInfo_nickName().length()>0){
            agentName.setText(sp.getUserInfo_nickName());
        }
        // The reply comes back on handler with what = 1, matching the last argument here.
        query_MyHomePage();
    }

    //获取控件id
    private void initView() {
        titlebarView=findViewById(R.id.title); 			//标题栏布局
        o_linear=findViewById(R.id.o_linear);
        info_head_portrait=findViewById(R.id.info_head_portrait);
        info_head_portrait.setType(0);
        info_head_portrait.setRoundRadius(30);
        agentName=findViewById(R.id.agentName);
        agentCode=findViewById(R.id.agentCode);
        agentContacts=findViewById(R.id.agentContacts);
        agentMobile=findViewById(R.id.agentMobile);
        AddTime=findViewById(R.id.AddTime);
        parentAgentName=findViewById(R.id.parentAgentName);
        parentAgentMobile=findViewById(R.id.parentAgentMobile);
        CashbackPer=findViewById(R.id.CashbackPer);
        tv_wechat_t0=findViewById(R.id.tv_wechat_t0);
        agentStatus=findViewById(R.id.agentStatus);
        agentToCash=findViewById(R.id.agentToCash);
        nfcMaxRation=findViewById(R.id.nfcMaxRation);
        nfcMinRation=findViewById(R.id.nfcMinRation);
        PayCardRation=findViewById(R.id.PayCardRation);
        CapValue=findViewById(R.id.CapValue);
        D0settlement=findViewById(R.id.D0settlement);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // The status bar height is looked up by name among Android's own dimen resources; when
        // found, o_linear gets that much top padding so content starts below the translucent
        // status bar, and dark status bar icons are requested.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            int statusBarHeight2 = getResources().getDimensionPixelSize(resourceId);
            o_linear.setPadding(0,statusBarHeight2,0,0);
        }

        //标题栏按钮触发事件
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }
            @Override
            public void rightClick() {
                // The nickname extra is read from the TextView, so it carries whichever name was
                // shown last: the cached nickname or the server name.
                intent=new Intent(Agent_My_InfoActivity.this, Agent_InformationEditorActivity.class);
                intent.putExtra("picture", picture);
                intent.putExtra("nickName", agentName.getText().toString());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    private void query_MyHomePage() {
        // Clears the shared parameter map so nothing from an earlier request is sent; this GET
        // carries no parameters.
        data.clear();
        tu.interQuery_Get("/User/GetMyInfo",data,handler,1);
    }

    /**
     * Dispatches by msg.what: 0 shows the HTTP error toast, 1 carries a ReturnJson in msg.obj.
     */
    private Handler handler=new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtils.show(MyApplication.getContext(),ActivityResultType.HTTP_Error);
                    break;
                case 1:
                    ReturnJson returnJson=(ReturnJson)msg.obj;
                    // Only a reply accepted by checkCode is parsed; any other reply leaves the
                    // views as onResume set them.
                    if (tu.checkCode(Agent_My_InfoActivity.this, returnJson)) {
                        Log.e("123","我的数据返回："+returnJson.getData().toString());
                        Gson gson=new Gson();
                        Agent_MyHomePageBean bean=gson.fromJson(returnJson.getData().toString(), Agent_MyHomePageBean.class);
                        // A null server picture shows the default image but leaves picture
                        // unchanged, so the editor still receives the URL set in onResume, if any.
                        if(bean.getAgentInfo().getPicture()!=null){
                            picture=bean.getAgentInfo().getPicture();
                            Glide.with(Agent_My_InfoActivity.this).load(""+bean.getAgentInfo().getPicture()+"").placeholder(R.drawable.dialog_loading2).into(info_head_portrait);
                        }else{
                            info_head_portrait.setImageDrawable(getResources().getDrawable(R.mipmap.head_portrait));
                        }
                        // The server name replaces the nickname that onResume set from the stored
                        // info.
                        agentName.setText(bean.getAgentInfo().getName());
                        agentCode.setText(bean.getAgentInfo().getAgentCode());
                        agentContacts.setText(bean.getAgentInfo().getAgentContacts());
                        agentMobile.setText(bean.getAgentInfo().getMobile());
                        AddTime.setText(bean.getAgentInfo().getCreateTime());
                        parentAgentName.setText(bean.getAgentInfo().getParentAgentName());
                        parentAgentMobile.setText(bean.getAgentInfo().getParentAgentMobile());
                        // The D0 rate is passed through StringUtil.formateRate rather than given a
                        // "%" suffix like the rates below.
                        D0settlement.setText(StringUtil.formateRate(bean.getAgentInfo().getD0Ration()));

                        // Only the exact string "1" counts as on ("开启"); any other value shows off
                        // ("关闭"). The same rule applies to the cashback flag below.
                        if(bean.getAgentInfo().getDistributionState().equals("1")){
                            agentStatus.setText("开启");
                        }else{
                            agentStatus.setText("关闭");
                        }
                        if(bean.getAgentInfo().getOpenCashback().equals("1")){
                            agentToCash.setText("开启");
                        }else{
                            agentToCash.setText("关闭");
                        }
                        // The activation flag comes from stored user info, not from this reply.
                        // Each rate is appended with "%" and the cap with "元", so a CashbackPer of
                        // 0.5 shows "0.5%".
                        if(sp.getUserInfo_agentActivate().equals("1")){
                            CashbackPer.setText(bean.getAgentInfo().getCashbackPer()+"%");
                            tv_wechat_t0.setText(bean.getAgentInfo().getCrediCardRation()+"%");
                            nfcMaxRation.setText(bean.getAgentInfo().getNfcMaxRation()+"%");
                            nfcMinRation.setText(bean.getAgentInfo().getNfcMinRation()+"%");
                            PayCardRation.setText(bean.getAgentInfo().getPayCardRation()+"%");
                            CapValue.setText(bean.getAgentInfo().getCapValue() + "元");

                       }else{
                            // Unactivated agents see "待设置" in all six fields, whatever the server
                            // sent.
                            CashbackPer.setText("待设置");
                            tv_wechat_t0.setText("待设置");
                            nfcMaxRation.setText("待设置");
                            nfcMinRation.setText("待设置");
                            PayCardRation.setText("待设置");
                            CapValue.setText("待设置");
                        }
                    }
                    break;
            }
            // The loading dialog is closed after every message, including error replies and
            // unhandled what values.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so a late reply cannot update the views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }
}
