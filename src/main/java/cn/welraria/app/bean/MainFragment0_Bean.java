/*
 * Gathers the data for one screen in a single object: store name and states, role and day-book
 * values, today's counters and amount, several switch and status values, an announcement text, a
 * list of recent receipts, a list of broadcast images and one agreement object. Every scalar value
 * is a String, including counts and amounts, so callers parse them before doing arithmetic. The
 * nested classes are plain holders used as the element or member types of this class.
 */
package cn.welraria.app.bean;

import java.util.List;

public class MainFragment0_Bean {

    private String StoreName;
    /**
     * StoreState and BscState are separate strings; nothing here derives one from the other or
     * from ShutDesc.
     */
    private String StoreState;
    private String LoginRole;
    private String DayBooks;
    private String ShutDesc;
    private String BscState;
    /**
     * TodayTxNumber, TodayCustomer, DayRealAmount and MessageCount look numeric but are Strings; a
     * null or non-numeric value makes parsing fail, so check before converting.
     */
    private String TodayTxNumber;
    private String TodayCustomer;
    private String DayRealAmount;
    private String MessageCount;
    private String SignatureStatus;
    /**
     * Kept as one string; nothing here splits, trims or formats it.
     */
    private String AnnouncementText;
    private String XiaoWeiOpeningJurisdiction;
    private String CardAuthentication;
    private String BillingTime;
    /**
     * The switch and state fields from here down to ChannalShusHomeState are plain Strings, not
     * booleans; this class fixes no set of allowed values, so compare against whatever values the
     * caller expects.
     */
    private String StoreFaceSwitch;
    private String FaceRecognitionState;
    private String ChannalShusHomeState;
    /**
     * Neither list is initialized, so each stays null until set; check for null before iterating.
     */
    private List<RecentReceiptsBean> RecentReceipts;
    private List<BroadcastManagementsBean> BroadcastManagements;
    /**
     * The field shares its name with its nested type StoreTlAgreementBean; Java tells them apart
     * by context, so in the getter the return type names the class and the return statement names
     * the field. Renaming one without the other compiles but changes the property name a
     * reflection-based mapper would see.
     */
    private StoreTlAgreementBean StoreTlAgreementBean;

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getStoreState() {
        return StoreState;
    }

    public void setStoreState(String StoreState) {
        this.StoreState = StoreState;
    }

    public String getLoginRole() {
        return LoginRole;
    }

    public void setLoginRole(String LoginRole) {
        this.LoginRole = LoginRole;
    }

    public String getDayBooks() {
        return DayBooks;
    }

    public void setDayBooks(String DayBooks) {
        this.DayBooks = DayBooks;
    }

    public String getShutDesc() {
        return ShutDesc;
    }

    public void setShutDesc(String ShutDesc) {
        this.ShutDesc = ShutDesc;
    }

    public String getBscState() {
        return BscState;
    }

    public void setBscState(String BscState) {
        this.BscState = BscState;
    }

    public String getTodayTxNumber() {
        return TodayTxNumber;
    }

    public void setTodayTxNumber(String TodayTxNumber) {
        this.TodayTxNumber = TodayTxNumber;
    }

    public String getTodayCustomer() {
        return TodayCustomer;
    }

    public void setTodayCustomer(String TodayCustomer) {
        this.TodayCustomer = TodayCustomer;
    }

    public String getDayRealAmount() {
        return DayRealAmount;
    }

    public void setDayRealAmount(String DayRealAmount) {
        this.DayRealAmount = DayRealAmount;
    }

    public String getMessageCount() {
        return MessageCount;
    }

    public void setMessageCount(String MessageCount) {
        this.MessageCount = MessageCount;
    }

    public String getSignatureStatus() {
        return SignatureStatus;
    }

    public void setSignatureStatus(String SignatureStatus) {
        this.SignatureStatus = SignatureStatus;
    }

    public String getAnnouncementText() {
        return AnnouncementText;
    }

    public void setAnnouncementText(String AnnouncementText) {
        this.AnnouncementText = AnnouncementText;
    }

