/*
 * Holds a two-level list: a list of dictionaries, each holding its own list of detail entries, and
 * each entry an id string and a name string. ClerkGetDictionaries extends this class and adds no
 * fields.
 */
package cn.welraria.app.bean.get;

import java.util.List;

public class GetDictionaries {

    private List<DictionariesBean> Dictionaries;

    public List<DictionariesBean> getDictionaries() {
        return Dictionaries;
    }

    public void setDictionaries(List<DictionariesBean> Dictionaries) {
        this.Dictionaries = Dictionaries;
    }

    public static class DictionariesBean {

        private List<DictionaryDetailssBean> DictionaryDetailss;

        public List<DictionaryDetailssBean> getDictionaryDetailss() {
            return DictionaryDetailss;
        }

        public void setDictionaryDetailss(List<DictionaryDetailssBean> DictionaryDetailss) {
            this.DictionaryDetailss = DictionaryDetailss;
        }

        public static class DictionaryDetailssBean {

            private String Id;
            private String Name;

            /**
             * This is the only constructor, so the implicit no-argument constructor is gone and
             * every detail entry has to be built with its id and name given up front.
             */
            public DictionaryDetailssBean(String Id, String Name) {
                this.Id = Id;
                this.Name = Name;
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }
        }
    }
}
