/*
 * Collects the last set of merchant details (contact name, phone, short name, contact type,
 * merchant type, region, street address and MCC category) and submits them together with the
 * earlier data held in sp_agent. On creation it reads openType, accountType and storeId from the
 * launching intent, then builds the picker lists and requests the MCC list, whose reply fills
 * paymentMethod_list through handler. Clicks open pickers whose callbacks store the chosen ids in
 * fields. The next button checks the fields in order and posts everything to the OpenBranch
 * endpoint; a success reply opens ResultActivity with texts chosen by openType.
 */
package cn.welraria.app.agent.activity.shop_open;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.activity.ResultActivity;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.GetDictionaries;
import cn.welraria.app.datepicker.CityPickerDialog;
import cn.welraria.app.publicactivity.public_callback.GetCityCallback;
import cn.welraria.app.publicactivity.public_callback.GetPublicCallback;
import cn.welraria.app.publicactivity.public_utils.GetCityUtil;
import cn.welraria.app.publicactivity.public_utils.GetTypeUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for the merchant-opening step sent as step "3"; the request parameters come partly from
 * this form and partly from sp_agent.
 */
public class Agent_OpenShop2 extends BaseActivity  implements View.OnClickListener {

    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private Button button;
    private EditText merchantContactName;//商户联系人姓名
    private EditText mobile;//手机号码
    private EditText merchName;//商户简称
    private TextView merContactType;//商户联系人类型
    private TextView storeAddress;//商户所在地省市区
    private EditText merchAddress;//商户详细地址
    private TextView mcc;//MCC
    private CityPickerDialog cdialog;
    private String provinceID;
    private String province;
    private String cityID;
    private String city;
    private String area;
    private String areaId;
    /**
     * Selects the storeID sent, whether the account, bank and rate fields are sent, which layout
     * block is shown and which success texts appear; 0 if the intent carried no extra.
     */
    private int openType;//1新增主店，2、新增连锁独立店 3、新增连锁非独立店
    /**
     * Read from the intent's "accountType" extra: 3 limits merchant type to the "3" entry, 2 and 1
     * choose which account images are sent.
     */
    private int accountTypeNum;
    /**
     * Only sent when openType is not 1; stays null if the intent has no "storeId" extra.
     */
    private String storeId;
    private TextView MerchantTypes;//商户类型
    //商户联系人类型
    private List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> type_list;
    //商户类型
    private List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> MerchantTypes_list;
    //商户MCC
    private List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> paymentMethod_list=new ArrayList<>();
    /**
     * Empty until a merchant contact type is picked; holds that entry's id, e.g. "2" for the
     * second entry.
     */
    private String strMerContactType="";
    /**
     * Empty until a merchant type is picked, so its length check in button() blocks submission
     * until a choice is made.
     */
    private String strMerchantTypes="";
    /**
     * Null until an MCC entry is picked; button() guards it through the mcc label text instead.
     */
    private String paymentMethod_id;//MCC
    private LinearLayout ll_two_type;
    private LinearLayout ll_three_type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initView() because the merchant type list and the layout
        // visibility depend on openType and accountTypeNum.
        openType=getIntent().getIntExtra("openType",0);
        accountTypeNum=getIntent().getIntExtra("accountType",0);
        storeId=getIntent().getStringExtra("storeId");
        setContentView(R.layout.agent_activity_openshop2);
        // Pan mode moves the window so the focused input stays visible when the keyboard opens,
        // instead of resizing the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();//加载视图
        init();//其他数据加载

    }

    /*
   视图初始化
    */
    private void initView(){
        cdialog = new CityPickerDialog(this);
        //商户联系人类型
        type_list=new ArrayList<>();
        // Ids are the values sent as merContactType; the last entry uses "0", so the ids do not
        // follow list order.
        type_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("1","法人"));
        type_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("2","实际控制人"));
        type_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("3","代理人"));
        type_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("0","其他"));
        //商户类型对象初始化
        MerchantTypes_list=new ArrayList<>();

        // Merchant types offered depend on the account: accountType 3 gets only "3"; a full name
        // containing "公司" gets only "1"; any other name gets both "1" and "2".
        if(accountTypeNum==3){
            MerchantTypes_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("3","小微"));
        }else if(sp_agent.getAgent_fullName().contains("公司")){
            MerchantTypes_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("1","公司"));
        }else {
            MerchantTypes_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("1","公司"));
            MerchantTypes_list.add(new GetDictionaries.DictionariesBean.DictionaryDetailssBean("2","个体工商户"));
        }
        titlebarView=findViewById(R.id.title);
        o_linear=findViewById(R.id.o_linear);
        button=findViewById(R.id.button);
        button.setOnClickListener(this);
        ll_three_type=findViewById(R.id.ll_three_type);
        ll_two_type=findViewById(R.id.ll_two_type);
        merchantContactName=findViewById(R.id.merchantContactName); //商户联系人姓名
        mobile=findViewById(R.id.mobile);//手机号码
        merchName=findViewById(R.id.merchName);//商户简称
        merContactType=findViewById(R.id.merContactType);//商户联系人类型
        merContactType.setOnClickListener(this);
        storeAddress=findViewById(R.id.storeAddress);//商户所在地省市区
        storeAddress.setOnClickListener(this);
        merchAddress=findViewById(R.id.merchAddress);//商户详细地址
        mcc=findViewById(R.id.mcc);//商户MCC
        mcc.setOnClickListener(this);
        MerchantTypes=findViewById(R.id.MerchantTypes);//商户类型
        MerchantTypes.setOnClickListener(this);


        // Non-independent chain stores (openType 3) show the ll_two_type block in place of
        // ll_three_type; other types keep the layout's own visibility.
        if(openType==3){
            ll_three_type.setVisibility(View.GONE);
            ll_two_type.setVisibility(View.VISIBLE);
        }

        //请求数据
        query_GetTerminalType();

    }
    /**
     * Makes the status bar translucent and gives the root layout top padding so content starts
     * below it, then wires the title bar back button.
     */
    private void init(){

        statusBarCompat=new StatusBarCompat();
        //设置让布局延伸的view
        statusBarCompat.translucentStatusBar(this,false);
        // Looks up the platform status bar height; only when that resource exists are the icons
        // darkened and the padding applied, because the padding uses its pixel size.
        int resourceID = getResources().getIdentifier("status_bar_height","dimen","android");
        if(resourceID > 0){
            // 状态栏图标设为深色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置 状态栏 的上间距
            o_linear.setPadding(0,getResources().getDimensionPixelSize(resourceID),0,0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                Agent_OpenShop2.this.finish();
            }
            @Override
            public void rightClick() {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each picker callback receives the chosen index and stores that entry's id; the list
        // passed in must be the one indexed afterwards.
        switch (v.getId()){
            case R.id.button://下一步
                button();
                break;
            case R.id.merContactType://商户联系人类型
                //商户联系人类型弹窗
                GetTypeUtil.openDialog(this, type_list, "请选择商户联系人类型", merContactType, new GetPublicCallback() {
                    @Override
                    public void getType(int typeNum) {
                        strMerContactType=type_list.get(typeNum).getId();
                    }
                });
                break;
            case R.id.storeAddress:////商户地址省市区
                //省市区
                GetCityUtil.openDialog(cdialog, new GetCityCallback() {
                    @Override
                    public void getCity(String proid, String pro, String cityid, String city, String areaid, String area) {
                        provinceID=proid;
                        province=pro;
                        cityID=cityid;
                        Agent_OpenShop2.this.city=city;
                        Agent_OpenShop2.this.area=area;
                        Agent_OpenShop2.this.areaId=areaid;
                        //设置所在地区字段
                        storeAddress.setText(pro+" "+city+" "+area);
                    }
                });
                break;
            case R.id.mcc://MCC
                // Uses whatever paymentMethod_list holds at click time, so before the dictionary
                // reply it is the empty initial list.
                GetTypeUtil.openDialog(this, paymentMethod_list, "请选择MCC", mcc, new GetPublicCallback() {
                    @Override
                    public void getType(int typeNum) {
                        paymentMethod_id=paymentMethod_list.get(typeNum).getId();
                    }
                });
                break;
            case R.id.MerchantTypes: ///商户类型
                GetTypeUtil.openDialog(this, MerchantTypes_list, "请选择商户类型", MerchantTypes, new GetPublicCallback() {
                    @Override
                    public void getType(int typeNum) {
                        strMerchantTypes=MerchantTypes_list.get(typeNum).getId();
                    }
                });
                break;
        }
    }

    /*
     *下一步
     * */
    private void button() {
        // Checks run top to bottom and stop at the first missing value with its own toast. Typed
        // fields are trimmed, so spaces alone count as empty. Picker fields are judged by their
        // label text, except merchant type, which is judged by the stored id.
        if(merchantContactName.getText().toString().trim().length()<=0){
            Toast.makeText(this,"请输入商户联系人姓名",Toast.LENGTH_SHORT).show();
            return;
        }
        if(mobile.getText().toString().trim().length()<=0){
            Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show();
            return;
        }
        if(merchName.getText().toString().trim().length()<=0){
            Toast.makeText(this,"请输入商户简称",Toast.LENGTH_SHORT).show();
            return;
        }
        if(merContactType.getText().toString().length()<=0){
            Toast.makeText(this,"请选择商户联系人类型",Toast.LENGTH_SHORT).show();
            return;
        }
        if(strMerchantTypes.length()<=0){
            Toast.makeText(this,"请选择商户类型",Toast.LENGTH_SHORT).show();
            return;
        }
        if(storeAddress.getText().toString().length()<=0){
            Toast.makeText(this,"请选择商户地址省市区",Toast.LENGTH_SHORT).show();
            return;
        }
        if(merchAddress.getText().toString().trim().length()<=0){
            Toast.makeText(this,"请输入商户详细地址",Toast.LENGTH_SHORT).show();
            return;
        }
        if(mcc.getText().toString().length()<=0){
            Toast.makeText(this,"请选择MCC",Toast.LENGTH_SHORT).show();
            return;
        }
        // Only reached when every check passed; the request reads the fields again rather than
        // reusing checked values.
        query_OpeningMerchant();
    }



    /*
     *MCC类目接口
     * */
    private void query_GetTerminalType(){
        // data is shared by both requests, so it is cleared first to keep keys from an earlier
        // request out of this one.
        data.clear();
        data.put("userId", sp.getUserInfo_id());//用户id
        // Dictionary type "6" with an empty storeID; handler case 1 reads only the first
        // dictionary in the reply as the MCC list.
        data.put("type", "6");//请求类型
        data.put("storeID", "");//店铺id
        data.put("userType", sp.getUserInfo_userType());//用户类型
        // The last argument is the message code; handler switches on it, 1 here for the MCC list
        // and 2 for the submission.
        tu.interQuery("/Shop/System/GetDictionaries.ashx", data, handler, 1);
    }
    /*
     *开通商户
     * */
    private void query_OpeningMerchant(){

        data.clear();
        data.put("userId", sp.getUserInfo_id());//用户id
        // Values saved by the earlier steps are forwarded from sp_agent. The merchType entry here
        // is put again below with the id chosen on this screen.
        data.put("bizLicenseImg", sp_agent.getAgent_bizLicenseImg());//营业执照
        data.put("placeImg", sp_agent.getAgent_placeImg());//场所照片
        data.put("headImg", sp_agent.getAgent_headImg());//用户头像
        data.put("fullName", sp_agent.getAgent_fullName());//商户名称
        data.put("bizLicense", sp_agent.getAgent_bizLicense());//营业执照编号
        data.put("bizLicenseExp", sp_agent.getAgent_bizLicenseExp());//营业执照有效期
        data.put("bizScope", sp_agent.getAgent_bizScope());//经营范围
        data.put("areaCode", sp_agent.getAgent_areaCode());//所在地区编码
        data.put("address", sp_agent.getAgent_address());//商户详细地址
        data.put("identityFrontImg", sp_agent.getAgent_identityFrontImg());//身份证正面图
        data.put("identityBackImg", sp_agent.getAgent_identityBackImg());//身份证背面图
        data.put("legalName", sp_agent.getAgent_legalName());//身份证姓名
        data.put("identityCard", sp_agent.getAgent_identityCard());//身份证号码
        data.put("legalExp", sp_agent.getAgent_legalExp());//身份证有效期
        data.put("storeType", sp_agent.getAgent_storeType());//企业类型
        data.put("merchType", sp_agent.getAgent_merchType());//商户类型
        // A main store is sent with storeID "0"; chain stores send the storeId passed in by the
        // launching screen.
        if(openType==1){//1新增主店，2、新增连锁独立店
            data.put("storeID", "0");//主店
        }else {
            data.put("storeID", storeId);//店铺id
        }
        data.put("step", "3");//第三步
        // Non-independent stores (openType 3) send no settlement account, bank or rate fields. For
        // the others, accountType 2 adds the card and identity images and number, accountType 1
        // adds the bank permission image as accountImg, and other values add no image.
        if(openType!=3){
            if(accountTypeNum==2){
                data.put("accountImg", sp_agent.getAgent_imgBank());//结算卡(正面图)
                data.put("accountIdentity1Img", sp_agent.getAgent_imgAccount1());//结算卡身份证(正面图)
                data.put("accountIdentity2Img", sp_agent.getAgent_imgAccount2());//结算卡身份证(反面图)
                data.put("accountIdentityCard", sp_agent.getAgent_accountIdentityCard());//结算卡身份证号码
                data.put("accountIdentityExp", sp_agent.getAgent_accountIdentityExp());//结算卡身份证有效期
            }
            if(accountTypeNum==1){
                data.put("accountImg", sp_agent.getAgent_imgPermission());//银行开户许可图

            }
            data.put("accountName",sp_agent.getAgent_accountName() );//账户名称
            data.put("accountNo", sp_agent.getAgent_accountNo());//账户编号
            data.put("accountType", sp_agent.getAgent_accountType());//账户类型
            data.put("bankArea", sp_agent.getAgent_bankArea());//开户行所在地区编码
            data.put("bankName", sp_agent.getAgent_bankName());//开户银行
            data.put("bankNo", sp_agent.getAgent_bankNo());//联行号号
            data.put("bankAccountMobile", sp_agent.getAgent_bankAccountMobile());//结算账户手机号
            data.put("zfbT1Rate", sp_agent.getAgent_zfbT1Rate());//支付宝T1费率
            data.put("wxT1Rate", sp_agent.getAgent_wxT1Rate());//微信T1费
            data.put("unionT1Rate", sp_agent.getAgent_unionT1Rate());//银联T1费率
        }
        data.put("merchantContactName", merchantContactName.getText().toString().trim());//商户联系人姓名
        data.put("mobile", mobile.getText().toString().trim());//手机号码
        data.put("merchName", merchName.getText().toString().trim());//商户简称
        // Picker results are sent as ids; the region is sent as the province, city and area names,
        // not their ids.
        data.put("merContactType", strMerContactType);//商户联系人类型
        data.put("merchType", strMerchantTypes);//商户类型
        data.put("storeProvince", province);//商户所在地省
        data.put("storeCity", city);//商户所在地市
        data.put("storeArea", area);//商户所在地区
        data.put("merchAddress", merchAddress.getText().toString().trim());//商户详细地址
        data.put("mcc", paymentMethod_id);//商户MCC
        Log.e("123","开通商户第三步发送请求");
        tu.interQuery("/Agent/Merchant/OpenBranch.ashx", data, handler, 2);
    }

    /**
     * Handles replies for both requests on the main thread; what 0 is the error case and shows the
     * generic app_error toast.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(Agent_OpenShop2.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
                case 1://MCC类目接口
                    ReturnJson json1 = (ReturnJson) msg.obj;
                    Log.e("123","类目返回数据："+json1.getData().toString());
                    // The reply counts as successful only when its code equals
                    // ActivityResultType.HTTP_Code; otherwise the server message is shown as a
                    // toast.
                    if (json1.getCode().equals(ActivityResultType.HTTP_Code)) {

                        // Gson parses the data part into GetDictionaries; the first dictionary's
                        // details become the MCC picker entries.
                        GetDictionaries dictionaries1 = new Gson().fromJson(json1.getData().toString(),GetDictionaries.class);
                        paymentMethod_list=dictionaries1.getDictionaries().get(0).getDictionaryDetailss();

                    } else {
                        Toast.makeText(Agent_OpenShop2.this, json1.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2://开通商户
                    ReturnJson json2 = (ReturnJson) msg.obj;
                    Log.e("123","开通商户第三步返回的内容："+json2.getData().toString());
                    if (json2.getCode().equals(ActivityResultType.HTTP_Code)) {
						intent=new Intent(Agent_OpenShop2.this, ResultActivity.class);

                        String titlestr="";
                        String text1_str="";
                        String text2_str="";
                        // Titles follow openType 1 to 3; any other value leaves all three texts
                        // empty.
                        switch (openType){
                            case 1:
                                titlestr="开通主店成功";
                                text1_str="开通主店成功";
                                text2_str="您已开通主店成功";
                                break;
                            case 2:
                                titlestr="开通独立分店成功";
                                text1_str="开通独立分店成功";
                                text2_str="您开通独立分店成功";
                                break;
                            case 3:
                                titlestr="开通非独立分店成功";
                                text1_str="开通非独立分店成功";
                                text2_str="您开通非独立分店成功";
                                break;
                        }
                        // ResultActivity receives type "1" and the three texts chosen above.
                        intent.putExtra("type","1");
						intent.putExtra("title",titlestr);
						intent.putExtra("text1_str",text1_str);
						intent.putExtra("text2_str",text2_str);
						startActivity(intent);
						Agent_OpenShop2.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        // After starting the result screen this activity is registered with
                        // ActivityCollector instead of being finished here.
                        ActivityCollector.addActivity(Agent_OpenShop2.this);

                    } else {
                        Toast.makeText(Agent_OpenShop2.this, json2.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
            // Runs after every message code, including errors and unknown codes, so the loading
            // dialog does not stay open after a reply.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    });

}
