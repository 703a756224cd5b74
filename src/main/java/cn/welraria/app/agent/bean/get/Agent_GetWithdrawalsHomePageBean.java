/*
 * Holds the values shown before a withdrawal: amount limits, fee and rate, available cash, the
 * linked bank account, card and pay-password flags, and display texts. Each value is a plain field
 * with a getter and setter, and values are stored as given with no range check. IsBankCard is
 * exposed through two getter and setter pairs that share one field.
 */
package cn.welraria.app.agent.bean.get;

public class Agent_GetWithdrawalsHomePageBean {

    /**
     * The money values are binary doubles, so a decimal such as 0.1 is not exact; round or convert
     * before showing or summing them. Any of them reads 0.0 when never set.
     */
    private double MinMoney;
    private double MaxMoney;
    private String BankID;
    private String BankName;
    /**
     * The card number is held in two separate strings, and nothing here joins them or checks that
     * they belong together.
     */
    private String BankCardNOTop;
    private String BankCardNOAfter;
    private boolean IsBankCard;
    private String UserBankId;
    private double HandlingFee;
    private double Rate;
    private double WithdrawableCash;
    /**
     * Unlike IsBankCard, this flag is a String, so callers compare text rather than test a
     * boolean, and it is null when unset.
     */
    private String IsSetpayPassword;
    private String Tips;
    private String WithdrawalsTitle;

    public String getWithdrawalsTitle() {
        return WithdrawalsTitle;
    }

    public void setWithdrawalsTitle(String withdrawalsTitle) {
        WithdrawalsTitle = withdrawalsTitle;
    }

    public boolean isBankCard() {
        return IsBankCard;
    }

    public void setBankCard(boolean bankCard) {
        IsBankCard = bankCard;
    }

    public String getUserBankId() {
        return UserBankId;
    }

    public void setUserBankId(String userBankId) {
        UserBankId = userBankId;
    }

    public double getHandlingFee() {
        return HandlingFee;
    }

    public void setHandlingFee(double handlingFee) {
        HandlingFee = handlingFee;
    }

    public double getRate() {
        return Rate;
    }

    public void setRate(double rate) {
        Rate = rate;
    }

    public double getWithdrawableCash() {
        return WithdrawableCash;
    }

    public void setWithdrawableCash(double withdrawableCash) {
        WithdrawableCash = withdrawableCash;
    }

    public String getIsSetpayPassword() {
        return IsSetpayPassword;
    }

    public void setIsSetpayPassword(String isSetpayPassword) {
        IsSetpayPassword = isSetpayPassword;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    /**
     * This reads the same field as isBankCard, and setIsBankCard writes the same field as
     * setBankCard, so either pair gives the same result.
     */
    public boolean isIsBankCard() {
        return IsBankCard;
    }

    public void setIsBankCard(boolean isBankCard) {
        IsBankCard = isBankCard;
    }

    public double getMinMoney() {
        return MinMoney;
    }

    public void setMinMoney(double minMoney) {
        MinMoney = minMoney;
    }

    public double getMaxMoney() {
        return MaxMoney;
    }

    public void setMaxMoney(double maxMoney) {
        MaxMoney = maxMoney;
    }

    public String getBankID() {
        return BankID;
    }

    public void setBankID(String bankID) {
        BankID = bankID;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankCardNOTop() {
        return BankCardNOTop;
    }

    public void setBankCardNOTop(String bankCardNOTop) {
        BankCardNOTop = bankCardNOTop;
    }

    public String getBankCardNOAfter() {
        return BankCardNOAfter;
    }

    public void setBankCardNOAfter(String bankCardNOAfter) {
        BankCardNOAfter = bankCardNOAfter;
    }
}
