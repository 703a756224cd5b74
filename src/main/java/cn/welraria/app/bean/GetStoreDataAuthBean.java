/*
 * Holds a two-part result for a store: a rate-type section and a data-authorization section, each
 * a static nested class reached through the outer getters. The rate-type section carries prompt
 * and routing strings plus a list of rate entries. The authorization section carries two state
 * strings, a part-type string and a list of entries with display text, states and step
 * instructions. Values are stored as given with no checks or conversions, so nulls pass through,
 * and setters keep the caller's object or list by reference rather than copying it.
 */
package cn.welraria.app.bean;

import java.util.List;

public class GetStoreDataAuthBean {

    /**
     * Null until its setter runs, so reading a nested field through getGetTheStoreRateType()
     * without a check throws NullPointerException.
     */
    private GetTheStoreRateTypeBean getTheStoreRateType;
    private GetTheDataAuthOutputBean getTheDataAuthOutput;

    /**
     * The doubled get prefix comes from the field name itself starting with get, so bean
     * introspection reports this property as getTheStoreRateType.
     */
    public GetTheStoreRateTypeBean getGetTheStoreRateType() {
        return getTheStoreRateType;
    }

    public void setGetTheStoreRateType(GetTheStoreRateTypeBean getTheStoreRateType) {
        this.getTheStoreRateType = getTheStoreRateType;
    }

    public GetTheDataAuthOutputBean getGetTheDataAuthOutput() {
        return getTheDataAuthOutput;
    }

    public void setGetTheDataAuthOutput(GetTheDataAuthOutputBean getTheDataAuthOutput) {
        this.getTheDataAuthOutput = getTheDataAuthOutput;
    }

    /**
     * Prompt appears both here and in each list entry, so the section-level and entry-level
     * prompts are separate values and setting one does not change the other.
     */
    public static class GetTheStoreRateTypeBean {

        /**
         * ClickPayRouting and ClickPayRoutingValue are independent strings; nothing here ties one
         * to the other or checks that they agree.
         */
        private String ClickPayRouting;
        private String ClickPayRoutingValue;
        private String Prompt;
        /**
         * No default list is created, so this stays null until setGetStoreRateTypeLists is called,
         * and callers must check before iterating.
         */
        private List<GetStoreRateTypeListsBean> getStoreRateTypeLists;


        public String getPrompt() {
            return Prompt;
        }

        public void setPrompt(String prompt) {
            // The parameter is lower-case prompt, so the unqualified assignment targets the field
            // Prompt; because Java names are case-sensitive, no this qualifier is needed.
            Prompt = prompt;
        }

        public String getClickPayRouting() {
            return ClickPayRouting;
        }

        public void setClickPayRouting(String ClickPayRouting) {
            this.ClickPayRouting = ClickPayRouting;
        }

        public String getClickPayRoutingValue() {
            return ClickPayRoutingValue;
        }

        public void setClickPayRoutingValue(String ClickPayRoutingValue) {
            this.ClickPayRoutingValue = ClickPayRoutingValue;
        }

        public List<GetStoreRateTypeListsBean> getGetStoreRateTypeLists() {
            return getStoreRateTypeLists;
        }

        public void setGetStoreRateTypeLists(List<GetStoreRateTypeListsBean> getStoreRateTypeLists) {
            this.getStoreRateTypeLists = getStoreRateTypeLists;
        }

        /**
         * One rate entry holding routing, title, selected marker, prompt and content, all as text.
         */
        public static class GetStoreRateTypeListsBean {

            private String PayRouting;
            private String RateTitle;
            /**
             * RateSlected is a String rather than a boolean, so a selected entry is recognised
             * only by comparing its text.
             */
            private String RateSlected;
            private String Prompt;

            public String getRateTitle() {
                return RateTitle;
            }

            public void setRateTitle(String RateTitle) {
                this.RateTitle = RateTitle;
            }

            public String getRateSlected() {
                return RateSlected;
            }

            public void setRateSlected(String RateSlected) {
                this.RateSlected = RateSlected;
            }


            private String RateContent;

            public String getRateContent() {
                return RateContent;
            }

            public void setRateContent(String RateContent) {
                this.RateContent = RateContent;
            }

            public String getPayRouting() {
                return PayRouting;
            }

            public String getPrompt() {
                return Prompt;
            }

            public void setPrompt(String prompt) {
                Prompt = prompt;
            }

            public void setPayRouting(String PayRouting) {
                this.PayRouting = PayRouting;
            }
        }
    }

