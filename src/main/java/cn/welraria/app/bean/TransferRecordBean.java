/*
 * Describes one page of transfer records: a total record count, a page count and the items on this
 * page. Both counts are kept as Strings, so comparing or computing with them needs parsing first.
 * Nothing here checks that the item list's size agrees with either count.
 */
package cn.welraria.app.bean;

import java.util.List;

public class TransferRecordBean {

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

    /**
     * Each record holds an Id, an agent name, a count, an avatar URL and a time, all as Strings.
     * The five-argument constructor is the only one, so a record cannot be built empty.
     */
    public static class ItemsBean {
        private String Id;
        private String AgentName;
        private String Count;
        private String AvatarUrl;
        private String Time;


        public ItemsBean(String id, String agentName, String count, String avatarUrl, String time) {
            Id = id;
            AgentName = agentName;
            Count = count;
            AvatarUrl = avatarUrl;
            Time = time;
        }

        public String getId() {
            return Id;
        }

        /**
         * The setter parameters share the field names, which is why every setter in this class
         * assigns through this.
         */
        public void setId(String Id) {
            this.Id = Id;
        }

        public String getAgentName() {
            return AgentName;
        }

        public void setAgentName(String AgentName) {
            this.AgentName = AgentName;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String Count) {
            this.Count = Count;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }

        public void setAvatarUrl(String AvatarUrl) {
            this.AvatarUrl = AvatarUrl;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }
    }

}
