/*
 * Holds a list of menu entries, each with an int ID, Name, LogoUrl and int SumCount; the entries
 * implement Serializable, the outer class does not.
 */
package cn.welraria.app.agent.bean;

import java.io.Serializable;
import java.util.List;

public class Terminal_Menu {

    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean implements Serializable {
        /**
         * The only constructor needs all four values; no no-argument constructor is declared.
         */
        public ItemsBean(int ID, String name, String logoUrl, int sumCount) {
            this.ID = ID;
            Name = name;
            LogoUrl = logoUrl;
            SumCount = sumCount;
        }

        private int ID;
        private String Name;
        private String LogoUrl;
        /**
         * An int here, whereas the category menu bean keeps SumCount as text; moving values
         * between them needs Integer.parseInt, which throws on null or non-numeric input.
         */
        private int SumCount;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getLogoUrl() {
            return LogoUrl;
        }

        public void setLogoUrl(String LogoUrl) {
            this.LogoUrl = LogoUrl;
        }

        public int getSumCount() {
            return SumCount;
        }

        public void setSumCount(int SumCount) {
            this.SumCount = SumCount;
        }
    }
}
