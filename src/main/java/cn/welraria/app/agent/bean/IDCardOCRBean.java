/*
 * Wraps one recognition result: the recognized card fields sit in a nested DataBean reached
 * through getData, while ImageUrl lives on the outer object beside it. Every field is a String
 * stored verbatim, so dates such as Birth and ValidDate arrive unparsed and nothing checks them.
 */
package cn.welraria.app.agent.bean;

public class IDCardOCRBean {

    /**
     * Null until setData runs; callers must check it before reading any card field, since
     * getData().getName() on an unset bean throws NullPointerException.
     */
    private DataBean data;
    /**
     * Independent of data: it can be set while data is null, and the reverse.
     */
    private String ImageUrl;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public static class DataBean {
        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String sex) {
            Sex = sex;
        }

        public String getNation() {
            return Nation;
        }

        public void setNation(String nation) {
            Nation = nation;
        }

        public String getBirth() {
            return Birth;
        }

        public void setBirth(String birth) {
            Birth = birth;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getIdNum() {
            return IdNum;
        }

        public void setIdNum(String idNum) {
            IdNum = idNum;
        }

        public String getAuthority() {
            return Authority;
        }

        public void setAuthority(String authority) {
            Authority = authority;
        }

        public String getValidDate() {
            return ValidDate;
        }

        public void setValidDate(String validDate) {
            ValidDate = validDate;
        }

        public String getAdvancedInfo() {
            return AdvancedInfo;
        }

        public void setAdvancedInfo(String advancedInfo) {
            AdvancedInfo = advancedInfo;
        }

        public String getRequestId() {
            return RequestId;
        }

        public void setRequestId(String requestId) {
            RequestId = requestId;
        }

        /**
         * The fields are declared after their accessors; Java resolves them the same way
         * regardless of position.
         */
        private String Name;
        private String Sex;
        private String Nation;
        private String Birth;
        private String Address;
        private String IdNum;
        private String Authority;
        private String ValidDate;
        /**
         * AdvancedInfo is a single opaque string; nothing here splits or interprets it.
         */
        private String AdvancedInfo;
        private String RequestId;
    }
}
