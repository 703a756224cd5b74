/*
 * Holds a list of MCC entries, each with an id, a code and a memo as strings; the list is null
 * until setItems runs.
 */
package cn.welraria.app.bean;

import java.util.List;

public class GetMccListBean {

    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        private String ID;
        private String MccMemo;
        private String MccCode;

        /**
         * The parameter order is ID, MccCode, MccMemo, unlike the field order above where MccMemo
         * comes first. All three are Strings, so swapping the last two still compiles. This is the
         * only constructor, so an entry cannot be created empty.
         */
        public ItemsBean(String ID,String MccCode,String MccMemo){
            this.ID=ID;
            this.MccCode=MccCode;
            this.MccMemo=MccMemo;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getMccMemo() {
            return MccMemo;
        }

        public void setMccMemo(String MccMemo) {
            this.MccMemo = MccMemo;
        }

        public String getMccCode() {
            return MccCode;
        }

        public void setMccCode(String MccCode) {
            this.MccCode = MccCode;
        }
    }
}
