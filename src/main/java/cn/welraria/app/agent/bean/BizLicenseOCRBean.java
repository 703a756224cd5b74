/*
 * Wraps the result of a business license OCR step: the image URL on the wrapper and eleven
 * recognized fields in DataBean, from a registration number through a set-up date and a request
 * id. Every field is a String with a plain getter and setter. Dates, capital and period therefore
 * come back as raw text the caller must parse if needed.
 */
package cn.welraria.app.agent.bean;

public class BizLicenseOCRBean {
    private String ImageUrl;
    /**
     * Null until setData runs, so a caller must check it before calling any DataBean getter, or it
     * will hit a NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public static class DataBean {
        /**
         * No field here carries a default or a check; each stays null until its setter runs. A
         * partial result therefore simply leaves the missing fields null.
         */
        private String RegNum;
        private String Name;
        private String Capital;
        private String Person;
        private String Address;
        private String Business;
        private String Type;
        private String Period;
        private String ComposingForm;
        /**
         * SetDate and Period are plain Strings, so no date format is imposed or checked here.
         */
        private String SetDate;
        private String RequestId;

        public String getRegNum() {
            return RegNum;
        }

        public void setRegNum(String regNum) {
            RegNum = regNum;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getCapital() {
            return Capital;
        }

        public void setCapital(String capital) {
            Capital = capital;
        }

        public String getPerson() {
            return Person;
        }

        public void setPerson(String person) {
            Person = person;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getBusiness() {
            return Business;
        }

        public void setBusiness(String business) {
            Business = business;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getPeriod() {
            return Period;
        }

        public void setPeriod(String period) {
            Period = period;
        }

        public String getComposingForm() {
            return ComposingForm;
        }

        public void setComposingForm(String composingForm) {
            ComposingForm = composingForm;
        }

        public String getSetDate() {
            return SetDate;
        }

        public void setSetDate(String setDate) {
            SetDate = setDate;
        }

        public String getRequestId() {
            return RequestId;
        }

        public void setRequestId(String requestId) {
            RequestId = requestId;
        }
    }
}
