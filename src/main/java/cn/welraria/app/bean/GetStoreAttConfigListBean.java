/*
 * Wraps a list of configuration items, each described by five strings: a name, a subtitle, a
 * parameter, a sample and a template. The classes only store these values; no template is filled
 * or checked here.
 */
package cn.welraria.app.bean;

import java.util.List;

public class GetStoreAttConfigListBean {

    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        private String Name;
        private String SubTitle;
        /**
         * Param, Sample and Template are independent strings; no code here relates the sample or
         * the parameter to the template.
         */
        private String Param;
        private String Sample;
        private String Template;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getSubTitle() {
            return SubTitle;
        }

        public void setSubTitle(String SubTitle) {
            this.SubTitle = SubTitle;
        }

        public String getParam() {
            return Param;
        }

        public void setParam(String Param) {
            this.Param = Param;
        }

        public String getSample() {
            return Sample;
        }

        public void setSample(String Sample) {
            this.Sample = Sample;
        }

        public String getTemplate() {
            return Template;
        }

        public void setTemplate(String Template) {
            this.Template = Template;
        }
    }
}
