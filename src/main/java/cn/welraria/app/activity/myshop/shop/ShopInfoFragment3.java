/*
 * Shows a shop's onboarding status and its submitted document photos, then lets the user apply for
 * card payments or resubmit the shop's details. onCreateView only inflates the layout. Views are
 * bound in fetchData through initView, which ends by calling init. init copies the bean, state and
 * flags from the host MyShopActivity, sets which reject/button views show for that state, and
 * loads up to four photos with Glide into four reusable slots whose labels depend on merchant and
 * account type. Clicks either send an ApplyCardStore request, whose reply comes back through
 * handler, or open the resubmission screen with extras built from the bean.
 */
package cn.welraria.app.activity.myshop.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BasePageFragment;
import cn.welraria.app.R;
import cn.welraria.app.activity.payment.T0successfullyActivity;
import cn.welraria.app.activity.shop_open_new.OpenBusinessActivity1;
import cn.welraria.app.activity.shop_open_new.SmallOpen1;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.ApplyCardStoreBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.DialogUtil;
import cn.welraria.app.view.LoadingDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * Fragment page that listens for its own clicks: rejectText opens the rejection reason and button
 * starts the action for the current state.
 */
public class ShopInfoFragment3 extends BasePageFragment implements View.OnClickListener {

	/**
	 * Kept from onCreateView so fetchData can bind child views later than inflation.
	 */
	private View view;
	private MyShopActivity myShopActivity;
	/**
	 * Shared by init, onClick and query_ApplyCardStore; it is null until init or setBean assigns
	 * it.
	 */
	private Agent_BranchShopInfoBean bean;

	private LinearLayout rejectText_linear;

	private TextView reject_text;
	private TextView rejectText;
	private TextView rejectText1;
	private TextView button;

	private ImageView IdentityFrontImg;// 法人身份证正面
	private TextView IdentityFrontImg_text;

	private ImageView accountIdentity1Img;// 开户人身份证正面
	private TextView accountIdentity1Img_text;
	private LinearLayout accountIdentity1Img_linear;

	private ImageView HeadImg;// 门头照
	private TextView HeadImg_text;

	private ImageView BizLicenseImg;// 营业执照
	private TextView BizLicenseImg_text;
	private LinearLayout BizLicenseImg_Linear;

