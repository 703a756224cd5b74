/*
 * Holds one agent's settings and account details. These are the current rate for each payment
 * channel, a lower and an upper bound for most rates, cap values, distribution and cashback flags
 * for both the agent and its parent, and identity and bank fields. Every field is a String or a
 * double, so an instance can be serialized as a whole with no extra handling. Nothing here checks
 * that a rate lies between its bounds or that a minimum is at most its maximum. The class only
 * stores values and returns them.
 */
package cn.welraria.app.agent.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding or
 * removing a field makes copies serialized before the change unreadable.
 */
public class Agent_Management_InfoBean implements Serializable {
    /**
     * The T1 channel rates are double, while the credit-card, pay-card, D0 and NFC rates are
     * String. Comparing those text rates with their double bounds needs a parse first, for example
     * Double.parseDouble("0.38") gives 0.38.
     */
    private double WechatT1Ration;
    private double MinPayCardRation;
    private double MaxPayCardRation;
    private double AlipayT1Ration;
    private double UnionT1Ration;

    /**
     * An unset bound reads as 0.0, the same as a bound deliberately set to zero, so the two cases
     * cannot be told apart.
     */
    private double MinWechatRation;
    private double MinAlipayRation;
    private double MinUnionRation;
    /**
     * The four NFC bound fields follow the same Min/Max naming. The code itself ties none of them
     * to NfcMinRation or NfcMaxRation.
     */
    private double MinNfcMinRation;
    private double MinNfcMaxRation;
    private double MaxWechatRation;
    private double MaxAlipayRation;
    private double MaxUnionRation;
    private double MaxNfcMinRation;
    private double MaxNfcMaxRation;
    private String DistributionState;

    //是否开启返现
    private String OpenCashback;

    /**
     * The parent's flags sit beside the agent's own. Nothing in the class links or compares the
     * two pairs.
     */
    private String ParentDistributionState;
    private String ParentOpenCashback;

    /**
     * Reads CashbackPer, which is declared just below. Field order has no effect on the accessors.
     */
    public String getCashbackPer() {
        return CashbackPer;
    }

    public void setCashbackPer(String cashbackPer) {
        CashbackPer = cashbackPer;
    }

    /**
     * Held as text, so it must be parsed before any arithmetic.
     */
    private String CashbackPer;

    public double getMinD0Ration() {
        return MinD0Ration;
    }

    public void setMinD0Ration(double minD0Ration) {
        MinD0Ration = minD0Ration;
    }

    public double getMaxD0Ration() {
        return MaxD0Ration;
    }

    public void setMaxD0Ration(double maxD0Ration) {
        MaxD0Ration = maxD0Ration;
    }

    public String getD0Ration() {
        return D0Ration;
    }

    public void setD0Ration(String d0Ration) {
        D0Ration = d0Ration;
    }

    /**
     * The D0 bounds are double while D0Ration itself is String, so checking one against the others
     * takes a parse.
     */
    private double MinD0Ration;
    private double MaxD0Ration;
    private String D0Ration;


    private String ID;

    /**
     * Both card rates are text. Only the pay-card rate has bound fields, MinPayCardRation and
     * MaxPayCardRation, and those are double.
     */
    private String CrediCardRation;
    private String PayCardRation;
    /**
     * Both caps are text, and the class never checks CapValue against MaxCapValue.
     */
    private String CapValue;
    private String MaxCapValue;
    private String AgentName;
    private String AgentCode;

    public String getCrediCardRation() {
        return CrediCardRation;
    }

    public void setCrediCardRation(String crediCardRation) {
        CrediCardRation = crediCardRation;
    }

    public String getPayCardRation() {
        return PayCardRation;
    }

    public void setPayCardRation(String payCardRation) {
        PayCardRation = payCardRation;
    }
    public double getMinPayCardRation() {
        return MinPayCardRation;
    }

    public void setMinPayCardRation(double minPayCardRation) {
        MinPayCardRation = minPayCardRation;
    }

    public double getMaxPayCardRation() {
        return MaxPayCardRation;
    }

    public void setMaxPayCardRation(double maxPayCardRation) {
        MaxPayCardRation = maxPayCardRation;
    }
    public String getMaxCapValue() {
        return MaxCapValue;
    }

    public void setMaxCapValue(String maxCapValue) {
        MaxCapValue = maxCapValue;
    }

    public String getCapValue() {
        return CapValue;
    }

    public void setCapValue(String capValue) {
        CapValue = capValue;
    }
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public String getAgentCode() {
        return AgentCode;
    }

    public void setAgentCode(String agentCode) {
        AgentCode = agentCode;
    }

    public String getAgentContacts() {
        return AgentContacts;
    }

    public void setAgentContacts(String agentContacts) {
        AgentContacts = agentContacts;
    }

    public String getAgentMobile() {
        return AgentMobile;
    }

