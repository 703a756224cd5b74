/*
 * Shows a shop's account, rate and trading-status details and lets the user re-submit the shop's
 * entry form, apply for card trading, or apply to change the scan-code or card trading status.
 * onCreateView inflates the layout and calls prepareFetchData; fetchData binds the views through
 * initView, which ends in init, and RefreshData reruns init later. Clicks go through onClick: the
 * two modify buttons set stateint and open OpenDialog1, whose confirm sends query_SetStoreT0Apply,
 * while the bottom button in state "5" sends query_ApplyCardStore. Replies arrive in handler,
 * which opens T0successfullyActivity or shows an error. bean, state, storeID, is_type and stateint
 * are shared across these steps, together with the inherited mdialog, intent, data and tu.
 */
package cn.welraria.app.activity.myshop.shop;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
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
import cn.welraria.app.activity.shop_open_new.OpenBusinessActivity1;
import cn.welraria.app.activity.shop_open_new.SmallOpen1;
import cn.welraria.app.agent.bean.Agent_BranchShopInfoBean;
import cn.welraria.app.bean.ApplyCardStoreBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.DialogUtil;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.VpSwipeRefreshLayout;

import com.google.gson.Gson;

public class ShopInfoFragment1 extends BasePageFragment implements View.OnClickListener{
    private	View view; 
    private ScrollView scrollView;
    private	TextView reject_text;
    private	TextView rejectText;
    private	TextView rejectText1;
    private	TextView button;
    private	LinearLayout rejectText_linear;
    private	LinearLayout AccountName_Linear;
    private	LinearLayout AccountNo_linear;
    private	LinearLayout TradingStatus_Linear;
    private	LinearLayout CardTransaction_linear;
    private	LinearLayout nfcLinear;
    private	LinearLayout PayCardRateLinear;
    private View view1;
    private TextView AccountName;
    private TextView AccountType;
    private TextView AccountNo;
    private TextView MerchType;
    private TextView LegalName;
    private TextView TradingStatus;
    private TextView ModifyTransactionStatus;
    private LinearLayout TradingStatusLinear;
    private TextView ZfbT1Rate;
    private TextView WxT1Rate;
    private TextView NFCRate;
    private TextView D0Rate;
    private TextView timeRate;
    private TextView PayCardRate;
    private TextView CardTransaction;
    private TextView ModifyCardTransaction;
    private TextView SaoMaText1;
    private TextView SaoMaText2;
    private LinearLayout ShukaLinear;
    private View SaoMaLinear2_view;

    private Agent_BranchShopInfoBean bean;

    /**
     * These defaults are replaced on every init call by the values held in MyShopActivity, so
     * anything written through the setters below is overwritten the next time init runs.
     */
    private String state="",storeID="",is_XiaoWei="1",is_type="1";

    private MyShopActivity myShopActivity;

