/*
 * Holds one page of an agent list: a total count and a page count, both as Strings, and the agent
 * rows on this page. Each row is made by a five-argument constructor and carries a name, an ID, an
 * avatar link, and a contact's name and phone.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class Agent_list {
    //    总条数
    private String TotalCount;
    //    总页数
    private String PageCount;
    /**
     * Null until setItems is called; getItems hands back that same list.
     */
    private List<ItemsBean> Items;

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getPageCount() {
        return PageCount;
    }

    public void setPageCount(String pageCount) {
        PageCount = pageCount;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> items) {
        Items = items;
    }

    public static class ItemsBean {
        //    代理名称
        private String Name;
        //    代理ID
        private String ID;
        //    头像
        private String AvatarUrl;
        //代理联系人电话
        private String AgentMobile;
        //    代理联系人名字
        private String AgentContacts;

        /**
         * Name comes before ID here. All five parameters are Strings, so a swapped pair compiles
         * unnoticed. With no no-argument constructor, every row needs all five values, null where
         * unknown.
         */
        public ItemsBean(String name, String ID, String avatarUrl, String agentMobile, String agentContacts) {
            Name = name;
            this.ID = ID;
            AvatarUrl = avatarUrl;
            AgentMobile = agentMobile;
            AgentContacts = agentContacts;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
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
