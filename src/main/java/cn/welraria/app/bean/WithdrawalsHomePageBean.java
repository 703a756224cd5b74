/*
 * Holds withdrawal-related values: fee, rate and withdrawable amount as strings, two boolean
 * flags, a tip text, and an optional nested record describing a bank card by bank name and two
 * card-number parts. All accessors store and return values unchanged, and the class computes
 * nothing, so the fee is never derived here from the rate or the amount.
 */
package cn.welraria.app.bean;

public class WithdrawalsHomePageBean {

    private String handlingFee;
    private String Rate;
    private String withdrawableCash;
    /**
     * Primitive booleans default to false, so an instance whose flags were never set reports no
     * pay password and no bank card. The accessors are named isIsSetpayPassword and isIsBankCard,
     * which gives bean properties named isSetpayPassword and isBankCard.
     */
    private boolean IsSetpayPassword;
    private String tips;
    private boolean isBankCard;
    /**
     * Null until setUserBank is called, so callers must check it before reading the nested card
     * fields.
     */
    private UserBankBean userBank;

    public String getHandlingFee() {
        return handlingFee;
    }

    public void setHandlingFee(String handlingFee) {
        this.handlingFee = handlingFee;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String Rate) {
        this.Rate = Rate;
    }

    public String getWithdrawableCash() {
        return withdrawableCash;
    }

    public void setWithdrawableCash(String withdrawableCash) {
        this.withdrawableCash = withdrawableCash;
    }

    public boolean isIsSetpayPassword() {
        return IsSetpayPassword;
    }

    public void setIsSetpayPassword(boolean IsSetpayPassword) {
        this.IsSetpayPassword = IsSetpayPassword;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isIsBankCard() {
        return isBankCard;
    }

    public void setIsBankCard(boolean isBankCard) {
        this.isBankCard = isBankCard;
    }

    public UserBankBean getUserBank() {
        return userBank;
    }

    public void setUserBank(UserBankBean userBank) {
        this.userBank = userBank;
    }

    public static class UserBankBean {

        private String bankName;
        /**
         * The card number is held as two separate parts and never joined here; any formatting for
         * display is up to the caller.
         */
        private String bankCardNOTop;
        private String bankCardNOAfter;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCardNOTop() {
            return bankCardNOTop;
        }

        public void setBankCardNOTop(String bankCardNOTop) {
            this.bankCardNOTop = bankCardNOTop;
        }

        public String getBankCardNOAfter() {
            return bankCardNOAfter;
        }

        public void setBankCardNOAfter(String bankCardNOAfter) {
            this.bankCardNOAfter = bankCardNOAfter;
        }
    }
}
