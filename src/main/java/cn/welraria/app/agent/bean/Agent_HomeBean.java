/*
 * Holds the data for an agent's home screen as a tree of plain objects. The outer object carries
 * the day and month figures, counters, status values and notice texts. Its static inner classes
 * add a rate table, one profit entry, one notice entry and a list of banner entries. No method
 * computes or checks anything: each getter returns exactly what its setter stored, so an unset
 * field reads null, or 0.0 for the double ID. Amounts and counts are text, so any caller doing
 * arithmetic or comparisons must first parse them and handle null or non-numeric values.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class Agent_HomeBean {

    /**
     * Null until set, so a caller going on to getRate() must check both this object and the list
     * it returns.
     */
    private AgentRateBean AgentRate;

    private ProfitBean Profit;

    private NoticeBean Notice;
    /**
     * Figures from here on are text: "12.50" stays the string "12.50" and has to be parsed before
     * it is added or compared.
     */
    private String DayRealAmount;
    private String CapitalFlowsCount;
    private String MessageCount;
    //月收益总额度
    private String MonthRealAmount;
    private String TodayTxNumber;

    private String TodayCustomer;
    //认证状态
    private String RealNameStatus;
    /**
     * Status values are kept as text, and the class places no limit on which strings they may
     * hold.
     */
    private String AgentActivate;
    private String XiaoWeiOpeningJurisdiction;
    //首页更多公告内容
    private List<String> NoticeMessageList;

    /**
     * Each banner entry pairs an image path with a link.
     */
    private List<BroadcastManagementsBean> broadcastManagements;

    public AgentRateBean getAgentRate() {
        return AgentRate;
    }

    public void setAgentRate(AgentRateBean AgentRate) {
        this.AgentRate = AgentRate;
    }

    public ProfitBean getProfit() {
        return Profit;
    }

    public void setProfit(ProfitBean Profit) {
        this.Profit = Profit;
    }

    public NoticeBean getNotice() {
        return Notice;
    }

    public void setNotice(NoticeBean Notice) {
        this.Notice = Notice;
    }

    public String getDayRealAmount() {
        return DayRealAmount;
    }

    public void setDayRealAmount(String dayRealAmount) {
        DayRealAmount = dayRealAmount;
    }

    /**
     * Reads TodayProfit, which is declared further down the class. Java resolves fields by name,
     * so where they are declared has no effect on these accessors.
     */
    public String getTodayProfit() {
        return TodayProfit;
    }

    public void setTodayProfit(String todayProfit) {
        TodayProfit = todayProfit;
    }

    public String getNewlyAddedMerchantToday() {
        return NewlyAddedMerchantToday;
    }

    public void setNewlyAddedMerchantToday(String newlyAddedMerchantToday) {
        NewlyAddedMerchantToday = newlyAddedMerchantToday;
    }

    public String getCapitalFlowsCount() {
        return CapitalFlowsCount;
    }

    public void setCapitalFlowsCount(String capitalFlowsCount) {
        CapitalFlowsCount = capitalFlowsCount;
    }

    public String getMessageCount() {
        return MessageCount;
    }

    public void setMessageCount(String messageCount) {
        MessageCount = messageCount;
    }

    public String getMonthRealAmount() {
        return MonthRealAmount;
    }

    public void setMonthRealAmount(String monthRealAmount) {
        MonthRealAmount = monthRealAmount;
    }

    /**
     * Both fields are declared after the accessors that use them. They still default to null until
     * set, like the other String fields.
     */
    private String TodayProfit;
    private String NewlyAddedMerchantToday;

    public String getRealNameStatus() {
        return RealNameStatus;
    }

    public void setRealNameStatus(String realNameStatus) {
        RealNameStatus = realNameStatus;
    }

    public String getAgentActivate() {
        return AgentActivate;
    }

    public void setAgentActivate(String agentActivate) {
        AgentActivate = agentActivate;
    }

    public String getXiaoWeiOpeningJurisdiction() {
        return XiaoWeiOpeningJurisdiction;
    }

    public void setXiaoWeiOpeningJurisdiction(String xiaoWeiOpeningJurisdiction) {
        XiaoWeiOpeningJurisdiction = xiaoWeiOpeningJurisdiction;
    }

    public String getTodayTxNumber() {
        return TodayTxNumber;
    }

    public void setTodayTxNumber(String todayTxNumber) {
        TodayTxNumber = todayTxNumber;
    }

    public String getTodayCustomer() {
        return TodayCustomer;
    }

    public void setTodayCustomer(String todayCustomer) {
        TodayCustomer = todayCustomer;
    }

    public List<BroadcastManagementsBean> getBroadcastManagements() {
        return broadcastManagements;
    }

    public void setBroadcastManagements(List<BroadcastManagementsBean> broadcastManagements) {
        // Stores the caller's list reference as it is, with no copy, so later changes the caller
        // makes to that list show up here too.
        this.broadcastManagements = broadcastManagements;
    }

    /**
     * Returns the stored list itself, not a copy, so any edit made through the result changes this
     * object's data.
     */
    public List<String> getNoticeMessageList() {
        return NoticeMessageList;
    }

    public void setNoticeMessageList(List<String> noticeMessageList) {
        NoticeMessageList = noticeMessageList;
    }

    /**
     * The rate table is a numeric ID plus a list of rate entries, each with an old and a new value
     * held as text.
     */
    public static class AgentRateBean {
        /**
         * Kept as double, so an integer ID such as 12 reads back as 12.0 and becomes "12.0"
         * through String.valueOf. Cast it to long first when building text from it.
         */
        private double ID;

        private List<RateBean> Rate;

        public double getID() {
            return ID;
        }

        public void setID(double ID) {
            this.ID = ID;
        }

        public List<RateBean> getRate() {
            return Rate;
        }

        public void setRate(List<RateBean> Rate) {
            this.Rate = Rate;
        }

        /**
         * One rate entry: two text labels plus a Value holding an old and a new value.
         */
        public static class RateBean {
            private String ChiName;
            private String Name;

            private ValueBean Value;

            public String getChiName() {
                return ChiName;
            }

            public void setChiName(String ChiName) {
                this.ChiName = ChiName;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public ValueBean getValue() {
                return Value;
            }

            public void setValue(ValueBean Value) {
                this.Value = Value;
            }

            /**
             * Old and New are both text, so comparing them as numbers needs a parse first. Either
             * one may be null if it was never set.
             */
            public static class ValueBean {
                private String Old;
                private String New;

                public String getOld() {
                    return Old;
                }

                public void setOld(String Old) {
                    this.Old = Old;
                }

                public String getNew() {
                    return New;
                }

                public void setNew(String New) {
                    this.New = New;
                }
            }
        }
    }

    /**
     * Has the same four text fields as NoticeBean but is a separate type, so neither can be passed
     * where the other is expected.
     */
    public static class ProfitBean {
        private String TypeName;
        private String Content;
        private String AddTime;
        private String ID;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }
    }

    /**
     * Mirrors ProfitBean field for field. A change to one class is not carried over to the other.
     */
    public static class NoticeBean {
        private String TypeName;
        private String Content;
        private String AddTime;
        private String ID;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }
    }


    /**
     * Both fields are text and stay null until set.
     */
    public static class BroadcastManagementsBean {
        private String ImagePath;
        private String Link;

        public String getImagePath() {
            return ImagePath;
        }

        public void setImagePath(String ImagePath) {
            this.ImagePath = ImagePath;
        }

        public String getLink() {
            return Link;
        }

        public void setLink(String Link) {
            this.Link = Link;
        }
    }
}
