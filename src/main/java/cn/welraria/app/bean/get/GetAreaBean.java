/*
 * Wraps a flat list of Id and Name string pairs, with no nesting, unlike GetAreaAllBean.
 */
package cn.welraria.app.bean.get;

import java.util.List;

public class GetAreaBean {

    /**
     * The field is named List like its type; Java resolves the type in declarations and the field
     * in expressions, so both compile.
     */
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public static class ListBean {

        private String Id;
        private String Name;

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
