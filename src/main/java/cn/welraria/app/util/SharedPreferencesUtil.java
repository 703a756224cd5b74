/*
 * Stores the signed-in user's profile, feature flags and store-opening form fields in app-private
 * preference files, with one typed setter and getter per key. Every setter writes through apply(),
 * so later reads in the same process see the new value at once while the disk write finishes in
 * the background. Getters return a fixed default for keys never written: the empty string for
 * strings, false for booleans, 0 for ints, and "8" for one key. Nearly all keys live in the
 * "UserInfo" file, which SharedPreferencesUtil_Agent also opens, so both classes share one key
 * namespace.
 */
package cn.welraria.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPreferencesUtil {

    /**
     * Backs almost every key here. SharedPreferencesUtil_Agent opens the same "UserInfo" name, so
     * a key written by one class is read by the other; "NewsRead" is the key both classes use by
     * the same name.
     */
    private SharedPreferences sp;
    /**
     * Holds only "clientid" and "notice" from this class. SharedPreferencesUtil_Agent stores its
     * own notice in this file under "notice_agent", so the two never overwrite each other.
     */
    private SharedPreferences no_cline;
    private SharedPreferences Input;

    private Context context;

    /**
     * Opens the three files by name in private mode. The framework hands back the same instance
     * for a given name within a process, so separate SharedPreferencesUtil objects, and
     * SharedPreferencesUtil_Agent, see each other's writes without reloading.
     */
    public SharedPreferencesUtil(Context context)
    {
        this.context = context;
        sp = context.getSharedPreferences("UserInfo",
                Context.MODE_PRIVATE);
        no_cline = context.getSharedPreferences("log",
                Context.MODE_PRIVATE);
        Input = context.getSharedPreferences("Input",
                Context.MODE_PRIVATE);
    }
    /**
     * HomePage is stored as an int and reads as 0 when unset. A key must keep one type, because
     * the framework getters throw ClassCastException when the stored value has a different type.
     * Writing "HomePage" as a string elsewhere would therefore break getHomePage.
     */
    public void setHomePage(int HomePage){sp.edit().putInt("HomePage", HomePage).apply();}
    public int getHomePage(){return sp.getInt("HomePage", 0);}
    //登录角色
    public void setLoginRole(String LoginRole){sp.edit().putString("LoginRole", LoginRole).apply();}
    /**
     * Returns "" until a role has been stored, so callers must treat the empty string as no role
     * yet.
     */
    public String getLoginRole(){return sp.getString("LoginRole", "");}

    public void setDayBooks(String DayBooks){sp.edit().putString("DayBooks", DayBooks).apply();}
    public String getDayBooks(){return sp.getString("DayBooks", "");}

    public void setShopID(String ShopID){sp.edit().putString("ShopID", ShopID).apply();}
    public String getShopID(){return sp.getString("ShopID", "");}

    public void setPayRefreshTime(String PayRefreshTime){sp.edit().putString("PayRefreshTime", PayRefreshTime).apply();}
    public String getPayRefreshTime(){return sp.getString("PayRefreshTime", "");}

    /**
     * Unlike the user fields, the client id goes to the "log" file, so it is kept apart from
     * everything stored in "UserInfo".
     */
    public void setclientid(String clientid){no_cline.edit().putString("clientid", clientid).apply();}

    public String getclientid(){
        return no_cline.getString("clientid", "");
    }

    public void setISrenzheng(String ISrenzheng){sp.edit().putString("ISrenzheng", ISrenzheng).apply();}
    public String getISrenzheng(){
        return sp.getString("ISrenzheng", "");
    }
    /**
     * Logs the incoming value at error level under tag "123" on every write, then stores it.
     */
    public void setL_transactionModeType(String L_transactionModeType){
        Log.e("123", "L_transactionModeType:"+L_transactionModeType);
        sp.edit().putString("L_transactionModeType", L_transactionModeType).apply();
    }
    /**
     * Reads the key twice, once for the log line and once for the result. Both reads come from the
     * in-memory copy, so they agree unless another thread writes in between.
     */
    public String getL_transactionModeType(){
        Log.e("123", "L_transactionModeType:"+sp.getString("L_transactionModeType", ""));
        return sp.getString("L_transactionModeType", "");
    }




    /**
     * Stored under the bare key "id"; any other writer to the "UserInfo" file that uses "id"
     * shares this value.
     */
    public void setUserInfo_id(String id){sp.edit().putString("id", id).apply();}
    public String getUserInfo_id(){return sp.getString("id", "");}

    public void setUserInfo_userMobile(String userMobile){sp.edit().putString("userMobile", userMobile).apply();}
    public String getUserInfo_userMobile(){ return sp.getString("userMobile", "");}

    // 商家语音播报
    public void setUserInfo_voiceState(String voiceState){sp.edit().putString("voiceState", voiceState).apply();}
    public String getUserInfo_voiceState(){ return sp.getString("voiceState", "");}
    // 联系人设置
    public void setUserInfo_SetAssociatedState(String SetAssociatedState){sp.edit().putString("SetAssociatedState", SetAssociatedState).apply();}
    public String getUserInfo_SetAssociatedState(){ return sp.getString("SetAssociatedState", "");}
    // 订单查漏状态
    public void setUserInfo_missedOrders(String missedOrders){sp.edit().putString("missedOrders", missedOrders).apply();}
    public String getUserInfo_missedOrders(){ return sp.getString("missedOrders", "");}

    //商家类型
    public void setUserInfo_storeType(String storeType){sp.edit().putString("storeType", storeType).apply();}
    public String getUserInfo_storeType(){ return sp.getString("storeType", "");}

    public void setUserInfo_userType(String userType){sp.edit().putString("userType", userType).apply();}
    public String getUserInfo_userType(){ return sp.getString("userType", "");}

    public void setUserInfo_picture(String picture){sp.edit().putString("picture", picture).apply();}
    public String getUserInfo_picture(){ return sp.getString("picture", "");}

    public void setUserInfo_nickName(String nickName){sp.edit().putString("nickName", nickName).apply();}
    public String getUserInfo_nickName(){ return sp.getString("nickName", "");}

    /**
     * The key is "isRealName", not a name matching the method, so code reading the file directly
     * must use that key.
     */
    public void setUserInfo_IDCardState(String isRealName){sp.edit().putString("isRealName", isRealName).apply();}
    public String getUserInfo_IDCardState(){ return sp.getString("isRealName", "");}

    /**
     * Boolean flag that reads as false until set. It is independent of the "isSetPayPassword1" key
     * below, so setting one leaves the other unchanged.
     */
    public void setUserInfo_isSetPayPassword(boolean isSetPayPassword){sp.edit().putBoolean("isSetPayPassword", isSetPayPassword).apply();}
    public boolean getUserInfo_isSetPayPassword(){ return sp.getBoolean("isSetPayPassword", false);}

    public void setUserInfo_isSetPayPassword1(boolean isSetPayPassword1){sp.edit().putBoolean("isSetPayPassword1", isSetPayPassword1).apply();}
    public boolean getUserInfo_isSetPayPassword1(){ return sp.getBoolean("isSetPayPassword1", false);}

    public void setUserInfo_Token(String Token){sp.edit().putString("Token", Token).apply();}
    public String getUserInfo_Token(){ return sp.getString("Token", "");}

    /**
     * Kept under "Token_huoti" so it never replaces the value stored under "Token" above.
     */
    public void setUserInfo_Token_huoti(String Token){sp.edit().putString("Token_huoti", Token).apply();}
    public String getUserInfo_Token_huoti(){ return sp.getString("Token_huoti", "");}

    public void setUserInfo_storeID(String storeID){sp.edit().putString("storeID", storeID).apply();}
    public String getUserInfo_storeID(){ return sp.getString("storeID", "");}

    public void setUserInfo_username(String username){sp.edit().putString("username", username).apply();}
    public String getUserInfo_username(){ return sp.getString("username", "");}

    public void setUserInfo_password(String password){sp.edit().putString("password", password).apply();}
    public String getUserInfo_password(){ return sp.getString("password", "");}

    public void setUserInfo_is_image(String is_image){sp.edit().putString("is_image", is_image).apply();}
    public String getUserInfo_is_image(){ return sp.getString("is_image", "");}

    //代理中心
    public void setUserInfo_agentActivate(String agentActivate){sp.edit().putString("agentActivate", agentActivate).apply();}
    public String getUserInfo_agentActivate(){ return sp.getString("agentActivate", "");}
    //小微权限
    public void setxiaoWeiOpeningJurisdiction(String xiaoWeiOpeningJurisdiction){sp.edit().putString("xiaoWeiOpeningJurisdiction", xiaoWeiOpeningJurisdiction).apply();}
    public String getxiaoWeiOpeningJurisdiction(){ return sp.getString("xiaoWeiOpeningJurisdiction", "");}
    //刷脸功能状态
    public void setFaceRecognitionState(String FaceRecognitionState){sp.edit().putString("FaceRecognitionState", FaceRecognitionState).apply();}
    public String getFaceRecognitionState(){ return sp.getString("FaceRecognitionState", "");}
    //卡识别授权状态
    public void setCardAuthentication(String CardAuthentication){sp.edit().putString("CardAuthentication", CardAuthentication).apply();}
    public String getCardAuthentication(){ return sp.getString("CardAuthentication", "");}
    public void setStoreState(String StoreState){sp.edit().putString("StoreState", StoreState).apply();}
    public String getStoreState(){ return sp.getString("StoreState", "");}
    public void setBillingTime(String BillingTime){sp.edit().putString("BillingTime", BillingTime).apply();}
    public String getBillingTime(){ return sp.getString("BillingTime", "");}
    //身份证号码
    public void setIdentityCard(String IdentityCard){sp.edit().putString("IdentityCard", IdentityCard).apply();}
    public String getIdentityCard(){ return sp.getString("IdentityCard", "");}
    //法人姓名
    public void setLegalName(String LegalName){sp.edit().putString("LegalName", LegalName).apply();}
    public String getLegalName(){ return sp.getString("LegalName", "");}
    //身份证正面
    public void setIdentityFrontPhotoImg(String IdentityFrontPhotoImg){sp.edit().putString("IdentityFrontPhotoImg", IdentityFrontPhotoImg).apply();}
    public String getIdentityFrontPhotoImg(){ return sp.getString("IdentityFrontPhotoImg", "");}


    public void setTraDing(String TraDing){sp.edit().putString("TraDing", TraDing).apply();}
    public String getTraDing(){ return sp.getString("TraDing", "");}

    /**
     * Boolean that reads as false until first set. It sits beside string keys in the same file,
     * and each key keeps its own type.
     */
    public void setIsClick(boolean isClick){sp.edit().putBoolean("isClick", isClick).apply();}
    public boolean getIsClick(){ return sp.getBoolean("isClick", false);}
    /**
     * Goes to the "log" file under "notice"; the agent class keeps its notice under "notice_agent"
     * in that same file.
     */
    public void setNotice(String notice){no_cline.edit().putString("notice", notice).apply();}
    public String getNotice(){
       return no_cline.getString("notice", "");
    }

    public void setUserInfo_strRealName(String strRealName){sp.edit().putString("strRealName", strRealName).apply();}
    public String getUserInfo_strRealName(){ return sp.getString("strRealName", "");}


    public void setStoreFaceSwitch(String StoreFaceSwitch){sp.edit().putString("StoreFaceSwitch", StoreFaceSwitch).apply();}
    public String getStoreFaceSwitch(){ return sp.getString("StoreFaceSwitch", "");}

    public void setSelectType(String SelectType){sp.edit().putString("SelectType", SelectType).apply();}
    public String getSelectType(){ return sp.getString("SelectType", "");}

    /**
     * Uses the same "UserInfo" key as SharedPreferencesUtil_Agent.setNewsRead, so whichever class
     * wrote last decides what both getters return.
     */
    public void setNewsRead(String NewsRead){sp.edit().putString("NewsRead", NewsRead).apply();}
    public String getNewsRead(){ return sp.getString("NewsRead", "");}


    /**
     * Inside this method the parameter named Input hides the field of the same name. The value
     * goes to the "Input" key of the "UserInfo" file, not to the file opened as "Input".
     */
    public void setInput(String Input){sp.edit().putString("Input", Input).apply();}
    public String getInput(){ return sp.getString("Input", "");}

    public void setTimeingLement(String TimeingLement){sp.edit().putString("TimeingLement", TimeingLement).apply();}
    /**
     * The only string getter here with a non-empty default. It returns "8" until a value is
     * stored, so an unset value and a stored "8" look the same.
     */
    public String getTimeingLement(){
        return sp.getString("TimeingLement", "8");
    }

    //记录数据库缓存状态，allStore
    public void setallStoreText(String allStoreText){sp.edit().putString("allStoreText", allStoreText).apply();}
    /**
     * The three allStoreText keys are written by separate setters, each committed on its own. A
     * reader between those calls can see a new text alongside an old ID or type.
     */
    public String getallStoreText(){ return sp.getString("allStoreText", "");}
    public void setallStoreTextID(String allStoreTextID){sp.edit().putString("allStoreTextID", allStoreTextID).apply();}
    public String getallStoreTextID(){ return sp.getString("allStoreTextID", "");}
    public void setallStoreTextType(String allStoreTextType){sp.edit().putString("allStoreTextType", allStoreTextType).apply();}
    public String getallStoreTextType(){ return sp.getString("allStoreTextType", "");}

    public void setBizLicenseExp_State(String BizLicenseExp_State){sp.edit().putString("BizLicenseExp_State", BizLicenseExp_State).apply();}
    public String getBizLicenseExp_State(){ return sp.getString("BizLicenseExp_State", "");}

    //代理商交易数据类型：0 统计，1 代理
    public void setDataType(int DataType){sp.edit().putInt("DataType", DataType).apply();}
    /**
     * Per the comment above, 0 means statistics and 1 means agent. Because 0 is also the default,
     * a user who never chose reads as statistics.
     */
    public int getDataType(){return sp.getInt("DataType", 0);}
    //未独立分公司开店的门店ID
    public void setNo_UserInfo_StoreId(String No_UserInfo_StoreId){sp.edit().putString("No_UserInfo_StoreId", No_UserInfo_StoreId).apply();}
    /**
     * Kept in its own key, separate from "storeID" written by setUserInfo_storeID.
     */
    public String getNo_UserInfo_StoreId(){return sp.getString("No_UserInfo_StoreId", "");}
    //开户银行编码
    public void setIndependentBranch_bank_code(String bank_code){sp.edit().putString("IndependentBranch_bank_code", bank_code).apply();}
    /**
     * The key "IndependentBranch_bank_code" has neither the No_ nor the Yes_ prefix. It is a third
     * value, distinct from "Yes_IndependentBranch_bank_code" further down.
     */
    public String getIndependentBranch_bank_code(){return sp.getString("IndependentBranch_bank_code", "");}
    //未独立分公司开店
    public void setNo_IndependentBranch_storeContacts(String storeContacts){sp.edit().putString("No_IndependentBranch_storeContacts", storeContacts).apply();}
    /**
     * Each field of this form is saved under "No_IndependentBranch_" plus the field name, and the
     * form below uses "Yes_IndependentBranch_" with the same names. storeName, for example, lands
     * in two separate keys, so filling one form never changes the other.
     */
    public String getNo_IndependentBranch_storeContacts(){return sp.getString("No_IndependentBranch_storeContacts", "");}
    public void setNo_IndependentBranch_storeMobile(String storeMobile){sp.edit().putString("No_IndependentBranch_storeMobile", storeMobile).apply();}
    public String getNo_IndependentBranch_storeMobile(){return sp.getString("No_IndependentBranch_storeMobile", "");}
    /**
     * bizLicense here and businessLicense further down are two different keys, each set and read
     * on its own.
     */
    public void setNo_IndependentBranch_bizLicense(String bizLicense){sp.edit().putString("No_IndependentBranch_bizLicense", bizLicense).apply();}
    public String getNo_IndependentBranch_bizLicense(){return sp.getString("No_IndependentBranch_bizLicense", "");}
    public void setNo_IndependentBranch_storeName(String storeName){sp.edit().putString("No_IndependentBranch_storeName", storeName).apply();}
    public String getNo_IndependentBranch_storeName(){return sp.getString("No_IndependentBranch_storeName", "");}
    public void setNo_IndependentBranch_operateTypeName(String operateTypeName){sp.edit().putString("No_IndependentBranch_operateTypeName", operateTypeName).apply();}
    public String getNo_IndependentBranch_operateTypeName(){return sp.getString("No_IndependentBranch_operateTypeName", "");}
    public void setNo_IndependentBranch_mcc_code(String mcc_code){sp.edit().putString("No_IndependentBranch_mcc_code", mcc_code).apply();}
    public String getNo_IndependentBranch_mcc_code(){return sp.getString("No_IndependentBranch_mcc_code", "");}
    /**
     * The province ID and the province name are separate keys that the setters do not keep in
     * step, so callers have to write both.
     */
    public void setNo_IndependentBranch_provinceID(String provinceID){sp.edit().putString("No_IndependentBranch_provinceID", provinceID).apply();}
    public String getNo_IndependentBranch_provinceID(){return sp.getString("No_IndependentBranch_provinceID", "");}
    public void setNo_IndependentBranch_province(String province){sp.edit().putString("No_IndependentBranch_province", province).apply();}
    public String getNo_IndependentBranch_province(){return sp.getString("No_IndependentBranch_province", "");}
    public void setNo_IndependentBranch_cityID(String cityID){sp.edit().putString("No_IndependentBranch_cityID", cityID).apply();}
    public String getNo_IndependentBranch_cityID(){return sp.getString("No_IndependentBranch_cityID", "");}
    public void setNo_IndependentBranch_city(String city){sp.edit().putString("No_IndependentBranch_city", city).apply();}
    public String getNo_IndependentBranch_city(){return sp.getString("No_IndependentBranch_city", "");}
    public void setNo_IndependentBranch_area(String area){sp.edit().putString("No_IndependentBranch_area", area).apply();}
    public String getNo_IndependentBranch_area(){return sp.getString("No_IndependentBranch_area", "");}
    public void setNo_IndependentBranch_areaId(String areaId){sp.edit().putString("No_IndependentBranch_areaId", areaId).apply();}
    public String getNo_IndependentBranch_areaId(){return sp.getString("No_IndependentBranch_areaId", "");}
    public void setNo_IndependentBranch_storeAddress(String storeAddress){sp.edit().putString("No_IndependentBranch_storeAddress", storeAddress).apply();}
    public String getNo_IndependentBranch_storeAddress(){return sp.getString("No_IndependentBranch_storeAddress", "");}
    public void setNo_IndependentBranch_businessLicense(String businessLicense){sp.edit().putString("No_IndependentBranch_businessLicense", businessLicense).apply();}
    public String getNo_IndependentBranch_businessLicense(){return sp.getString("No_IndependentBranch_businessLicense", "");}
    public void setNo_IndependentBranch_iDCardNO(String iDCardNO){sp.edit().putString("No_IndependentBranch_iDCardNO", iDCardNO).apply();}
    public String getNo_IndependentBranch_iDCardNO(){return sp.getString("No_IndependentBranch_iDCardNO", "");}
    public void setNo_IndependentBranch_frontIDCard(String frontIDCard){sp.edit().putString("No_IndependentBranch_frontIDCard", frontIDCard).apply();}
    public String getNo_IndependentBranch_frontIDCard(){return sp.getString("No_IndependentBranch_frontIDCard", "");}
    public void setNo_IndependentBranch_reverseIDCard(String reverseIDCard){sp.edit().putString("No_IndependentBranch_reverseIDCard", reverseIDCard).apply();}
    public String getNo_IndependentBranch_reverseIDCard(){return sp.getString("No_IndependentBranch_reverseIDCard", "");}
    public void setNo_IndependentBranch_handHeldIDCard(String handHeldIDCard){sp.edit().putString("No_IndependentBranch_handHeldIDCard", handHeldIDCard).apply();}
    /**
     * Last field of this form; no bank fields are stored under the No_ prefix.
     */
    public String getNo_IndependentBranch_handHeldIDCard(){return sp.getString("No_IndependentBranch_handHeldIDCard", "");}
    //独立分公司开店
    public void setYes_IndependentBranch_storeContacts(String storeContacts){sp.edit().putString("Yes_IndependentBranch_storeContacts", storeContacts).apply();}
    /**
     * Uses the same field names as the No_ form above with the prefix "Yes_IndependentBranch_",
     * and adds the bank fields from bankCardNo onward.
     */
    public String getYes_IndependentBranch_storeContacts(){return sp.getString("Yes_IndependentBranch_storeContacts", "");}
    public void setYes_IndependentBranch_storeMobile(String storeMobile){sp.edit().putString("Yes_IndependentBranch_storeMobile", storeMobile).apply();}
    public String getYes_IndependentBranch_storeMobile(){return sp.getString("Yes_IndependentBranch_storeMobile", "");}
    public void setYes_IndependentBranch_bizLicense(String bizLicense){sp.edit().putString("Yes_IndependentBranch_bizLicense", bizLicense).apply();}
    public String getYes_IndependentBranch_bizLicense(){return sp.getString("Yes_IndependentBranch_bizLicense", "");}
    public void setYes_IndependentBranch_storeName(String storeName){sp.edit().putString("Yes_IndependentBranch_storeName", storeName).apply();}
    public String getYes_IndependentBranch_storeName(){return sp.getString("Yes_IndependentBranch_storeName", "");}
    public void setYes_IndependentBranch_operateTypeName(String operateTypeName){sp.edit().putString("Yes_IndependentBranch_operateTypeName", operateTypeName).apply();}
    public String getYes_IndependentBranch_operateTypeName(){return sp.getString("Yes_IndependentBranch_operateTypeName", "");}
    public void setYes_IndependentBranch_mcc_code(String mcc_code){sp.edit().putString("Yes_IndependentBranch_mcc_code", mcc_code).apply();}
    public String getYes_IndependentBranch_mcc_code(){return sp.getString("Yes_IndependentBranch_mcc_code", "");}
    public void setYes_IndependentBranch_provinceID(String provinceID){sp.edit().putString("Yes_IndependentBranch_provinceID", provinceID).apply();}
    public String getYes_IndependentBranch_provinceID(){return sp.getString("Yes_IndependentBranch_provinceID", "");}
    public void setYes_IndependentBranch_province(String province){sp.edit().putString("Yes_IndependentBranch_province", province).apply();}
    public String getYes_IndependentBranch_province(){return sp.getString("Yes_IndependentBranch_province", "");}
    public void setYes_IndependentBranch_cityID(String cityID){sp.edit().putString("Yes_IndependentBranch_cityID", cityID).apply();}
    public String getYes_IndependentBranch_cityID(){return sp.getString("Yes_IndependentBranch_cityID", "");}
    public void setYes_IndependentBranch_city(String city){sp.edit().putString("Yes_IndependentBranch_city", city).apply();}
    public String getYes_IndependentBranch_city(){return sp.getString("Yes_IndependentBranch_city", "");}
    public void setYes_IndependentBranch_area(String area){sp.edit().putString("Yes_IndependentBranch_area", area).apply();}
    public String getYes_IndependentBranch_area(){return sp.getString("Yes_IndependentBranch_area", "");}
    public void setYes_IndependentBranch_areaId(String areaId){sp.edit().putString("Yes_IndependentBranch_areaId", areaId).apply();}
    public String getYes_IndependentBranch_areaId(){return sp.getString("Yes_IndependentBranch_areaId", "");}
    public void setYes_IndependentBranch_storeAddress(String storeAddress){sp.edit().putString("Yes_IndependentBranch_storeAddress", storeAddress).apply();}
    public String getYes_IndependentBranch_storeAddress(){return sp.getString("Yes_IndependentBranch_storeAddress", "");}
    public void setYes_IndependentBranch_businessLicense(String businessLicense){sp.edit().putString("Yes_IndependentBranch_businessLicense", businessLicense).apply();}
    public String getYes_IndependentBranch_businessLicense(){return sp.getString("Yes_IndependentBranch_businessLicense", "");}
    public void setYes_IndependentBranch_iDCardNO(String iDCardNO){sp.edit().putString("Yes_IndependentBranch_iDCardNO", iDCardNO).apply();}
    public String getYes_IndependentBranch_iDCardNO(){return sp.getString("Yes_IndependentBranch_iDCardNO", "");}
    public void setYes_IndependentBranch_frontIDCard(String frontIDCard){sp.edit().putString("Yes_IndependentBranch_frontIDCard", frontIDCard).apply();}
    public String getYes_IndependentBranch_frontIDCard(){return sp.getString("Yes_IndependentBranch_frontIDCard", "");}
    public void setYes_IndependentBranch_reverseIDCard(String reverseIDCard){sp.edit().putString("Yes_IndependentBranch_reverseIDCard", reverseIDCard).apply();}
    public String getYes_IndependentBranch_reverseIDCard(){return sp.getString("Yes_IndependentBranch_reverseIDCard", "");}
    public void setYes_IndependentBranch_handHeldIDCard(String handHeldIDCard){sp.edit().putString("Yes_IndependentBranch_handHeldIDCard", handHeldIDCard).apply();}
    public String getYes_IndependentBranch_handHeldIDCard(){return sp.getString("Yes_IndependentBranch_handHeldIDCard", "");}
    /**
     * From here on are the bank fields, which only this prefixed form stores.
     */
    public void setYes_IndependentBranch_bankCardNo(String bankCardNo){sp.edit().putString("Yes_IndependentBranch_bankCardNo", bankCardNo).apply();}
    public String getYes_IndependentBranch_bankCardNo(){return sp.getString("Yes_IndependentBranch_bankCardNo", "");}
    public void setYes_IndependentBranch_realName(String realName){sp.edit().putString("Yes_IndependentBranch_realName", realName).apply();}
    public String getYes_IndependentBranch_realName(){return sp.getString("Yes_IndependentBranch_realName", "");}
    public void setYes_IndependentBranch_bankName(String bankName){sp.edit().putString("Yes_IndependentBranch_bankName", bankName).apply();}
    public String getYes_IndependentBranch_bankName(){return sp.getString("Yes_IndependentBranch_bankName", "");}
    public void setYes_IndependentBranch_bankNoId(String bankNoId){sp.edit().putString("Yes_IndependentBranch_bankNoId", bankNoId).apply();}
    public String getYes_IndependentBranch_bankNoId(){return sp.getString("Yes_IndependentBranch_bankNoId", "");}
    /**
     * bankNo and bankNoId are two separate keys; setting one leaves the other as it was.
     */
    public void setYes_IndependentBranch_bankNo(String bankNo){sp.edit().putString("Yes_IndependentBranch_bankNo", bankNo).apply();}
    public String getYes_IndependentBranch_bankNo(){return sp.getString("Yes_IndependentBranch_bankNo", "");}
    public void setYes_IndependentBranch_frontBankCard(String frontBankCard){sp.edit().putString("Yes_IndependentBranch_frontBankCard", frontBankCard).apply();}
    public String getYes_IndependentBranch_frontBankCard(){return sp.getString("Yes_IndependentBranch_frontBankCard", "");}
    public void setYes_IndependentBranch_backBankCard(String backBankCard){sp.edit().putString("Yes_IndependentBranch_backBankCard", backBankCard).apply();}
    public String getYes_IndependentBranch_backBankCard(){return sp.getString("Yes_IndependentBranch_backBankCard", "");}
    public void setYes_IndependentBranch_bank_code(String bank_code){sp.edit().putString("Yes_IndependentBranch_bank_code", bank_code).apply();}
    /**
     * Returns "" until set, like every string getter in this form, so an untouched field and one
     * set to "" look the same.
     */
    public String getYes_IndependentBranch_bank_code(){return sp.getString("Yes_IndependentBranch_bank_code", "");}
}
