/*
 * Serializable holder for one good: ID, logo, name, title and amount strings, plus a list of
 * detail images that each have a URL, width and height. Amount, width and height are text, so any
 * arithmetic or layout use must parse them first and handle parse failures.
 */
package cn.welraria.app.bean;

import java.io.Serializable;
import java.util.List;

public class GetTerminalPurchaseInfoBean implements Serializable {

    private String ID;
    private String GoodLogo;
    private String GoodName;
    private String GoodTitle;
    private String GoodAmount;
    private List<DetailsBean> Details;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGoodLogo() {
        return GoodLogo;
    }

    public void setGoodLogo(String GoodLogo) {
        this.GoodLogo = GoodLogo;
    }

    public String getGoodName() {
        return GoodName;
    }

    public void setGoodName(String GoodName) {
        this.GoodName = GoodName;
    }

    public String getGoodTitle() {
        return GoodTitle;
    }

    public void setGoodTitle(String GoodTitle) {
        this.GoodTitle = GoodTitle;
    }

    public String getGoodAmount() {
        return GoodAmount;
    }

    public void setGoodAmount(String GoodAmount) {
        this.GoodAmount = GoodAmount;
    }

    public List<DetailsBean> getDetails() {
        return Details;
    }

    public void setDetails(List<DetailsBean> Details) {
        this.Details = Details;
    }

    /**
     * Only a three-argument constructor exists, so there is no no-argument constructor, and
     * arguments go in the order URL, width, height.
     */
    public static class DetailsBean implements Serializable {

        private String ImageUrl;
        private String Width;
        /**
         * Heigth is the spelling used by the field and its accessors, so code referring to this
         * property must use it as written.
         */
        private String Heigth;

        public DetailsBean(String imageUrl, String width, String heigth) {
            ImageUrl = imageUrl;
            Width = width;
            Heigth = heigth;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getWidth() {
            return Width;
        }

        public void setWidth(String Width) {
            this.Width = Width;
        }

        public String getHeigth() {
            return Heigth;
        }

        public void setHeigth(String Heigth) {
            this.Heigth = Heigth;
        }
    }
}
