/*
 * Holds the agent's own profile page: an AgentInfoBean plus a StoreInfo text. The AgentInfoBean
 * carries identity, parent-agent details, balances, per-channel rates, status values and whether a
 * payment password is set. Both classes implement Serializable, so the outer object and the nested
 * info can be written out and read back together. Getters return exactly what setters stored, with
 * no checks. Unset Strings read null, doubles 0.0 and the boolean false.
 */
package cn.welraria.app.agent.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding or
 * removing a field makes copies serialized before the change unreadable.
 */
public class Agent_MyHomePageBean implements Serializable {

    private AgentInfoBean AgentInfo;

    /**
     * StoreInfo is a single text value, and the class does not parse it into parts.
     */
    public String getStoreInfo() {
        return StoreInfo;
    }

    public void setStoreInfo(String StoreInfo) {
        this.StoreInfo = StoreInfo;
    }

    private String StoreInfo;


    public AgentInfoBean getAgentInfo() {
        return AgentInfo;
    }

    public void setAgentInfo(AgentInfoBean AgentInfo) {
        this.AgentInfo = AgentInfo;
    }



    /**
     * This class must stay Serializable. Otherwise serializing an outer object whose AgentInfo is
     * set would throw NotSerializableException.
     */
    public static class AgentInfoBean implements Serializable {

        private String Name;
        private String Mobile;
        private String Picture;

        private String AgentCode;

        /**
         * Balances are double, where for example 0.1 + 0.2 gives 0.30000000000000004, so round
         * them when showing or comparing.
         */
        private double TotalAssets;
        private double WithdrawableCash;
        private String ParentAgentName;
        private String ParentAgentMobile;
        /**
         * These channel rates are double, but the NFC, D0, credit-card and pay-card rates are
         * String. Code that handles all the rates alike must parse the text ones.
         */
        private double WeChatRation;
        private double AlipayRation;
        private double UnionRation;
        private String NfcMinRation;
        private String NfcMaxRation;
        private String CreateTime;
        private String AgentContacts;
        private String DistributionState;
        private String OpenCashback;

        //认证状态
        private String IsRealName;
        /**
         * These status values are text, and the class accepts any string for them.
         */
        private String IDCardState;
        private String Wechat;

        private String VoiceState;
        //微信二维码
        private String WeChatImage;
        //是否设置支付密码
        private boolean IsSetPayPassword;

        private String CashbackPer;
        private String D0Ration;
        private String CrediCardRation;

        public String getCashbackPer() {
            return CashbackPer;
        }

        public void setCashbackPer(String cashbackPer) {
            CashbackPer = cashbackPer;
        }

        public String getD0Ration() {
            return D0Ration;
        }

        public void setD0Ration(String d0Ration) {
            D0Ration = d0Ration;
        }

        public String getCrediCardRation() {
            return CrediCardRation;
        }

        public void setCrediCardRation(String crediCardRation) {
            CrediCardRation = crediCardRation;
        }

        public String getCapValue() {
            return CapValue;
        }

        public void setCapValue(String capValue) {
            CapValue = capValue;
        }

        /**
         * Declared after its accessors. Field order in the class has no effect.
         */
        private String CapValue;

        /**
         * This pair and isIsSetPayPassword/setIsSetPayPassword read and write the same
         * IsSetPayPassword field. A value set through either pair is seen through both.
         */
        public boolean isSetPayPassword() {
            return IsSetPayPassword;
        }

        public void setSetPayPassword(boolean setPayPassword) {
            IsSetPayPassword = setPayPassword;
        }

        public String getPayCardRation() {
            return PayCardRation;
        }

        public void setPayCardRation(String payCardRation) {
            PayCardRation = payCardRation;
        }

        private String PayCardRation;

        public String getAgentCode() {
            return AgentCode;
        }

        public void setAgentCode(String AgentCode) {
            this.AgentCode = AgentCode;
        }