    public String getXiaoWeiOpeningJurisdiction() {
        return XiaoWeiOpeningJurisdiction;
    }

    public void setXiaoWeiOpeningJurisdiction(String XiaoWeiOpeningJurisdiction) {
        this.XiaoWeiOpeningJurisdiction = XiaoWeiOpeningJurisdiction;
    }

    public String getCardAuthentication() {
        return CardAuthentication;
    }

    public void setCardAuthentication(String CardAuthentication) {
        this.CardAuthentication = CardAuthentication;
    }

    public String getBillingTime() {
        return BillingTime;
    }

    public void setBillingTime(String BillingTime) {
        this.BillingTime = BillingTime;
    }

    public String getStoreFaceSwitch() {
        return StoreFaceSwitch;
    }

    public void setStoreFaceSwitch(String StoreFaceSwitch) {
        this.StoreFaceSwitch = StoreFaceSwitch;
    }

    public String getFaceRecognitionState() {
        return FaceRecognitionState;
    }

    public void setFaceRecognitionState(String FaceRecognitionState) {
        this.FaceRecognitionState = FaceRecognitionState;
    }

    public String getChannalShusHomeState() {
        return ChannalShusHomeState;
    }

    public void setChannalShusHomeState(String ChannalShusHomeState) {
        this.ChannalShusHomeState = ChannalShusHomeState;
    }

    public List<RecentReceiptsBean> getRecentReceipts() {
        return RecentReceipts;
    }

    public void setRecentReceipts(List<RecentReceiptsBean> RecentReceipts) {
        this.RecentReceipts = RecentReceipts;
    }

    public List<BroadcastManagementsBean> getBroadcastManagements() {
        return BroadcastManagements;
    }

    public void setBroadcastManagements(List<BroadcastManagementsBean> BroadcastManagements) {
        this.BroadcastManagements = BroadcastManagements;
    }

    public StoreTlAgreementBean getStoreTlAgreementBean() {
        return StoreTlAgreementBean;
    }

    public void setStoreTlAgreementBean(StoreTlAgreementBean StoreTlAgreementBean) {
        this.StoreTlAgreementBean = StoreTlAgreementBean;
    }

    /**
     * One recent receipt: the received amount, payment method, rate type and time, each a String.
     */
    public static class RecentReceiptsBean {

        private String Receivables;
        private String PaymentMethod;
        private String RateType;
        private String AddTime;

        public String getReceivables() {
            return Receivables;
        }

        public void setReceivables(String Receivables) {
            this.Receivables = Receivables;
        }

        public String getPaymentMethod() {
            return PaymentMethod;
        }

        public void setPaymentMethod(String PaymentMethod) {
            this.PaymentMethod = PaymentMethod;
        }

        public String getRateType() {
            return RateType;
        }

        public void setRateType(String RateType) {
            this.RateType = RateType;
        }

        public String getAddTime() {
            // Reads the same field as getAddtime below, so both getters always agree.
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        // 滚动条（ScrollTextView）按 getAddtime 读取收款时间
        public String getAddtime() {
            return AddTime;
        }
    }

    /**
     * Holds one image path per broadcast entry; the class adds nothing beyond the path.
     */
    public static class BroadcastManagementsBean {

        private String ImagePath;

        public String getImagePath() {
            return ImagePath;
        }

        public void setImagePath(String ImagePath) {
            this.ImagePath = ImagePath;
        }
    }

    /**
     * Holds the channel type, contract state and agreement URL for one agreement, all as Strings.
     */
    public static class StoreTlAgreementBean {

        private String ChannelType;
        private String ContractState;
        private String AgreementUrl;

        public String getChannelType() {
            return ChannelType;
        }

        public void setChannelType(String ChannelType) {
            this.ChannelType = ChannelType;
        }

        public String getContractState() {
            return ContractState;
        }

        public void setContractState(String ContractState) {
            this.ContractState = ContractState;
        }

        public String getAgreementUrl() {
            return AgreementUrl;
        }

        public void setAgreementUrl(String AgreementUrl) {
            this.AgreementUrl = AgreementUrl;
        }
    }
}
