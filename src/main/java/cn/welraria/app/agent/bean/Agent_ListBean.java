/*
 * Holds one page of an agent list: the total count and page count as text, and the item list. Each
 * item carries an ID, name, avatar URL, mobile number and contact name.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class Agent_ListBean {
    /**
     * Counts are text, so a caller paging through results must parse them, for example "3" to 3,
     * before comparing a page index with PageCount.
     */
    private String TotalCount;
    private String PageCount;
    private List<ItemsBean> Items;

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

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {
        private String ID;
        private String Name;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        private String AvatarUrl;
        private String AgentMobile;
        private String AgentContacts;

        /**
         * This is the only constructor, so Java supplies no no-argument one. All five parameters
         * are String, so swapping two arguments compiles without error and quietly stores values
         * in the wrong fields.
         */
        public ItemsBean(String ID, String name, String avatarUrl, String agentMobile, String agentContacts) {
            this.ID = ID;
            Name = name;
            AvatarUrl = avatarUrl;
            AgentMobile = agentMobile;
            AgentContacts = agentContacts;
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

        public void setAvatarUrl(String avatarUrl) {
            AvatarUrl = avatarUrl;
        }

        public String getAgentMobile() {
            return AgentMobile;
        }

        public void setAgentMobile(String agentMobile) {
            AgentMobile = agentMobile;
        }

        public String getAgentContacts() {
            return AgentContacts;
        }

        public void setAgentContacts(String agentContacts) {
            AgentContacts = agentContacts;
        }
    }
}
