/*
 * Holds a page-count string together with a list of notice entries, each entry a four-string
 * record built through its constructor; at both levels the setters store values as given and the
 * getters hand them back unchanged.
 */
package cn.welraria.app.bean;

import java.util.List;

public class NewsBean1 {

    private String pageCount;
    /**
     * The getter returns this same list object, so any change a caller makes to it shows through
     * every later call; the field stays null until the setter is called.
     */
    private List<NoticeMessageListBean> noticeMessageList;


    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public List<NoticeMessageListBean> getNoticeMessageList() {
        return noticeMessageList;
    }

    public void setNoticeMessageList(List<NoticeMessageListBean> noticeMessageList) {
        this.noticeMessageList = noticeMessageList;
    }

    public static class NoticeMessageListBean {

        private String title;
        private String titleMap;
        private String connect;
        private String addTime;
        /**
         * Declaring this constructor removes Java's default no-argument one, so every entry must
         * be built with all four values at once, any of which may be null.
         */
        public NoticeMessageListBean(String title, String titleMap, String connect, String addTime) {
            this.title = title;
            this.titleMap = titleMap;
            this.connect = connect;
            this.addTime = addTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleMap() {
            return titleMap;
        }

        public void setTitleMap(String titleMap) {
            this.titleMap = titleMap;
        }

        public String getConnect() {
            return connect;
        }

        public void setConnect(String connect) {
            this.connect = connect;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

    }
}
