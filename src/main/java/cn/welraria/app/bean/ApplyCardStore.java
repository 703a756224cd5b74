/*
 * Response envelope with a numeric code, a message and a DataBean payload. The payload carries an
 * icon URL, a title, content and its own code and message. Both classes implement Serializable, so
 * the whole object can go through Java serialization.
 */
package cn.welraria.app.bean;

import java.io.Serializable;

public class ApplyCardStore implements Serializable {

    /**
     * This is a boxed Integer, so it may be null, and unboxing null throws NullPointerException.
     * Comparing two Integers with == is reliable only from -128 to 127, so use equals.
     */
    private Integer Code;
    private String Message;
    private DataBean Data;

    public Integer getCode() {
        return Code;
    }

    public void setCode(Integer Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean implements Serializable {

        private String IconUrl;
        private String Title;
        private String Content;
        /**
         * Unlike the outer Code, this one is a String, so the two codes cannot be compared
         * directly.
         */
        private String Code;
        private String Message;

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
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

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }
    }
}
