/*
 * Holds a Desc string and a list of items, each with face, front and back image strings and a face
 * state. Setters store references as passed, so the list is shared with the caller and stays null
 * until set.
 */
package cn.welraria.app.bean;

import java.util.List;

public class GetStoreFaceBean {

    private String Desc;
    private List<ItemsBean> Items;

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        private String FaceImg;
        private String FrontImg;
        private String BackImg;
        /**
         * faceState is lower-case, unlike its sibling fields, yet its accessors are still
         * getFaceState and setFaceState.
         */
        private String faceState;

        public String getFaceImg() {
            return FaceImg;
        }

        public void setFaceImg(String FaceImg) {
            this.FaceImg = FaceImg;
        }

        public String getFrontImg() {
            return FrontImg;
        }

        public void setFrontImg(String FrontImg) {
            this.FrontImg = FrontImg;
        }

        public String getBackImg() {
            return BackImg;
        }

        public void setBackImg(String BackImg) {
            this.BackImg = BackImg;
        }

        public String getFaceState() {
            return faceState;
        }

        public void setFaceState(String faceState) {
            this.faceState = faceState;
        }
    }
}