    /**
     * Kept after the first init so the scroll listener is registered only once, even when
     * RefreshData calls init again.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * Taken from the layout once in initView, before any rule changes the two modify buttons. init
     * restores the buttons from these values each time, so a button that was hidden or made
     * read-only on one run does not stay that way after RefreshData.
     */
    private CharSequence modifyScanText, modifyCardText;
    private ColorStateList modifyScanColor, modifyCardColor;
    private int modifyScanVisibility, modifyCardVisibility;

	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_shopinfo1,container, false);
        prepareFetchData();
        return view;
    }

	@Override
	public void fetchData() {
        // initView ends by calling init, which casts getActivity() to MyShopActivity, so this
        // fragment must be hosted by that activity and the activity must already hold its bean.
        initView(view);
	}

    private void initView(View view) {

    	scrollView=view.findViewById(R.id.scrollView);
		// Enables the activity's swipeRefreshLayout only while getScrollY() is 0, that is, while
		// the scroll view is at its top.
		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				getActivity().findViewById(R.id.swipeRefreshLayout).setEnabled(
						scrollView.getScrollY() == 0);
			}
		});
		
    	
    	reject_text=view.findViewById(R.id.reject_text);
    	rejectText=view.findViewById(R.id.rejectText);
    	rejectText1=view.findViewById(R.id.rejectText1);
    	button=view.findViewById(R.id.button);
    	button.setOnClickListener(this);

    	rejectText_linear=view.findViewById(R.id.rejectText_linear);
    	AccountName_Linear=view.findViewById(R.id.AccountName_Linear);
    	AccountNo_linear=view.findViewById(R.id.AccountNo_linear);
    	TradingStatus_Linear=view.findViewById(R.id.TradingStatus_Linear);
    	CardTransaction_linear=view.findViewById(R.id.CardTransaction_linear);
    	nfcLinear=view.findViewById(R.id.nfcLinear);
    	PayCardRateLinear=view.findViewById(R.id.PayCardRateLinear);
    	view1=view.findViewById(R.id.view1);

    	AccountName=view.findViewById(R.id.AccountName);
    	AccountType=view.findViewById(R.id.AccountType);
    	AccountNo=view.findViewById(R.id.AccountNo);
    	MerchType=view.findViewById(R.id.MerchType);
    	LegalName=view.findViewById(R.id.LegalName);
    	TradingStatus=view.findViewById(R.id.TradingStatus);
    	ModifyTransactionStatus=view.findViewById(R.id.ModifyTransactionStatus);
    	TradingStatusLinear=view.findViewById(R.id.TradingStatusLinear);
    	ZfbT1Rate=view.findViewById(R.id.ZfbT1Rate);
    	WxT1Rate=view.findViewById(R.id.WxT1Rate);
    	NFCRate=view.findViewById(R.id.NFCRate);
    	D0Rate=view.findViewById(R.id.D0Rate);
    	timeRate=view.findViewById(R.id.timeRate);
    	PayCardRate=view.findViewById(R.id.PayCardRate);
    	CardTransaction=view.findViewById(R.id.CardTransaction);
    	ModifyCardTransaction=view.findViewById(R.id.ModifyCardTransaction);
    	rejectText.setOnClickListener(this);
    	ModifyTransactionStatus.setOnClickListener(this);
    	ModifyCardTransaction.setOnClickListener(this);
    	// These snapshots must be taken before init runs below, because init changes the text,
    	// colour and visibility of both buttons.
    	modifyScanText=ModifyTransactionStatus.getText();
    	modifyScanColor=ModifyTransactionStatus.getTextColors();
    	modifyScanVisibility=ModifyTransactionStatus.getVisibility();
    	modifyCardText=ModifyCardTransaction.getText();
    	modifyCardColor=ModifyCardTransaction.getTextColors();
    	modifyCardVisibility=ModifyCardTransaction.getVisibility();

    	
    	SaoMaText1=view.findViewById(R.id.SaoMaText1);
    	SaoMaText2=view.findViewById(R.id.SaoMaText2);
    	ShukaLinear=view.findViewById(R.id.ShukaLinear);
    	SaoMaLinear2_view=view.findViewById(R.id.SaoMaLinear2_view);
    	
    	init();
	}
	
   /**
    * Set by the two modify-button clicks just before OpenDialog1. OpenDialog1 and
    * query_SetStoreT0Apply read it later, where 1 selects the scan-code request and dialog panel
    * apply1, and any other value selects the card request and panel apply. It stays 0 until one of
    * those buttons is clicked.
    */
   private int stateint=0;//状态   1  T0。      2  刷卡
   @Override
	public void onClick(View view) {
	   switch (view.getId())
	   {
	   case R.id.rejectText:
		   // Shows the bean's InpartDesc text in a dialog built by DialogUtil.
		   DialogUtil.OpenDialog_rejectinfo(getActivity(),bean.getInpartDesc());
		   break;
	   case R.id.button:
		   // In state "5" the button applies for card trading and shows a loading dialog that
		   // handler closes. In any other state it reopens the entry form: SmallOpen1 when
		   // MerchType is "3", otherwise OpenBusinessActivity1. Both forms get the same extras.
		   if(state.equals("5")){
				mdialog=LoadingDialog.create(getActivity(), "加载中.....");
				query_ApplyCardStore();
		   }else
		   {
			   if(bean.getMerchType().equals("3"))//小微商户
			   {
					intent =new Intent(getActivity(),SmallOpen1.class);
					intent.putExtra("storeID", storeID);
					intent.putExtra("bean", bean);
					intent.putExtra("is_type", is_type);
					intent.putExtra("isJinjian", "1");
					intent.putExtra("AgentUserName","");
					intent.putExtra("isModify", "0");
					
					// Maps StoreType to the "type" extra: "1" and "11" give "2", "2" and "12" give
					// "0", "3" gives "1". Any other StoreType adds no "type" extra. For example,
					// StoreType "12" puts type "0".
					switch (bean.getStoreType())
					{
						case "1":intent.putExtra("type", "2");break;
						case "2":intent.putExtra("type", "0");break;
						case "3":intent.putExtra("type", "1");break;
						case "11":intent.putExtra("type", "2");break;
						case "12":intent.putExtra("type", "0");break;
					}
					
					// "types" is MerchType minus one, so "1" becomes "0". Inside this branch
					// MerchType is always "3", so types is always "2" here.
					switch (bean.getMerchType()) //1--对公；2--个体工商户；3--小微商户；
					{
					case "1":intent.putExtra("types", "0");break;
					case "2":intent.putExtra("types", "1");break;
					case "3":intent.putExtra("types", "2");break;
					}
					
					intent.putExtra("TraDing", bean.getAccountType());//账户类型 1--公账；2--法人私账；3--非法人私账；
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			   }else//其他商户
			   {
					intent =new Intent(getActivity(),OpenBusinessActivity1.class);
					intent.putExtra("is_type", is_type);
					intent.putExtra("storeID", storeID);
					intent.putExtra("bean", bean);
					intent.putExtra("isJinjian", "1");
					intent.putExtra("AgentUserName","");
					intent.putExtra("isModify", "0");
					
					switch (bean.getStoreType())
					{
						case "1":intent.putExtra("type", "2");break;
						case "2":intent.putExtra("type", "0");break;
						case "3":intent.putExtra("type", "1");break;
						case "11":intent.putExtra("type", "2");break;
						case "12":intent.putExtra("type", "0");break;
					}
					
					// This branch is reached only when MerchType is not "3", so only the "1" and
					// "2" cases can match here. Any other value adds no "types" extra.
					switch (bean.getMerchType()) //1--对公；2--个体工商户；3--小微商户；
					{
					case "1":intent.putExtra("types", "0");break;
					case "2":intent.putExtra("types", "1");break;
					case "3":intent.putExtra("types", "2");break;
					}
					
					intent.putExtra("TraDing", bean.getAccountType());//账户类型 1--公账；2--法人私账；3--非法人私账；
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			   }
		   }
		   
		   break;
	   case R.id.ModifyTransactionStatus:
		   stateint=1;
		   // A T0ApplyState of "0" opens the dialog in its apply form. Any other value opens the
		   // form whose confirm button only closes the dialog.
		   if(bean.getT0ApplyState().equals("0"))
		   {
			   OpenDialog1("0");
		   }else
		   {
			   OpenDialog1("1");
		   }
		   break;
	   case R.id.ModifyCardTransaction:
		   stateint=2;
		   // Same as the scan-code case, but stateint 2 makes the dialog show panel apply and
		   // sends the card request.
		   if(bean.getCardT0ApplyState().equals("0"))
		   {
			   OpenDialog1("0");
		   }else
		   {
			   OpenDialog1("1");
		   }
		   break;
	   }
	}
	
	/**
	 * Applies the display rules in a fixed order. ModifyTransactionStatus and
	 * ModifyCardTransaction are first restored to their initial text, colour, listener and
	 * visibility; the checks after that only hide them, so any single rule that matches is enough
	 * to hide the button.
	 */
	private	void init()
	{
		
    	// All five fields are reloaded from the activity on each call, so RefreshData picks up
    	// whatever the activity holds at that moment.
    	myShopActivity=((MyShopActivity)getActivity());
		bean=myShopActivity.getBean();
		state=myShopActivity.getState();
		storeID=myShopActivity.getStoreID();
		is_XiaoWei=myShopActivity.getIs_XiaoWei();
		is_type=myShopActivity.getIs_type();
		
	   	AccountName.setText(bean.getAccountName());
    	AccountNo.setText(bean.getAccountNo());
    	LegalName.setText(bean.getLegalName());
    	ZfbT1Rate.setText(bean.getCrediCardRation());
    	WxT1Rate.setText(bean.getCrediCardRation());
    	NFCRate.setText(bean.getNfcRation());
    	// D0Ration and TimingRate go through Double.valueOf before formatting, so they must be
    	// numeric strings. The other rates are shown exactly as stored.
    	D0Rate.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getD0Ration())));
    	timeRate.setText(StringUtil.StringDecimalFormat(Double.valueOf(bean.getTimingRate())));
    	PayCardRate.setText(bean.getPayCardRation());
    	// This row is hidden on every run and no code here shows it again.
    	TradingStatusLinear.setVisibility(View.GONE);
    	
    	ModifyTransactionStatus.setText(modifyScanText);
    	ModifyTransactionStatus.setTextColor(modifyScanColor);
    	ModifyTransactionStatus.setOnClickListener(this);
    	ModifyTransactionStatus.setVisibility(modifyScanVisibility);
    	ModifyCardTransaction.setText(modifyCardText);
    	ModifyCardTransaction.setTextColor(modifyCardColor);
    	ModifyCardTransaction.setOnClickListener(this);
    	ModifyCardTransaction.setVisibility(modifyCardVisibility);
    	
    	// A missing RegType is treated as "1" here only; the bean keeps its value. RegType "1"
    	// shows the scan-code status row only, "2" adds the card row, and "3" shows only the card
    	// row and also hides view1.
    	String regType=bean.getRegType();
    	if(regType==null)
    	{
    		regType="1";
    	}
    	// A RegType other than "1", "2" or "3" changes none of these rows, leaving whatever
    	// visibility the layout or an earlier run gave them.
    	switch (regType)
    	{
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
    	// This tests the bean's own RegType, not the defaulted local value. A null RegType
    	// therefore shows a toast and leaves PayCardRateLinear as it was.
    	if(bean.getRegType()==null)
    	{
    		Toast.makeText(myShopActivity, "存量商户，等待后台处理！", Toast.LENGTH_SHORT).show();
    	}else
    	{
    		// The card-rate row shows when TraDing is "2" or "3", or when FuYouCardState is "1".
    		// For example, TraDing "1" with FuYouCardState "0" hides it.
    		if(bean.getTraDing().equals("2")||bean.getTraDing().equals("3")||bean.getFuYouCardState().equals("1"))
    		{
    			PayCardRateLinear.setVisibility(View.VISIBLE);
    		}else
    		{
    			PayCardRateLinear.setVisibility(View.GONE);
    		}
    	}
    		
    	if(!bean.isDis())
    	{
    		ModifyTransactionStatus.setVisibility(View.GONE);
    	}
    	
    	// An apply state of "1" relabels the button and removes its listener so it cannot be
    	// clicked. The restore step above calls setOnClickListener(this), which makes the view
    	// clickable again on the next run.
    	if(bean.getT0ApplyState().equals("1"))
    	{
    		ModifyTransactionStatus.setText("审核中");
    		ModifyTransactionStatus.setTextColor(getResources().getColor(R.color.c16252));
    		ModifyTransactionStatus.setOnClickListener(null);
    		ModifyTransactionStatus.setClickable(false);
    	}
    	if(bean.getCardT0ApplyState().equals("1"))
    	{
    		ModifyCardTransaction.setText("审核中");
    		ModifyCardTransaction.setTextColor(getResources().getColor(R.color.c16252));
    		ModifyCardTransaction.setOnClickListener(null);
    		ModifyCardTransaction.setClickable(false);
    	}
    	
    	// States "2" and "3" hide both modify buttons. In state "5" the bottom button becomes the
    	// card-trading apply button unless IsOpenFuYouCard is "0". Any state not listed leaves the
    	// button and the reject views as they were.
    	switch (state)
		{
			case "2":ModifyTransactionStatus.setVisibility(View.GONE);
					ModifyCardTransaction.setVisibility(View.GONE);
					break;
			case "3":ModifyTransactionStatus.setVisibility(View.GONE);
					ModifyCardTransaction.setVisibility(View.GONE);
					reject_text.setText("店铺进件已驳回，请修改进件信息后重新进件");
					button.setVisibility(View.VISIBLE);
					rejectText1.setVisibility(View.VISIBLE);
					break;
			case "5":
				if(bean.getIsOpenFuYouCard().equals("0"))//不显示，未开通
				{
					button.setVisibility(View.GONE);
				}else//显示 可开通
				{
					button.setText("申请开通刷卡交易");
					button.setVisibility(View.VISIBLE);
				}
				break;
			case "8":rejectText.setVisibility(View.GONE);
					rejectText_linear.setVisibility(View.VISIBLE);
					rejectText1.setVisibility(View.GONE);
					button.setVisibility(View.GONE);
					reject_text.setText("店铺进件信息审核中，请耐心等待");
					break;
			case "9":rejectText_linear.setVisibility(View.VISIBLE);
					rejectText1.setVisibility(View.VISIBLE);
					button.setVisibility(View.VISIBLE);
					reject_text.setText("店铺进件已驳回，请修改进件信息后重新进件");
					break;
		}
    	
    	// AccountType "1" hides both modify buttons whatever the later rules decide, because those
    	// rules can only hide the buttons, never show them.
    	switch (bean.getAccountType())
		{
			case "1":AccountType.setText("公账");
					 ModifyTransactionStatus.setVisibility(View.GONE);
					 ModifyCardTransaction.setVisibility(View.GONE);
							break;
			case "2":AccountType.setText("法人私账");
							break;
			case "3":AccountType.setText("非法人私账");
							break;
		}
    	
    	/**二维码字体设置
    	 * rateType  扫码费率类型：0  D0，。1  T1，。2  T2
    	 * */
		switch (bean.getRateType())
		{
			case "0":if(!bean.isStoreStock())
			{
				TradingStatus.setText("D0");
			}else {
				TradingStatus.setText("扫码类终端D0");
			}
					 ModifyTransactionStatus.setVisibility(View.GONE);
						break;
			case "1":if(!bean.isStoreStock())
					{
						TradingStatus.setText("T1");
					}else {
						TradingStatus.setText("扫码类终端T1");
					}
					 if(state.equals("8")||state.equals("9")||state.equals("2")||state.equals("3"))
					 {
						 ModifyTransactionStatus.setVisibility(View.GONE);
					 }
						break;
			case "2":if(!bean.isStoreStock())
			{
				TradingStatus.setText("T2");
			}else {
				TradingStatus.setText("扫码类终端T2");
			}
				 if(state.equals("8")||state.equals("9")||state.equals("2")||state.equals("3"))
				 {
					 ModifyTransactionStatus.setVisibility(View.GONE);
				 }
						break;
		}

		/**刷卡字体设置
		 * cardRateType  刷卡费率类型：0  D0，。1  T1，。2  T2
		 * */
		if("null".equals(bean.getCardRateType()) || bean.getCardRateType()==null){
			CardTransaction.setText("null");
			ModifyCardTransaction.setVisibility(View.GONE);
		}else {
			switch (bean.getCardRateType()) {
				case "0":
					if (!bean.isStoreStock()) {
						CardTransaction.setText("D0");
					} else {
						CardTransaction.setText("刷卡类终端D0");
					}
					ModifyCardTransaction.setVisibility(View.GONE);
					break;
				case "1":
					if (!bean.isStoreStock()) {
						CardTransaction.setText("T1");
					} else {
						CardTransaction.setText("刷卡类终端T1");
					}
					if(state.equals("8")||state.equals("9")||state.equals("2")||state.equals("3"))
					{
						ModifyCardTransaction.setVisibility(View.GONE);
					}
					break;
				case "2":
					if (!bean.isStoreStock()) {
						CardTransaction.setText("T2");
					} else {
						CardTransaction.setText("刷卡类终端T2");
					}
					if(state.equals("8")||state.equals("9")||state.equals("2")||state.equals("3"))
					{
						ModifyCardTransaction.setVisibility(View.GONE);
					}
					break;
			}
		}
    	
		// MerchType sets the label and more card-button rules. For "1" and "2", AccountType "1"
		// hides the card button, AccountType "2" repeats the state and card-rate checks, and
		// AccountType "3" adds nothing. For "3", the checks apply for every AccountType and
		// is_XiaoWei is set to "0". For example, MerchType "2", AccountType "3", state "5" and
		// CardRateType "1" leave the card button as the earlier rules left it.
		if (bean.getMerchType()!= null)
		{
			switch (bean.getMerchType()) //1--对公；2--个体工商户；3--小微商户；
			{
			case "1":MerchType.setText("公司");
					if(bean.getAccountType().equals("1"))
					{
						ModifyCardTransaction.setVisibility(View.GONE);
					}else if(bean.getAccountType().equals("2"))
					{
						if(state.equals("8")||state.equals("9")||state.equals("2")||state.equals("3"))
						{
							ModifyCardTransaction.setVisibility(View.GONE);
						}else {
							if("null".equals(bean.getCardRateType()) || bean.getCardRateType()==null){
								CardTransaction.setText("null");
								ModifyCardTransaction.setVisibility(View.GONE);
							}else {
								if (bean.getCardRateType().equals("0")) {
									ModifyCardTransaction.setVisibility(View.GONE);
								}
							}
						}

					}
					break;
			case "2":MerchType.setText("个体工商户");
					if(bean.getAccountType().equals("1"))
					{
						ModifyCardTransaction.setVisibility(View.GONE);
					}else if(bean.getAccountType().equals("2"))
					{
						if(state.equals("8")||state.equals("9")||state.equals("2")||state.equals("3"))
						{
							ModifyCardTransaction.setVisibility(View.GONE);
						}else {
							if("null".equals(bean.getCardRateType()) || bean.getCardRateType()==null){
								CardTransaction.setText("null");
								ModifyCardTransaction.setVisibility(View.GONE);
							}else {
								if (bean.getCardRateType().equals("0")) {
									ModifyCardTransaction.setVisibility(View.GONE);
								}
							}
						}
					}
					break;
			case "3":is_XiaoWei="0";
					MerchType.setText("小微商户");
					if(state.equals("8")||state.equals("9")||state.equals("2")||state.equals("3"))
					{
						ModifyCardTransaction.setVisibility(View.GONE);
					}else {
						if("null".equals(bean.getCardRateType()) || bean.getCardRateType()==null){
							CardTransaction.setText("null");
							ModifyCardTransaction.setVisibility(View.GONE);
						}else {
							if (bean.getCardRateType().equals("0")) {
								ModifyCardTransaction.setVisibility(View.GONE);
							}
						}
					}
					break;
			}
		}
		
		// The layout found on the first call is the one captured by the listener, since later
		// calls skip registration once scrollListener is set.
		VpSwipeRefreshLayout swipeRefreshLayout=(VpSwipeRefreshLayout)getActivity().findViewById(R.id.swipeRefreshLayout);
		if(scrollListener==null)
		{
			scrollListener=new ViewTreeObserver.OnScrollChangedListener() {			
				@Override
				public void onScrollChanged() {
					swipeRefreshLayout.setEnabled(
							scrollView.getScrollY() == 0);
				}
			};
			scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
		}
	}

   
	private	void query_ApplyCardStore()
    {
		// data is cleared first so keys left over from an earlier request are not sent. Case 2 of
		// handler is the branch that reads an ApplyCardStoreBean, which matches the 2 passed here.
		data.clear();
		data.put("CustomerNo", bean.getStoreCode());
		tu.interQuery("/Store/ApplyCardStore", data, handler,2);
    }
    
	
    private	void query_SetStoreT0Apply()
    {
		data.clear();
		data.put("StoreId", storeID);
		// stateint 1 sends the scan-code request and any other value sends the card request. Both
		// pass 1, whose handler branch opens the result screen or OpenDialog2.
		if(stateint==1)
		{
			tu.interQuery("/Store/SetStoreT0Apply", data, handler,1);
		}else
		{
			tu.interQuery("/Store/SetStoreCardT0Apply", data, handler,1);
		}
    }
    


	private Handler handler = new Handler(new Handler.Callback() {
	     @Override
	     public boolean handleMessage(Message msg) {
	    	 // Returns early once the fragment has no activity, since every branch below needs
	    	 // getActivity() to show a toast or start an activity.
	    	 if (getActivity() == null) {
	    	     return false;
	    	 }
	    	 ReturnJson json=null;
	    	 switch (msg.what) {
		    	 // Case 0 closes the loading dialog and shows the generic app_error text.
		    	 case 0:
		    		 LoadingDialog.closeDialog(mdialog);
		    		 Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
		    		 break;
		    	 case 1:
		    		 json=(ReturnJson)msg.obj;
		    		 // On the success code this opens T0successfullyActivity with state "1" and
		    		 // the server message. Otherwise the message is shown in OpenDialog2. The
		    		 // loading dialog is closed after either path.
		    		 if(json.getCode().equals(ActivityResultType.HTTP_Code))
		    		 {
		      			 intent =new Intent(getActivity(), T0successfullyActivity.class);
		      			 intent.putExtra("state","1");
		      			 intent.putExtra("message",json.getMessage());
		      			 startActivity(intent);
		      			 getActivity().overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
		    		 }else
		    		 {
		    			 OpenDialog2(json.getMessage());
		    		 }
		    		 LoadingDialog.closeDialog(mdialog);
		    		 break;
				case 2:
					json=(ReturnJson)msg.obj;
					LoadingDialog.closeDialog(mdialog);
					if(getActivity()==null){
						break;
					}
					// The outer code only says the request went through. The text passed as
					// "text123456" is chosen by the nested ApplyCardStoreBean's own code, which is
					// read from json.getData() as a JSON string. An outer failure shows only a
					// toast.
					if(json.getCode().equals(ActivityResultType.HTTP_Code)){
						Gson gson=new Gson();
						ApplyCardStoreBean apply=gson.fromJson(json.getData().toString(), ApplyCardStoreBean.class);
						intent =new Intent(getActivity(), T0successfullyActivity.class);
						if(apply.getCode().equals(ActivityResultType.HTTP_Code))//HTTP_Code
						{
							intent.putExtra("text123456", "申请成功");
						}else
						{
							intent.putExtra("text123456", "申请失败");
						}
						intent.putExtra("url",apply.getIconUrl());
						intent.putExtra("Title",apply.getTitle());
						intent.putExtra("state","2");
						intent.putExtra("message",apply.getContent());
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
					}else {
						Toast.makeText(myShopActivity, json.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
	    	 }
	         return false;
	     }
    }); 
	


	/**
	 * Each setter's value lasts only until the next init call, which reloads the field from
	 * MyShopActivity.
	 */
	public void setBean(Agent_BranchShopInfoBean bean) {
		this.bean = bean;
	}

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

	/**
	 * Requires fetchData to have run first, because init uses the views and snapshots that
	 * initView sets up.
	 */
	public void RefreshData()
	{
		init();
	}
	
    /**
     * status "0" shows the apply panel chosen by stateint and hides apply_no. Any other status
     * shows only apply_no. button1 just closes the dialog. button2 also closes it and, only for
     * status "0", shows the loading dialog and sends query_SetStoreT0Apply.
     */
    public void OpenDialog1(final String status)
    {
    	View view = View.inflate(getActivity(), R.layout.dialog_transaction_status, null);
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
		// The transparent window background means only the inflated layout's own background is
		// drawn behind the content.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		LinearLayout apply=view.findViewById(R.id.apply);
		LinearLayout apply1=view.findViewById(R.id.apply1);
    	LinearLayout apply_no=view.findViewById(R.id.apply_no);
    	if(status.equals("0"))
    	{
			if(stateint==1)
			{
				apply1.setVisibility(View.VISIBLE);
				apply.setVisibility(View.GONE);
			}else {
				apply1.setVisibility(View.GONE);
				apply.setVisibility(View.VISIBLE);
			}
			apply_no.setVisibility(View.GONE);
    	}else
    	{
			apply1.setVisibility(View.GONE);
			apply.setVisibility(View.GONE);
			apply_no.setVisibility(View.VISIBLE);
    	}
    	
    	TextView button1=view.findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		TextView button2=view.findViewById(R.id.button2);
		button2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				if(status.equals("0"))
				{
					mdialog=LoadingDialog.create(getActivity(), "加载中.....");
					query_SetStoreT0Apply();
				}
			}
		});
		
		dialog.show();
    }
    
    /**
     * Shows the given text in a dialog with a single button that only closes it. handler uses it
     * for a failed status-change reply.
     */
    public void OpenDialog2(String text1)
    {
    	View view = View.inflate(getActivity(), R.layout.dialog_transaction_status_no, null);
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    	
		TextView text_=view.findViewById(R.id.text1);
		text_.setText(text1);
		
		TextView button=view.findViewById(R.id.button);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
    }
    
}
