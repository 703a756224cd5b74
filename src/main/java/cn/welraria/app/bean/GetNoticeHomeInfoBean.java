/*
 * Holds one notice entry with its id, title and thumbnail strings.
 */
package cn.welraria.app.bean;

public class GetNoticeHomeInfoBean {

    private String ID;
    private String Title;
    /**
     * Stored as given; nothing checks its form.
     */
    private String Thumbnail;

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

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String Thumbnail) {
        this.Thumbnail = Thumbnail;
    }
}