    /**
     * Section-level states sit in FuYouDataAuthState and FuFeiTongDataAuthState, while each entry
     * in Item carries its own DataAuthState, so the two levels are read separately and can
     * disagree.
     */
    public static class GetTheDataAuthOutputBean {

        private String FuYouDataAuthState;
        private String FuFeiTongDataAuthState;
        /**
         * inPartType is the one lower-case field in this class, yet its accessors still use the
         * usual getInPartType and setInPartType form.
         */
        private String inPartType;
        /**
         * Item is a list despite its singular name, and it is null until setItem is called.
         */
        private List<ItemBean> Item;

        public String getFuYouDataAuthState() {
            return FuYouDataAuthState;
        }

        public void setFuYouDataAuthState(String FuYouDataAuthState) {
            this.FuYouDataAuthState = FuYouDataAuthState;
        }

        public String getFuFeiTongDataAuthState() {
            return FuFeiTongDataAuthState;
        }

        public void setFuFeiTongDataAuthState(String FuFeiTongDataAuthState) {
            this.FuFeiTongDataAuthState = FuFeiTongDataAuthState;
        }

        public String getInPartType() {
            return inPartType;
        }

        public void setInPartType(String inPartType) {
            this.inPartType = inPartType;
        }

        public List<ItemBean> getItem() {
            return Item;
        }

        public void setItem(List<ItemBean> Item) {
            this.Item = Item;
        }

        /**
         * An entry with title and icon text, authorization and channel states, Alipay fields,
         * WeCharImage and WxMerchantNo, and three-step instructions. It declares only the
         * 21-argument constructor, so Java supplies no no-argument constructor and new ItemBean()
         * does not compile.
         */
        public static class ItemBean {

            private String Icon;
            private String Title;
            private String DuctionText;
            private String TextOne;
            private String TextTwo;
            private String IconOne;
            private String IconTwo;
            private String DataAuthState;
            private String Desc;
            private String ChannalState;


            private String AlipayCreditImg;
            private String AlipayCreditState;

            private String AlipayMerchantNo;
            private String AlipayChannelNo;


            /**
             * ChannelType is a primitive int, so it reads 0, never null, when no value has been
             * given; the constructor does not assign it.
             */
            private int ChannelType;

            /**
             * AlipayRemarks and Remark are separate fields, and only Remark has a setter.
             */
            private String AlipayRemarks;
            private String Remark;

            public String getAlipayCreditImg() {
                return AlipayCreditImg;
            }

            public String getAlipayMerchantNo() {
                return AlipayMerchantNo;
            }

            public String getAlipayChannelNo() {
                return AlipayChannelNo;
            }

            public String getAlipayRemarks() {
                return AlipayRemarks;
            }

            public int getChannelType() {
                return ChannelType;
            }

            public String getAlipayCreditState() {
                return AlipayCreditState;
            }

            /**
             * FaceNum is also a primitive int defaulting to 0; the constructor leaves it alone, so
             * only setFaceNum changes it.
             */
            private int FaceNum;

            public int getFaceNum() {
                return FaceNum;
            }

            public void setFaceNum(int faceNum) {
                FaceNum = faceNum;
            }

            public String getIcon() {
                return Icon;
            }

