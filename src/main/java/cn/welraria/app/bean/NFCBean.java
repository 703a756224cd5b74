/*
 * Holds a list of NFC item records. Each record is an ItemsBean of ten Strings, filled once
 * through its constructor and changeable later through setters. The outer class only stores and
 * returns the list reference, and the items carry no logic.
 */
package cn.welraria.app.bean;

import java.util.List;

public class NFCBean {
    /**
     * This list is null until setItems is called. The getter hands back the same list object, so
     * adding to it changes this bean.
     */
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        private String merchName;
        private String NfcOrderNo;
        private String NfcTagId;
        private String Province;
        private String City;
        private String Area;
        private String ModFlag;
        private String NfcTag;
        private String Mcc;
        private String Remarks;

        /**
         * Declaring this constructor removes Java's implicit no-argument one, so every item must
         * be created with all ten values in this order: merchName, NfcOrderNo, NfcTagId, Province,
         * City, Area, ModFlag, NfcTag, Mcc, Remarks. All ten are Strings, so swapping two
         * arguments compiles silently and stores each value in the wrong field.
         */
        public ItemsBean(String merchName,String NfcOrderNo,String NfcTagId,String Province,String City,String Area,
                         String ModFlag,String NfcTag,String Mcc,String Remarks){
            // Each argument is assigned as a reference with no null check, so passing null leaves
            // that field null.
            this.merchName=merchName;
            this.NfcOrderNo=NfcOrderNo;
            this.NfcTagId=NfcTagId;
            this.Province=Province;
            this.City=City;
            this.Area=Area;
            this.ModFlag=ModFlag;
            this.NfcTag=NfcTag;
            this.Mcc=Mcc;
            this.Remarks=Remarks;
        }
        public String getMerchName() {
            return merchName;
        }

        public void setMerchName(String merchName) {
            this.merchName = merchName;
        }

        public String getNfcOrderNo() {
            return NfcOrderNo;
        }

        public void setNfcOrderNo(String NfcOrderNo) {
            this.NfcOrderNo = NfcOrderNo;
        }

        public String getNfcTagId() {
            return NfcTagId;
        }

        public void setNfcTagId(String NfcTagId) {
            this.NfcTagId = NfcTagId;
        }

        public String getProvince() {
            return Province;
        }

        public void setProvince(String Province) {
            this.Province = Province;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getArea() {
            return Area;
        }

        public void setArea(String Area) {
            this.Area = Area;
        }

        public String getModFlag() {
            return ModFlag;
        }

        public void setModFlag(String ModFlag) {
            this.ModFlag = ModFlag;
        }

        public String getNfcTag() {
            return NfcTag;
        }

        public void setNfcTag(String NfcTag) {
            this.NfcTag = NfcTag;
        }

        public String getMcc() {
            return Mcc;
        }

        public void setMcc(String Mcc) {
            this.Mcc = Mcc;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }
    }
}