    public void setAgentMobile(String agentMobile) {
        AgentMobile = agentMobile;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getAgentActivate() {
        return AgentActivate;
    }

    public void setAgentActivate(String agentActivate) {
        AgentActivate = agentActivate;
    }

    public String getOwnerOfAccount() {
        return OwnerOfAccount;
    }

    public void setOwnerOfAccount(String ownerOfAccount) {
        OwnerOfAccount = ownerOfAccount;
    }

    public String getBankCardNo() {
        return BankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        BankCardNo = bankCardNo;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    /**
     * These fields are declared after their accessors. Java resolves fields by name, so their
     * placement has no effect.
     */
    private String AgentContacts;
    private String AgentMobile;

    private String CreateTime;
    private String AgentActivate;
    private String OwnerOfAccount;
    /**
     * The card number is held as text, which keeps leading zeros that a numeric type would drop.
     */
    private String BankCardNo;
    private String BankName;
    private String NfcMinRation;
    private String NfcMaxRation;

    /**
     * Does nothing beyond the field defaults: null for each String and 0.0 for each double.
     * Because it is declared, it stays available even if another constructor is added.
     */
    public Agent_Management_InfoBean() {
    }


    public double getWechatT1Ration() {
        return WechatT1Ration;
    }

    public void setWechatT1Ration(double wechatT1Ration) {
        WechatT1Ration = wechatT1Ration;
    }

    public double getAlipayT1Ration() {
        return AlipayT1Ration;
    }

    public void setAlipayT1Ration(double alipayT1Ration) {
        AlipayT1Ration = alipayT1Ration;
    }

    public double getUnionT1Ration() {
        return UnionT1Ration;
    }

    public void setUnionT1Ration(double unionT1Ration) {
        UnionT1Ration = unionT1Ration;
    }

    /**
     * The NFC rates come back as text, not as the double type their bound fields use.
     */
    public String getNfcMinRation() {
        return NfcMinRation;
    }

    public void setNfcMinRation(String nfcMinRation) {
        NfcMinRation = nfcMinRation;
    }

    public String getNfcMaxRation() {
        return NfcMaxRation;
    }

    public void setNfcMaxRation(String nfcMaxRation) {
        NfcMaxRation = nfcMaxRation;
    }

    public double getMinWechatRation() {
        return MinWechatRation;
    }

    public void setMinWechatRation(double minWechatRation) {
        MinWechatRation = minWechatRation;
    }

    public double getMinAlipayRation() {
        return MinAlipayRation;
    }

    public void setMinAlipayRation(double minAlipayRation) {
        MinAlipayRation = minAlipayRation;
    }

    public double getMinUnionRation() {
        return MinUnionRation;
    }

    public void setMinUnionRation(double minUnionRation) {
        MinUnionRation = minUnionRation;
    }

    public double getMinNfcMinRation() {
        return MinNfcMinRation;
    }

    public void setMinNfcMinRation(double minNfcMinRation) {
        MinNfcMinRation = minNfcMinRation;
    }

    public double getMinNfcMaxRation() {
        return MinNfcMaxRation;
    }

    public void setMinNfcMaxRation(double minNfcMaxRation) {
        MinNfcMaxRation = minNfcMaxRation;
    }

    public double getMaxWechatRation() {
        return MaxWechatRation;
    }

    public void setMaxWechatRation(double maxWechatRation) {
        MaxWechatRation = maxWechatRation;
    }

    public double getMaxAlipayRation() {
        return MaxAlipayRation;
    }

    public void setMaxAlipayRation(double maxAlipayRation) {
        MaxAlipayRation = maxAlipayRation;
    }

    public double getMaxUnionRation() {
        return MaxUnionRation;
    }

    public void setMaxUnionRation(double maxUnionRation) {
        MaxUnionRation = maxUnionRation;
    }

    public double getMaxNfcMinRation() {
        return MaxNfcMinRation;
    }

    public void setMaxNfcMinRation(double maxNfcMinRation) {
        MaxNfcMinRation = maxNfcMinRation;
    }

    public double getMaxNfcMaxRation() {
        return MaxNfcMaxRation;
    }

    public void setMaxNfcMaxRation(double maxNfcMaxRation) {
        MaxNfcMaxRation = maxNfcMaxRation;
    }
    /**
     * Flags are held as text, and any string is accepted.
     */
    public String getDistributionState() {
        return DistributionState;
    }

    public void setDistributionState(String distributionState) {
        DistributionState = distributionState;
    }

    public String getOpenCashback() {
        return OpenCashback;
    }

    public void setOpenCashback(String openCashback) {
        OpenCashback = openCashback;
    }

    public String getParentDistributionState() {
        return ParentDistributionState;
    }

    public void setParentDistributionState(String parentDistributionState) {
        ParentDistributionState = parentDistributionState;
    }

    public String getParentOpenCashback() {
        return ParentOpenCashback;
    }

    /**
     * Stored independently of OpenCashback, so setting one never changes the other.
     */
    public void setParentOpenCashback(String parentOpenCashback) {
        ParentOpenCashback = parentOpenCashback;
    }
}
