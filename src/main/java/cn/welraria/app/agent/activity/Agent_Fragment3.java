/*
 * Builds the agent's "my account" tab: it shows the profile, balances, real-name state and voice
 * switch, and sends users on to bill, withdrawal, real-name, settings and help screens. On
 * creation and on each pull-to-refresh it sends up to three server queries through tu, tagged 1, 2
 * and 4. Their replies come back on one Handler, whose switch fills the views and the shared
 * fields realName, weChatImage and state_bank. onClick reads those fields to decide whether to
 * navigate or to show a blocking dialog. The customer-service QR dialog saves the image through an
 * EasyPermissions storage check, with the path kept in PATH across the permission round trip.
 */
package cn.welraria.app.agent.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseFragment;
import cn.welraria.app.R;
import cn.welraria.app.agent.activity.bankcard.Agent_BankChangeActivity;
import cn.welraria.app.agent.activity.user.Agent_BillRecordActivity;
import cn.welraria.app.agent.activity.user.Agent_My_InfoActivity;
import cn.welraria.app.agent.activity.user.Agent_RealNameActivity0;
import cn.welraria.app.agent.activity.user.Agent_SetUpActivity;
import cn.welraria.app.agent.activity.user.MyOrderActivity;
import cn.welraria.app.agent.bean.Agent_MyHomePageBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.AboutUsBean;
import cn.welraria.app.publicactivity.AboutUsActivity;
import cn.welraria.app.publicactivity.P_CommonProblemActivity;
import cn.welraria.app.publicactivity.WithdrawalActivity;
import cn.welraria.app.util.DialogManage;
import cn.welraria.app.util.DialogUtil;
import cn.welraria.app.util.DonwloadSaveImg;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.ToastUtils;
import cn.welraria.app.util.VersionUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.SlideButton;
import cn.welraria.app.view.ZQImageViewRoundOval;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class Agent_Fragment3 extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks{

	private RelativeLayout  info_relative;
	private LinearLayout shop_linear;
	private LinearLayout cash_record_linear;
	private LinearLayout withdrawal_linear;
	private LinearLayout infp_head_name_linear;
	private LinearLayout service_wechat;
	private LinearLayout Common_problem;
	private LinearLayout MyOrder_linear;
	private LinearLayout about_us_linear;
	private LinearLayout set_up_linear;
	private LinearLayout info_edit_linear;
	private TextView agentName,VersionNumber;
	private TextView userMobile;
	private TextView tvAgentBillRecord;
	private ZQImageViewRoundOval info_head_portrait;
	private SlideButton slide_button;
	private TextView totalAssets;
	private TextView withdrawableCash;
	private TextView isRealName;
	
	/**
	 * Avatar URL from the last profile reply; stays empty until handler case 1 runs.
	 */
	private String picture="";
	/**
	 * Set by onCreateAnimation and cleared in onPause.
	 */
	private boolean  isGetData=false;
	/**
	 * Real-name state from the profile reply ("0" unverified, "1" verified, "2" pending, "3"
	 * rejected, going by the labels in handler case 1). It is empty until that reply arrives, so
	 * the "0"/"3" gates in onClick let taps through before then.
	 */
	private String realName="";
	/**
	 * Customer-service QR image URL from handler case 2. The service_wechat tap shows a toast
	 * instead of the dialog while it is empty.
	 */
	private String weChatImage="";
	
	private SwipeRefreshLayout swipeRefreshLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fg_three_agent,container,false);
		initView(view);
		init();
		return view;
	}
	
	/**
	 * Binds every view and registers this fragment as the click listener. init() runs after this,
	 * so the views must be bound before it touches them.
	 */
	private void initView(View view){
		swipeRefreshLayout =view.findViewById(R.id.swipeRefreshLayout);
		info_relative=view.findViewById(R.id.info_relative);
		tvAgentBillRecord = view.findViewById(R.id.tv_agent_bill_record);
		tvAgentBillRecord.setOnClickListener(this);
		about_us_linear=view.findViewById(R.id.about_us_linear);
		about_us_linear.setOnClickListener(this);
		set_up_linear=view.findViewById(R.id.set_up_linear);
		set_up_linear.setOnClickListener(this);
		shop_linear=view.findViewById(R.id.shop_linear);
		shop_linear.setOnClickListener(this);
		cash_record_linear=view.findViewById(R.id.cash_record_linear);
		cash_record_linear.setOnClickListener(this);
		withdrawal_linear=view.findViewById(R.id.withdrawal_linear);
		withdrawal_linear.setOnClickListener(this);
		service_wechat=view.findViewById(R.id.service_wechat);
		service_wechat.setOnClickListener(this);
		Common_problem=view.findViewById(R.id.Common_problem);
		Common_problem.setOnClickListener(this);
		MyOrder_linear=view.findViewById(R.id.MyOrder_linear);
		MyOrder_linear.setOnClickListener(this);
		info_edit_linear=view.findViewById(R.id.info_edit_linear);
		info_edit_linear.setOnClickListener(this);
		slide_button=view.findViewById(R.id.slide_button);
		slide_button.setOnClickListener(this);
		infp_head_name_linear=view.findViewById(R.id.infp_head_name_linear);
		infp_head_name_linear.setOnClickListener(this);
		agentName=view.findViewById(R.id.agentName);
		userMobile=view.findViewById(R.id.userMobile);
		info_head_portrait=view.findViewById(R.id.info_head_portrait);
		info_head_portrait.setOnClickListener(this);
		// Avatar drawn as a rounded image with a radius of 30.
		info_head_portrait.setType(0);
		info_head_portrait.setRoundRadius(30);
		totalAssets=view.findViewById(R.id.totalAssets);
		withdrawableCash=view.findViewById(R.id.withdrawableCash);
		isRealName=view.findViewById(R.id.isRealName);
		VersionNumber=view.findViewById(R.id.VersionNumber);
		VersionNumber.setText("版本号v"+ VersionUtil.getVersionName(getActivity()));
	}
	
	/**
	 * Makes the status bar translucent, hides account features for one phone number, wires
	 * pull-to-refresh, and sends the first round of queries.
	 */
	private void init(){
		statusBarCompat=new StatusBarCompat();
		statusBarCompat.translucentStatusBar(getActivity(), false);
		//状态栏高度
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		// A resource id of 0 means the platform dimen was not found. In that case the header keeps
		// its own padding and the status bar icons stay as they are.
		if (resourceId > 0) {
			((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//浅色状态栏，深色图标   需要API23及以上
			// Pushes the header down by the status bar height so its content is not drawn under
			// the translucent bar.
			info_relative.setPadding(0,getResources().getDimensionPixelSize(resourceId),0,0);
		}
		
		// When the stored mobile equals ActivityResultType.UserPhone, the withdrawal, bill,
		// profile-edit and order entries are removed. The click cases for edit profile also check
		// the same number.
		if (sp.getUserInfo_userMobile().equals((ActivityResultType.UserPhone))) {
			withdrawal_linear.setVisibility(View.GONE);
			shop_linear.setVisibility(View.GONE);
			info_edit_linear.setVisibility(View.GONE);
			MyOrder_linear.setVisibility(View.GONE);
		}
		
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				query_AboutUs();
				query_MyHomePage();
				// The bank-branch check is skipped while IDCardState is "0". In that case
				// state_bank stays at its last value, which is initially empty.
				if (!sp.getUserInfo_IDCardState().equals("0")){
					query_existsBankBranchCode();
				}
				// The spinner is cleared right after the requests are issued, not when their
				// replies reach the handler.
				swipeRefreshLayout.setRefreshing(false);
			}
		});
		
		query_AboutUs();
		query_MyHomePage();
		if (!sp.getUserInfo_IDCardState().equals("0")){
			query_existsBankBranchCode();
		}
	}
	
	/**
	 * 记录进入动画时的加载标记
	 */
	@Override 
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		if (enter && !isGetData) {
			isGetData=true;
		}else{
			isGetData=false;
		}
		return super.onCreateAnimation(transit, enter, nextAnim);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	 public void onPause() {  
		 super.onPause();
		isGetData=false;
	} 

	@Override
	public void onClick(View v) {
		// Taps on gated entries check realName, and withdrawal also checks state_bank. A failed
		// check shows a dialog and returns before any activity starts.
		switch (v.getId()) {
		case R.id.tv_agent_bill_record:
			intent = new Intent(getActivity(),Agent_BillRecordActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.shop_linear:  //账单记录
			// States "0" and "3" open the shared real-name prompt instead of the bill list.
			if (realName.equals("0") || realName.equals("3")) {
				DialogUtil.OpenDialog_realname(getContext(), sp.getUserInfo_strRealName(), dialogManage);
				return;
			}
			intent = new Intent(getActivity(),Agent_BillRecordActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.cash_record_linear:  //实名认证
			// Only states other than "1" and "2" reach the real-name form, with the current state
			// passed along as the "realName" extra.
			if (realName.equals("2")) {
				Toast.makeText(getActivity(), "已提交实名认证", Toast.LENGTH_SHORT).show();
				return;
			}
			if (realName.equals("1")) {
				Toast.makeText(getActivity(), "实名认证成功", Toast.LENGTH_SHORT).show();
				return;
			}
			intent = new Intent(getActivity(),Agent_RealNameActivity0.class);
			intent.putExtra("realName",realName);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.withdrawal_linear:  //提现
			if (realName.equals("0") || realName.equals("3")) {
				DialogUtil.OpenDialog_realname(getContext(), sp.getUserInfo_strRealName(), dialogManage);
				Toast.makeText(getActivity(), "实名认证未通过禁止提现", Toast.LENGTH_SHORT).show();
				return;
			}
			// state_bank is "" before handler case 4 has run and "0" when the check failed. Both
			// lead to the branch-number dialog, whose button opens the bank-card screen.
			if (state_bank.equals("")||state_bank.equals("0")){
				openDialog("没有添加开户支行号，请补充资料");
				return;
			}
			intent = new Intent(getActivity(),WithdrawalActivity.class);
			// Extra "type" = "1" is passed to WithdrawalActivity.
			intent.putExtra("type","1");
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			break;
		case R.id.slide_button:   //开关
			// Sends the switch's current position to the server.
			query_SetVoiceFunctionState();
			break;
		case R.id.info_edit_linear:   //编辑资料
			if (!sp.getUserInfo_userMobile().equals((ActivityResultType.UserPhone))) {
				intent = new Intent(getActivity(),Agent_My_InfoActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			}
			break;			
		case R.id.infp_head_name_linear: //编辑资料
			if (!sp.getUserInfo_userMobile().equals((ActivityResultType.UserPhone))) {
				intent = new Intent(getActivity(),Agent_My_InfoActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			}
			break;	
		case R.id.set_up_linear:   //设置
			intent = new Intent(getActivity(),Agent_SetUpActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;			
		case R.id.service_wechat: //客服微信
			if (weChatImage!=null&&weChatImage.length()>0){
				OpenDialog("付惠吧客服微信",weChatImage);
			}else{
				Toast.makeText(getContext(), "付惠吧客服微信暂无", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.Common_problem: //常见问题
			intent = new Intent(getActivity(),P_CommonProblemActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.MyOrder_linear://订单查询
			intent = new Intent(getActivity(),MyOrderActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;	
		case R.id.about_us_linear: //关于我们
			if (realName.equals("0") || realName.equals("3")) {
				DialogUtil.OpenDialog_realname(getContext(), sp.getUserInfo_strRealName(), dialogManage);
				return;
			}
			intent = new Intent(getActivity(),AboutUsActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		}
	}


	/**
	 * Asks whether a bank branch code is on file. The handler's case 4 reads the reply and sets
	 * state_bank.
	 */
	private void query_existsBankBranchCode(){
		data.clear();
		tu.interQuery_Get("/Agent/CheckBankBranchCode", data, handler, 4);
	}

	//设置语音开关
	private void query_SetVoiceFunctionState(){
		data.clear();
		// The local voice preference is written before the server replies. A failed request
		// therefore leaves the local value changed, and only a toast on success confirms it.
		if (slide_button.getCheck_start()) {
			data.put("OnOffState","1");
			sp.setUserInfo_voiceState("1");
		}else{
			data.put("OnOffState","0");
			sp.setUserInfo_voiceState("0");
		}
		tu.interQuery("/User/SetVoiceFunctionState", data, handler, 3);
	}
	
	//获取微信客服二维码   	
	private void query_AboutUs(){
		// data is shared by every query, so it is cleared first to avoid sending parameters left
		// over from the previous request.
		data.clear();
		data.put("type","0");
		tu.interQuery_Get("/User/GetAboutUs", data, handler, 2);
	}
	
	//查询个人信息	
	private void query_MyHomePage(){
		data.clear();
		// The reply is handled in case 1 of the handler, which refreshes every profile view.
		tu.interQuery_Get("/User/GetMyInfo", data, handler, 1);
	}
	
	/**
	 * Passed to DialogUtil.OpenDialog_realname by the real-name gates in onClick.
	 */
	private DialogManage dialogManage=new DialogManage();
	/**
	 * "1" once the branch-code check passes, "0" if it fails, and "" before any reply has arrived.
	 */
	private String state_bank="";
	private Handler handler=new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
	@Override
	public boolean handleMessage(Message msg) {
		// Replies can arrive after the fragment is detached. Returning here keeps getContext and
		// the views from being used without an activity.
		if (getActivity() == null) {
			return false;
		}
		switch (msg.what) {
			case 0:
				ToastUtils.show(getContext(), ActivityResultType.HTTP_Error);
				break;
			case 1:  // 查询个人信息
				ReturnJson returnJson = (ReturnJson) msg.obj;
				if ( tu.checkCode(getContext(),returnJson)) {
					Log.e("123", "我的数据返回：" +returnJson.getData().toString());
					Agent_MyHomePageBean AgentHomeBean = new Gson().fromJson(returnJson.getData().toString(),Agent_MyHomePageBean.class);
					agentName.setText(AgentHomeBean.getAgentInfo().getName());
					sp.setUserInfo_nickName(AgentHomeBean.getAgentInfo().getName());
					userMobile.setText(AgentHomeBean.getAgentInfo().getMobile());
					picture=AgentHomeBean.getAgentInfo().getPicture();
					// The avatar URL is saved to sp only when it is non-empty. If Glide throws,
					// the bundled default head image is used; an empty URL gets that default
					// directly.
					if (AgentHomeBean.getAgentInfo().getPicture() != null && AgentHomeBean.getAgentInfo().getPicture().length() > 0) {//头像
						try{
							Glide.with(getActivity()).load(picture).placeholder(R.drawable.dialog_loading2).into(info_head_portrait);
						}catch (Exception e){
							try {
								info_head_portrait.setImageDrawable(getResources().getDrawable(R.mipmap.head_portrait));
							}catch (Exception a){
								
							}
						}
						sp.setUserInfo_picture(picture);
					}else{
						info_head_portrait.setImageDrawable(getResources().getDrawable(R.mipmap.head_portrait));
					}
					// Prefixing with an empty string keeps setText on its text overload, so a
					// numeric value is shown as digits rather than read as a resource id.
					totalAssets.setText(""+AgentHomeBean.getAgentInfo().getTotalAssets());
					withdrawableCash.setText(""+AgentHomeBean.getAgentInfo().getWithdrawableCash());
					// Only "0" turns the switch off; any other value turns it on.
					if (AgentHomeBean.getAgentInfo().getVoiceState().equals("0")) {//语音开关
						slide_button.setChecked(false);
					}else{
						slide_button.setChecked(true);
					}
					sp.setUserInfo_voiceState(AgentHomeBean.getAgentInfo().getVoiceState());//是否支持语音
					sp.setUserInfo_userMobile(AgentHomeBean.getAgentInfo().getMobile());//把手机号，设置是否设置密码  保存到本地
					sp.setUserInfo_isSetPayPassword(AgentHomeBean.getAgentInfo().isIsSetPayPassword());//是否设置密码
					// When IDCardState is null, realName and the label keep their previous values.
					// Values other than "0" to "3" update realName but leave the label unchanged.
					if (AgentHomeBean.getAgentInfo().getIDCardState()!=null) {
						realName = AgentHomeBean.getAgentInfo().getIDCardState();
						sp.setUserInfo_strRealName(realName);
						switch (AgentHomeBean.getAgentInfo().getIDCardState()) {
							case "0":
								isRealName.setText("未认证");
								break;
							case "1":
								isRealName.setText("已认证");
								break;
							case "2":
								isRealName.setText("审核中");
								break;
							case "3":
								isRealName.setText("已拒绝");
								break;
						}
					}
				}
				break;
			case 2: //关于我们，微信客服二维码
				ReturnJson returnJson1 = (ReturnJson) msg.obj;
				if ( tu.checkCode(getActivity(),returnJson1)) {
					Log.e("123", "关于我的返回：" +returnJson1.getData().toString());
					AboutUsBean AboutUsBean = new Gson().fromJson(returnJson1.getData().toString(),cn.welraria.app.bean.get.AboutUsBean.class);
					// Stored for the service_wechat tap. A failed checkCode leaves the previous
					// URL in place.
					weChatImage = AboutUsBean.getCImgUrl();
				}
				break;
			case 3:  //语音开关
				ReturnJson returnJson3 = (ReturnJson) msg.obj;
				if ( tu.checkCode(getContext(),returnJson3)) {
					Toast.makeText(getActivity(), returnJson3.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			case 4:
				ReturnJson returnJsonres = (ReturnJson) msg.obj;
				// The reply data is logged before checkCode runs.
				Log.e("123", "判断是否添加开户支行号：" + returnJsonres.getData().toString());
				if (tu.checkCode(getContext(), returnJsonres)) {
					state_bank = "1";
				} else {
					state_bank = "0";
				}
				break;
			
		}
		// Runs after every case, including the error case 0, so the loading dialog is closed
		// whichever request finished.
		LoadingDialog.closeDialog(mdialog);
		// Returning false lets Handler.handleMessage also run after this callback, as the
		// Handler.Callback contract specifies.
		return false;
	}
	}).get());
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued replies so none are delivered to a destroyed fragment.
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Shows the withdrawal dialog with the given message. It cannot be dismissed by the back key
	 * or an outside touch; its button opens the bank-card screen and closes it.
	 */
	public void openDialog(String text){
		final View dialog_v = View.inflate(getContext(),R.layout.dialog_realname,null);
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(dialog_v).create();
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes every key, including back.
				return true;
			}
		});
		
		TextView dialog_content=dialog_v.findViewById(R.id.title);
		dialog_content.setText("提现");
		TextView rejected_text=dialog_v.findViewById(R.id.rejected_text);
		rejected_text.setText(text);

		TextView button2 = dialog_v.findViewById(R.id.button2);//去补充资料
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent=new Intent(getActivity(),Agent_BankChangeActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	
	private String PATH="";
	/**
	 * Shows the QR image at path under the given title. The download button saves that image, and
	 * the close area only dismisses the dialog.
	 */
	public void OpenDialog(String text,String path){
		final String mPATH=path;
		final View dialog_v = View.inflate(getActivity(),R.layout.dialog_aboutus,null);
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(dialog_v).create();
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		TextView textView1=dialog_v.findViewById(R.id.textView1);
		textView1.setText(text);
		ImageView imageView=dialog_v.findViewById(R.id.imageView);
			Glide.with(this).load(path).placeholder(R.drawable.dialog_loading2).into(imageView);
		//按钮
		LinearLayout close_linear = dialog_v.findViewById(R.id.close_linear);
		close_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button dialog_button = dialog_v.findViewById(R.id.dialog_button);
		dialog_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The path is copied into the PATH field because photoGraph and
				// onPermissionsGranted read it from there. It must still be there after an
				// asynchronous permission request.
				PATH = mPATH;
				photoGraph();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	//根据权限加载
	public void photoGraph(){
		// Downloads at once if both storage permissions are held. Otherwise it requests them, and
		// onPermissionsGranted performs the download after approval.
		String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
		if (EasyPermissions.hasPermissions(getActivity(), perms)) {//有6.0权限
			DonwloadSaveImg.donwloadImg(getActivity(), PATH);
		}else{
			EasyPermissions.requestPermissions(getActivity(), "需要储存权限", Permission_code_CAMERA, perms);
		}
	}

	/**
	 * Request code passed to EasyPermissions. It is not assigned in this class, so it keeps its
	 * default of 0.
	 */
	private static int Permission_code_CAMERA;
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		//交给框架处理权限结果
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		DonwloadSaveImg.donwloadImg(getActivity(), PATH);
	}
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms){
		// A plain denial does nothing. Only a permanent denial shows the dialog leading to the
		// app's settings, with request code 10001.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this)
					.setTitle("权限已经被您拒绝")
					.setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限")
					.setRequestCode(10001)
					.build()
					.show();
		}
	}
}
