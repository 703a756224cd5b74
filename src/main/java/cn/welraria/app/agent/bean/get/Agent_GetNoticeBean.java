/*
 * Holds one page of notice records with its total and page counts. The outer object is created
 * empty and filled through setters. Items holds ItemsBean entries, and each entry carries a
 * notice's id, title, body, link, type, time and thumbnail as plain strings. Entries are made
 * through a single nine-argument constructor, so every field of an entry is supplied at once.
 */
package cn.welraria.app.agent.bean.get;

import java.util.List;

public class Agent_GetNoticeBean {

    /**
     * The counts are text, not numbers, so parse them before comparing; as strings, "10" sorts
     * before "9".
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
        private String Title;
        private String Content;
        private String TitleMap;
        private String LinkUrl;
        private String Remarks;
        private String MessageType;
        /**
         * AddTime is kept as the text received; no date parsing or time zone is applied here.
         */
        private String AddTime;
        private String Thumbnail;

        /**
         * This is the only entry constructor, and all nine parameters are Strings, so a swapped
         * argument still compiles; the order is id, title, content, titleMap, linkUrl, remarks,
         * messageType, addTime, thumbnail.
         */
        public ItemsBean(String iD, String title, String content, String titleMap, String linkUrl, String remarks, String messageType, String addTime, String thumbnail) {
            // Assigning without this works because each parameter differs in case from its field,
            // as iD does from ID, and Java names are case-sensitive.
            ID = iD;
            Title = title;
            Content = content;
            TitleMap = titleMap;
            LinkUrl = linkUrl;
            Remarks = remarks;
            MessageType = messageType;
            AddTime = addTime;
            Thumbnail = thumbnail;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getTitleMap() {
            return TitleMap;
        }

        public void setTitleMap(String TitleMap) {
            this.TitleMap = TitleMap;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public String getMessageType() {
            return MessageType;
        }

        public void setMessageType(String MessageType) {
            this.MessageType = MessageType;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public String getThumbnail() {
            return Thumbnail;
        }

        public void setThumbnail(String Thumbnail) {
            this.Thumbnail = Thumbnail;
        }
    }
}
