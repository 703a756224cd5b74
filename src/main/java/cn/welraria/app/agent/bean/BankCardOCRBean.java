/*
 * Wraps the result of a bank card OCR step: the image URL that was read, plus a DataBean with card
 * number, bank info, validity date and a request id, all Strings. ImageUrl sits on the wrapper,
 * not in DataBean. data stays null until set, so callers check it before reading the card fields.
 */
package cn.welraria.app.agent.bean;

public class BankCardOCRBean {
    private String ImageUrl;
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
        //        卡号
        private String CardNo;
        //        银行名称
        private String BankInfo;
        //        有效期
        private String ValidDate;
        private String RequestId;

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String cardNo) {
            CardNo = cardNo;
        }

        public String getBankInfo() {
            return BankInfo;
        }

        public void setBankInfo(String bankInfo) {
            BankInfo = bankInfo;
        }

        public String getValidDate() {
            return ValidDate;
        }

        public void setValidDate(String validDate) {
            ValidDate = validDate;
        }

        public String getRequestId() {
            return RequestId;
        }

        public void setRequestId(String requestId) {
            RequestId = requestId;
        }
    }
}
