/*
 * Holds the figures and lists for the clerk home screen: trading capacity, total and real amounts,
 * a list of recent receipts and a list of broadcast entries. None of the three classes declares a
 * constructor, so each gets the default one. Every field starts null until its setter runs.
 */
package cn.welraria.app.clerk.bean;

import java.util.List;

public class ClerkHomeFragmentBean {
    /**
     * Capacity and amounts are text, so callers must parse them before doing arithmetic.
     */
    private String tradingCapacity;
    private String totalAmount;

    private String realAmount;
    /**
     * Either list may be null if the setter was never called.
     */
    private List<RecentReceiptsBean> recentReceipts;
    private List<BroadcastManagementsBean> broadcastManagements;

    public String getTradingCapacity() {
        return tradingCapacity;
    }

    public void setTradingCapacity(String tradingCapacity) {
        this.tradingCapacity = tradingCapacity;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public List<RecentReceiptsBean> getRecentReceipts() {
        return recentReceipts;
    }

    public void setRecentReceipts(List<RecentReceiptsBean> recentReceipts) {
        this.recentReceipts = recentReceipts;
    }

    public List<BroadcastManagementsBean> getBroadcastManagements() {
        return broadcastManagements;
    }

    public void setBroadcastManagements(List<BroadcastManagementsBean> broadcastManagements) {
        this.broadcastManagements = broadcastManagements;
    }

    /**
     * Pairs an image path with a link for one broadcast entry.
     */
    public static class BroadcastManagementsBean {

        private String imagePath;
        private String link;

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

    }

    /**
     * One recent receipt: receivable amount, payment method and add time, all kept as strings.
     */
    public static class RecentReceiptsBean {

        private String receivables;
        private String  paymentMethod;
        private String  addtime;

        public String getReceivables() {
            return receivables;
        }

        public void setReceivables(String receivables) {
            this.receivables = receivables;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

    }
}