            public void setIcon(String Icon) {
                this.Icon = Icon;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getDuctionText() {
                return DuctionText;
            }

            public void setDuctionText(String DuctionText) {
                this.DuctionText = DuctionText;
            }

            public String getTextOne() {
                return TextOne;
            }

            public void setTextOne(String TextOne) {
                this.TextOne = TextOne;
            }

            public String getTextTwo() {
                return TextTwo;
            }

            public void setTextTwo(String TextTwo) {
                this.TextTwo = TextTwo;
            }


            public String getIconOne() {
                return IconOne;
            }

            public void setIconOne(String IconOne) {
                this.IconOne = IconOne;
            }

            public String getIconTwo() {
                return IconTwo;
            }

            public void setIconTwo(String IconTwo) {
                this.IconTwo = IconTwo;
            }

            public String getDataAuthState() {
                return DataAuthState;
            }

            public void setDataAuthState(String DataAuthState) {
                this.DataAuthState = DataAuthState;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String remark) {
                Remark = remark;
            }

            public String getDesc() {
                return Desc;
            }

            public void setDesc(String desc) {
                Desc = desc;
            }

            /**
             * ChannalState has no setter, so after construction it keeps the channalState argument
             * passed to the constructor.
             */
            public String getChannalState() {
                return ChannalState;
            }

            /**
             * Steps and the fields below describe three steps. Steps one and two each have a title
             * and one content string, while step three has a title, two content strings and a QR
             * code string.
             */
            private String Steps;

            private String StepsContentOne;

            private String StepsTitelOne;


            private String StepsContentTwo;

            private String StepsTitelTwo;


            private String StepsContentThreeOne;

            private String StepsContentThreeTwo;

            private String StepsTitelThree;

            /**
             * StepsQrCodeThree is held only as text; nothing here checks or renders it.
             */
            private String StepsQrCodeThree;

            public String getSteps() {
                return Steps;
            }

            public void setSteps(String steps) {
                Steps = steps;
            }

            public String getStepsContentOne() {
                return StepsContentOne;
            }

            public void setStepsContentOne(String stepsContentOne) {
                StepsContentOne = stepsContentOne;
            }

            public String getStepsTitelOne() {
                return StepsTitelOne;
            }

            public void setStepsTitelOne(String stepsTitelOne) {
                StepsTitelOne = stepsTitelOne;
            }

            public String getStepsContentTwo() {
                return StepsContentTwo;
            }

            public void setStepsContentTwo(String stepsContentTwo) {
                StepsContentTwo = stepsContentTwo;
            }

            public String getStepsTitelTwo() {
                return StepsTitelTwo;
            }

            public void setStepsTitelTwo(String stepsTitelTwo) {
                StepsTitelTwo = stepsTitelTwo;
            }

            public String getStepsContentThreeOne() {
                return StepsContentThreeOne;
            }

            public void setStepsContentThreeOne(String stepsContentThreeOne) {
                StepsContentThreeOne = stepsContentThreeOne;
            }

            public String getStepsContentThreeTwo() {
                return StepsContentThreeTwo;
            }

            public void setStepsContentThreeTwo(String stepsContentThreeTwo) {
                StepsContentThreeTwo = stepsContentThreeTwo;
            }

            public String getStepsTitelThree() {
                return StepsTitelThree;
            }

            public void setStepsTitelThree(String stepsTitelThree) {
                StepsTitelThree = stepsTitelThree;
            }

            public String getStepsQrCodeThree() {
                return StepsQrCodeThree;
            }

            public void setStepsQrCodeThree(String stepsQrCodeThree) {
                StepsQrCodeThree = stepsQrCodeThree;
            }


            /**
             * WeCharImage and WxMerchantNo share names and types with GetWeCharInfoBean, so values
             * can be copied field for field between the two classes.
             */
            public String getWeCharImage() {
                return WeCharImage;
            }

            public void setWeCharImage(String weCharImage) {
                WeCharImage = weCharImage;
            }

            private String WeCharImage;

            public String getWxMerchantNo() {
                return WxMerchantNo;
            }

            public void setWxMerchantNo(String wxMerchantNo) {
                WxMerchantNo = wxMerchantNo;
            }

            private String WxMerchantNo;

            /**
             * Assigns every parameter to the field of the same name, so each of the 21 listed
             * fields is set at construction. All parameters are Strings, so two swapped arguments
             * compile without error and land in the wrong fields; callers must follow this order
             * exactly. The Alipay fields, ChannelType, FaceNum and Remark are not parameters and
             * keep their defaults.
             */
            public ItemBean(String icon, String title, String ductionText, String textOne, String textTwo,
                            String iconOne, String iconTwo, String dataAuthState, String desc, String channalState,
                            String steps, String stepsContentOne, String stepsTitelOne, String stepsContentTwo,
                            String stepsTitelTwo, String stepsContentThreeOne, String stepsContentThreeTwo,
                            String stepsTitelThree, String stepsQrCodeThree, String weCharImage, String wxMerchantNo) {
                // Parameter names are the lower-case forms of the fields, so the capitalized names
                // on the left resolve to fields and the names on the right resolve to the
                // parameters.
                Icon = icon;
                Title = title;
                DuctionText = ductionText;
                TextOne = textOne;
                TextTwo = textTwo;
                IconOne = iconOne;
                IconTwo = iconTwo;
                DataAuthState = dataAuthState;
                Desc = desc;
                ChannalState = channalState;
                // Step values follow declaration order: step one content and title, step two
                // content and title, then step three's two contents, title and QR code.
                Steps = steps;
                StepsContentOne = stepsContentOne;
                StepsTitelOne = stepsTitelOne;
                StepsContentTwo = stepsContentTwo;
                StepsTitelTwo = stepsTitelTwo;
                StepsContentThreeOne = stepsContentThreeOne;
                StepsContentThreeTwo = stepsContentThreeTwo;
                StepsTitelThree = stepsTitelThree;
                StepsQrCodeThree = stepsQrCodeThree;
                WeCharImage = weCharImage;
                WxMerchantNo = wxMerchantNo;
            }
        }
    }
}
