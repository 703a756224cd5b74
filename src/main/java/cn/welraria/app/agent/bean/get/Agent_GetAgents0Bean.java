/*
 * Holds one page of agent records with its paging totals, plus a separate filter list of agent ids
 * and names. The three-argument constructor fills the totals and the page items. The filter list
 * is attached later through setAgentList and is null until then. Page entries are ItemsBean
 * objects, each built in one constructor call, while filter entries are AgentListBean objects
 * filled through setters.
 */
package cn.welraria.app.agent.bean.get;

import java.util.List;

public class Agent_GetAgents0Bean {

    /**
     * Both counts are held as text, so a caller must parse them before any arithmetic, and they
     * are null whenever null was passed to the constructor.
     */
    private String TotalCount;
    private String PageCount;
    private List<ItemsBean> Items;

    /**
     * This is the only constructor, so an instance cannot exist without all three values, and
     * AgentList is not among them.
     */
    public Agent_GetAgents0Bean(String TotalCount,String PageCount,List<ItemsBean> Items){
        super();
        this.TotalCount=TotalCount;
        this.PageCount=PageCount;
        this.Items=Items;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }

    public String getPageCount() {
        return PageCount;
    }

    public void setPageCount(String PageCount) {
        this.PageCount = PageCount;
    }

    /**
     * Returns the stored list reference, not a copy, so changes a caller makes to it show up in
     * this object.
     */
    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        private String Name;
        private String ID;
        private String AvatarUrl;
        private String AgentMobile;
        private String AgentContacts;

        /**
         * All five parameters are Strings, so a swapped argument still compiles; the order is
         * Name, ID, AvatarUrl, AgentMobile, AgentContacts.
         */
        public ItemsBean(String Name,String ID,String AvatarUrl,String AgentMobile,String AgentContacts){
            super();
            this.Name=Name;
            this.ID=ID;
            this.AvatarUrl=AvatarUrl;
            this.AgentMobile=AgentMobile;
            this.AgentContacts=AgentContacts;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }

        public void setAvatarUrl(String AvatarUrl) {
            this.AvatarUrl = AvatarUrl;
        }

        public String getAgentMobile() {
            return AgentMobile;
        }

        public void setAgentMobile(String AgentMobile) {
            this.AgentMobile = AgentMobile;
        }

        public String getAgentContacts() {
            return AgentContacts;
        }

        public void setAgentContacts(String AgentContacts) {
            this.AgentContacts = AgentContacts;
        }
    }

    // 代理商筛选列表
    private List<AgentListBean> AgentList;

    public List<AgentListBean> getAgentList() {
        return AgentList;
    }

    public void setAgentList(List<AgentListBean> AgentList) {
        this.AgentList = AgentList;
    }

    /**
     * No constructor is declared, so the default one leaves ID and AgentName null until their
     * setters run.
     */
    public static class AgentListBean {

        private String ID;
        private String AgentName;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getAgentName() {
            return AgentName;
        }

        public void setAgentName(String AgentName) {
            this.AgentName = AgentName;
        }
    }
}