	/**
	 * Status code of the shop: init branches on "1", "2", "3", "5", "8" and "9", and onClick on
	 * "5"; the empty default matches no case, so nothing is toggled.
	 */
	private String state = "";
	private String storeID = "";
	/**
	 * Set to "0" by init when the merchant type is "3".
	 */
	private String is_XiaoWei = "1";
	/**
	 * Passed unchanged to both resubmission activities as the "is_type" extra.
	 */
	private String is_type = "1";
	private String openState = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_shopinfo3, container, false);

		// Inherited from BasePageFragment; view binding does not happen here but in fetchData.
		prepareFetchData();

		return view;
	}

	@Override
	public void fetchData() {
		// initView must run before init, because init writes into the views it looks up.
		initView(view);
	}

	private void initView(View view) {

		rejectText_linear = view.findViewById(R.id.rejectText_linear);
		reject_text = view.findViewById(R.id.reject_text);
		rejectText = view.findViewById(R.id.rejectText);
		rejectText1 = view.findViewById(R.id.rejectText1);
		button = view.findViewById(R.id.button);
		button.setOnClickListener(this);

		IdentityFrontImg = view.findViewById(R.id.IdentityFrontImg);// 法人身份证正面
		IdentityFrontImg_text = view.findViewById(R.id.IdentityFrontImg_text);

		accountIdentity1Img = view.findViewById(R.id.accountIdentity1Img);// 开户人身份证正面
		accountIdentity1Img_text = view.findViewById(R.id.accountIdentity1Img_text);
		accountIdentity1Img_linear = view.findViewById(R.id.accountIdentity1Img_linear);

		HeadImg = view.findViewById(R.id.HeadImg);// 门头照
		HeadImg_text = view.findViewById(R.id.HeadImg_text);

		BizLicenseImg = view.findViewById(R.id.BizLicenseImg);// 营业执照
		BizLicenseImg_text = view.findViewById(R.id.BizLicenseImg_text);
		BizLicenseImg_Linear = view.findViewById(R.id.BizLicenseImg_Linear);

		rejectText.setOnClickListener(this);

		// Runs only after every findViewById above, since init changes visibility and images on
		// all of these fields.
		init();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rejectText:// 驳回原因
			DialogUtil.OpenDialog_rejectinfo(getActivity(), bean.getInpartDesc());
			break;

		case R.id.button:// 申请刷卡交易或重新进件

			// State "5" is the only one where init gives the button the card-payment label, so
			// here the click sends that request; any other state treats the click as resubmission.
			if (state.equals("5")) {
				// The dialog is stored in the inherited mdialog so the handler can close it in the
				// error case (what 0) or the reply case (what 2).
				mdialog = LoadingDialog.create(getActivity(), "加载中.....");
				query_ApplyCardStore();

			} else {
				// Merchant type "1", any unknown value and "2" all open OpenBusinessActivity1 with
				// the same extras; only "3" opens SmallOpen1. "isModify" is "0" and
				// "AgentUserName" is empty on every path.
				switch (bean.getMerchType()) {
				case "1":// 企业
				default:

					intent = new Intent(getActivity(), OpenBusinessActivity1.class);
					intent.putExtra("is_type", is_type);
					intent.putExtra("storeID", storeID);
					intent.putExtra("bean", bean);
					intent.putExtra("isJinjian", "1");
					intent.putExtra("AgentUserName", "");
					intent.putExtra("isModify", "0");

					// Maps store type to the "type" extra: "1" or "11" gives "2", "2" or "12"
					// gives "0", "3" gives "1". Any other value, for example "13", adds no "type"
					// extra.
					switch (bean.getStoreType()) {
					case "1":
						intent.putExtra("type", "2");
						break;
					case "2":
						intent.putExtra("type", "0");
						break;
					case "3":
						intent.putExtra("type", "1");
						break;
					case "11":
						intent.putExtra("type", "2");
						break;
					case "12":
						intent.putExtra("type", "0");
						break;
					default:

						break;
					}

					// Maps merchant type to the "types" extra (1→0, 2→1, 3→2). On the default path
					// an unknown merchant type adds no "types" extra.
					switch (bean.getMerchType()) {
					case "1":// 企业
						intent.putExtra("types", "0");
						break;
					case "2":// 个体
						intent.putExtra("types", "1");
						break;
					case "3":// 小微
						intent.putExtra("types", "2");
						break;
					default:
						break;
					}

					// The account type is forwarded as is under the key "TraDing".
					intent.putExtra("TraDing", bean.getAccountType());

					startActivity(intent);
					// Must follow startActivity so the slide animation applies to the screen that
					// was just started.
					getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					break;

				case "2":// 个体

					intent = new Intent(getActivity(), OpenBusinessActivity1.class);
					intent.putExtra("is_type", is_type);
					intent.putExtra("storeID", storeID);
					intent.putExtra("bean", bean);
					intent.putExtra("isJinjian", "1");
					intent.putExtra("AgentUserName", "");
					intent.putExtra("isModify", "0");

					switch (bean.getStoreType()) {
					case "1":
						intent.putExtra("type", "2");
						break;
					case "2":
						intent.putExtra("type", "0");
						break;
					case "3":
						intent.putExtra("type", "1");
						break;
					case "11":
						intent.putExtra("type", "2");
						break;
					case "12":
						intent.putExtra("type", "0");
						break;
					default:

						break;
					}

					switch (bean.getMerchType()) {
					case "1":// 企业
						intent.putExtra("types", "0");
						break;
					case "2":// 个体
						intent.putExtra("types", "1");
						break;
					case "3":// 小微
						intent.putExtra("types", "2");
						break;
					default:
						break;
					}

					intent.putExtra("TraDing", bean.getAccountType());

					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					break;

				// Small-micro merchants get the same extras and mappings but go to SmallOpen1.
				case "3":// 小微

					intent = new Intent(getActivity(), SmallOpen1.class);
					intent.putExtra("storeID", storeID);
					intent.putExtra("bean", bean);
					intent.putExtra("is_type", is_type);
					intent.putExtra("isJinjian", "1");
					intent.putExtra("AgentUserName", "");
					intent.putExtra("isModify", "0");

					switch (bean.getStoreType()) {
					case "1":
						intent.putExtra("type", "2");
						break;
					case "2":
						intent.putExtra("type", "0");
						break;
					case "3":
						intent.putExtra("type", "1");
						break;
					case "11":
						intent.putExtra("type", "2");
						break;
					case "12":
						intent.putExtra("type", "0");
						break;
					default:

						break;
					}

					switch (bean.getMerchType()) {
					case "1":// 企业
						intent.putExtra("types", "0");
						break;
					case "2":// 个体
						intent.putExtra("types", "1");
						break;
					case "3":// 小微
						intent.putExtra("types", "2");
						break;
					default:
						break;
					}

					intent.putExtra("TraDing", bean.getAccountType());

					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
					break;
				}
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Can run again through RefreshData, and always reads the current values from the host. The
	 * cast requires the host to be MyShopActivity, otherwise it throws ClassCastException.
	 */
	private void init() {
		myShopActivity = (MyShopActivity) getActivity();
		bean = myShopActivity.getBean();
		state = myShopActivity.getState();
		storeID = myShopActivity.getStoreID();
		is_XiaoWei = myShopActivity.getIs_XiaoWei();
		is_type = myShopActivity.getIs_type();

		// No branch resets every view. A view that the new state does not touch keeps what the
		// layout or an earlier call set; for example, only "8" and "9" make rejectText_linear
		// visible.
		switch (state) {
		case "1":
			rejectText.setVisibility(View.GONE);
			rejectText1.setVisibility(View.GONE);
			button.setVisibility(View.GONE);
			break;
		case "2":
			rejectText.setVisibility(View.VISIBLE);
			rejectText1.setVisibility(View.GONE);
			button.setVisibility(View.GONE);
			break;
		case "3":
			rejectText.setVisibility(View.VISIBLE);
			rejectText1.setVisibility(View.VISIBLE);
			button.setVisibility(View.VISIBLE);
			break;
		case "5":
			// For state "5" the button stays hidden when IsOpenFuYouCard is "0"; for any other
			// value it becomes the card-payment application button.
			if (bean.getIsOpenFuYouCard().equals("0")) {
				button.setVisibility(View.GONE);
			} else {
				button.setText("申请开通刷卡交易");
				button.setVisibility(View.VISIBLE);
			}

			break;
		case "8":// 审核中
			rejectText_linear.setVisibility(View.VISIBLE);
			rejectText.setVisibility(View.GONE);
			rejectText1.setVisibility(View.GONE);
			button.setVisibility(View.GONE);
			reject_text.setText("店铺进件信息审核中，请耐心等待");
			break;
		case "9":// 驳回
			rejectText_linear.setVisibility(View.VISIBLE);
			rejectText1.setVisibility(View.VISIBLE);
			button.setVisibility(View.VISIBLE);
			reject_text.setText("店铺进件已驳回，请修改进件信息后重新进件");
			break;
		default:
			break;
		}

		// A null merchant type skips all photo loading, so every slot keeps its layout defaults.
		if (bean.getMerchType() != null) {
			switch (bean.getMerchType()) {  // 进件类型 1 企业 2个体 3 是小微
			case "1":// 企业

				switch (bean.getAccountType()) {
				case "1":
					
					// For store type "3" or "13", each photo moves up one slot (head photo into
					// the second slot, licence into the third) and the fourth slot is hidden. The
					// inner account-type check is already true inside case "1", so the slot is
					// always hidden on this path.
					if(bean.getStoreType().equals("3")||bean.getStoreType().equals("13")){
						if(bean.getAccountType().equals("1")){

							// INVISIBLE, unlike GONE, keeps the slot's space in the layout.
							BizLicenseImg_Linear.setVisibility(View.INVISIBLE);
						}
						Glide.with(getActivity()).load(bean.getIdentityFrontPhotoImg()).into(IdentityFrontImg);// 法人身份证正面
						IdentityFrontImg_text.setText("法人身份证正面");

						Glide.with(getActivity()).load(bean.getHeadPhotoImg()).into(accountIdentity1Img);// 门头照
						accountIdentity1Img_text.setText("门头照");

						Glide.with(getActivity()).load(bean.getBizLicenseImg()).into(HeadImg);// 营业执照
						HeadImg_text.setText("营业执照");

						
					}else{
						Glide.with(getActivity()).load(bean.getIdentityFrontPhotoImg()).into(IdentityFrontImg);// 法人身份证正面
						IdentityFrontImg_text.setText("法人身份证正面");

						// For other store types with account type "1", the second slot shows the
						// account licence image instead of a person's ID.
						Glide.with(getActivity()).load(bean.getAccountImg()).into(accountIdentity1Img);// 开户许可证
						accountIdentity1Img_text.setText("开户许可证");

						Glide.with(getActivity()).load(bean.getHeadPhotoImg()).into(HeadImg);// 门头照
						HeadImg_text.setText("门头照");

						Glide.with(getActivity()).load(bean.getBizLicenseImg()).into(BizLicenseImg);// 营业执照
						BizLicenseImg_text.setText("营业执照");
						
					}
					
					break;

				// Account types "2" and "3" share one arrangement: legal person ID front, account
				// holder ID front, head photo and business licence, in slot order.
				case "2":
					Glide.with(getActivity()).load(bean.getIdentityFrontPhotoImg()).into(IdentityFrontImg);// 法人身份证正面
					IdentityFrontImg_text.setText("法人身份证正面");

					Glide.with(getActivity()).load(bean.getAccountIdentity1Img()).into(accountIdentity1Img);// 开户人身份证正面
					accountIdentity1Img_text.setText("开户人身份证正面");
					
					Glide.with(getActivity()).load(bean.getHeadPhotoImg()).into(HeadImg);// 门头照
					HeadImg_text.setText("门头照");

					Glide.with(getActivity()).load(bean.getBizLicenseImg()).into(BizLicenseImg);// 营业执照
					BizLicenseImg_text.setText("营业执照");
					
					break;

				case "3":

					Glide.with(getActivity()).load(bean.getIdentityFrontPhotoImg()).into(IdentityFrontImg);// 法人身份证正面
					IdentityFrontImg_text.setText("法人身份证正面");

					Glide.with(getActivity()).load(bean.getAccountIdentity1Img()).into(accountIdentity1Img);// 开户人身份证正面
					accountIdentity1Img_text.setText("开户人身份证正面");

					Glide.with(getActivity()).load(bean.getHeadPhotoImg()).into(HeadImg);// 门头照
					HeadImg_text.setText("门头照");

					Glide.with(getActivity()).load(bean.getBizLicenseImg()).into(BizLicenseImg);// 营业执照
					BizLicenseImg_text.setText("营业执照");
					break;

				default:
					break;
				}
				break;

			// Individual merchants use exactly the same account-type and store-type arrangements
			// as enterprises.
			case "2":// 个体

				switch (bean.getAccountType()) {
				case "1":
					
					if(bean.getStoreType().equals("3")||bean.getStoreType().equals("13")){
						if(bean.getAccountType().equals("1")){

							BizLicenseImg_Linear.setVisibility(View.INVISIBLE);
						}
						Glide.with(getActivity()).load(bean.getIdentityFrontPhotoImg()).into(IdentityFrontImg);// 法人身份证正面
						IdentityFrontImg_text.setText("法人身份证正面");

						Glide.with(getActivity()).load(bean.getHeadPhotoImg()).into(accountIdentity1Img);// 门头照
						accountIdentity1Img_text.setText("门头照");

						Glide.with(getActivity()).load(bean.getBizLicenseImg()).into(HeadImg);// 营业执照
						HeadImg_text.setText("营业执照");

					}else{
						Glide.with(getActivity()).load(bean.getIdentityFrontPhotoImg()).into(IdentityFrontImg);// 法人身份证正面
						IdentityFrontImg_text.setText("法人身份证正面");

						Glide.with(getActivity()).load(bean.getAccountImg()).into(accountIdentity1Img);// 开户许可证
						accountIdentity1Img_text.setText("开户许可证");

						Glide.with(getActivity()).load(bean.getHeadPhotoImg()).into(HeadImg);// 门头照
						HeadImg_text.setText("门头照");

						Glide.with(getActivity()).load(bean.getBizLicenseImg()).into(BizLicenseImg);// 营业执照
						BizLicenseImg_text.setText("营业执照");

					}
					
					break;

				case "2":
					Glide.with(getActivity()).load(bean.getIdentityFrontPhotoImg()).into(IdentityFrontImg);// 法人身份证正面
					IdentityFrontImg_text.setText("法人身份证正面");

					Glide.with(getActivity()).load(bean.getAccountIdentity1Img()).into(accountIdentity1Img);// 开户人身份证正面
					accountIdentity1Img_text.setText("开户人身份证正面");

					Glide.with(getActivity()).load(bean.getHeadPhotoImg()).into(HeadImg);// 门头照
					HeadImg_text.setText("门头照");

					Glide.with(getActivity()).load(bean.getBizLicenseImg()).into(BizLicenseImg);// 营业执照
					BizLicenseImg_text.setText("营业执照");
					break;

				case "3":

					Glide.with(getActivity()).load(bean.getIdentityFrontPhotoImg()).into(IdentityFrontImg);// 法人身份证正面
					IdentityFrontImg_text.setText("法人身份证正面");

					Glide.with(getActivity()).load(bean.getAccountIdentity1Img()).into(accountIdentity1Img);// 开户人身份证正面
					accountIdentity1Img_text.setText("开户人身份证正面");

					Glide.with(getActivity()).load(bean.getHeadPhotoImg()).into(HeadImg);// 门头照
					HeadImg_text.setText("门头照");

					Glide.with(getActivity()).load(bean.getBizLicenseImg()).into(BizLicenseImg);// 营业执照
					BizLicenseImg_text.setText("营业执照");
					break;

				default:
					break;
				}

				break;

			case "3":// 小微

				// Merchant type "3" ignores account type: the first two slots show the holder's ID
				// front and back.
				is_XiaoWei = "0";

				Glide.with(getActivity()).load(bean.getAccountIdentity1Img()).into(IdentityFrontImg);// 开户人身份证正面
				IdentityFrontImg_text.setText("开户人身份证正面");

				Glide.with(getActivity()).load(bean.getAccountIdentity2Img()).into(accountIdentity1Img);// 开户人身份证反面
				accountIdentity1Img_text.setText("开户人身份证反面");

				// HeadImg_text is not set on this path, so it keeps the text from the layout or an
				// earlier init.
				Glide.with(getActivity()).load(bean.getHeadPhotoImg()).into(HeadImg);// 门头照

				BizLicenseImg_Linear.setVisibility(View.INVISIBLE);

				break;

			default:
				break;
			}
		}

	}

	/**
	 * data and tu come from the base class. data is cleared first so that only CustomerNo, taken
	 * from the store code, is sent; the 2 passed here becomes msg.what and routes the reply to
	 * case 2 in handler.
	 */
	private void query_ApplyCardStore() {
		data.clear();
		data.put("CustomerNo", bean.getStoreCode());
		tu.interQuery("/Store/ApplyCardStore", data, handler, 2);
	}

	/**
	 * Handles replies from tu. A callback that finds the fragment detached (getActivity() null)
	 * does nothing, so a late reply cannot show toasts or start activities.
	 */
	private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (getActivity() == null) {
				return false;
			}
			switch (msg.what) {
			case 0:// 网络连接错误
				LoadingDialog.closeDialog(mdialog);
				Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
				break;

			case 2:// 申请开通刷卡交易

				// Case 2 expects the reply object to be a ReturnJson.
				ReturnJson r2 = (ReturnJson) msg.obj;

				LoadingDialog.closeDialog(mdialog);
				if (getActivity() == null) {
					break;
				}

				// Success is checked on two levels. The outer code decides between opening the
				// result screen and showing r2's message in a toast. The inner ApplyCardStoreBean
				// code only picks the "申请成功" or "申请失败" text, and the result screen opens in either
				// case.
				if (r2.getCode().equals(ActivityResultType.HTTP_Code)) {
					// The data payload is turned back into text with toString and then parsed by
					// Gson into ApplyCardStoreBean.
					ApplyCardStoreBean applyCardStoreBean = new Gson().fromJson(r2.getData().toString(), ApplyCardStoreBean.class);

					intent = new Intent(getActivity(), T0successfullyActivity.class);
					if (applyCardStoreBean.getCode().equals(ActivityResultType.HTTP_Code)) {
						
						intent.putExtra("text123456", "申请成功");
					} else {
						
						intent.putExtra("text123456", "申请失败");
					}
					// The result screen gets the reply's icon URL, title and content, and always
					// gets state "2".
					intent.putExtra("url", applyCardStoreBean.getIconUrl());
					intent.putExtra("Title", applyCardStoreBean.getTitle());
					intent.putExtra("state", "2");
					intent.putExtra("message", applyCardStoreBean.getContent());
					
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

				} else {
					Toast.makeText(getActivity(), r2.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
			return false;
		}
	}).get());

	/**
	 * init overwrites bean, state, storeID, is_XiaoWei and is_type from the host, so values set by
	 * these setters last only until the next init or RefreshData.
	 */
	public void setBean(Agent_BranchShopInfoBean bean) {
		this.bean = bean;
	}

	public void setState(String state) {

		this.state = state;
	}
	public void setStoreID(String storeID){
		this.storeID = storeID;
	}
	public void setIs_XiaoWei(String is_XiaoWei){
		this.is_XiaoWei = is_XiaoWei;
	}
	public void setIs_type(String is_type){
		this.is_type = is_type;
	}

	/**
	 * Reruns init to reread the host's data and reapply visibility and photos. Views must already
	 * be bound by fetchData, otherwise init writes into null fields.
	 */
	public void RefreshData() {  // 刷新基本信息

		init();

	}

}
