/*
 * Keeps agent-side settings and the agent store-opening form in the same "UserInfo" and "log"
 * preference files that SharedPreferencesUtil uses, with one setter and getter per key. Setters
 * write through apply(), and every getter returns "" for a key never written. Form fields carry an
 * "Agent_" prefix to stay apart from the user keys in the shared file, while the settings keys
 * above them are unprefixed.
 */
package cn.welraria.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil_Agent {
    /**
     * Same "UserInfo" file as SharedPreferencesUtil's sp, so keys form one namespace across both
     * classes; "NewsRead" is written and read by both.
     */
    private SharedPreferences sp;
    /**
     * Same "log" file as in SharedPreferencesUtil; this class keeps its notice, start-up diagram
     * and activity flag there.
     */
    private SharedPreferences no_cline;
    private Context context;

    /**
     * Opens only two files; unlike SharedPreferencesUtil it does not open "Input".
     */
    public SharedPreferencesUtil_Agent(Context context)
    {
        this.context = context;
        sp = context.getSharedPreferences("UserInfo",
                Context.MODE_PRIVATE);
        no_cline = context.getSharedPreferences("log",
                Context.MODE_PRIVATE);
    }

    // 独立分公司
    // 独立分公司----身份证正面
    public void setIndependentBranch_frontIDCard(String frontIDCard){sp.edit().putString("frontIDCard", frontIDCard).apply();}
    /**
     * Uses the bare key "frontIDCard", not the No_ or Yes_ prefixed keys of SharedPreferencesUtil,
     * so values saved here are not returned by those getters.
     */
    public String getIndependentBranch_frontIDCard(){return sp.getString("frontIDCard", "");}
    // 独立分公司----身份证反面
    public void setIndependentBranch_reverseIDCard(String frontIDCard){sp.edit().putString("reverseIDCard", frontIDCard).apply();}
    /**
     * The parameter is named frontIDCard, but the value is stored under "reverseIDCard". The
     * hand-held setter below does the same with "handHeldIDCard".
     */
    public String getIndependentBranch_reverseIDCard(){return sp.getString("reverseIDCard", "");}
    // 独立分公司----手持身份证
    public void setIndependentBranch_handHeldIDCard(String frontIDCard){sp.edit().putString("handHeldIDCard", frontIDCard).apply();}
    public String getIndependentBranch_handHeldIDCard(){return sp.getString("handHeldIDCard", "");}

    // TL+ 开关
    public void setTlPlusSwitch(String tlPlusSwitch) {
        // Stored as a string, so the switch state is whatever text the caller passes; an unset
        // switch reads as "".
        sp.edit().putString("TlPlusSwitch", tlPlusSwitch).apply();
    }
    public String getTlPlusSwitch() {
        return sp.getString("TlPlusSwitch", "");
    }

    // 渠道类型
    public void setChannelType(String channelType) {
        sp.edit().putString("ChannelType", channelType).apply();
    }
    public String getChannelType() {
        return sp.getString("ChannelType", "");
    }

    // 是否签约
    public void setContractState(String contractState) {
        sp.edit().putString("ContractState", contractState).apply();
    }
    /**
     * An unset contract state and one set to "" both read as "", so callers cannot tell them
     * apart.
     */
    public String getContractState() {
        return sp.getString("ContractState", "");
    }

    // 协议地址
    public void setAgreementUrl(String agreementUrl) {
        sp.edit().putString("AgreementUrl", agreementUrl).apply();
    }
    public String getAgreementUrl() {
        return sp.getString("AgreementUrl", "");
    }

    // 最新一条消息
    public void setNewsRead(String agreementUrl) {
        // Writes the same "NewsRead" key as SharedPreferencesUtil.setNewsRead, and the last write
        // from either class wins. The parameter named agreementUrl carries the news value.
        sp.edit().putString("NewsRead", agreementUrl).apply();
    }
    public String getNewsRead() {
        return sp.getString("NewsRead", "");
    }

    //存储信息
    public void setNotice(String notice){no_cline.edit().putString("notice_agent", notice).apply();}
    /**
     * Reads "notice_agent" from the "log" file, separate from the "notice" key that
     * SharedPreferencesUtil uses.
     */
    public String getNotice(){
        return no_cline.getString("notice_agent", "");
    }

    /**
     * Kept in the "log" file rather than "UserInfo", alongside the notice and the activity flag.
     */
    public void setStartUpDiagram(String StartUpDiagram){no_cline.edit().putString("StartUpDiagram", StartUpDiagram).apply();}
    public String getStartUpDiagram(){
        return no_cline.getString("StartUpDiagram", "");
    }


    public void setIsActivity(String isActivity){no_cline.edit().putString("isActivity", isActivity).apply();}
    public String getIsActivity(){
        return no_cline.getString("isActivity", "");
    }
    // 代理商开店进件
    public void setAgent_storeID(String storeID){sp.edit().putString("Agent_storeID", storeID).apply();}
    /**
     * Agent form fields are stored under "Agent_" plus the field name. Keys are case-sensitive, so
     * "Agent_legalName" here and "LegalName" in SharedPreferencesUtil are distinct, as are
     * "Agent_storeType" and "storeType".
     */
    public String getAgent_storeID(){return sp.getString("Agent_storeID", "");}
    public void setAgent_bizLicenseImg(String bizLicenseImg){sp.edit().putString("Agent_bizLicenseImg", bizLicenseImg).apply();}
    public String getAgent_bizLicenseImg(){return sp.getString("Agent_bizLicenseImg", "");}
    public void setAgent_placeImg(String placeImg){sp.edit().putString("Agent_placeImg", placeImg).apply();}
    public String getAgent_placeImg(){return sp.getString("Agent_placeImg", "");}
    public void setAgent_headImg(String headImg){sp.edit().putString("Agent_headImg", headImg).apply();}
    public String getAgent_headImg(){return sp.getString("Agent_headImg", "");}
    public void setAgent_fullName(String fullName){sp.edit().putString("Agent_fullName", fullName).apply();}
    public String getAgent_fullName(){return sp.getString("Agent_fullName", "");}
    public void setAgent_bizLicense(String bizLicense){sp.edit().putString("Agent_bizLicense", bizLicense).apply();}
    public String getAgent_bizLicense(){return sp.getString("Agent_bizLicense", "");}
    public void setAgent_bizLicenseExp(String bizLicenseExp){sp.edit().putString("Agent_bizLicenseExp", bizLicenseExp).apply();}
    /**
     * Expiry values are kept as plain strings with no format check, so callers decide how dates
     * are written and parsed.
     */
    public String getAgent_bizLicenseExp(){return sp.getString("Agent_bizLicenseExp", "");}
    public void setAgent_areaCode(String areaCode){sp.edit().putString("Agent_areaCode", areaCode).apply();}
    public String getAgent_areaCode(){return sp.getString("Agent_areaCode", "");}
    public void setAgent_bizScope(String bizScope){sp.edit().putString("Agent_bizScope", bizScope).apply();}
    public String getAgent_bizScope(){return sp.getString("Agent_bizScope", "");}
    public void setAgent_address(String address){sp.edit().putString("Agent_address", address).apply();}
    public String getAgent_address(){return sp.getString("Agent_address", "");}
    public void setAgent_identityFrontImg(String identityFrontImg){sp.edit().putString("Agent_identityFrontImg", identityFrontImg).apply();}
    public String getAgent_identityFrontImg(){return sp.getString("Agent_identityFrontImg", "");}
    public void setAgent_identityBackImg(String identityBackImg){sp.edit().putString("Agent_identityBackImg", identityBackImg).apply();}
    public String getAgent_identityBackImg(){return sp.getString("Agent_identityBackImg", "");}
    public void setAgent_legalName(String legalName){sp.edit().putString("Agent_legalName", legalName).apply();}
    public String getAgent_legalName(){return sp.getString("Agent_legalName", "");}
    public void setAgent_identityCard(String identityCard){sp.edit().putString("Agent_identityCard", identityCard).apply();}
    public String getAgent_identityCard(){return sp.getString("Agent_identityCard", "");}
    public void setAgent_legalExp(String legalExp){sp.edit().putString("Agent_legalExp", legalExp).apply();}
    public String getAgent_legalExp(){return sp.getString("Agent_legalExp", "");}
    public void setAgent_storeType(String storeType){sp.edit().putString("Agent_storeType", storeType).apply();}
    public String getAgent_storeType(){return sp.getString("Agent_storeType", "");}
    public void setAgent_merchType(String merchType){sp.edit().putString("Agent_merchType", merchType).apply();}
    public String getAgent_merchType(){return sp.getString("Agent_merchType", "");}
    public void setAgent_imgBank(String imgBank){sp.edit().putString("Agent_imgBank", imgBank).apply();}
    public String getAgent_imgBank(){return sp.getString("Agent_imgBank", "");}
    public void setAgent_imgAccount1(String imgAccount1){sp.edit().putString("Agent_imgAccount1", imgAccount1).apply();}
    /**
     * The two account images are separate keys; writing imgAccount1 leaves imgAccount2 as it was.
     */
    public String getAgent_imgAccount1(){return sp.getString("Agent_imgAccount1", "");}
    public void setAgent_imgAccount2(String imgAccount2){sp.edit().putString("Agent_imgAccount2", imgAccount2).apply();}
    public String getAgent_imgAccount2(){return sp.getString("Agent_imgAccount2", "");}
    public void setAgent_imgPermission(String imgPermission){sp.edit().putString("Agent_imgPermission", imgPermission).apply();}
    public String getAgent_imgPermission(){return sp.getString("Agent_imgPermission", "");}
    public void setAgent_accountIdentityCard(String accountIdentityCard){sp.edit().putString("Agent_accountIdentityCard", accountIdentityCard).apply();}
    public String getAgent_accountIdentityCard(){return sp.getString("Agent_accountIdentityCard", "");}
    public void setAgent_accountIdentityExp(String accountIdentityExp){sp.edit().putString("Agent_accountIdentityExp", accountIdentityExp).apply();}
    public String getAgent_accountIdentityExp(){return sp.getString("Agent_accountIdentityExp", "");}
    public void setAgent_accountName(String accountName){sp.edit().putString("Agent_accountName", accountName).apply();}
    public String getAgent_accountName(){return sp.getString("Agent_accountName", "");}
    public void setAgent_accountNo(String accountNo){sp.edit().putString("Agent_accountNo", accountNo).apply();}
    public String getAgent_accountNo(){return sp.getString("Agent_accountNo", "");}
    public void setAgent_accountType(String accountType){sp.edit().putString("Agent_accountType", accountType).apply();}
    public String getAgent_accountType(){return sp.getString("Agent_accountType", "");}
    public void setAgent_bankArea(String bankArea){sp.edit().putString("Agent_bankArea", bankArea).apply();}
    public String getAgent_bankArea(){return sp.getString("Agent_bankArea", "");}
    public void setAgent_bankName(String bankName){sp.edit().putString("Agent_bankName", bankName).apply();}
    public String getAgent_bankName(){return sp.getString("Agent_bankName", "");}
    public void setAgent_bankNo(String bankNo){sp.edit().putString("Agent_bankNo", bankNo).apply();}
    public String getAgent_bankNo(){return sp.getString("Agent_bankNo", "");}
    public void setAgent_bankAccountMobile(String bankAccountMobile){sp.edit().putString("Agent_bankAccountMobile", bankAccountMobile).apply();}
    public String getAgent_bankAccountMobile(){return sp.getString("Agent_bankAccountMobile", "");}
    public void setAgent_zfbT1Rate(String zfbT1Rate){sp.edit().putString("Agent_zfbT1Rate", zfbT1Rate).apply();}
    /**
     * Rates are stored as text exactly as passed; "0.38", for example, comes back as "0.38".
     * Nothing here parses or validates them.
     */
    public String getAgent_zfbT1Rate(){return sp.getString("Agent_zfbT1Rate", "");}
    public void setAgent_wxT1Rate(String wxT1Rate){sp.edit().putString("Agent_wxT1Rate", wxT1Rate).apply();}
    public String getAgent_wxT1Rate(){return sp.getString("Agent_wxT1Rate", "");}
    public void setAgent_unionT1Rate(String unionT1Rate){sp.edit().putString("Agent_unionT1Rate", unionT1Rate).apply();}
    /**
     * Last field of the form; like the rest, it reads as "" until written.
     */
    public String getAgent_unionT1Rate(){return sp.getString("Agent_unionT1Rate", "");}
}
