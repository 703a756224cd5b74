/*
 * Holds one page of agent propaganda entries with total and page counts. The outer object is
 * created empty and filled through setters. Each ItemsBean is built in one eleven-argument
 * constructor and can be changed field by field afterwards. An entry carries a portrait, a copy
 * text and three numbered audio slots; each slot is a main value, a Small variant and a Type, all
 * stored as strings. The slots are separate fields, not a list, so code that handles all three
 * must touch each numbered field in turn.
 */
package cn.welraria.app.bean;

import java.util.List;

public class GetAgentPropagandaBean {

    /**
     * The counts are text, so parse them before paging arithmetic, such as comparing the current
     * page number with PageCount.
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

    /**
     * Returns the stored list itself, which is null until setItems runs.
     */
    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        /**
         * These fields start with a lowercase letter, unlike the capitalised fields of the outer
         * class; the accessors follow the usual getX form either way.
         */
        private String portrait;
        private String propagandaCopy;
        /**
         * This is slot 1 of three; slots 2 and 3 below repeat the same trio of main value, Small
         * and Type.
         */
        private String propagandaAudio1;
        private String propagandaAudio1Small;
        private String propagandaAudio1Type;
        private String propagandaAudio2;
        private String propagandaAudio2Small;
        private String propagandaAudio2Type;
        private String propagandaAudio3;
        private String propagandaAudio3Small;
        private String propagandaAudio3Type;

        /**
         * This is the only constructor, so an entry cannot be created empty. All eleven parameters
         * are Strings, so a swapped argument still compiles. The order is portrait, copy, then
         * each slot's main, Small and Type in slot order, which makes propagandaAudio2Small the
         * seventh argument and propagandaAudio3Type the eleventh.
         */
        public ItemsBean(String portrait,String propagandaCopy,String propagandaAudio1,String propagandaAudio1Small,String propagandaAudio1Type,
                         String propagandaAudio2,String propagandaAudio2Small,String propagandaAudio2Type,String propagandaAudio3,
                         String propagandaAudio3Small,String propagandaAudio3Type){
            this.portrait=portrait;
            this.propagandaCopy=propagandaCopy;
            this.propagandaAudio1=propagandaAudio1;
            this.propagandaAudio1Small=propagandaAudio1Small;
            this.propagandaAudio1Type=propagandaAudio1Type;
            this.propagandaAudio2=propagandaAudio2;
            this.propagandaAudio2Small=propagandaAudio2Small;
            this.propagandaAudio2Type=propagandaAudio2Type;
            this.propagandaAudio3=propagandaAudio3;
            this.propagandaAudio3Small=propagandaAudio3Small;
            this.propagandaAudio3Type=propagandaAudio3Type;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getPropagandaCopy() {
            return propagandaCopy;
        }

        public void setPropagandaCopy(String propagandaCopy) {
            this.propagandaCopy = propagandaCopy;
        }

        public String getPropagandaAudio1() {
            return propagandaAudio1;
        }

        public void setPropagandaAudio1(String propagandaAudio1) {
            this.propagandaAudio1 = propagandaAudio1;
        }

        public String getPropagandaAudio1Small() {
            return propagandaAudio1Small;
        }

        public void setPropagandaAudio1Small(String propagandaAudio1Small) {
            this.propagandaAudio1Small = propagandaAudio1Small;
        }

        public String getPropagandaAudio1Type() {
            return propagandaAudio1Type;
        }

        public void setPropagandaAudio1Type(String propagandaAudio1Type) {
            this.propagandaAudio1Type = propagandaAudio1Type;
        }

        public String getPropagandaAudio2() {
            return propagandaAudio2;
        }

        public void setPropagandaAudio2(String propagandaAudio2) {
            this.propagandaAudio2 = propagandaAudio2;
        }

        public String getPropagandaAudio2Small() {
            return propagandaAudio2Small;
        }

        public void setPropagandaAudio2Small(String propagandaAudio2Small) {
            this.propagandaAudio2Small = propagandaAudio2Small;
        }

        public String getPropagandaAudio2Type() {
            return propagandaAudio2Type;
        }

        public void setPropagandaAudio2Type(String propagandaAudio2Type) {
            this.propagandaAudio2Type = propagandaAudio2Type;
        }

        public String getPropagandaAudio3() {
            return propagandaAudio3;
        }

        public void setPropagandaAudio3(String propagandaAudio3) {
            this.propagandaAudio3 = propagandaAudio3;
        }

        public String getPropagandaAudio3Small() {
            return propagandaAudio3Small;
        }

        public void setPropagandaAudio3Small(String propagandaAudio3Small) {
            this.propagandaAudio3Small = propagandaAudio3Small;
        }

        public String getPropagandaAudio3Type() {
            return propagandaAudio3Type;
        }

        public void setPropagandaAudio3Type(String propagandaAudio3Type) {
            this.propagandaAudio3Type = propagandaAudio3Type;
        }
    }
}