        public double getTotalAssets() {
            return TotalAssets;
        }

        public void setTotalAssets(double TotalAssets) {
            this.TotalAssets = TotalAssets;
        }

        public double getWithdrawableCash() {
            return WithdrawableCash;
        }

        public void setWithdrawableCash(double WithdrawableCash) {
            this.WithdrawableCash = WithdrawableCash;
        }

        /**
         * The parent agent's name and mobile are plain text held on this object. No parent object
         * is kept or looked up.
         */
        public String getParentAgentName() {
            return ParentAgentName;
        }

        public void setParentAgentName(String ParentAgentName) {
            this.ParentAgentName = ParentAgentName;
        }

        public String getParentAgentMobile() {
            return ParentAgentMobile;
        }

        public void setParentAgentMobile(String ParentAgentMobile) {
            this.ParentAgentMobile = ParentAgentMobile;
        }

        public double getWeChatRation() {
            return WeChatRation;
        }

        public void setWeChatRation(double WeChatRation) {
            this.WeChatRation = WeChatRation;
        }

        public double getAlipayRation() {
            return AlipayRation;
        }

        public void setAlipayRation(double AlipayRation) {
            this.AlipayRation = AlipayRation;
        }

        public double getUnionRation() {
            return UnionRation;
        }

        public void setUnionRation(double UnionRation) {
            this.UnionRation = UnionRation;
        }

        public String getNfcMinRation() {
            return NfcMinRation;
        }

        public void setNfcMinRation(String NfcMinRation) {
            this.NfcMinRation = NfcMinRation;
        }

        public String getNfcMaxRation() {
            return NfcMaxRation;
        }

        public void setNfcMaxRation(String NfcMaxRation) {
            this.NfcMaxRation = NfcMaxRation;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getAgentContacts() {
            return AgentContacts;
        }

        public void setAgentContacts(String AgentContacts) {
            this.AgentContacts = AgentContacts;
        }

        public String getDistributionState() {
            return DistributionState;
        }

        public void setDistributionState(String DistributionState) {
            this.DistributionState = DistributionState;
        }

        public String getOpenCashback() {
            return OpenCashback;
        }

        public void setOpenCashback(String OpenCashback) {
            this.OpenCashback = OpenCashback;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getPicture() {
            return Picture;
        }

        public void setPicture(String Picture) {
            this.Picture = Picture;
        }

        /**
         * Returns the text status as stored. Despite the "Is" prefix it is a String, not a
         * boolean, so callers compare text.
         */
        public String getIsRealName() {
            return IsRealName;
        }

        public void setIsRealName(String IsRealName) {
            this.IsRealName = IsRealName;
        }

        public String getIDCardState() {
            return IDCardState;
        }

        public void setIDCardState(String IDCardState) {
            this.IDCardState = IDCardState;
        }

        public String getVoiceState() {
            return VoiceState;
        }

        public void setVoiceState(String VoiceState) {
            this.VoiceState = VoiceState;
        }

        public String getWeChatImage() {
            return WeChatImage;
        }

        public void setWeChatImage(String WeChatImage) {
            this.WeChatImage = WeChatImage;
        }

        public String getWechat() {
            return Wechat;
        }

        public void setWechat(String Wechat) {
            this.Wechat = Wechat;
        }

        /**
         * A second accessor pair over the same field as isSetPayPassword. Removing either pair
         * leaves the field reachable through the other, but callers of the removed names stop
         * compiling.
         */
        public boolean isIsSetPayPassword() {
            return IsSetPayPassword;
        }

        public void setIsSetPayPassword(boolean IsSetPayPassword) {
            this.IsSetPayPassword = IsSetPayPassword;
        }

        /**
         * Text declared last in the class, and nothing here interprets its value.
         */
        private String DevSwitch;

        public String getDevSwitch() {
            return DevSwitch;
        }

        public void setDevSwitch(String devSwitch) {
            DevSwitch = devSwitch;
        }


    }
}
