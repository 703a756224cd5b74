package cn.welraria.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil_Agent {
    private SharedPreferences sp;
    private SharedPreferences no_cline;
    private Context context;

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
    public String getIndependentBranch_frontIDCard(){return sp.getString("frontIDCard", "");}
    // 独立分公司----身份证反面
    public void setIndependentBranch_reverseIDCard(String frontIDCard){sp.edit().putString("reverseIDCard", frontIDCard).apply();}
    public String getIndependentBranch_reverseIDCard(){return sp.getString("reverseIDCard", "");}
    // 独立分公司----手持身份证
    public void setIndependentBranch_handHeldIDCard(String frontIDCard){sp.edit().putString("handHeldIDCard", frontIDCard).apply();}
    public String getIndependentBranch_handHeldIDCard(){return sp.getString("handHeldIDCard", "");}

    // TL+ 开关
    public void setTlPlusSwitch(String tlPlusSwitch) {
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
        sp.edit().putString("NewsRead", agreementUrl).apply();
    }
    public String getNewsRead() {
        return sp.getString("NewsRead", "");
    }

    //存储信息
    public void setNotice(String notice){no_cline.edit().putString("notice_agent", notice).apply();}
    public String getNotice(){
        return no_cline.getString("notice_agent", "");
    }

    public void setStartUpDiagram(String StartUpDiagram){no_cline.edit().putString("StartUpDiagram", StartUpDiagram).apply();}
    public String getStartUpDiagram(){
        return no_cline.getString("StartUpDiagram", "");
    }


    public void setIsActivity(String isActivity){no_cline.edit().putString("isActivity", isActivity).apply();}
    public String getIsActivity(){
        return no_cline.getString("isActivity", "");
    }
}
