/*
 * Holds a list of data-analysis entries, each with a count, a title, a caption for the count, an
 * analysis type and an icon link.
 */
package cn.welraria.app.agent.bean;

import java.util.List;

public class GetDataAnalysisBean {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> items) {
        Items = items;
    }

    /**
     * DataCount and DataAnalysisType are primitive ints, so an entry whose value was never set
     * reads 0 rather than null. Code cannot tell a real zero from an absent value, while the
     * String fields do read null when unset.
     */
    public static class ItemsBean {
        //        数量
        private int DataCount;
        //        标题
        private String DataTitle;
        //        数量标题描述
        private String DataViceTitle;
        //        分析类型
        private int DataAnalysisType;
        private String DataIcon;

        public int getDataCount() {
            return DataCount;
        }

        public void setDataCount(int dataCount) {
            DataCount = dataCount;
        }

        public String getDataTitle() {
            return DataTitle;
        }

        public void setDataTitle(String dataTitle) {
            DataTitle = dataTitle;
        }

        public String getDataViceTitle() {
            return DataViceTitle;
        }

        public void setDataViceTitle(String dataViceTitle) {
            DataViceTitle = dataViceTitle;
        }

        public int getDataAnalysisType() {
            return DataAnalysisType;
        }

        public void setDataAnalysisType(int dataAnalysisType) {
            DataAnalysisType = dataAnalysisType;
        }

        public String getDataIcon() {
            return DataIcon;
        }

        public void setDataIcon(String dataIcon) {
            DataIcon = dataIcon;
        }
    }
}
