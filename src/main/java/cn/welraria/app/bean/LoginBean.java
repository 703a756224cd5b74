/*
 * Models a login result as two nested parts: user details in UserInfoBean, which itself holds a
 * StoreTlAgreementBean, and token strings in TokenBean. Code reaches the deeper values by chaining
 * getters, for example getUserInfo().getStoreTlAgreement().getContractState(). Any link in that
 * chain can be null if that part was never set, so callers must check every step. All classes are
 * plain holders with no logic beyond assignment and return.
 */
package cn.welraria.app.bean;

public class LoginBean {

    /**
     * Both parts start null, so a LoginBean built but never filled returns null from getUserInfo
     * and getToken.
     */
    private UserInfoBean UserInfo;
    private TokenBean Token;

    public UserInfoBean getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(UserInfoBean UserInfo) {
        this.UserInfo = UserInfo;
    }

    public TokenBean getToken() {
        return Token;
    }

    public void setToken(TokenBean Token) {
        this.Token = Token;
    }

    /**
     * This class is static nested, so an instance can be created without any LoginBean, as in new
     * LoginBean.UserInfoBean(), and attached later with setUserInfo.
     */
    public static class UserInfoBean {
        private String ShopID;
        private String PayRefreshTime;
        private String LoginRole;
        private String DayBooks;
        private String ID;
        private String UserName;
        private String UserMobile;
        private String IsRealName;
        private String UserState;
        private String PushState;
        private String VoiceState;
        private String AssociatedState;
        /**
         * Most fields are Strings, so any numeric use needs parsing by the caller. A MissedOrders
         * of "3" becomes 3 through Integer.parseInt, while a null or non-numeric value makes that
         * call throw NumberFormatException.
         */
        private String MissedOrders;
        private String UserType;
        private String Type;
        private String PhotoUrl;
        private String IDCardState;
        private String NickName;
        private String StoreType;
        private String StoreState;
        /**
         * This is the one primitive field. It is false until set, so an unfilled bean cannot be
         * told apart from one explicitly set to false.
         */
        private boolean IsSetPayPassword;
        private String AgentActivate;
        /**
         * penPush and billPush have lower-case field names while most neighbors are capitalized;
         * getPenPush and getBillPush still map to penPush and billPush.
         */
        private String penPush;
        private String billPush;
        private StoreTlAgreementBean StoreTlAgreement;

        public String getShopID() {
            return ShopID;
        }

        public void setShopID(String ShopID) {
            this.ShopID = ShopID;
        }

        public String getPayRefreshTime() {
            return PayRefreshTime;
        }

        public void setPayRefreshTime(String PayRefreshTime) {
            this.PayRefreshTime = PayRefreshTime;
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

        /**
         * Under JavaBeans introspection getID names the property ID, not iD, because a name whose
         * first two letters are uppercase keeps its case; getIDCardState likewise gives
         * IDCardState.
         */
        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getUserMobile() {
            return UserMobile;
        }

        public void setUserMobile(String UserMobile) {
            this.UserMobile = UserMobile;
        }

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

        public String getUserState() {
            return UserState;
        }

        public void setUserState(String UserState) {
            this.UserState = UserState;
        }

        public String getPushState() {
            return PushState;
        }

        public void setPushState(String PushState) {
            this.PushState = PushState;
        }

        public String getVoiceState() {
            return VoiceState;
        }

        public void setVoiceState(String VoiceState) {
            this.VoiceState = VoiceState;
        }

        public String getAssociatedState() {
            return AssociatedState;
        }

        public void setAssociatedState(String AssociatedState) {
            this.AssociatedState = AssociatedState;
        }

        public String getMissedOrders() {
            return MissedOrders;
        }

        public void setMissedOrders(String MissedOrders) {
            this.MissedOrders = MissedOrders;
        }

        public String getUserType() {
            return UserType;
        }

        public void setUserType(String UserType) {
            this.UserType = UserType;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public void setPhotoUrl(String PhotoUrl) {
            this.PhotoUrl = PhotoUrl;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getStoreType() {
            return StoreType;
        }

        public void setStoreType(String StoreType) {
            this.StoreType = StoreType;
        }

        public String getStoreState() {
            return StoreState;
        }

        public void setStoreState(String StoreState) {
            this.StoreState = StoreState;
        }

        /**
         * The is prefix plus the field name doubles the word. Introspection strips is and
         * decapitalizes the rest, so the property is isSetPayPassword, which differs from the
         * field name only in its first letter.
         */
        public boolean isIsSetPayPassword() {
            return IsSetPayPassword;
        }

        public void setIsSetPayPassword(boolean IsSetPayPassword) {
            this.IsSetPayPassword = IsSetPayPassword;
        }

        public String getAgentActivate() {
            return AgentActivate;
        }

        /**
         * The parameter is lower-cased, so the bare AgentActivate on the left is the field and
         * needs no this.
         */
        public void setAgentActivate(String agentActivate) {
            AgentActivate = agentActivate;
        }

        public String getPenPush() {
            return penPush;
        }

        public void setPenPush(String penPush) {
            this.penPush = penPush;
        }

        public String getBillPush() {
            return billPush;
        }

        public void setBillPush(String billPush) {
            this.billPush = billPush;
        }

        /**
         * Returns the nested agreement object itself, not a copy, so changes made through it show
         * in this UserInfoBean.
         */
        public StoreTlAgreementBean getStoreTlAgreement() {
            return StoreTlAgreement;
        }

        public void setStoreTlAgreement(StoreTlAgreementBean StoreTlAgreement) {
            this.StoreTlAgreement = StoreTlAgreement;
        }

        /**
         * This class is static nested inside UserInfoBean, so its full name is
         * LoginBean.UserInfoBean.StoreTlAgreementBean; it has five String fields and no logic.
         */
        public static class StoreTlAgreementBean {
            private String StoreId;
            private String ChannelType;
            private String ContractState;
            /**
             * AgreementUrl and Prompt are stored as given; nothing here checks the URL's form.
             */
            private String AgreementUrl;
            private String Prompt;

            public String getStoreId() {
                return StoreId;
            }

            public void setStoreId(String StoreId) {
                this.StoreId = StoreId;
            }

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

            public String getPrompt() {
                return Prompt;
            }

            public void setPrompt(String Prompt) {
                this.Prompt = Prompt;
            }
        }
    }

    /**
     * Keeps the four token values as Strings with snake-case names, so introspection sees
     * properties such as access_token and refresh_token spelled exactly as the fields.
     */
    public static class TokenBean {
        private String access_token;
        /**
         * expires_in is text too. A caller needing a number must parse it, for example "7200" to
         * 7200, and guard against null when the field was never set.
         */
        private String expires_in;
        private String token_type;
        private String refresh_token;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getExpires_in() {
            return expires_in;
        }

        public void setExpires_in(String expires_in) {
            this.expires_in = expires_in;
        }

        public String getToken_type() {
            return token_type;
        }

        public void setToken_type(String token_type) {
            this.token_type = token_type;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }
    }
}
