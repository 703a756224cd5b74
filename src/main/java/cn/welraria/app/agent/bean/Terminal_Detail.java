/*
 * Describes one terminal in full: its identity and type, binding state, the store and code URLs it
 * carries, and a list of RegularDataBean periods. Unlike most fields here, ID and each period's
 * CommMoney are int and DirectReport is boolean, so unset values read as 0 and false rather than
 * null; everything else is text that stays null until set. The class only stores and returns
 * values, with no parsing or cross-field checks.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

///代理商终端详情Bean
public class Terminal_Detail {

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }

    private String LogoUrl;
    /**
     * An int, unlike the String IDs in the sibling list beans, so a value from
     * Terminal_List.ItemsBean.getID must go through Integer.parseInt before it can be compared
     * here; "0012" parses to 12.
     */
    private int ID;
    private String DevEdition;
    /**
     * Money is text while RegularDataBean.CommMoney is int, so comparing them needs a conversion
     * on one side.
     */
    private String Money;
    private String InventoryFlag;
    private String TerminalBackgImage;
    private String Bundling;
    private String Name;
    private String TableCodeUrl;
    private String TableCodeNo;
    private String CodeUrl;
    private String SendAgentName;
    private String StoreName;
    private String StoreMobile;
    /**
     * A primitive boolean: if never set it reads false, which cannot be told apart from an
     * explicit false.
     */
    private boolean DirectReport;
    private String TerminalTypeName;
    private String TerminalTypeId;
    /**
     * BindState and BindTime are independent strings; nothing here ties one to the other.
     */
    private String BindState;
    private String BindTime;
    /**
     * Null until set; the getter returns this same list, so edits through it change the bean.
     */
    private List<RegularDataBean> RegularData;

    public String getDevEdition() {
        return DevEdition;
    }

    public void setDevEdition(String devEdition) {
        DevEdition = devEdition;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public String getInventoryFlag() {
        return InventoryFlag;
    }

    public void setInventoryFlag(String inventoryFlag) {
        InventoryFlag = inventoryFlag;
    }

    public String getTerminalBackgImage() {
        return TerminalBackgImage;
    }

    public void setTerminalBackgImage(String terminalBackgImage) {
        TerminalBackgImage = terminalBackgImage;
    }

    public String getBundling() {
        return Bundling;
    }

    public void setBundling(String bundling) {
        Bundling = bundling;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getTableCodeUrl() {
        return TableCodeUrl;
    }

    public void setTableCodeUrl(String TableCodeUrl) {
        this.TableCodeUrl = TableCodeUrl;
    }

    public String getTableCodeNo() {
        return TableCodeNo;
    }

    public void setTableCodeNo(String TableCodeNo) {
        this.TableCodeNo = TableCodeNo;
    }

    public String getCodeUrl() {
        return CodeUrl;
    }

    public void setCodeUrl(String CodeUrl) {
        this.CodeUrl = CodeUrl;
    }

    public String getSendAgentName() {
        return SendAgentName;
    }

    public void setSendAgentName(String SendAgentName) {
        this.SendAgentName = SendAgentName;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getStoreMobile() {
        return StoreMobile;
    }

    public void setStoreMobile(String StoreMobile) {
        this.StoreMobile = StoreMobile;
    }

    /**
     * Named isDirectReport, the usual accessor form for a boolean property, rather than
     * getDirectReport.
     */
    public boolean isDirectReport() {
        return DirectReport;
    }

    public void setDirectReport(boolean DirectReport) {
        this.DirectReport = DirectReport;
    }

    public String getTerminalTypeName() {
        return TerminalTypeName;
    }

    public void setTerminalTypeName(String TerminalTypeName) {
        this.TerminalTypeName = TerminalTypeName;
    }

    public String getTerminalTypeId() {
        return TerminalTypeId;
    }

    public void setTerminalTypeId(String TerminalTypeId) {
        this.TerminalTypeId = TerminalTypeId;
    }

    public String getBindState() {
        return BindState;
    }

    public void setBindState(String BindState) {
        this.BindState = BindState;
    }

    public String getBindTime() {
        return BindTime;
    }

    public void setBindTime(String BindTime) {
        this.BindTime = BindTime;
    }

    public List<RegularDataBean> getRegularData() {
        return RegularData;
    }

    public void setRegularData(List<RegularDataBean> RegularData) {
        this.RegularData = RegularData;
    }

    /**
     * One period: StartDay and EndDay are kept as text, and nothing checks that StartDay falls on
     * or before EndDay or that periods in the list do not overlap.
     */
    public static class RegularDataBean {

        private String StartDay;
        private String EndDay;
        private String RegularState;
        /**
         * Primitive int, so it reads 0 when never set and cannot hold fractions; an amount of 12.5
         * cannot be stored here.
         */
        private int CommMoney;

        public String getStartDay() {
            return StartDay;
        }

        public void setStartDay(String StartDay) {
            this.StartDay = StartDay;
        }

        public String getEndDay() {
            return EndDay;
        }

        public void setEndDay(String EndDay) {
            this.EndDay = EndDay;
        }

        public String getRegularState() {
            return RegularState;
        }

        public void setRegularState(String RegularState) {
            this.RegularState = RegularState;
        }

        public int getCommMoney() {
            return CommMoney;
        }

        public void setCommMoney(int CommMoney) {
            this.CommMoney = CommMoney;
        }
    }
}
